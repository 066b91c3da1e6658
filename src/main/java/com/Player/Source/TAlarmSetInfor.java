/*
 * Holds a device's alarm arming setup: arm and notify states, six notification type/param slots,
 * six action slots and the notify and action object arrays. toTAlarmSetInfor builds one from a
 * DevAlarmInfo response.
 */
package com.Player.Source;

import com.Player.web.response.ActionStateInfo;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.NotifyStateInfo;

import java.io.Serializable;

public final class TAlarmSetInfor implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -3104357309434758309L;
	public int bIfSetAlarm;	//是否布防1--布防(设置), 0: 从未布防（或未设置）, 2--撤防
	public String sAlarmTypeTable;	//报警类型 为国标的格式
	public int iArmState;	//布防状态: 1--布防, 2--撤防
	public int iNotifyState;//通知方式: 1--不通知, 2--通知
	public int iActionState;//联动: 1--不通知, 2--通知
	public int iNotifyNum;	
	
	public int iNotifyType_1;	
	public String sNotifyParam_1;
	
	public int iNotifyType_2;
	public String sNotifyParam_2;
	
	public int iNotifyType_3;
	public String sNotifyParam_3;
	
	public int iNotifyType_4;
	public String sNotifyParam_4;
	
	public int iNotifyType_5;
	public String sNotifyParam_5;
	
	public int iNotifyType_6;
	public String sNotifyParam_6;
	
	public NotifyStateInfo[] notifies;
	public int iActionNum;
	/**
	 * The five action arrays are each allocated with 6 entries, matching the six notify slots
	 * above.
	 */
	public int[] iActionType = new int[6];			//SCHEDULER_NONE：0, RECORD_10S:1, PHOTO:2, PTZ:3, PHOTO|RECORD_10S|PTZ:4  
	public int[] iStopType = new int[6];				//STOP_NONE:0,  STOP_MANUAL：1
	public int[] iPhotoSpaceTime = new int[6];		//省空间离散单张抓拍时间间隔(单位:秒, 取值:2\5\10\30\60\120\180\360\720\1440\1800\3600\5400\7200\10800)
	public int[] iActionTotalTime = new int[6];
	public int[] iPtzCruiseId = new int[6];
	
	public ActionStateInfo[] actions;
	
	/**
	 * Copies only is_arming, arm_state, notify_state, notifies and actions. Every other field
	 * keeps its default: 0, null, or zero-filled arrays. The two object arrays are shared with
	 * devAlarmInfo, not copied. A null argument throws NullPointerException.
	 */
	public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo devAlarmInfo){
		TAlarmSetInfor tAlarmSetInfor = new TAlarmSetInfor();
		tAlarmSetInfor.bIfSetAlarm = devAlarmInfo.is_arming;
		tAlarmSetInfor.iArmState = devAlarmInfo.arm_state;
		tAlarmSetInfor.iNotifyState = devAlarmInfo.notify_state;
		tAlarmSetInfor.notifies = devAlarmInfo.notifies;
		tAlarmSetInfor.actions = devAlarmInfo.actions;
		return tAlarmSetInfor;
	}
}
