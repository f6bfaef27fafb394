/*
 * Lets a view react to window insets while always knowing the padding it had before any insets
 * arrived. setInsetsListener captures that padding once and registers a compat listener that hands
 * the caller's listener a fresh copy of it on every dispatch. It then asks for insets, and the
 * request waits until the view is attached if it is not yet.
 */
package app.ui.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsHelper {

  /**
   * Mutable padding snapshot. left and right hold the start and end padding captured in
   * setInsetsListener, so in a right-to-left layout left is the right-hand side.
   */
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

    public Padding(Padding padding) {
      this.left = padding.left;
      this.top = padding.top;
      this.right = padding.right;
      this.bottom = padding.bottom;
    }
  }

  public static interface OnApplyInsetsListener {
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat inset, Padding padding);
  }


  public static void setInsetsListener(final View view, final OnApplyInsetsListener listener) {
    // Remember the padding the view had before any insets were applied
    final Padding padding = new Padding(
            ViewCompat.getPaddingStart(view),
            view.getPaddingTop(),
            ViewCompat.getPaddingEnd(view),
            view.getPaddingBottom()
    );
    ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat inset) {
        // A new copy on each dispatch lets the listener add insets to it freely. With a captured
        // top of 0, insets of 24 and then 30 give 24 and then 30, not 54.
        return listener.onApplyWindowInsets(view, inset, new Padding(padding));
      }
    });
    applyInsetsWhenAttached(view);
  }

  public static void applyInsetsWhenAttached(View view) {
    // Insets are dispatched only to attached views, so a detached view waits for its attach
    // callback before the request is made.
    if(ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(
              new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                  // Removed before requestApplyInsets runs, so each call to this method triggers it at most once.
                  view.removeOnAttachStateChangeListener(this);
                  ViewCompat.requestApplyInsets(view);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
              }
      );
    }
  }
}
