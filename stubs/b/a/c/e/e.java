/*
 * Replaces the view-compat library's insets listener, kept under its shortened name b.a.c.e.e
 * (the registries here do not serve that library).
 */
package b.a.c.e;

import android.view.View;

public interface e {
  g a(View view, g inset);
}
