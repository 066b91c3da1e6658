/*
 * One banner entry from a response: title, description, two image references and a target url.
 * toString prints all six data fields.
 */
package com.Player.web.response;

import java.io.Serializable;

public class BannerInfo implements Serializable {

	public String id;
	public String title;
	public String desc;
	public String small_img;
	public String big_img;
	public String url;
	
	private static final long serialVersionUID = 12500106068981032L;

	@Override
	public String toString() {
		return "BannerInfo [id=" + id + ", title=" + title + ", desc=" + desc
				+ ", big_img=" + big_img + ", small_img=" + small_img
				+ ", url=" + url + "]";
	}
}
