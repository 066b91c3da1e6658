/*
 * Describes one device recording; its times use TDateTime rather than Date_Time, and its size is
 * an int.
 */
package com.Player.Source;

import java.io.Serializable;

/** A recording of a device, as PlayTimeFile plays it: its channel, name, type and time span. */
public class TRecFileInfo implements Serializable {
	public int iChNo;
	public String sFileName;
	public int iRecFileType;	//PlayerQueryFile.NPC_D_MON_FILE_TYPE_*
	public TDateTime tStartTime;	//when the recording starts and ends
	public TDateTime tEndTime;
	public int iFileSize;
}
