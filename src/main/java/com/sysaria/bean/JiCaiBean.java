/*
 * Plain holder for one collective-purchase record: product variety, destination, company, two
 * admin phone numbers and a delivery time, all strings filled through setters.
 */
package com.sysaria.bean;

/**
 * 集采信息
 */
public class JiCaiBean {

	private String resource;// 采购品种
	private String sendTo;// 送达地
	private String company;
	private String adminTel;
	private String adminTel2;
	/**
	 * The delivery time stays a raw string of seconds; nothing here converts it to a date.
	 */
	private String deliveryTime;// 交货时间（秒）

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getSendTo() {
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setAdminTel(String adminTel) {
		this.adminTel = adminTel;
	}

	public String getAdminTel2() {
		return adminTel2;
	}

	public void setAdminTel2(String adminTel2) {
		this.adminTel2 = adminTel2;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
}
