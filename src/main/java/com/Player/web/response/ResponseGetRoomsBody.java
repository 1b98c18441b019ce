/*
 * Rooms body that reuses RequestEditRoomBody as each room's type.
 */
package com.Player.web.response;

import com.Player.web.request.RequestEditRoomBody;
import java.util.List;

public class ResponseGetRoomsBody {
    public List<RequestEditRoomBody> rooms;
}
