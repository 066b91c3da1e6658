/*
 * Reads and writes typed values in one private SharedPreferences file named by SETTING, and stores
 * a ResponseServer as JSON under a key the caller chooses. Writes use commit, which blocks until
 * the value is on disk.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSON;

/**
 * 保存到SharedPreferences中的文件操作
 *
 */
public class SharedPrefsUtil {
	public static final String SETTING = "LocalConfig";
	public static final String LOGIN_INFO = "loginInfo";
	/**
	 * LOGIN_INFO and LOGIN_USER_INFO are only key names; every key lives in the single SETTING
	 * file.
	 */
	public static final String LOGIN_USER_INFO="userInfo";//登录用户保存信息
	
	public static void putValue(Context context, String key, int value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		sp.putInt(key, value);
		sp.commit();
	}
	
	public static void putValue(Context context, String key, long value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		sp.putLong(key, value);
		sp.commit();
	}
	
	public static void putValue(Context context, String key, boolean value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		sp.putBoolean(key, value);
		sp.commit();
	}
	
	public static boolean putValue(Context context, String key, String value) {
		SharedPreferences.Editor sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		sp.putString(key, value);
		// Only the string setter reports whether commit succeeded; the other setters drop that
		// result.
		return sp.commit();
	}
	
	public static int getValue(Context context, String key, int defValue) {
		SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	public static long getLongValue(Context context, String key, long defValue) {
		try {
			SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
			return sp.getLong(key, defValue);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static boolean getValue(Context context, String key, boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}
	
	public static String getValue(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
	
	public static boolean setLoginInfo(Context context,String name,ResponseServer resServer){
		// resServer and its b must not be null. An empty ust_ip clears every key in the SETTING
		// file, not just name, and returns true.
		if(TextUtils.isEmpty(resServer.b.ust_ip)){
			SharedPreferences.Editor sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();//清除服务器缓存的信息
			LogOut.w("SharedPreferences", "清除服务器缓存");
			sp.clear();
			sp.commit();
			return true;
		}
		// Otherwise the whole ResponseServer is saved as JSON, and the result is whether commit
		// succeeded.
		return putValue(context, name, JSON.toJSONString(resServer));
	}
	
	public static ResponseServer getLoginInfo(Context context,String name){
		ResponseServer responseServer=null;
		String localInfo=getValue(context, name, "");
		// Values with no brace are skipped and a failed parse is swallowed, so an entry that is
		// absent and one that cannot be read both give null.
		if (!TextUtils.isEmpty(localInfo)&&localInfo.contains("{")) {
			LogOut.d("localInfo", localInfo+"");
			try {
				responseServer=JSON.parseObject(localInfo,ResponseServer.class);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return responseServer;
	}
	
}
