/*
 * Callback receiving a request code and its result string.
 */
package com.zenbetec.app.model;

public interface CommandinfoListener {
    public void execute(int requestcode, String result);

}
