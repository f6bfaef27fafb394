/*
 * Exercises StringUtil's static helpers: clipboard copy with a toast, app and device facts,
 * network type codes, fetching and saving an image over HTTP, squaring a bitmap into JPEG bytes,
 * and passing script to the engine bridge through the GL queue. The helpers take no Context, and
 * every test launches the activity in setUp before calling them. A local server on a free loopback
 * port supplies the image.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StringUtilTest {
    private AppActivity activity;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        activity = AppActivityTest.launch();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG, so the size checks can tell that the decoded bitmap is this image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        // A loopback stand-in for an image host: /image.png answers 200, any other path 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is registered, so any other path gets the server's default 404.
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void copyTextFillsTheClipboardWithAToast() {
        StringUtil.copyText("invite-42");
        // Runs what copyText posted to the main looper before the clipboard and toast are checked.
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appAndDeviceFacts() {
        assertEquals(activity.getString(com.oranght.app.R.string.app_name), StringUtil.getAppName());
        assertEquals("1.0.0", StringUtil.getVersionName());
        assertEquals("2_1", StringUtil.getChannelID());
        assertEquals(Build.MODEL, StringUtil.getModel());
        // The operator comes from TelephonyManager, so the value set on its shadow is the value
        // expected back.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        assertEquals("46000", StringUtil.getSimOperator());
        assertEquals(36, StringUtil.getUUID().length());
        String deviceId = StringUtil.getDeviceId();
        assertTrue(deviceId.matches("[0-9a-f]{32}"));
        // Each call gives a new 32-digit lowercase hex id, so the device id is not stored the way
        // the play id is.
        assertNotEquals(deviceId, StringUtil.getDeviceId());
    }

    @Test
    public void networkTypeForWifiMobileAndNone() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Wifi maps to 1, mobile to 2, and no active network to -1.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, StringUtil.getNetWorkType());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, StringUtil.getNetWorkType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, StringUtil.getNetWorkType());
    }

    @Test
    public void imageFromNetIsTheBitmapOnlyOn200() {
        Bitmap bitmap = StringUtil.getImageFromNet(base + "/image.png");
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        // A 404 answer gives null instead of throwing.
        assertNull(StringUtil.getImageFromNet(base + "/missing.png"));
    }

    @Test
    public void saveImageWritesTheFileAndShowsAToast() {
        StringUtil.saveImage(base + "/image.png");
        shadowOf(getMainLooper()).idle();
        // saveImage should leave exactly one non-empty file in this folder under external storage,
        // and its toast shows once the looper has run.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Boohee").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bmpToByteArrayGivesASquareJpeg() {
        // With true, a 30 by 50 bitmap comes back 30 by 30, the length of its shorter side.
        byte[] jpeg = StringUtil.bmpToByteArray(Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888), true);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());
    }

    @Test
    public void sendEvalStringReachesTheBridgeOnceTheGlQueueRuns() {
        StringUtil.sendEvalString("cc.log('ready')");
        // Cocos2dxActivity.runOnGLThread only posts to a main-looper Handler and returns, so the
        // bridge has logged nothing yet.
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty());
        shadowOf(getMainLooper()).idle();
        // After idling, the bridge logs the exact script under its own tag.
        assertEquals("cc.log('ready')", ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg);
    }
}
