/*
 * Holds a record type number and its name; copy returns a new instance with both fields taken from
 * the given one, which must not be null.
 */
package com.Player.Source;

public class TDevRecordType {
	public int type;   //种类编号（注意编号不能重复）
	public String name;    //种类名称（必须和DEV_VIDEO_SEARCH_PARAM::sFileType字段取值一致）
	public static TDevRecordType copy(TDevRecordType info){
		
		TDevRecordType result = new TDevRecordType();
		result.type = info.type;
		result.name = info.name;
		return result;
	}
	@Override
	public String toString() {
		return "TDevRecordType [type=" + type + ", nameString=" + name
				+ "]";
	}
	
}
