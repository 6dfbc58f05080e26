/*
 * Callback delivering a parsed entity, or null, with a result text.
 */
package com.zenbetec.app.model;

public interface OnSuccessListener {
	public void onSuccess(Object entity, String result);
}
