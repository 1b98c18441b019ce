/*
 * Turns JSON reply text from the server into typed response objects using fastjson. Every method
 * follows one pattern: if the input is null or empty, or if fastjson throws a JSONException, it
 * returns null, so callers must null-check the result. nodeList also walks the parsed device nodes
 * and copies connection details from each node's conn_params string into its own fields. The
 * choice depends on conn_mode. The class holds no state, so the methods can be called in any
 * order.
 */
package com.Player.web.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.LogOut;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseRefreshSession;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * Holds only static methods and no fields. Each parser is independent and does not depend on any
 * earlier call.
 */
public class TextResponse {

	/**
	 * On an empty or null response, the parse is skipped and the method returns null. On malformed
	 * JSON it prints the stack trace and also returns null. The two cases cannot be told apart
	 * from the return value.
	 */
	public static ResponseServer getServer(int nOper, String response) 
	{
		ResponseServer result = null;
		try {
			// TextUtils.isEmpty is true for both null and "", so fastjson is never handed either
			// one.
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseServer.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static ResponseServerSCS getServerSCS(int nOper, String response) 
	{
		ResponseServerSCS result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseServerSCS.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static ResponseServer1 getServer1(int nOper, String response) 
	{
		ResponseServer1 result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseServer1.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses into ResponseCommon, for replies that callers handle only through that common shape.
	 * The null rules are the same as the other parsers.
	 */
	public static ResponseCommon responseWithNoData(String response) 
	{
		ResponseCommon result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseCommon.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses a login reply. Callers get null for an empty body or a JSONException, never a default
	 * object.
	 */
	public static ResponseLogin responseLogin(String response) 
	{
		ResponseLogin result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseLogin.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses a login reply into ResponseLoginSCS, with the same null rules as responseLogin.
	 */
	public static ResponseLoginSCS responseLoginSCS(String response) 
	{
		ResponseLoginSCS result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseLoginSCS.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	// Parses the device list and fills each node's connection fields from its conn_params
	public static ResponseDevList nodeList(int nOper, String response) 
	{
		// Stays null if the response is empty, so the method then returns null without touching
		// any nodes.
		ResponseDevList result = null;
		try {
			if(!TextUtils.isEmpty(response))
			{
			  result = JSON.parseObject(response, ResponseDevList.class);
			  // Returns the parsed object as it is when the body or its node list is absent. For
			  // example, a reply with b set but no nodes still reaches the caller with b filled
			  // in, and result is null only if fastjson returned null.
			  if(result==null||result.b==null||result.b.nodes==null)
				  return result;
			  List<DevItemInfo> nodes= result.b.nodes;
			 // Changes each DevItemInfo in place inside result.b.nodes, so the returned object
			 // carries the filled-in connection fields.
			 for(int i=0;i<nodes.size();i++)
			  {
				  DevItemInfo devItemInfo=nodes.get(i);
				  // A node with an empty conn_params is logged with its name and node_type, then
				  // skipped. Its connection fields keep whatever fastjson set from the JSON, and
				  // the loop moves on to the next node.
				  if(TextUtils.isEmpty(devItemInfo.conn_params))
				  {
					  LogOut.w("conn_params", devItemInfo.node_name+", conn_params is NULL，devItemInfo.node_type:"+devItemInfo.node_type);
					  continue;
				  }
				  // In mode 2 the device is addressed by id: DevId goes into umid, along with
				  // credentials, channel and stream. This branch sets no ip or port.
				  if(devItemInfo.conn_mode==2)
				  {
					  
					  // The result of changetoConnectInfo is used without a null check. Only a
					  // JSONException is caught below, so any other exception thrown here leaves
					  // nodeList uncaught.
					  ConnectInfo connectInfo=ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
					  devItemInfo.umid = connectInfo.DevId;
					  devItemInfo.dev_passaword=connectInfo.DevUserPwd;
					  devItemInfo.dev_user=connectInfo.DevUserName;
					  devItemInfo.dev_ch_no = connectInfo.DevChNo;
					  devItemInfo.dev_stream_no=connectInfo.DevStreamNo;
					  
				  }
				  else if(devItemInfo.conn_mode==0)
				  {
					  // In mode 0 the device is addressed by network location: ip and port are
					  // set, along with the same credentials, channel and stream as mode 2. Any
					  // conn_mode other than 0 or 2 leaves the node's connection fields unchanged.
					  ConnectInfo connectInfo=ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
					  devItemInfo.ip = connectInfo.DevIp;
					  devItemInfo.dev_passaword=connectInfo.DevUserPwd;
					  devItemInfo.dev_user=connectInfo.DevUserName;
					  devItemInfo.dev_ch_no = connectInfo.DevChNo;
					  devItemInfo.dev_stream_no=connectInfo.DevStreamNo;
					  devItemInfo.port=connectInfo.DevPort;
				  }
			  }
			}

		} catch (JSONException e) {
			// If the JSONException is raised during the node loop, result has already been
			// assigned. The caller then gets an object whose earlier nodes are filled in and whose
			// later ones are not. If parseObject itself failed, result is still null.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses the server list reply, with the same null rules as getServer.
	 */
	public static ResponseGetServerList getServerList(int nOper, String response) 
	{
		ResponseGetServerList result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseGetServerList.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses an alarm query reply. Null means either the input was empty or it was malformed.
	 */
	public static ResponseQueryAlarm queryAlarm(int nOper, String response) 
	{
		ResponseQueryAlarm result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseQueryAlarm.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static ResponseQueryAlarmSettings queryAlarmSettings(int nOper, String response) 
	{
		ResponseQueryAlarmSettings result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseQueryAlarmSettings.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static ResponseGetInfomation queryInfomation(int nOper, String response) 
	{
		ResponseGetInfomation result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseGetInfomation.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The local name differs from the other methods, but the behaviour is identical: null for
	 * empty input or a JSONException.
	 */
	public static ResponseGetBabyInfo getBabyInfo(int nOper, String response) 
	{
		ResponseGetBabyInfo mInfo = null;
		try {
			if(!TextUtils.isEmpty(response))
				mInfo = JSON.parseObject(response, ResponseGetBabyInfo.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInfo;
	}
	public static ResponseGetCookbook getCookbook(int nOper, String response) 
	{
		ResponseGetCookbook mInfo = null;
		try {
			if(!TextUtils.isEmpty(response))
				mInfo = JSON.parseObject(response, ResponseGetCookbook.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInfo;
	}
	public static ResponseGetCourses getCoursesInfo(int nOper, String response) 
	{
		ResponseGetCourses mInfo = null;
		try {
			if(!TextUtils.isEmpty(response))
				mInfo = JSON.parseObject(response, ResponseGetCourses.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInfo;
	}
	/**
	 * Parses the device state reply, with the same null rules.
	 */
	public static ResponseDevState getDevState(int nOper, String response) 
	{
		ResponseDevState mDevState = null;
		try {
			if(!TextUtils.isEmpty(response))
				mDevState = JSON.parseObject(response, ResponseDevState.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mDevState;
	}
	public static ResponseBanner getBanner(int nOper, String response) 
	{
		ResponseBanner mInfo = null;
		try {
			if(!TextUtils.isEmpty(response))
				mInfo = JSON.parseObject(response, ResponseBanner.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInfo;
	}
	/**
	 * Unlike the methods above, it takes no nOper argument, but it parses in the same way.
	 */
	public static ResponseQueryUserInfo queryUserInfo(String response) 
	{
		ResponseQueryUserInfo mInfo = null;
		try {
			if(!TextUtils.isEmpty(response))
				mInfo = JSON.parseObject(response, ResponseQueryUserInfo.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInfo;
	}

	/**
	 * Parses the shared device list reply. Null covers both empty and malformed input.
	 */
	public static ResponseGetShareDeviceList getShareList(String response)
	{
		ResponseGetShareDeviceList mList = null;
		try {
			if(!TextUtils.isEmpty(response))
				mList = JSON.parseObject(response, ResponseGetShareDeviceList.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	public static ResponseGetRooms getRooms(String response)
	{
		ResponseGetRooms mList = null;
		try {
			if(!TextUtils.isEmpty(response))
				mList = JSON.parseObject(response, ResponseGetRooms.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}
	/**
	 * Besides the stack trace, it logs the exception text at info level under the tag "json
	 * deocode". The next four parsers do the same.
	 */
	public static ResponseGetSences getSences(String response)
	{
		ResponseGetSences mList = null;
		try {
			if(!TextUtils.isEmpty(response))
				mList = JSON.parseObject(response, ResponseGetSences.class);
		} catch (JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return mList;
	}
	/**
	 * Returns null when the body is empty or cannot be parsed into ResponseDeviceLastVersion.
	 */
	public static ResponseDeviceLastVersion getDeviceLastVersion(String response)
	{
		ResponseDeviceLastVersion result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseDeviceLastVersion.class);
		} catch (JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses the device pay reply, with the same logging and null rules as getSences.
	 */
	public static ResponseGetDevicePayMsg getDevicePayMsg(String response)
	{
		ResponseGetDevicePayMsg result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseGetDevicePayMsg.class);
		} catch (JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses the device cloud storage reply, with the same logging and null rules as getSences.
	 */
	public static ResponseGetDeviceCloudStorageMsg getDeviceCloudMsg(String response)
	{
		ResponseGetDeviceCloudStorageMsg result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseGetDeviceCloudStorageMsg.class);
		} catch (JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses the device HTML reply, with the same logging and null rules as getSences.
	 */
	public static ResponseDeviceHtmlMsg getDeviceHtmlMsg(String response)
	{
		ResponseDeviceHtmlMsg result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseDeviceHtmlMsg.class);
		} catch (JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses a password reset reply. It only prints the stack trace on failure and does not log
	 * through Log.i.
	 */
	public static ResponseResetPwd responseResetPwd(String response) 
	{
		ResponseResetPwd result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseResetPwd.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses the reply to adding a node. Unlike nodeList, it does not post-process connection
	 * fields.
	 */
	public static ResponseAddNode responseAddNode(String response) 
	{
		ResponseAddNode result = null;
		try {
			if(!TextUtils.isEmpty(response))
				result = JSON.parseObject(response, ResponseAddNode.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The braced if makes no difference to behaviour: an empty input or a JSONException yields
	 * null.
	 */
	public static ResponseBatchQueryFileUrl getBatchQueryFileUrl(String response) 
	{
		ResponseBatchQueryFileUrl result = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				result = JSON.parseObject(response, ResponseBatchQueryFileUrl.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses a file detail reply, with the same null rules as getBatchQueryFileUrl.
	 */
	public static ResponseFileDetail getFileDetail(String response) 
	{
		ResponseFileDetail detailInfo = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				detailInfo = JSON.parseObject(response, ResponseFileDetail.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailInfo;
	}
	
	/**
	 * Parses device share info, returning null for empty input or a JSONException.
	 */
	public static ResponseDevShareInfo getDevShareInfo(String response) 
	{
		ResponseDevShareInfo result = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				result = JSON.parseObject(response, ResponseDevShareInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Parses the session refresh reply. A null return covers both an empty body and a parse
	 * failure.
	 */
	public static ResponseRefreshSession refreshSession(String response) 
	{
		ResponseRefreshSession refresh = null;
		try {
			if(!TextUtils.isEmpty(response))
				refresh = JSON.parseObject(response, ResponseRefreshSession.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return refresh;
	}
	
}
