/*
 * Reads and writes app settings in Android SharedPreferences, mostly in the "LocalConfig" file. A
 * second file holds device entries, and some overloads take an explicit file name. Login responses
 * are stored as JSON text made by fastjson under a key the caller chooses, and they are parsed
 * back into their response classes on read. Saving a login response whose server address is empty,
 * or whose b part is null, wipes the whole LocalConfig file instead of storing anything, so every
 * other setting in that file is lost as well. Writes use commit, which blocks until the data is
 * written.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;

public class SharedPrefsUtil {

    public static final java.lang.String LOGIN_USER_INFO = "userInfo";
    public static final java.lang.String LOGIN_INFO = "loginInfo";
    public static final java.lang.String LOGIN_INFO1 = "loginInfo_chanClient";

    // 配置sharepref文件
    public static final String SETTING = "LocalConfig";
    /**
     * File name used by putDeviceValue and getDeviceValue. It is separate from LocalConfig, so
     * clearLoginInfo and the login setters do not erase it.
     */
    public static final java.lang.String DEVICE = "local_device";
    public static final String LOGIN_SESSION = "loginSession";




    /**
     * The writers return quietly when the context is null. Most readers below have no such check
     * and throw NullPointerException on a null context.
     */
    public static void putValue(Context context, String key, int value) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // The result of commit is discarded here, whereas the String overload returns it.
        editor.commit();
    }

    public static void putValue(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }



    public static void putValue(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Works like the boolean writer, but writes to the named file instead of LocalConfig.
     */
    public static void putValue(Context context, String fileName, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean putValue(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // Returns commit's result, which is true when the write reached storage. A null context
        // gives false.
        return editor.commit();
    }

    public static int getValue(Context context, String key, int defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultvalue);
    }

    /**
     * Any exception, such as a null context or a ClassCastException from a key stored with another
     * type, returns 0 rather than defaultvalue, because value starts at 0.
     */
    public static long getLongValue(Context context, String key, long defaultvalue) {
        long value = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences(SETTING,
                    Context.MODE_PRIVATE);
            value = sp.getLong(key, defaultvalue);
        } catch (Exception e) {
        }
        return value;
    }



    public static boolean getValue(Context context, String key, boolean defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultvalue);
    }

    public static boolean getValue(Context context,  String fileName, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key,
                                  String defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultvalue);
    }

    /**
     * Clears every key in LocalConfig, not only the login entries; the device file is left
     * untouched.
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        LogOut.w("clearLoginInfo", "清除本地服务器缓存");
        editor.clear();
        editor.commit();
    }

    public static boolean setLoginInfo(Context context, String key,
                                       ResponseServer server) {
        // An empty ust_ip, whether null or "", is treated as a logout. LocalConfig is wiped and
        // true is returned without storing the response. server and server.b must be non-null, or
        // this throws.
        if (TextUtils.isEmpty(server.b.ust_ip)) {
            SharedPreferences sp = context.getSharedPreferences(SETTING,
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();

            LogOut.w("SharedPreferences", "清除本地服务器缓存");
            editor.clear();
            editor.commit();
            return true;
        }
        // Otherwise fastjson serializes the whole response, and it is stored under key in
        // LocalConfig.
        return putValue(context, key, JSON.toJSONString(server));
    }
    /**
     * Does the same as the ResponseServer overload, for the SCS response type.
     */
    public static boolean setLoginInfo(Context context, String key,ResponseServerSCS server) {
        if (TextUtils.isEmpty(server.b.ust_ip)) {
            SharedPreferences sp = context.getSharedPreferences(SETTING,
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();

            LogOut.w("SharedPreferences", "清除本地服务器缓存");
            editor.clear();
            editor.commit();
            return true;
        }
        return putValue(context, key, JSON.toJSONString(server));
    }

    public static ResponseServer getLoginInfo(Context context, String key) {
        ResponseServer responseServer = null;
        // A stored value that is empty or contains no '{' is ignored and null is returned. A parse
        // failure is logged and also returns null, so null covers both a missing entry and a
        // corrupt one.
        String localInfo = getValue(context, key, "");
        if (!TextUtils.isEmpty(localInfo) && localInfo.contains("{")) {
            LogOut.d("localInfo", "" + localInfo);
            try {
                responseServer = JSON.parseObject(localInfo,
                        ResponseServer.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return responseServer;
    }
    /**
     * SCS counterpart of getLoginInfo, with the same rules for when it returns null.
     */
    public static ResponseServerSCS getLoginInfoSCS(Context context, String key) {
        ResponseServerSCS responseServer = null;
        String localInfo = getValue(context, key, "");
        if (!TextUtils.isEmpty(localInfo) && localInfo.contains("{")) {
            LogOut.d("localInfo", "" + localInfo);
            try {
                responseServer = JSON.parseObject(localInfo,
                        ResponseServerSCS.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return responseServer;
    }

    public static boolean setLoginInfo1(Context context, String key,
                                        ResponseServer1 server) {
        // Here the wipe is triggered by a missing b part rather than by an empty address.
        if (server.b == null) {
            SharedPreferences sp = context.getSharedPreferences(SETTING,
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();

            LogOut.w("SharedPreferences", "清除本地服务器缓存");
            editor.clear();
            editor.commit();

            return true;
        }

        return putValue(context, key, JSON.toJSONString(server));
    }

    /**
     * Follows the same read rules as getLoginInfo, for ResponseServer1.
     */
    public static ResponseServer1 getLoginInfo1(Context context, String key) {
        ResponseServer1 responseServer = null;
        String localInfo = getValue(context, key, "");
        if (!TextUtils.isEmpty(localInfo) && localInfo.contains("{")) {
            LogOut.d("localInfo", "" + localInfo);
            try {
                responseServer = JSON.parseObject(localInfo,
                        ResponseServer1.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return responseServer;
    }

    /**
     * Writes to the separate device file. It returns false for a null context and otherwise
     * returns commit's result.
     */
    public static boolean putDeviceValue(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }
    /**
     * Reads from the device file. There is no null-context check here, so a null context throws.
     */
    public static String getDeviceValue(Context context, String key,
                                        String defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultvalue);
    }

}
