/*
 * Callback delivering an entity together with a request code and result text.
 */
package com.zenbetec.app.model;

public interface OnClickSuccessListener {
	public void onSuccess(Object entity,int requestcode, String result);
}
