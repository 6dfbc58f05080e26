/* Small working replacement for the NiftyNotification UI library's effects (no registry serves it). */
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
	standard
}
