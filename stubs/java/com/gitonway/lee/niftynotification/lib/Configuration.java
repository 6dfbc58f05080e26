/*
 * Small working replacement for the NiftyNotification UI library's settings, which no registry
 * serves; only the members the app calls (the setter spelling is the library's).
 */
package com.gitonway.lee.niftynotification.lib;

import android.graphics.Color;

/**
 * The builder's defaults (700 ms animation, 1500 ms display, white background, black text,
 * transparent icon background, 48 dp height, one text line) are copied into final fields that
 * NiftyNotificationView.show reads.
 */
public class Configuration {
	final int animDuration, displayDuration, backgroundColor, textColor, iconBackgroundColor;
	final int textPadding, viewHeight, textLines, textGravity;

	Configuration(Builder b) {
		animDuration = b.animDuration;
		displayDuration = b.displayDuration;
		backgroundColor = b.backgroundColor;
		textColor = b.textColor;
		iconBackgroundColor = b.iconBackgroundColor;
		textPadding = b.textPadding;
		viewHeight = b.viewHeight;
		textLines = b.textLines;
		textGravity = b.textGravity;
	}

	public static class Builder {
		int animDuration = 700, displayDuration = 1500, backgroundColor = Color.WHITE, textColor = Color.BLACK;
		int iconBackgroundColor = Color.TRANSPARENT, textPadding, viewHeight = 48, textLines = 1, textGravity;

		public Builder setAnimDuration(int ms) {
			animDuration = ms;
			return this;
		}

		public Builder setDispalyDuration(int ms) {
			displayDuration = ms;
			return this;
		}

		public Builder setBackgroundColor(String color) {
			backgroundColor = Color.parseColor(color);
			return this;
		}

		public Builder setTextColor(String color) {
			textColor = Color.parseColor(color);
			return this;
		}

		public Builder setIconBackgroundColor(String color) {
			iconBackgroundColor = Color.parseColor(color);
			return this;
		}

		public Builder setTextPadding(int dp) {
			textPadding = dp;
			return this;
		}

		public Builder setViewHeight(int dp) {
			viewHeight = dp;
			return this;
		}

		public Builder setTextLines(int lines) {
			textLines = lines;
			return this;
		}

		public Builder setTextGravity(int gravity) {
			textGravity = gravity;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
