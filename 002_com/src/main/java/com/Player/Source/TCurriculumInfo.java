/*
 * Holds one curriculum entry: a week number, the table name, and the course name and content.
 */
package com.Player.Source;

public class TCurriculumInfo {
	/**
	 * All fields start as 0 or empty strings, not null.
	 */
	public int out_pWeek = 0;
	public String out_pCtName = ""; // 课程表名称
	public String out_pCurriName = "";		// 课程名称
	public String out_pCurriContent = "";	// 课程详细内容

	@Override
	public String toString() {
		return "TCurriculumInfo [out_pWeek=" + out_pWeek + ", out_pCtName=" + out_pCtName + ", out_pCurriName=" + out_pCurriName + ", out_pCurriContent=" + out_pCurriContent + "]";
	}
	
	
	
}
