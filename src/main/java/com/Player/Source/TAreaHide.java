/*
 * Describes one privacy mask: whether it is blended into preview, and its rectangle.
 */
package com.Player.Source;

import java.util.Arrays;

public class TAreaHide {
	/**
	 * Defaults to true, so a new mask is blended unless cleared.
	 */
	public boolean bIfPreviewBlend = true;	//是否预览时叠加（true:叠加（设置时为开启隐私打马）, false：不叠加（设置时为取消隐私打马））
	/**
	 * toString prints these four values through Arrays.toString.
	 */
	public long[] tRelativePos = new long[4];	//相对位置, [0]--left, [1]--top, [2]--width, [3]--height 

	@Override
	public String toString() {
		return "TAreaHide [bIfPreviewBlend=" + bIfPreviewBlend + ", tRelativePos=" + Arrays.toString(tRelativePos) + "]";
	}
	
}
