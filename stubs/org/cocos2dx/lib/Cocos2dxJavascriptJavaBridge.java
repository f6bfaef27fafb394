/*
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge. There is no script runtime here:
 * each script that reaches the engine is logged, so a run can see it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
