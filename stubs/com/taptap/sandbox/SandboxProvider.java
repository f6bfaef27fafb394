/*
 * Stand-in for the content provider of the platform app that hosts the sandbox, at authority
 * com.taptap.sandbox_provider; that app is not rebuilt. Path "feature" answers one row with the
 * feature flags set on this stand-in; path "game_info" always answers hasAudited 0, so the game
 * licence check refuses. Register it as an installed platform app would be, e.g. with
 * Robolectric.setupContentProvider(SandboxProvider.class, SandboxProvider.AUTHORITY).
 */
package com.taptap.sandbox;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class SandboxProvider extends ContentProvider {
  public static final String AUTHORITY = "com.taptap.sandbox_provider";

  public int verifyRealName;
  public int startupAntiAddiction;

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    if ("feature".equals(uri.getLastPathSegment())) {
      MatrixCursor cursor = new MatrixCursor(new String[]{"verifyRealName", "startupAntiAddiction"});
      cursor.addRow(new Object[]{verifyRealName, startupAntiAddiction});
      return cursor;
    }
    if ("game_info".equals(uri.getLastPathSegment())) {
      MatrixCursor cursor = new MatrixCursor(new String[]{"hasAudited"});
      cursor.addRow(new Object[]{0});
      return cursor;
    }
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
