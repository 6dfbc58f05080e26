package com.zenbetec.app;

/** Represents the source of Intent requests. */
public enum IntentSource {
  /**
   * valueOf matches these names exactly, so renaming a constant changes which strings parse.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  IntentSource,
  NONE
}
