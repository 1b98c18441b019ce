/*
 * Network helpers that resolve host names, probe TCP reachability with a connect timeout, and pull
 * the host out of a websocket URL. HostConnectable chains getAllByName and isHostConnectable to
 * pick the first resolved address that accepts a connection on a given port. isNetWorkAvailable
 * runs a similar probe on its own thread and reports through a Handler. The other methods block
 * the calling thread, so on Android they belong on a background thread.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.Player.Source.LogOut;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;

public class NetTool {
    /**
     * Probe targets for isNetWorkAvailable, chosen by the default locale's country.
     */
    public static String BAIDU= "www.baidu.com";
    public static String APPLE= "www.apple.com";

    /** 获取域名IP地址 */
    public static String getServerIP(String host) {
    	try {
    		InetAddress address = InetAddress.getByName(host);
    		LogOut.d("getServerIP", "getServerIP:"+address.toString());
    		// Returns "" when the host does not resolve.
    		return address.getHostAddress();
    	} catch (UnknownHostException e) {
    		return "";
    	}
    }

    /**
     * 根据域名查询可用IP地址列表
     * @param host 域名
     * @return
     */
    public static InetAddress[] getAllByName(String host) {
        // Stays null when resolution fails, and HostConnectable treats that as a DNS error.
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return addresses;
    }

    /**
     * 根据IP地址查询是否可用
     * @param ip
     * @param port
     * @return
     */
    public static boolean isHostConnectable(String ip, int port) {
        // The finally block closes this socket on both success and failure, so reachability
        // depends only on whether connect completes within PostClient.TIME_OUT milliseconds.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), PostClient.TIME_OUT);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally{
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 外网地址是百度或者苹果网站连通判断，结果通过handler发送（1可用，0不可用）
     *
     * @return
     */
    @SuppressLint("DefaultLocale")
	public static boolean isNetWorkAvailable(final Handler handler) {
        new Thread(){
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                Socket socket = new Socket();
                final String host;
                // Locales whose country is CN probe BAIDU; every other country probes APPLE, both
                // on port 80.
                if(Locale.getDefault().getCountry().toLowerCase().equals("cn")){
                    host = BAIDU;
                }else{
                    host = APPLE;
                }
                try {
                    socket.connect(new InetSocketAddress(host,80), PostClient.TIME_OUT);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogOut.e("isNetWorkAvailable", "check Intenet:"+host+", isNetWorkAvailable =false");
                    // The return inside the catch still runs the finally block, so the socket is
                    // closed before the thread ends.
                    handler.sendEmptyMessage(0);
                    return;
                }finally{
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LogOut.d("isNetWorkAvailable", "check Intenet:"+host+", isNetWorkAvailable time:"+(System.currentTimeMillis()-time) );
                handler.sendEmptyMessage(1);
            }
        }.start();
        return true;
    }

    public static String HostConnectable(String hostName, int port){
        String ip = "";
        InetAddress[] addresses = getAllByName(hostName);
        if(addresses != null){
            // Addresses are tried one at a time in resolver order, so with n unreachable addresses
            // the call can block for n times the connect timeout.
            for(int i=0; i< addresses.length; i++){
                if(NetTool.isHostConnectable(addresses[i].getHostAddress(), port)){
                    ip = addresses[i].getHostAddress();
                    break;
                }
            }
        }else{
            LogOut.e("serverUrl", "域名解析错误！");
            return null;
        }
        // A null result means either that resolution failed or that no address answered, and the
        // caller cannot tell which from the result alone.
        if(TextUtils.isEmpty(ip)){
            LogOut.e("serverUrl", "域名解析ip后，没有可用服务器ip！");
            return null;
        }else{
            LogOut.d("serverUrl", "查询到当前网络能够连接的IP地址："+ip);
        }
        return ip;
    }

    public static String getHost(String serverUrl){
        String serverUrlTmp = serverUrl.replaceFirst("^ws", "http");
        String host = "";
        try {
            URL url = new URL(serverUrlTmp);
            host = url.getHost();
            System.out.println(host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }
}
