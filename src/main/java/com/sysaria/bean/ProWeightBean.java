/*
 * Holds one product detail entry as strings: providedTs, piece count, unit price and weight, with
 * getters for count and weight.
 */
package com.sysaria.bean;

/**
 * 商品明细（件数、重量）
 */
public class ProWeightBean {

	private String providedTs;
	/**
	 * Piece count as text; parse it before doing arithmetic.
	 */
	private String amount;// 件数
	private String unitPrice;
	private String weight;// 重量

	public void setProvidedTs(String providedTs) {
		this.providedTs = providedTs;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
