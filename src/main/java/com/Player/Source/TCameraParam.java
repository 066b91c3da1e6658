/*
 * Flip and mirror switches for one camera channel, each 0 for off or 1 for on.
 */
package com.Player.Source;

import java.io.Serializable;

public final class TCameraParam implements Serializable
{
    public int 	iChNo;
    public int 	iIfPictureFlip; //0.不打开  1.打开
    public int 	bIfPictureMirror; //0.不打开  1.打开 

}
