/*
 * Holds a calendar date and time of day down to milliseconds, plus a weekday number, as separate
 * public ints.
 */
package com.Player.Source;

import java.io.Serializable;

public final class TDateTime implements Serializable{
    
    /**
     * A fixed serialVersionUID keeps serialized values compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = -5238783596803259572L;
    public int iYear;//年
    public int iMonth;//月
    public int iDay;  //日
    public int iHour; //时
    public int iMinute;//分
    public int iSecond;//秒
    public int iMinsecond;//毫秒
    public int iweek; //星期

	/**
	 * Lists all eight fields, for logging.
	 */
	@Override
	public String toString() {
		return "TDateTime [iYear=" + iYear + ", iMonth=" + iMonth + ", iDay=" + iDay + ", iHour=" + iHour + ", iMinute=" + iMinute + ", iSecond=" + iSecond + ", iMinsecond=" + iMinsecond + ", iweek=" + iweek
				+ "]";
	}

}
