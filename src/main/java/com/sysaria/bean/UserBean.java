/*
 * User profile holder whose string fields all start as the empty string, so getters return ""
 * rather than null until a setter is called. The fields cover user id, company name and short
 * name, contact name, mobile, purchase and sales varieties, region and main business.
 */
package com.sysaria.bean;

/**
 * 用户信息
 */
public class UserBean {

	/**
	 * The "" defaults let callers pass values straight to text views or string concatenation
	 * without null checks, unless a setter was given null.
	 */
	private String userId = "";
	private String nickname = "";// 企业名称
	private String userName = "";// 联系人
	private String shortname = "";// 企业简称
	private String mobile = "";
	private String variety_buy = "";// 采购品种
	private String variety_sell = "";// 销售品种
	private String district = "";// 所在地区
	private String major_business = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVariety_buy() {
		return variety_buy;
	}

	public void setVariety_buy(String variety_buy) {
		this.variety_buy = variety_buy;
	}

	public String getVariety_sell() {
		return variety_sell;
	}

	public void setVariety_sell(String variety_sell) {
		this.variety_sell = variety_sell;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setMajor_business(String major_business) {
		this.major_business = major_business;
	}
}
