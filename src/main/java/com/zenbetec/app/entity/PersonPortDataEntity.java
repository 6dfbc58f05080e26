package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * One row of a profile's data tab: a label and its value.
 */
public class PersonPortDataEntity implements Serializable {
	private String type;
	private String name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
