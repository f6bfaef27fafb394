/*
 * Reads three feature flags from a local content provider and caches each in a static int. It also
 * wraps the identity-info request and the authorization call that supplies its token. Once a query
 * has succeeded, each check returns the cached answer. A null context or a failed query leaves the
 * cache at -1, so the next call queries again. The sandbox flag comes from a system property and
 * changes which permissions authorization asks for.
 */
package com.tapsdk.antiaddictionui.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tapsdk.antiaddiction.reactor.Observable;
import com.tapsdk.antiaddiction.skynet.Skynet;
import com.tapsdk.antiaddiction.utils.AntiAddictionLogger;
import com.tapsdk.antiaddictionui.api.TapTapApi;
import com.tapsdk.antiaddictionui.entities.response.TapTapIdentifyInfoResult;
import com.tds.common.entities.AccessToken;
import com.tds.common.oauth.AuthorizeModel;

public class TapTapModel {

  public static AccessToken accessToken;

  /**
   * -1 means not read yet. Any other value is the provider's integer, and a value above 0 counts
   * as true.
   */
  private static int tapSupportIdentity = -1;
  private static int gameHasLicense = -1;
  private static int tapSupportAntiAddiction = -1;

  /**
   * True when the property is set at all, whatever its value.
   */
  public static boolean isRunInSandbox() {
    return System.getProperties().get("flag_running_in_sandbox") != null;
  }

  public static boolean checkGameLicense(Context context) {
    if (gameHasLicense > -1) {
      return gameHasLicense > 0;
    }
    // Stays 0 when the context is null, so that case returns false and caches nothing.
    int hasAudited = 0;
    // Starts at 1, so an empty cursor counts as licensed and caches 1. The two feature checks
    // start at 0 instead.
    int result = 1;
    if (context != null) {
      Cursor gameCursor = null;
      try {
        gameCursor = context.getApplicationContext().getContentResolver().query(Uri.parse(
                "content://com.taptap.sandbox_provider/game_info?packageName=" + context.getPackageName()), null, null, null, null);
        // Every row overwrites result, so the last row's value is the one kept.
        while (gameCursor.moveToNext()) {
          result = gameCursor.getInt(gameCursor.getColumnIndex("hasAudited"));
        }
        gameCursor.close();
        AntiAddictionLogger.d("checkGameLicense get value = " + result);
      } catch (Exception e) {
        // Any exception, including one from a null cursor, answers true and skips caching.
        return true;
      } finally {
        if (gameCursor != null && !gameCursor.isClosed()) {
          gameCursor.close();
        }
      }
      gameHasLicense = result;
      hasAudited = result;
    }
    return hasAudited > 0;
  }

  public static boolean checkTapSupportIdentity(Context context) {
    // Same shape as checkGameLicense, but a null context, an empty cursor or a failure all answer
    // false.
    if (tapSupportIdentity > -1) {
      return tapSupportIdentity > 0;
    }

    boolean needVerify = false;

    if (context != null) {
      Cursor gameCursor = null;
      int result = 0;
      try {
        gameCursor = context.getApplicationContext().getContentResolver().query(Uri.parse(
                "content://com.taptap.sandbox_provider/feature"), null, null, null, null);
        while (gameCursor.moveToNext()) {
          result = gameCursor.getInt(gameCursor.getColumnIndex("verifyRealName"));
        }
        AntiAddictionLogger.d("checkTapSupportIdentity get value = " + result);
        gameCursor.close();
      } catch (Exception ignored) {
        // A failure here answers false, still without caching, so a later call retries the query.
        return false;
      } finally {
        if (gameCursor != null && !gameCursor.isClosed()) {
          gameCursor.close();
        }
      }
      tapSupportIdentity = result;
      needVerify = result > 0;
    }
    return needVerify;
  }

  public static boolean checkTapSupportAntiAddiction(Context context) {
    if (tapSupportAntiAddiction > -1) {
      return tapSupportAntiAddiction > 0;
    }

    boolean supportAntiAddiction = false;

    if (context != null) {
      Cursor gameCursor = null;
      int result = 0;
      try {
        // Queries the same feature URI as checkTapSupportIdentity but reads a different column.
        gameCursor = context.getApplicationContext().getContentResolver().query(Uri.parse(
                "content://com.taptap.sandbox_provider/feature"), null, null, null, null);
        while (gameCursor.moveToNext()) {
          result = gameCursor.getInt(gameCursor.getColumnIndex("startupAntiAddiction"));
        }
        AntiAddictionLogger.d("checkTapSupportAntiAddiction get value = " + result);
        gameCursor.close();
      } catch (Exception ignored) {
        return false;
      } finally {
        if (gameCursor != null && !gameCursor.isClosed()) {
          gameCursor.close();
        }
      }
      tapSupportAntiAddiction = result;
      supportAntiAddiction = result > 0;
    }
    return supportAntiAddiction;
  }

  public Observable<TapTapIdentifyInfoResult> fetchTapTapIdentifyInfo(String identifyToken) {
    return Skynet.getService(Skynet.RETROFIT_FOR_TAPTAP_OPEN_SERVICE, TapTapApi.class)
            .fetchTapTapIdentifyInfo(identifyToken);
  }

  public void getTapIdentifyToken(Activity activity, AuthorizeModel.AuthorizationCallback callback) {
    // Inside the sandbox, basic_info is requested as well as compliance.
    String[] permissions = isRunInSandbox() ? new String[]{"basic_info", "compliance"} : new String[]{"compliance"};
    AuthorizeModel.authorize(activity, "tds_AntiAddiction", callback, permissions);
  }
}
