package com.Player.Source;

import java.io.Serializable;

public class FaceContrastRecordResponse implements Serializable {
	public int ret;	//错误码
}
