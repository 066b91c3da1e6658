/*
 * Adds nothing, so a remote-record reply reads as just ComResponse's Result.
 */
package com.Player.Core.CoustomFun.Response;

public class SetRemoteRecordResponse extends ComResponse {
}
