/*
 * Holds one alarm event as plain public fields: its source address, port, channel and device, its
 * type and text, when it happened, and two extra parameters.
 */
package com.Player.Source;

public final class TAlarmFrame {
    public String Address; 
    public int Port;
    /**
     * Channel, year and month are shorts while day through second are bytes, so values put here
     * must fit those widths.
     */
    public short Channel;
    /** 用户ID[UID或者Device ID]*/
    public String DeviceID;
    public String AlarmInfo;
    /** 报警类型--若为移动侦测报警且iParam2值为0，则可认为属于人形侦测报警 */
    public short nAlarmType;
    /**  年*/
    public short year;
    /**  月*/
    public short month;
    /**  日*/
    public byte day;
    /**  时*/
    public byte hour;
    /**  分*/
    public byte minute;
    /**  秒*/
    public byte second;
    /**  参数1--若为移动侦测或系统报警，该值固定为报警接入方ID */
    public int nParam1;
    /**  参数2--若为移动侦测报警且此值为0，则可认为属于人形侦测报警*/
    public int nParam2;
    public int alarmState; 

    /**
     * Prints every field in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "TAlarmFrame [Address=" + Address + ", Port=" + Port + ", Channel=" + Channel + ", DeviceID=" + DeviceID + ", AlarmInfo=" + AlarmInfo + ", nAlarmType=" + nAlarmType + ", year=" + year
                + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ", second=" + second + ", nParam1=" + nParam1 + ", nParam2=" + nParam2 + ", alarmState=" + alarmState + "]";
    }
}
