/*
 * Holds the permission name used for JPush messages as a compile-time constant.
 */
package com.zenbetec.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zenbetec.app.permission.JPUSH_MESSAGE";
    }
}
