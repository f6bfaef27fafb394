/*
 * Replaces the view-compat library's static view helpers, kept under the shortened name b.a.c.e.f
 * (the registries here do not serve that library). Each hands on to the platform's View.
 */
package b.a.c.e;

import android.view.View;
import android.view.WindowInsets;

public class f {

  /** The start padding. */
  public static int g(View view) {
    return view.getPaddingStart();
  }

  /** The end padding. */
  public static int f(View view) {
    return view.getPaddingEnd();
  }

  /** Sets the insets listener, wrapping the platform's insets on the way in and out. */
  public static void r(View view, final e listener) {
    view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
      @Override
      public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return listener.a(v, new g(insets)).toWindowInsets();
      }
    });
  }

  /** Whether the view is attached to a window. */
  public static boolean j(View view) {
    return view.isAttachedToWindow();
  }

  /** Requests a new pass of insets. */
  public static void q(View view) {
    view.requestApplyInsets();
  }
}
