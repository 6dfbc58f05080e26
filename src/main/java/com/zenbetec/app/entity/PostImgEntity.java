package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * An uploaded picture as the server is told of it: the upload key and the size in pixels.
 */
public class PostImgEntity implements Serializable {
	private String name;
	private int height;
	private int width;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
