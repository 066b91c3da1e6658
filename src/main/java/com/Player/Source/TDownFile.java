/*
 * File download record: a requested file name, then a download ID and a file size.
 */
package com.Player.Source;

import java.io.Serializable;

public final class TDownFile implements Serializable
{
	public String in_pDownFileName;
    public int out_pFileDownId;
	public int out_pFileSize;


}
