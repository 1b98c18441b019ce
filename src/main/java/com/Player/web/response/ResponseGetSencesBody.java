/*
 * Scenes body that reuses RequestEditSenceBody as each scene's type.
 */
package com.Player.web.response;

import com.Player.web.request.RequestEditSenceBody;
import java.util.List;

public class ResponseGetSencesBody {
    public List<RequestEditSenceBody> scenes;
}
