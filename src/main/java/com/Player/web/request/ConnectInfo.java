/*
 * Holds what is needed to reach one device: vendor number, device id, host, port, login name and
 * password, channel and stream. changetoConnectInfo builds it from comma-separated Key=Value text
 * in the format DevItemInfo.toConnectParams writes. It starts from a default instance and
 * overwrites only the fields whose keys appear. toString renders the fields for logging and leaves
 * the password out.
 */
package com.Player.web.request;

import android.text.TextUtils;

import java.io.Serializable;

public class ConnectInfo implements Serializable {
    private static final long serialVersionUID = 3306175396860403401L;
    public int VendorId;
    public String DevId= "";
    public String DevIp= "";
    public int DevPort;
    public String DevUserName= "";
    public String DevUserPwd= "";
    /**
     * Channel 0 and stream 1 are kept after parsing whenever the input has no DevChNo or
     * DevStreamNo key.
     */
    public int DevChNo = 0;
    public int DevStreamNo = 1;

    // Parses a comma-separated "Key=Value" connection string
    public static ConnectInfo changetoConnectInfo(String str)
    {
        ConnectInfo connectInfo = new ConnectInfo();
        if (TextUtils.isEmpty(str))
        {
            // A null or empty string gives back the defaults: VendorId 0, DevPort 0, empty
            // strings, DevChNo 0 and DevStreamNo 1.
            return connectInfo; //返回空实体
        }
        // Split only at commas that start a known key, so a value may hold commas.
        String[] strs = str.split(",(?=(VendorId|DevId|DevIp|DevPort|DevUserName|DevUserPwd|DevChNo|DevStreamNo)=)");
        // Example: "VendorId=2,DevId=ab,c,DevPort=80" splits into "VendorId=2", "DevId=ab,c" and
        // "DevPort=80", giving VendorId 2, DevId "ab,c" and DevPort 80.
        for (int i=0 ; i< strs.length; i++)
        {
            // Keys are matched with contains, in this order, and the text after the first '=' is
            // kept, so "DevUserPwd=a=b" stores "a=b". Pieces that match no key are ignored, and a
            // repeated key overwrites the earlier one.
            if (strs[i].contains("VendorId="))
            {
                    // Numeric keys go through Integer.parseInt, which throws NumberFormatException
                    // for text such as "80a", and that exception leaves this method without a
                    // result.
                    connectInfo.VendorId = Integer.parseInt((strs[i].split("=")[1]));
            }
            else if (strs[i].contains("DevId="))
            {
                String[] substrs = strs[i].split("=", 2);
                if (substrs.length > 1)
                    connectInfo.DevId = substrs[1];
                else
                    connectInfo.DevId = "";
            }
            else if (strs[i].contains("DevIp="))
            {
                // With limit 2 an empty value still yields two parts, so "DevIp=" stores an empty
                // string.
                String[] substrs = strs[i].split("=", 2);
                if (substrs.length > 1)
                    connectInfo.DevIp = substrs[1];
                else
                    connectInfo.DevIp = "";
            }
            else if (strs[i].contains("DevPort="))
            {
                String[] substrs = strs[i].split("=", 2);
                if (substrs!= null && substrs.length > 1)
                    connectInfo.DevPort = Integer.parseInt(substrs[1]);
                else
                    connectInfo.DevPort = 0;
            }
            else if (strs[i].contains("DevUserName="))
            {
                String[] substrs = strs[i].split("=", 2);
                if (substrs.length > 1)
                    connectInfo.DevUserName = substrs[1];
                else
                    connectInfo.DevUserName = "";
            }
            else if (strs[i].contains("DevUserPwd="))
            {
                String[] substrs = strs[i].split("=", 2);
                if (substrs.length > 1)
                    connectInfo.DevUserPwd = substrs[1];
                else
                    connectInfo.DevUserPwd = "";
            }
            else if (strs[i].contains("DevChNo="))
            {
                connectInfo.DevChNo = Integer.parseInt((strs[i].split("=")[1]));
            }
            else if (strs[i].contains("DevStreamNo="))
            {
                connectInfo.DevStreamNo = Integer.parseInt((strs[i].split("=")[1]));
            }
        }
        // Keys missing from the input keep their defaults, so "DevPort=554" alone returns DevPort
        // 554 with DevStreamNo still 1.
        return connectInfo;
    }

    @Override
    public String toString() {
        return "ConnectInfo [VendorId=" + VendorId + ", DevId=" + DevId
                + ", DevIp=" + DevIp + ", DevPort="
                + DevPort + ", DevUserName=" + DevUserName
                +  ", DevChNo=" + DevChNo
                + ", DevStreamNo=" + DevStreamNo + "]";
    }

}
