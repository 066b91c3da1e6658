/*
 * Name and byte size of one MP3 stored on a device; later file operations use the name as the key.
 */
package com.Player.Source;

import java.io.Serializable;

/** An MP3 file on the device. */
public class TMp3FileInfo implements Serializable {
	public String sFileName;	//the name DeleteMp3File, StartPlayMp3File and CtrlVolume take
	public int iFileSize;	//bytes, as StartUploadMp3File announced them
}
