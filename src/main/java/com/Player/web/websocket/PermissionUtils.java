/*
 * Runtime-permission helpers for storage, camera, audio recording and location, plus a check of
 * whether device location is switched on. Each check method reports whether ActivityCompat sees
 * the permission as granted. Its verify partner requests a permission set only when that check
 * fails, passing the caller's code so the answer arrives in the Activity's
 * onRequestPermissionsResult under that code. Requests are asynchronous, so a verify call never
 * tells the caller whether anything was granted.
 */
package com.Player.web.websocket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

@SuppressLint("InlinedApi")
public class PermissionUtils {
	/**
	 * 判断GPS设备是否打开
	 * @param context
	 * @return
	 */
	public static boolean checkGPSIsOpen(Context context) {
		boolean isOpen;
		// From API 19 on, LOCATION_MODE is read and any mode other than off counts as open, while
		// a missing setting counts as closed. Earlier releases expose only
		// LOCATION_PROVIDERS_ALLOWED, a list of enabled providers, so any non-empty value means at
		// least one provider is on.
		if(Build.VERSION.SDK_INT>=19){
			try {
				isOpen = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE)!=Settings.Secure.LOCATION_MODE_OFF;
			} catch (SettingNotFoundException e) {
				e.printStackTrace();
				isOpen = false;
			}
		}else{
			String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if(TextUtils.isEmpty(str)){
				isOpen = false;
			}else{
				isOpen = true;
			}
		}
		return isOpen;
	}

	/**
	 * 检测是否有保存权限
	 * @param activity
	 * @return
	 */
	public static boolean checkStoragePermission(Activity activity) {
		// Only WRITE_EXTERNAL_STORAGE is checked here; read access is not consulted.
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}
	/**
	 * 动态申请写入SD卡权限
	 * @param activity
	 */
	public static void verifyStoragePermissions(Context activity,int code) {
		// The Context is cast to Activity, so any other Context, such as an application context,
		// throws ClassCastException when a request is needed. If the permission is already
		// granted, nothing happens and no callback follows.
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// Read access is requested alongside write access, although only the write permission
			// decides whether to ask at all.
			String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
			android.support.v4.app.ActivityCompat.requestPermissions((Activity) activity, PERMISSIONS_STORAGE,code);
		}
	}

	/**
	 * 检测摄像头
	 * @param activity
	 * @return
	 */
	public static boolean checkCameraPermission(Context activity) {
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		// Logs the raw result, which is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED
		// (-1).
		Log.d("permission", "Manifest.permission.CAMERA="+permission);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}
	/**
	 * 动态申请摄像头权限
	 * @param activity
	 */
	public static void verifyCameraPermissions(Context activity,int code) {
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
			android.support.v4.app.ActivityCompat.requestPermissions((Activity) activity, PERMISSIONS_CAMERA,code);
		}
	}


	/**
	 * 检测录音权限
	 * @param activity
	 * @return
	 */
	public static boolean checkRecordePermission(Context activity) {
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}
	/**
	 * 动态申请录音权限
	 * @param activity
	 */
	public static void verifyRecordePermissions(Context activity,int code) {
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			String[] PERMISSIONS_RECORDE = {Manifest.permission.RECORD_AUDIO};
			android.support.v4.app.ActivityCompat.requestPermissions((Activity) activity, PERMISSIONS_RECORDE,code);
		}
	}


	/**
	 * 检测WIFI权限
	 * @param activity
	 * @return
	 */
	public static boolean checkWifiPermission(Context activity) {
		// Wi-Fi access is judged by ACCESS_FINE_LOCATION alone, since on recent Android releases
		// Wi-Fi scan results need location permission.
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}
	/**
	 * 动态申请WIFI权限
	 * @param activity
	 */
	public static void verifyWifiPermissions(Context activity,int code) {
		int permission = android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// Coarse location and Wi-Fi state are requested together with fine location, but only
			// fine location decides whether the request is made.
			String[] PERMISSIONS_WIFI = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_WIFI_STATE};
			android.support.v4.app.ActivityCompat.requestPermissions((Activity) activity, PERMISSIONS_WIFI,code);
		}
	}
}
