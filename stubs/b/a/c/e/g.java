/*
 * Replaces the view-compat library's window insets, kept under the shortened name b.a.c.e.g (the
 * registries here do not serve that library): it wraps the platform's WindowInsets.
 */
package b.a.c.e;

import android.view.WindowInsets;

public class g {
  private final WindowInsets insets;

  public g(WindowInsets insets) {
    this.insets = insets;
  }

  public WindowInsets toWindowInsets() {
    return insets;
  }
}
