/* Stand-in for the Qiniu storage SDK's upload options (upload service); the app passes none. */
package com.qiniu.android.storage;

public class UploadOptions {
}
