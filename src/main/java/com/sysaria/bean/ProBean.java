/*
 * Serializable product listing with category, name, material, spec, warehouse, mill, price,
 * contact phone and contact name, plus mergeMark, providedTs and number, all held as strings. It
 * can be created empty and filled by setters, or created with the eight display fields at once.
 */
package com.sysaria.bean;

import java.io.Serializable;

/**
 * 商品信息
 */
public class ProBean implements Serializable {

	/**
	 * An explicit version id keeps serialized products readable while the class changes
	 * compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String proType;// 品种
	private String proName;// 品名
	private String proMaterial;// 材质
	private String proStandard;// 规格
	private String warehouseShortName;// 仓库
	private String manufacturer;// 钢厂
	/**
	 * Price is a string, so comparing or summing prices needs parsing first.
	 */
	private String price;// 价格
	/**
	 * manTelNum and manName together give the contact for this listing; the eight-argument
	 * constructor sets the phone but not the name.
	 */
	private String manTelNum;// 联系电话
	private String mergeMark;
	private String providedTs;
	private String number;
	private String manName;// 联系人

	/**
	 * Leaves every field null until values arrive through the setters.
	 */
	public ProBean() {
	}

	/**
	 * Sets only the first eight fields; mergeMark, providedTs, number and manName stay null until
	 * their setters are called.
	 */
	public ProBean(String proType, String proName, String proMaterial,
			String proStandard, String warehouseShortName, String manufacturer,
			String price, String manTelNum) {
		this.proType = proType;
		this.proName = proName;
		this.proMaterial = proMaterial;
		this.proStandard = proStandard;
		this.warehouseShortName = warehouseShortName;
		this.manufacturer = manufacturer;
		this.price = price;
		this.manTelNum = manTelNum;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProMaterial() {
		return proMaterial;
	}

	public void setProMaterial(String proMaterial) {
		this.proMaterial = proMaterial;
	}

	public String getProStandard() {
		return proStandard;
	}

	public void setProStandard(String proStandard) {
		this.proStandard = proStandard;
	}

	public String getWarehouseShortName() {
		return warehouseShortName;
	}

	public void setWarehouseShortName(String warehouseShortName) {
		this.warehouseShortName = warehouseShortName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getManTelNum() {
		return manTelNum;
	}

	public void setManTelNum(String manTelNum) {
		this.manTelNum = manTelNum;
	}

	public String getMergeMark() {
		return mergeMark;
	}

	public void setMergeMark(String mergeMark) {
		this.mergeMark = mergeMark;
	}

	public String getProvidedTs() {
		return providedTs;
	}

	public void setProvidedTs(String providedTs) {
		this.providedTs = providedTs;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getManName() {
		return manName;
	}

	public void setManName(String manName) {
		this.manName = manName;
	}
}
