/*
 * Stand-in for the platform's sign-in service, which is not rebuilt: it grants what was asked and
 * calls back at once with a token whose scope lists the requested permissions.
 */
package com.tds.common.oauth;

import android.app.Activity;
import android.text.TextUtils;

import com.tds.common.entities.AccessToken;

public class AuthorizeModel {

  public static void authorize(Activity activity, String name, AuthorizationCallback callback, String[] permissions) {
    callback.onSuccess(new AccessToken(TextUtils.join(" ", permissions)));
  }

  public interface AuthorizationCallback {
    void onSuccess(AccessToken accessToken);
  }
}
