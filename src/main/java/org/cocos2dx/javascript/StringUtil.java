/*
 * Static helpers for the game's Android host: image conversion, download and saving, clipboard,
 * device and app info, toasts, and calls into the JavaScript side. Most of them go through the
 * static AppActivity.activity, so it must be set before they are used. UI work is posted with
 * runOnUiThread and script evaluation with runOnGLThread, so callers may be on any thread.
 * Failures are mostly logged through LogManager and turned into fallback values such as null, an
 * empty string or a default channel.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class StringUtil {
    /**
     * Crops the top-left square whose side is the shorter dimension, so 300x500 gives a 300x300
     * square. It redraws that square as RGB_565 with no alpha and returns it as quality-100 JPEG
     * bytes. The input is recycled only when needRecycle is true, and the cropped copy is always
     * recycled.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        int i;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
        } else {
            i = bmp.getHeight();
        }
        Bitmap sourcebmp = Bitmap.createBitmap(i, i, Bitmap.Config.RGB_565);
        new Canvas(sourcebmp).drawBitmap(bmp, new Rect(0, 0, i, i), new Rect(0, 0, i, i), null);
        if (needRecycle) {
            bmp.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        sourcebmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        sourcebmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    @TargetApi(11)
    public static void copyText(final String text) {
        // The clipboard and the toast need the UI thread, so the work is posted to it, and the
        // toast follows the copy.
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager copy = (ClipboardManager) AppActivity.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setPrimaryClip(ClipData.newPlainText(null, text));
                StringUtil.showToast("复制成功");
            }
        });
    }

    public static String getAppName() {
        String appName;
        PackageManager pm = AppActivity.activity.getPackageManager();
        try {
            appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(AppActivity.activity.getPackageName(), 0));
        } catch (Exception e) {
            LogManager.printException(e);
            appName = "";
        }
        return appName;
    }

    /**
     * Returns the contents of the asset channel.txt decoded as UTF-8, with no trimming, or 1_0 if
     * reading it throws an IOException.
     */
    public static String getChannelID() {
        try {
            InputStream is = AppActivity.activity.getAssets().open("channel.txt");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            is.close();
            return result;
        } catch (IOException e) {
            return "1_0";
        }
    }

    @SuppressLint({"NewApi"})
    public static String getDeviceId() {
        try {
            return toMD5(getUUID());
        } catch (Exception e) {
            LogManager.printException(e);
            return "";
        }
    }

    /**
     * Runs on the calling thread and allows 10 seconds to connect and 5 to read. It returns null
     * for any status other than 200 and for any Exception, and it disconnects on each path. Other
     * throwables are rethrown after disconnecting.
     */
    public static Bitmap getImageFromNet(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(10000);
            con.setReadTimeout(5000);
            con.connect();
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                con.disconnect();
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(con.getInputStream());
            con.disconnect();
            return bitmap;
        } catch (Exception e) {
            LogManager.printException(e);
            if (con != null) {
                con.disconnect();
            }
            return null;
        } catch (Throwable th) {
            if (con != null) {
                con.disconnect();
            }
            throw th;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getNetWorkType() {
        NetworkInfo info = ((ConnectivityManager) AppActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns -1 for no network, an unavailable one, or any type other than Wi-Fi (1) and
        // mobile (2).
        if (info == null || !info.isAvailable()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return -1;
    }

    public static String getSimOperator() {
        return ((TelephonyManager) AppActivity.activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getVersionName() {
        try {
            return AppActivity.activity.getPackageManager().getPackageInfo(AppActivity.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.printException(e);
            return "";
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Downloads on the calling thread and writes the bitmap as a JPEG named with the current
     * millisecond time, in a folder under external storage. It then inserts the file into the
     * media store and broadcasts a scan so gallery apps see it. Nothing happens when the download
     * returns null.
     */
    public static void saveImage(String url) {
        Bitmap bmp = getImageFromNet(url);
        LogManager.i("zhazha", "bitmap = " + bmp);
        if (bmp != null) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                LogManager.i("zhazha", "保存图片在sd卡成功");
            } catch (FileNotFoundException e) {
                LogManager.printException(e);
            } catch (IOException e) {
                LogManager.printException(e);
            }
            try {
                MediaStore.Images.Media.insertImage(AppActivity.activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
                AppActivity.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                showToast("保存成功");
                LogManager.i("zhazha", "文件插入到系统图库成功");
            } catch (FileNotFoundException e) {
                LogManager.printException(e);
            }
        }
    }

    public static void sendEvalString(final String value) {
        // Evaluation is posted to the GL thread rather than run on the caller's thread.
        AppActivity.activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(value);
            }
        });
    }

    public static void showToast(final String msg) {
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Masks each byte to 0 to 255 and writes it as two hex digits, so 10 becomes a and then 0a.
     * The 16 digest bytes give 32 characters, and getBytes uses the platform default charset.
     */
    private static String toMD5(String content) throws NoSuchAlgorithmException {
        byte[] data = MessageDigest.getInstance("MD5").digest(content.getBytes());
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String result = Integer.toHexString(data[i] & 255);
            if (result.length() < 2) {
                buf.append(0);
            }
            buf.append(result);
        }
        return buf.toString();
    }
}
