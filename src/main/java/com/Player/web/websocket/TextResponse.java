/*
 * Turns JSON text from server replies into typed response objects with fastjson. Each method
 * returns null when the text is null or empty, and otherwise returns whatever JSON.parseObject
 * builds for its class, so callers must check for null before use. Only nodeList does more than
 * parse. After parsing, it fills in each device item's umid or ip from that item's connection
 * parameters.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public class TextResponse {
	/**
	 * Parse errors are not caught in any method here, so a malformed string raises fastjson's
	 * JSONException to the caller.
	 */
	public static ResponseServer getServer(int function, String parameters)
			throws JSONException {
		ResponseServer servers = null;

		// TextUtils.isEmpty is true for both null and an empty string, so either one gives a null
		// result instead of an exception.
		if (!TextUtils.isEmpty(parameters)) {
			servers = JSON.parseObject(parameters, ResponseServer.class);
		}

		return servers;
	}

	/**
	 * Unlike the other parsers, it takes no function code and always parses into the shared
	 * ResponseCommon type.
	 */
	public static ResponseCommon responseWithNoData(String parameters)
			throws JSONException {
		ResponseCommon commonSocketText = null;

		if (!TextUtils.isEmpty(parameters)) {
			commonSocketText = JSON.parseObject(parameters,
					ResponseCommon.class);
		}

		return commonSocketText;
	}

	/**
	 * For example, a node with conn_mode 2 ends with umid equal to the DevId that
	 * ConnectInfo.changetoConnectInfo builds from its conn_params, while its ip stays as the JSON
	 * gave it.
	 */
	public static ResponseDevList nodeList(int function, String parameters)
			throws JSONException {
		ResponseDevList dev_list = null;

		if (!TextUtils.isEmpty(parameters)) {
			// Each level is null-checked so that a reply without a body or without a node list is
			// returned as parsed, with no items touched.
			dev_list = JSON.parseObject(parameters, ResponseDevList.class);
			if (dev_list != null && dev_list.b != null
					&& dev_list.b.nodes != null) {
				List<DevItemInfo> list = dev_list.b.nodes;
				for (int i = 0; i < list.size(); i++) {
					DevItemInfo item = list.get(i);
					// Mode 2 copies the device id from the connection parameters into umid, and
					// mode 0 copies the device IP into ip; items with any other mode are left as
					// parsed. The items are changed in place, so the returned list carries the
					// filled-in values.
					if (item.conn_mode == 2) {
						ConnectInfo cm = ConnectInfo
								.changetoConnectInfo(item.conn_params);
						item.umid = cm.DevId;
					} else if (item.conn_mode == 0) {
						ConnectInfo cm = ConnectInfo
								.changetoConnectInfo(item.conn_params);
						item.ip = cm.DevIp;
					}
				}
			}
		}
		return dev_list;
	}

	public static ResponseGetServerList getServerList(int function,
			String parameters) throws JSONException {
		ResponseGetServerList infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters, ResponseGetServerList.class);
		}

		return infos;
	}

	public static ResponseQueryAlarm queryAlarm(int function, String parameters)
			throws JSONException {
		ResponseQueryAlarm infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters, ResponseQueryAlarm.class);
		}

		return infos;
	}

	public static ResponseQueryAlarmSettings queryAlarmSettings(int function,
			String parameters) throws JSONException {
		ResponseQueryAlarmSettings infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters,
					ResponseQueryAlarmSettings.class);
		}

		return infos;
	}

	public static ResponseGetInfomation queryInfomation(int function,
			String parameters) throws JSONException {
		ResponseGetInfomation infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters, ResponseGetInfomation.class);
		}

		return infos;
	}

	public static ResponseGetBabyInfo getBabyInfo(int function, String parameters)
			throws JSONException {
		ResponseGetBabyInfo infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters, ResponseGetBabyInfo.class);
		}

		return infos;
	}

	public static ResponseGetCookbook getCookbook(int function, String parameters)
			throws JSONException {
		ResponseGetCookbook infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters, ResponseGetCookbook.class);
		}

		return infos;
	}

	public static ResponseGetCourses getCoursesInfo(int function,
			String parameters) throws JSONException {
		ResponseGetCourses infos = null;

		if (!TextUtils.isEmpty(parameters)) {
			infos = JSON.parseObject(parameters, ResponseGetCourses.class);
		}

		return infos;
	}

	public static ResponseDevState getDevState(int function, String parameters)
			throws JSONException {
		ResponseDevState state = null;

		if (!TextUtils.isEmpty(parameters)) {
			state = JSON.parseObject(parameters, ResponseDevState.class);
		}

		return state;
	}

	public static ResponseBanner getBanner(int function, String parameters)
			throws JSONException {
		ResponseBanner state = null;

		if (!TextUtils.isEmpty(parameters)) {
			state = JSON.parseObject(parameters, ResponseBanner.class);
		}

		return state;
	}
}
