/*
 * Plain int codes with no behaviour of their own. The numbers travel inside the JSON and the
 * command, so changing one changes what devices receive.
 */
package com.Player.Core.CoustomFun.Entity;

/**
 * Codes of the custom-function commands: the command id the JSON requests travel under, their
 * Request_Type and Operation, the Child sub-commands, and the result codes.
 */
public class DevOpCodeDef {
	/**
	 * Every custom-function request shares this one command id; the Operation inside the JSON
	 * tells them apart.
	 */
	public static final int COUSTOM_FUNC_COMMAND = 10000;

	// DevResponse.ret and the responses' Result
	public static final int RESPONSE_SUCCESS = 0;
	public static final int RESPONSE_FAIL = -1;

	// Request_Type
	public static final int OP_CODE_GET = 1;
	public static final int OP_CODE_SET = 2;

	// Operation
	public static final int GET_SUPPORT_FUNCTION_LIST = 100;
	public static final int DEVICE_MESSAGE = 101;
	public static final int CODE_CONFIG = 102;
	public static final int WIRED_NET_CONFIG = 103;
	public static final int WIFI_NET_CONFIG = 104;
	public static final int RECORD_PLAN = 105;
	public static final int STORAGE_MESSAGE = 106;
	public static final int IMAGE_MANAGEMENT = 107;
	public static final int DEVICE_MANAGEMENT = 108;
	public static final int CHECK_UPDATE = 109;
	public static final int REQUEST_UPDATE = 110;
	public static final int GET_UPDATE_PROGRESS = 111;
	public static final int REMOTE_RECORD = 112;
	public static final int REMOTE_SNAP = 113;

	// Child: the operation's code followed by a digit
	public static final int STORAGE_GET_INFO = 1061;
	public static final int STORAGE_FORMAT = 1062;
	public static final int DEVICE_RESTART = 1081;
	public static final int DEVICE_RECOVERY = 1082;
}
