/*
 * Image colour settings of a device: brightness, contrast, saturation and hue as ints.
 */
package com.Player.Source;

import java.io.Serializable;

public class TImageColor implements Serializable {
	public int iBrightness; //亮度
	public int iContrast; //对比度
	public int iSaturation; //饱和度
	public int iHue; //色度
}
