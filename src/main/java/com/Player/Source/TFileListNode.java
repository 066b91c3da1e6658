package com.Player.Source;

import java.io.Serializable;
import java.util.Arrays;

public class TFileListNode implements Serializable{
	/**
	 * Keep this ID fixed; changing it breaks deserializing previously stored nodes.
	 */
	private static final long serialVersionUID = 357926618522109483L;
	public int dwNodeId; // ID
	public int dwParentNodeId; // 父节点id
	public int iNodeType; // 节点类型 (0:用户， 1:设备， 2:设备通道)
	public int ucNodeKind; // 节点种类 0x0001：设备用户 0x0002：手机设备(以用户方式添加) 0x0004：电脑设备(以用户方式添加) 0x0101：普通前端设备(以设备或通道方式添加) 0x0201：目录节点 0x1101：NVR提供商 0x1201：DVR提供商 0x1301：DVS提供商 0x1401：IPC提供商
	public int usVendorId; // 设备提供商Id VENDOR_ID_BY_
	public int ucReserve1; // 保留
	public int ucReserve2; // 保留
	public int ucReserve3; // 保留
	public int iConnMode; // 用于设备或通道的连接模式 NODE_CONN_MODE_
	public String sNodeName = ""; // 用户，设备和通道的名称，阵列为阵成的IP地址
	public String sDevId = ""; // 设备Id，阵列为阵成的设备Id
	public int ucIfPtz; // 是否支持云台，1:支持，0：不支持
	public int ucIfVocTalk;// 是否支持双向语音，1:支持，0：不支持
	public int ucIfArming;// 是否支持布防，1:支持，0：不支持
	public int ucNodeOwnerType;// 拥有者节点的类型，与iNodeType同义。NODE_OWNER_TYPE_
	/**
	 * Bits combine. For example 0x03 means the device and channel 1 coordinates are valid, but
	 * channel 2's are not.
	 */
	public int ucIfLongLat;// 经纬度信息是否有效。 0x01：设备经纬度有效 0x02：设备通道1经纬度有效 0x04：设备通道2经纬度有效
	public int ucDevState; //DEV_STATE_ONLINE，设备状态
	public int bIfRecording; //是否录像状态
	public int dwLongitude; //经度
	public int dwLatitude; //纬度
	/**
	 * Entries are signed bytes, so the 0xFF marker reads back as -1; compare against (byte)0xFF.
	 */
	public byte[] ucDevPopTable= new byte[64]; //设备管理员表，0xFF表示无效
	public int iDevPopNum; //设备管理员数目
	public int iPromptId; //提示Id, 一次设备对应一次告警信息
	/**
	 * The default 0 means fisheye under the codes above, so set 0xFF explicitly for none.
	 */
	public int id_type = 0; //0xFF：无鱼眼，0：鱼眼
	@Override
	public String toString() {
		return "TFileListNode [dwNodeId=" + dwNodeId + ", dwParentNodeId="
				+ dwParentNodeId + ", iNodeType=" + iNodeType + ", ucNodeKind="
				+ ucNodeKind + ", usVendorId=" + usVendorId + ", ucReserve1="
				+ ucReserve1 + ", ucReserve2=" + ucReserve2 + ", ucReserve3="
				+ ucReserve3 + ", iConnMode=" + iConnMode + ", sNodeName="
				+ sNodeName + ", sDevId=" + sDevId + ", ucIfPtz=" + ucIfPtz
				+ ", ucIfVocTalk=" + ucIfVocTalk + ", ucIfArming="
				+ ucIfArming + ", ucNodeOwnerType=" + ucNodeOwnerType
				+ ", ucIfLongLat=" + ucIfLongLat + ", ucDevState=" + ucDevState
				+ ", bIfRecording=" + bIfRecording + ", dwLongitude="
				+ dwLongitude + ", dwLatitude=" + dwLatitude
				+ ", ucDevPopTable=" + Arrays.toString(ucDevPopTable)
				+ ", iDevPopNum=" + iDevPopNum + ", iPromptId=" + iPromptId
				+ ", id_type=" + id_type + "]";
	}
	
}
