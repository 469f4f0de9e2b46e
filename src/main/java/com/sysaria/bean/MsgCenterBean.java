/*
 * Serializable holder for one news message: link URL, title, description, update time and category
 * name, all strings. Because it is Serializable, a whole message can be put into an Intent or
 * Bundle.
 */
package com.sysaria.bean;

import java.io.Serializable;

/**
 * 消息中心（资讯）
 */
public class MsgCenterBean implements Serializable {

	/**
	 * A fixed version id keeps serialized messages readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String url;
	private String title;
	private String description;
	private String updateTime;// 更新时间（秒）
	private String catName;// 分类名称

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
}
