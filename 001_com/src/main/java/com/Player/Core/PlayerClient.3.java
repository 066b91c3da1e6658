package com.Player.Core;
import android.os.Handler;
import android.os.Message;
import com.Player.Source.Date_Time;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TVendor;
import com.Player.Source.TWifiApInfor;
import com.stream.UmProtocol;

/**
 * Wraps the UmProtocol parser. Session calls pass ClientID. Camera calls follow a fixed order:
 * create the camera, Camera_Connect, then the operation, then Camera_Stop and Camera_Disconnect,
 * then destroy. The version callback fires only after a successful connect and before the
 * operation.
 */
public class PlayerClient {

	public UmProtocol Newstreamparser = null;
	/**
	 * This field is static, so one login session is shared by every PlayerClient instance. 0 means
	 * not logged in, and most session calls return -1, 0 or null while it is 0.
	 */
	public static long ClientID = 0;
	public DeviceGetVersionCallBack deviceGetVersionCallBack;

	/***
	 * 获取所有能支持的厂商集合
	 * */
	public int GetQueryMnVendor() {
		if (ClientID != 0) {
			// Returns 0 when not logged in. The parser itself is not null-checked.
			return this.Newstreamparser.Client_GetQueryMnVendor(ClientID);
		} else {
			return 0;
		}
	}

	/***
	 * 得到厂商相关信息
	 * */
	public TVendor GetMnVendor(int index) {
		// There is no ClientID or parser check here. The index is forwarded unchanged.
		return this.Newstreamparser.Client_GetMnVendor(index);
	}

	// 查询设备信息
	public TDevNodeInfor QueryDevNodeInfo(TFileListNode FileListNodeobj) {
		// Only the parser is checked, so ClientID is forwarded even when it is 0.
		if (this.Newstreamparser != null) {
			return this.Newstreamparser.Client_QueryDevNodeInfo(ClientID,
					FileListNodeobj);
		} else {
			return null;
		}
	}

