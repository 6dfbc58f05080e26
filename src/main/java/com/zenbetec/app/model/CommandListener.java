/*
 * Callback with two execute forms: one with a request code and result, and one with no arguments.
 */
package com.zenbetec.app.model;

public interface CommandListener {
    void execute(int requestcode, String result);

    void execute();

}
