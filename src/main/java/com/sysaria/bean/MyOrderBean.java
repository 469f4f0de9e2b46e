/*
 * Serializable record of one order. It holds the date, total, order number and weight shown in the
 * order list, buyer, manager and seller contact fields, and the line items. All values are
 * strings, including price and weight, so they go to text views unchanged and must be parsed
 * before any arithmetic.
 */
package com.sysaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Order time as a string; MyOrderListViewAdapter shows it as-is in the date column.
	 */
	private String date;// 下单时间
	private String orderKey;// 订单号
	private String total;// 总价
	private String totalWeight;// 总重量
	private String buyerName;
	private String buyManagerName;// 采购经理
	private String buyManagerMobileNum;
	private String managerMobileNum;
	private String sellerName;// 供应商
	private String selContacts;// 供应商联系人
	private String selMenMobile;// 供应商电话
	private String deliveryType;
	/**
	 * Both ArrayList and OrderTradeDetail are Serializable, so an order serializes together with
	 * its line items. The setter stores the given list itself, so later changes through either
	 * reference show in both.
	 */
	private ArrayList<OrderTradeDetail> tradeDetailList;// 订单明细

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrderKey() {
		return orderKey;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getBuyManagerName() {
		return buyManagerName;
	}

	public void setBuyManagerName(String buyManagerName) {
		this.buyManagerName = buyManagerName;
	}

	public String getBuyManagerMobileNum() {
		return buyManagerMobileNum;
	}

	public void setBuyManagerMobileNum(String buyManagerMobileNum) {
		this.buyManagerMobileNum = buyManagerMobileNum;
	}

	public void setManagerMobileNum(String managerMobileNum) {
		this.managerMobileNum = managerMobileNum;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSelContacts() {
		return selContacts;
	}

	public String getSelMenMobile() {
		return selMenMobile;
	}

	public void setSelMenMobile(String selMenMobile) {
		this.selMenMobile = selMenMobile;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public ArrayList<OrderTradeDetail> getTradeDetailList() {
		return tradeDetailList;
	}

	public void setTradeDetailList(ArrayList<OrderTradeDetail> tradeDetailList) {
		this.tradeDetailList = tradeDetailList;
	}
}
