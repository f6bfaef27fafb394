/*
 * Replaces the anti-addiction module's logger: it logs through android.util.Log.
 */
package com.tapsdk.antiaddiction.utils;

import android.util.Log;

public class AntiAddictionLogger {
  public static final String TAG = "AntiAddiction";

  public static void d(String msg) {
    Log.d(TAG, msg);
  }
}
