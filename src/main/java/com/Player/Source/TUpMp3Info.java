/*
 * Holds the single id that ties the later MP3 upload calls together.
 */
package com.Player.Source;

import java.io.Serializable;

public class TUpMp3Info implements Serializable {
	public int iUploadId;	//the id UploadFileData and StopUploadMp3File take
}
