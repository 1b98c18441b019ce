/*
 * Wraps one alarm-server session on a NewAllStreamParser behind a lazily created shared instance.
 * startAlarmServer stores the native handle, getAlarmServerMsg and queryAlarmServerState read
 * through it, and stopAlarmServer closes it. All four are synchronized on the instance, so they
 * never interleave.
 */
package com.Player.Core;

import com.Player.Source.TAlarmPushInfor;
import com.stream.NewAllStreamParser;

public class AlarmServerClient
{
    public  static   AlarmServerClient   alarmServerClient = null;
    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static AlarmServerClient  getInstanse()
    {
        if(alarmServerClient==null)
        {
            alarmServerClient = new AlarmServerClient();
        }
        return alarmServerClient;
    }
    NewAllStreamParser streamParser =new NewAllStreamParser();

    public long handle;
    /**
     *
     * @param ip_addr 开启报警服务器的host
     * @param port 开启报警服务器的端口
     * @param userName 报警服务器的用户名
     * @param userType 报警服务器的用户类型
     * @param password 报警服务器的用户密码
     * @param DevNumber 报警服务器的对象名
     * @param devKey 报警服务器的对象登录口令
     * @param extValue 额外的扩展字段
     */
    public synchronized boolean startAlarmServer(String ip_addr, int port, String userName, int userType, String password, String  DevNumber, String devKey, String extValue)
    {
        // Closing first means a second start never leaves the earlier session open. Because
        // stopAlarmServer also sets the parser to null, each start builds a fresh parser below.
        stopAlarmServer();
        if(streamParser ==null)
        {
            streamParser = new NewAllStreamParser();
        }

        handle = streamParser.startAlarmServer(ip_addr,port,userName,userType,password,DevNumber,devKey,extValue);
        // A zero handle means the start failed, and the query methods then return their null and
        // -1 defaults.
        if(handle!=0)
        {
           return true;
        }
        return  false;
    }

    public synchronized TAlarmPushInfor  getAlarmServerMsg()
    {
        // With no open session this returns null without calling the parser.
        if(handle==0||streamParser ==null)
            return null;
         return  streamParser.getAlarmServerMsg2(handle);
    }

    public synchronized int queryAlarmServerState()
    {
        // -1 means no session is open; any other value comes straight from the parser.
        if(handle==0||streamParser ==null)
            return -1;
        return  streamParser.queryAlarmServerState(handle);
    }

    public synchronized  void  stopAlarmServer()
    {
        if(handle!=0&&streamParser !=null)
         streamParser.stopAlarmServer(handle);
        streamParser =null;
        handle = 0;
    }
}
