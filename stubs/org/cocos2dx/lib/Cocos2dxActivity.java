/*
 * Stand-in for the Cocos2d-x engine's activity. The engine (its GL view, renderer and script
 * runtime) is not rebuilt: this is a plain Activity, and the GL thread's queue is stood in for by
 * the main thread's message queue.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    /**
     * Queues the runnable and returns before it runs.
     */
    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
