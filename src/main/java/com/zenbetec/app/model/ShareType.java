/*
 * Three constants, IMAGE, TEXTBODAY and IMAGEANDTEXT, that choose what a share contains.
 */
package com.zenbetec.app.model;

//分享格式
public enum ShareType{ 
	IMAGE,
	TEXTBODAY,
	IMAGEANDTEXT
	}
