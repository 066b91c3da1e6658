/*
 * Per-channel DVR settings: an R group and an L group of video quality, size and frame rate with
 * byte arrays of supported options, then alarm support and on/off bytes.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDvrInfoSetting implements Serializable {
    public int ChanelId;
    public String ChannelName;
    //常规设置
    public int RVideoQuality;
    public int RVideoSize;
    public int RVideoFrameRate;
    public byte RVideoporn;
    /**
     * Array lengths are fixed at allocation: 6, 7 and 2 in each group, 6 for the alarm arrays and
     * 4 for the reserved bytes.
     */
    public byte[] RSupportVideoQuality = new byte[6];
    public byte[] RSupportVideoSize = new byte[7];
    public byte[] RSupportvideoporn = new byte[2];
    public int LVideoQuality;
    public int LVideoSize;
    public int LVideoFrameRate;
    public byte LVideoporn;
    public byte[] LSupportVideoQuality = new byte[6];
    public byte[] LSupportVideoSize = new byte[7];
    public byte[] LSupportvideoporn = new byte[2];
    //报警设置
    public byte[] SupportAlarm = new byte[6];
    public byte[] AlarmONorOFF = new byte[6];
    public byte[] Reserve = new byte[4];
}
