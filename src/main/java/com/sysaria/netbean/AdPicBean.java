/*
 * Data holder for one ad picture's image address, link address and alt text, with no logic beyond
 * getting and setting fields.
 */
package com.sysaria.netbean;

/**
 * 广告图片
 */
public class AdPicBean {

	private String imageUrl;
	private String linkUrl;
	private String alt;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