	// 修改设备信息
	public int ModifyDevNodeInfo(TFileListNode FileListNodeobj,
			TDevNodeInfor DevNodeInforobj) {
		// Both a missing login and a missing parser give -1, the same value a failed call may
		// return.
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ModifyDevNodeInfo(ClientID,
						FileListNodeobj, DevNodeInforobj);
			} else {
				return -1;
			}

		} else {
			return -1;
		}
	}

	// 设备修改密码
	public int Client_ModifyDevPwd(String pDevId, String pDevOldPwd,
			String pDevNewPwd) {
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ModifyDevPwd(ClientID,
						pDevId, pDevOldPwd, pDevNewPwd);
			} else {
				return -1;
			}

		} else {
			return -1;
		}
	}

	/**
	 * 设置设备布防参数
	 * @param      pDevId                        设备UMID
	 * @param      iActionType                   触发动作类型
	 * @param      iStopType                     停止条件
	 * @param      iPhotoSpaceTime               抓拍间隔时间
	 * @param      iActionTotalTime              抓拍总时长
	 * @param      iPtzCruiseId                  云台巡航组号
	 * @return                                   错误码，未登录或未初始化时返回-1
	 */
	public int ARMSetAlarmAction(String pDevId, int iActionType, int iStopType, int iPhotoSpaceTime, int iActionTotalTime, int iPtzCruiseId){
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ARMSetAlarmAction(ClientID,
						pDevId, iActionType, iStopType, iPhotoSpaceTime, iActionTotalTime, iPtzCruiseId);
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}
	/**
	 * 取消报警联动动作
	 * @param      pDevId                       设备UMID
	 * @param      iActionType                  取消的报警动作
	 * @return                                  错误码，未登录或未初始化时返回-1
	 */
	public int ARMCancelAlarmAction(String pDevId, int iActionType) {
		if (ClientID != 0) {
			if (this.Newstreamparser != null) {
				return this.Newstreamparser.Client_ARMCancelAlarmAction(ClientID,
						pDevId, iActionType);
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 报警记录查询
	 * @param      in_pQueryDevId                      需要查询的设备标识
	 * @param      in_iQueryAlarmEvent                 查询的报警事件
	 * @param      Starttimeobj                         查询的开始时间
	 * @param      Endtimeobj                           查询的结束时间
	 * @return     返回报警记录集合指针，需要调用Client_AlarmRecordRelease释放资源
	 */
	public long AlarmRecordQuery(String in_pQueryDevId,
								  int in_iQueryAlarmEvent, Date_Time Starttimeobj,
								  Date_Time Endtimeobj) {
		if (ClientID != 0) {
			// Unlike AlarmRecordQueryAll, the not-logged-in result here is -1, not 0. A non-zero
			// return is not by itself a valid handle.
			return this.Newstreamparser.Client_AlarmRecordQuery(ClientID,
					in_pQueryDevId, in_iQueryAlarmEvent, Starttimeobj,Endtimeobj);
		} else {
			return -1;
		}
	}

	/**
	 * 查询设备所有报警记录
	 * @param in_pQueryDevId    需要查询的设备标识
	 * @return                  返回报警记录集合指针，需要调用Client_AlarmRecordRelease释放资源
	 */
	public long AlarmRecordQueryAll(String in_pQueryDevId) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordQueryAll(ClientID,
					in_pQueryDevId);
		} else {
			// The not-logged-in result is 0, whereas AlarmRecordQuery returns -1.
			return 0;
		}
	}

	/**
	 * 释放报警记录集合资源
	 * @param pAlarmRecord    报警记录集合句柄
	 * @return                错误码，未登录时返回-1
	 */
	public int AlarmRecordRelease(long pAlarmRecord) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordRelease(ClientID,
					pAlarmRecord);
		} else {
			return -1;
		}
	}

	/**
	 * 获取下一条报警记录信息
	 * @param pAlarmRecord   通过Client_AlarmRecordQuery或Client_AlarmRecordQueryAll接口查询获取的报警记录集合句柄
	 * @return               返回报警记录Obj实体
	 */
	public TAlarmPushInfor Client_AlarmRecordGetNext(long pAlarmRecord) {
		// Records are walked one at a time from a handle returned by AlarmRecordQuery or
		// AlarmRecordQueryAll. Release the handle with AlarmRecordRelease while ClientID is still
		// non-zero, because release returns -1 without freeing once ClientID is 0.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordGetNext(ClientID,
					pAlarmRecord);
		} else {
			return null;
		}
	}

	/**
	 * 删除报警记录(根据报警记录查询接口返回的标识进行删除)
	 * @param in_pAlarmRecordId   报警记录标识
	 * @return                    错误码，未登录时返回-1
	 */
	public int Client_AlarmRecordDelete(String in_pAlarmRecordId) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordDelete(ClientID,
					in_pAlarmRecordId);
		} else {
			return -1;
		}
	}

	/**
	 *删除设备所有的报警记录
	 */
	public int Client_AlarmRecordDeleteAll(int iDelMode,String in_pDevId) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_AlarmRecordDeleteAll(ClientID,
					iDelMode,in_pDevId);
		} else {
			return -1;
		}
	}

	/**
	 * 获取客户端报警通知配置
	 * @return   返回是否消息通知
	 */
	public int PlayerClient_GetClientAlarmNotifyParam() {
		// These notify settings do not use ClientID and work without a login.
		return this.Newstreamparser.Client_GetClientAlarmNotifyParam();
	}

	/**
	 * 设置客户端报警通知配置
	 * @param iIfMsgNotify     是否消息通知
	 * @return                 错误码
	 */
	public int PlayerClient_SetClientAlarmNotifyParam(int iIfMsgNotify) {
		return this.Newstreamparser.Client_SetClientAlarmNotifyParam(iIfMsgNotify);
	}

	/**
	 * 绑定用户设备分组
	 * @param in_pDevGroupId  用户设备分组
	 * @param in_pAuthPwd     在线配置设备的密码
	 * @return                错误码，未登录时返回-1
	 */
	public int DevGroupAddDevGroup(String in_pDevGroupId, String in_pAuthPwd) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_DevGroupAddDevGroup(ClientID,
					in_pDevGroupId, in_pAuthPwd);
		} else {
			return -1;
		}
	}

	/**
	 * 解绑用户设备分组
	 * @param in_pDevGroupId  用户设备分组
	 * @return                错误码，未登录时返回-1
	 */
	public int DevGroupDelDevGroup(String in_pDevGroupId) {
		if (ClientID != 0) {
			return this.Newstreamparser.Client_DevGroupDelDevGroup(ClientID,
					in_pDevGroupId);
		} else {
			return -1;
		}
	}

	/**
	 * 查询用户设备分组列表
	 * @return   返回用户设备分组列表句柄,需要调用Client_DevGroupListRelease方法释放
	 */
	public int DevGroupQueryDevGroupList() {
		// Returns -1 when not logged in. Check the value before passing it to
		// DevGroupListGetNextData, DevGroupListGetFirsNodetPos or DevGroupListRelease.
		if (ClientID != 0) {
			return this.Newstreamparser.Client_DevGroupQueryDevGroupList(ClientID);
		} else {
			return -1;
		}
	}

	/**
	 * 释放DevGroupQueryDevGroupList调用返回的资源
	 * @param pDevGroupList   调用Client_DevGroupQueryDevGroupList返回的句柄指针
	 * @return                错误码
	 */
	public int DevGroupListRelease(int pDevGroupList) {
		// Unlike the query, this call does not check ClientID, and neither do the get-next and
		// first-position calls.
		return this.Newstreamparser.Client_DevGroupListRelease(pDevGroupList);
	}

	/**
	 * 获取下条用户绑定分组信息
	 * @param pDevGroupList   调用Client_DevGroupQueryDevGroupList返回的句柄指针
	 * @return                返回分组信息对象
	 */
	public TGroupInfor Client_DevGroupListGetNextData(int pDevGroupList) {
		return this.Newstreamparser.Client_DevGroupListGetNextData(pDevGroupList);
	}

	/**
     * 获取链表头部位置
     */
    public int DevGroupListGetFirsNodetPos(int pDevGroupList) {
        return this.Newstreamparser.Client_DevGroupListGetFirsNodetPos(pDevGroupList);
    }

	/**
	 * 获取wifi无线配置信息
	 * @param deviceid  设备ID
	 * @return          TDevWifiInfor，失败时返回null
	 */
	public TDevWifiInfor CameraGetWIFIConfig(String deviceid) {
		long ret = 0;
		TDevWifiInfor tmpDevWifiInfo = null;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				// The result is fetched before teardown and returned after Camera_Disconnect and
				// DestroyCamera have run.
				tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
			}
		}
		// This teardown runs on every path, including when Create_Camera returned 0. There is no
		// Camera_Stop here.
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();

		LogOut.e("CameraConnect", "Camera_Connect failed....");
		return tmpDevWifiInfo;
	}

	// 设置WiFi名称和密码参数
	public int CameraSetWIFIConfig(String deviceid, TDevWifiInfor DevWifiInforobj) {
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
			}
			// Teardown runs only when Create_Camera returned non-zero.
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera();
		}
		// Camera_Connect overwrites the create handle, so the handle is never returned. 0 means
		// creation failed, a value of 0 or below from connect is returned as is, and otherwise the
		// WiFi set result is returned, narrowed to int.
		return (int) ret;
	}

	// 获取WiFiAp信息
	public TWifiApInfor CLTGetWifiApInfo(int index) {
		return Newstreamparser.CLTGetWifiApInfo(index);
	}

	// 连接摄像头并且获取Wifi信息集合，使用CLTGetWifiApInfo获取每一条数据
	public int CameraSearchWifiAp(String deviceid) {
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSearchWifiAp();
			}
		}
		// Teardown runs even when Create_Camera returned 0. The access points found are read
		// afterwards with CLTGetWifiApInfo, which happens after DestroyCamera.
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return (int) ret;
	}

	// 连接摄像头并搜索WiFi热点
	public int CameraSearchWifiApEx(String deviceid) {
		// Only a CameraConnect result of exactly 1 leads to the search. This method does no Stop,
		// Disconnect or Destroy itself.
		int ret = -1;
		int resultCode = CameraConnect(deviceid);
		if (resultCode == 1) {
			ret = Newstreamparser.CameraSearchWifiAp();
		}
		return ret;
	}

	/**
	 * 修改设备密码信息
	 *
	 * @param deviceid     设备ID
	 * @param userName     用户名
	 * @param in_pOldPwd   老密码
	 * @param in_pNewPwd   新密码
	 */
	public int CameraSetPassword(String deviceid, String userName, String in_pOldPwd, String in_pNewPwd) {
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetDevPassword(userName, in_pOldPwd, in_pNewPwd);
			}
		}

		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return (int) ret;
	}

	// 通过umid修改设备密码
	public int CameraSetPasswordByUmid(String umid, String userName, String in_pOldPwd, String in_pNewPwd) {
		long ret = -1;
		// The old password is used to log in to the device before it is changed. A camera created
		// this way is released with RTS_DestroyCamera, not DestroyCamera.
		ret = Newstreamparser.RTS_CreateCameraOfCloud(vendorID(umid), umid, userName, in_pOldPwd, 0, 1);
		if (ret != 0) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				ret = Newstreamparser.CameraSetDevPassword(userName, in_pOldPwd, in_pNewPwd);
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.RTS_DestroyCamera();
		return (int) ret;
	}

	/**
	 * 设置设备时间
	 *
	 * @param deviceid  设备ID
	 * @param tDateTime 设置的时间对象
	 * @return 大于0 success
	 */
	public int CameraSetDevTime(String deviceid, TDateTime tDateTime) {
		long ret = -1;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetDevTime(tDateTime);
				if (ret > 0) {
					LogOut.d("CameraSetDevTime", "设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime", "设置设备时间失败");
				}
			} else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
			}
		} else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		// A return value of 0 means Create_Camera failed. A value of 0 or below from connect is
		// passed through, and only a value above 0 from CameraSetDevTime means success.
		return (int) ret;
	}

	/**
	 * 获取设备时间
	 *
	 * @param deviceid 设备ID
	 * @return 日期模型。当返回空的时候出现错误
	 */
	public TDateTime CameraGetDevTime(String deviceid) {
		long ret = 0;
		TDateTime tDateTime = null;
		ret = Newstreamparser.Create_Camera(deviceid);
		if (ret != 0) {
			LogOut.d("CameraGetDevTime", "CameraGetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				tDateTime = Newstreamparser.CameraGetDevTime();
				if (tDateTime != null) {
					LogOut.d("CameraGetDevTime", "获取设备时间成功：" + tDateTime.toString());
				} else {
					LogOut.e("CameraGetDevTime", "获取设备时间失败");
				}
			} else {
				LogOut.e("CameraGetDevTime", "CameraGetDevTime Camera_Connect fail...."
						+ ret);
			}
		} else {
			LogOut.e("CameraGetDevTime", "CameraGetDevTime CreateCamera fail....");
		}
		// There is no Camera_Stop here, unlike the set-time variant. Teardown runs even when
		// creation failed.
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera();
		return tDateTime;
	}

	/**
	 * 获取WiFi配置信息
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 登录设备用户名
	 * @param sDevPwd      登陆设备用户名密码
	 * @return 非null 成功 反之失败
	 */
	public TDevWifiInfor CameraGetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevWifiInfor tmpDevWifiInfo = null;
		long ret = 0;
		ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid,
				sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				tmpDevWifiInfo = Newstreamparser.CameraGetWIFIConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				return tmpDevWifiInfo;
			} else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
		} else {
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		Newstreamparser.RTS_DestroyCamera();
		return null;
	}

	/**
	 * 获取设备ip
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 登录设备用户名
	 * @param sDevPwd      登陆设备用户名密码
	 * @return 非null 成功 反之失败
	 */
	public TDevIpInfo CameraGetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			// This checks for a non-zero connect result, where the other cloud variants require a
			// result above 0.
			if (ret != 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevIpInfo tmpDevWifiInfo = Newstreamparser.CameraGetIpConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (tmpDevWifiInfo != null) {
					LogOut.d("CameraGetIpConfig", "获取ip地址成功：" + tmpDevWifiInfo.toString());
				} else {
					LogOut.e("CameraGetIpConfig", "获取ip地址失败");
				}
				return tmpDevWifiInfo;
			} else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		return null;
	}

	/**
	 * 获取设备时间
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 */
	public TDateTime CameraGetDevTime(String sDevUmid, String sDevUserName, String sDevPwd) {
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDateTime tDateTime = Newstreamparser.CameraGetDevTime();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (tDateTime != null) {
					LogOut.d("CameraGetDevTime", "获取ip地址成功：" + tDateTime.toString());
				} else {
					LogOut.e("CameraGetDevTime", "获取ip地址失败");
				}
				return tDateTime;
			} else {
				LogOut.f("CameraGetDevTime Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetDevTime CreateCamera fail....");
		}
		return null;
	}

	/**
	 * 设置设备时间
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      密码
	 * @param tDateTime    设置的时间对象
	 */
	public long CameraSetDevTime(String sDevUmid, String sDevUserName, String sDevPwd, TDateTime tDateTime) {
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				ret = Newstreamparser.CameraSetDevTime(tDateTime);
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (ret > 0) {
					LogOut.d("CameraSetDevTime", "设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime", "设置设备时间失败");
				}
				return ret;
			} else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		} else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		// 0 is returned both when creation fails and when connect fails. A set result of 0 or
		// below therefore cannot be told apart from those failures by value alone.
		return 0;
	}

	/**
	 * 获取设备SD卡(内存)信息
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 */
	public TDevStorageInfo CameraGetDevStorage(String sDevUmid, String sDevUserName, String sDevPwd) {
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetDevStorage CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevStorageInfo tDevStorageInfo = Newstreamparser.CameraGetDevStorage();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (tDevStorageInfo != null) {
					LogOut.d("CameraGetDevStorage", "CameraGetDevStorage:" + tDevStorageInfo.toString());
				} else {
					LogOut.e("CameraGetDevStorage", "获取ip地址失败");
				}
				return tDevStorageInfo;
			} else {
				LogOut.f("CameraGetDevStorage Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return null;
	}

	/**
	 * 格式化存储器(SD/内存)（同步接口，每格式化一个存储器等待3秒）
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 * @param myCallback   每个存储器格式化后的结果回调，what为0表示成功
	 * @param iSerialNo    存储器索引
	 */
	public long CameraFormateStorage(String sDevUmid, String sDevUserName, String sDevPwd,
									 Handler.Callback myCallback, int... iSerialNo)
			throws InterruptedException {
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraFormateStorage CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				// Each index is formatted in order over the same connection.
				for (int i = 0; i < iSerialNo.length; i++) {
					// ret is overwritten for every index, so earlier failures show only through
					// the callback.
					ret = Newstreamparser.CameraFormateStorage(iSerialNo[i]);
					Message message = new Message();
					message.arg1 = iSerialNo[i];
					if (ret > 0) {
						message.what = 0;
					} else {
						message.what = 1;
					}
					// The callback runs synchronously on the calling thread, not through a
					// Handler. what is 0 when the format result is above 0 and 1 otherwise, and
					// arg1 carries the storage index. myCallback is dereferenced only when at
					// least one index is given.
					myCallback.handleMessage(message);
					// This call blocks the calling thread for 3 seconds after each storage index,
					// so two indices take at least 6 seconds plus the format time. An
					// InterruptedException from this sleep leaves the method before Camera_Stop
					// and Camera_Disconnect run.
					Thread.sleep(3000); // 每次格式化一个存储器等待3s
				}
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				// Only the last index's format result is returned. With no indices, ret still
				// holds the Camera_Connect result.
				return ret;
			} else {
				LogOut.f("CameraFormateStorage Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraFormateStorage CreateCamera fail....");
		}
		return 0;
	}

	/**
	 * 获取设备编码
	 *
	 * @param sDevUmid     设备UMID
	 * @param sDevUserName 用户名
	 * @param sDevPwd      设备的密码
	 * @param iChNo        通道号
	 */
	public TDevCodeInfo CameraGetDevCode(String sDevUmid, String sDevUserName, String sDevPwd, int iChNo) {
		long ret = PlayerClient_RTS_CreateCameraOfCloud(vendorID(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
		if (ret != 0) {
			LogOut.f("CameraGetDevCode CreateCamera success....");
			ret = Newstreamparser.Camera_Connect();
			if (ret > 0) {
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevCodeInfo tDevCodeInfo = Newstreamparser.CameraGetDevCode(iChNo);
				if (tDevCodeInfo != null) {
					LogOut.d("CameraGetDevCode", tDevCodeInfo.toString());
				} else {
					LogOut.e("CameraGetDevCode", "获取设备编码失败");
				}
				return tDevCodeInfo;
			} else {
				LogOut.f("CameraGetDevCode Camera_Connect fail....");
			}
			Newstreamparser.RTS_DestroyCamera();
		} else {
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return null;
	}
}
