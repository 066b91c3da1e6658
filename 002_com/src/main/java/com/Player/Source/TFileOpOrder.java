package com.Player.Source;

import java.io.Serializable;

public class TFileOpOrder implements Serializable {
	public int iRequId;	//请求Id, PlayerClient_SFIReturnRead/WriteFileResp所用
	public String sFileName = "";	//文件名
	public int iOpType;	//操作类型, 1: 读文件(PlayerClient_SFIReturnReadFileResp回复), 2: 写文件(数据为PlayerClient_SFIGetOpFileOrder所返回)
}
