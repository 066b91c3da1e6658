/*
 * Per-channel overlay settings: the channel title text, and whether the time and title are shown.
 */
package com.Player.Source;

import java.io.Serializable;

public class TVideoAttribute implements Serializable {
	public int iChNo;	//通道号
	public String sName = "";	//叠加区域的通道名称
	public boolean timebIfEncodeBlend;	//是否显示时间
	public boolean titlebIfEncodeBlend;	//是否显示标题
}
