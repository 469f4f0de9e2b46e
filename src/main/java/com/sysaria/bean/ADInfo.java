/*
 * Holds one URL string for a single carousel entry.
 */
package com.sysaria.bean;

/**
 * 轮播图信息
 */
public class ADInfo {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
