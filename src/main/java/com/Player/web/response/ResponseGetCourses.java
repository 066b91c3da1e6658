/*
 * Courses reply, holding the header and a list of course entries.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;

import java.io.Serializable;
import java.util.List;

public class ResponseGetCourses implements Serializable {
	public Header h;
	public List<InfomationInfo> b;
}
