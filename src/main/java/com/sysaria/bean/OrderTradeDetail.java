/*
 * Serializable line item of an order: warehouse, category, product name, mill, material, spec,
 * piece count, unit price, total price and total weight, each a string. Being Serializable lets it
 * travel inside MyOrderBean's detail list when an order is serialized.
 */
package com.sysaria.bean;

import java.io.Serializable;

/**
 * 订单明细
 */
public class OrderTradeDetail implements Serializable {

	/**
	 * A fixed version id keeps serialized line items readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String shortName;// 仓库简称
	private String catgName;// 品种
	private String pName;// 品名
	private String pFirm;// 钢厂
	private String pMaterial;// 材质
	private String pSpec;// 规格
	/**
	 * amount, totalPrice, totalWeight and priceFinal are strings, so any arithmetic must parse
	 * them first; a non-numeric value fails at that parse, not when it is stored here.
	 */
	private String amount;// 件数
	private String totalPrice;
	private String totalWeight;
	private String priceFinal;// 单价

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getCatgName() {
		return catgName;
	}

	public void setCatgName(String catgName) {
		this.catgName = catgName;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getpFirm() {
		return pFirm;
	}

	public void setpFirm(String pFirm) {
		this.pFirm = pFirm;
	}

	public String getpMaterial() {
		return pMaterial;
	}

	public void setpMaterial(String pMaterial) {
		this.pMaterial = pMaterial;
	}

	public String getpSpec() {
		return pSpec;
	}

	public void setpSpec(String pSpec) {
		this.pSpec = pSpec;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getPriceFinal() {
		return priceFinal;
	}

	public void setPriceFinal(String priceFinal) {
		this.priceFinal = priceFinal;
	}
}
