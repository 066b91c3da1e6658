/*
 * Sent in SetVideoImgConfigRequest and read from GetVideoImgConfigResponse; the four levels are
 * plain ints, unchecked here.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

/**
 * A channel's picture, named after TImageColor (CameraSetVideoImageColor).
 */
public class DevVideoImg implements Serializable {
	public int Channel;
	public int iBrightness;
	public int iContrast;
	public int iSaturation;
	public int iHue;
}
