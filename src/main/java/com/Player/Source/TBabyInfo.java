/*
 * Holds a baby profile: name, alias, birth date, and large and small picture URLs. It is
 * Serializable, with a fixed serialVersionUID.
 */
package com.Player.Source;

import java.io.Serializable;

public class TBabyInfo implements Serializable{
	private static final long serialVersionUID = 465284048780291487L;
	public String out_pBabyName;
	public String out_pBabyAlias;
	
	/**
	 * The birth date is split into three ints, with no range checks.
	 */
	public int out_pBirthDate_year;
	public int out_pBirthDate_month;
	public int out_pBirthDate_day;
	public String out_pBigPicUrl;
	public String out_pSmallPicUrl;
	
	@Override
	public String toString() {
		return "TBabyInfo [out_pBabyName=" + out_pBabyName + ", out_pBabyAlias=" + out_pBabyAlias + ", out_pBirthDate_year=" + out_pBirthDate_year + ", out_pBirthDate_month=" + out_pBirthDate_month
				+ ", out_pBirthDate_day=" + out_pBirthDate_day + ", out_pBigPicUrl=" + out_pBigPicUrl + ", out_pSmallPicUrl=" + out_pSmallPicUrl + "]";
	}
	
}
