/*
 * Pairs a file request id with the name of the file it concerns.
 */
package com.Player.Source;

import java.io.Serializable;

public class TFileOpOrder implements Serializable {
	public int iRequId;	//请求Id, PlayerClient_SFIReturnRead/WriteFileResp所用
	public String sFileName = "";	//文件名
}
