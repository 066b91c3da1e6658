/*
 * Shared entry shape for several info lists: an id, a title, text content and a link.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * One entry of the information lists (categories, baby news, cookbook, courses).
 */
public class InfomationInfo implements Serializable {
	public String id;
	public String title;
	public String content;
	public String url;
}
