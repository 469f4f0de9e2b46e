/*
 * Pairs an int image id with a category name; both are set once in the constructor and have no
 * setters.
 */
package com.sysaria.bean;

/**
 * 品种（图标和名称）
 */
public class TypeBean {

	private int typeImageId;
	private String typeName;

	public TypeBean(int typeImageId, String typeName) {
		this.typeImageId = typeImageId;
		this.typeName = typeName;
	}

	public int getTypeImageId() {
		return typeImageId;
	}

	public String getTypeName() {
		return typeName;
	}
}
