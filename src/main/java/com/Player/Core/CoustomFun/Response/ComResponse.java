/*
 * A reply that carries only Result; SetRemoteRecordResponse inherits this single field.
 */
package com.Player.Core.CoustomFun.Response;

import java.io.Serializable;

public class ComResponse implements Serializable {
	public int Result;
}
