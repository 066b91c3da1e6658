/*
 * Wraps a single system message text in one string field.
 */
package com.Player.Source;

import java.io.Serializable;

public class TSystemMsg implements Serializable {
	public String sMsgContent;	//the text the operator posted
}
