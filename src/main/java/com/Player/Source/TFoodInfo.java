package com.Player.Source;

import java.io.Serializable;

public class TFoodInfo implements Serializable{
	/**
	 * Keep this ID fixed so stored instances still deserialize.
	 */
	private static final long serialVersionUID = 4180003776515841915L;
	/**
	 * The number alone is ambiguous; its meaning depends on the iType it was fetched with.
	 */
	public int out_pWeek ;		//!< iType=0星期中的几天,1-7-> 星期一到星期日; iType= 1持续时间天数 iType=2定义讯息种类：1-> 活动消息;   2-> 周菜谱;  3-> 早点：４-> 中餐；５-> 晚餐； 6-> 夜宵;   7-> 餐厅简介;   8-> 订餐电话;   9-> 咨询电话; 10->庆生特色 iType=3 最新活动ID
	public String out_pRtName = "";		//!< 餐厅名称
	public String out_pMenuName = "";		//!< 菜谱具体内容
	public String out_pBigPicUrl = "";		//!< 菜谱大图
	public String out_pSmallPicUrl = "";		//!< 菜谱小图
	public String out_pMenuIntrUrl = "";		//!< 菜谱介绍
	@Override
	public String toString() {
		return "TFoodInfo [out_pWeek=" + out_pWeek + ", out_pRtName="
				+ out_pRtName + ", out_pMenuName=" + out_pMenuName
				+ ", out_pBigPicUrl=" + out_pBigPicUrl + ", out_pSmallPicUrl="
				+ out_pSmallPicUrl + ", out_pMenuIntrUrl=" + out_pMenuIntrUrl
				+ "]";
	}
	
}
