/*
 * Holds a JSON object whose result array lists items. Each item has one department name (mode) and
 * a list of specialities (modes). ProfessAdapter shows each item's mode.
 */
package com.zenbetec.app.entity;

import java.util.List;
import java.io.Serializable;

/**
 * The departments in professional.json, each with its specialities.
 */
public class ProfressEntity implements Serializable {
	private List<ProfressItem> result;

	public List<ProfressItem> getResult() {
		return result;
	}

	public void setResult(List<ProfressItem> result) {
		this.result = result;
	}

	/**
	 * A department and its specialities.
	 */
	public static class ProfressItem implements Serializable {
		private String mode;
		/**
		 * No list is created by default, so a field that is never set stays null.
		 */
		private List<String> modes;

		public String getMode() {
			return mode;
		}

		public void setMode(String mode) {
			this.mode = mode;
		}

		public List<String> getModes() {
			return modes;
		}

		public void setModes(List<String> modes) {
			this.modes = modes;
		}
	}
}
