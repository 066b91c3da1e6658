/*
 * Curriculum entry holding a week number and three text fields, printable via toString.
 */
package com.Player.Source;

import java.io.Serializable;

public class TCurriculumInfo implements Serializable{
	
	
	public int out_pWeek;
	public String out_pCtName;
	public String out_pCurriName;
	public String out_pCurriContent;
	
	
	/**
	 * Starts every string as empty rather than null, and the week at 0.
	 */
	public TCurriculumInfo() {
		super();
		this.out_pWeek = 0;
		this.out_pCtName = "";
		this.out_pCurriName = "";
		this.out_pCurriContent = "";
	}


	@Override
	public String toString() {
		return "TCurriculumInfo [out_pWeek=" + out_pWeek + ", out_pCtName="
				+ out_pCtName + ", out_pCurriName=" + out_pCurriName
				+ ", out_pCurriContent=" + out_pCurriContent + "]";
	}

	
}
