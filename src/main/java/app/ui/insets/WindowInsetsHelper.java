package app.ui.insets;

import android.view.View;

import b.a.c.e.e;
import b.a.c.e.f;
import b.a.c.e.g;

/**
 * Gives an insets listener the view's padding from before any insets, so each pass can build on
 * that baseline instead of on padding an earlier pass already changed.
 */
public class WindowInsetsHelper {

  public static class Padding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Padding(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }

    /**
     * Copy constructor. A listener can change the copy's fields without touching the stored
     * baseline.
     */
    public Padding(Padding padding) {
      this.left = padding.left;
      this.top = padding.top;
      this.right = padding.right;
      this.bottom = padding.bottom;
    }
  }

  public static interface OnApplyInsetsListener {
    public g onApplyWindowInsets(View v, g inset, Padding padding);
  }


  public static void setInsetsListener(final View view, final OnApplyInsetsListener listener) {
    // Remember the padding the view had before any insets were applied
    final Padding padding = new Padding(
            f.g(view),
            view.getPaddingTop(),
            f.f(view),
            view.getPaddingBottom()
    );
    f.r(view, new e() {
      @Override
      public g a(View view, g inset) {
        // A fresh copy per pass, so one listener call's edits never carry into the next pass.
        return listener.onApplyWindowInsets(view, inset, new Padding(padding));
      }
    });
    applyInsetsWhenAttached(view);
  }

  /**
   * If the view is already attached, this runs now; otherwise it is deferred to the first attach.
   */
  public static void applyInsetsWhenAttached(View view) {
    if(f.j(view)) {
      f.q(view);
    } else {
      view.addOnAttachStateChangeListener(
              new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                  // Removed before f.q runs, so each call to this method triggers it at most once.
                  view.removeOnAttachStateChangeListener(this);
                  f.q(view);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
              }
      );
    }
  }
}
