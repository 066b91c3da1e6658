/*
 * A device vendor's numeric id and display name.
 */
package com.Player.Source;

import java.io.Serializable;

public class TVendor implements Serializable {
	public int dwVendorId;
	public String sVendorName;
}
