/*
 * Pairs a channel number with its picture-flip flag.
 */
package com.Player.Source;

public final class TCameraParam {
    public int iChNo;
    public int iIfPictureFlip; //0--不翻转；1--翻转
}
