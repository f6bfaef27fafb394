/*
 * Checks, under Robolectric and with the window drawn edge to edge, what padding a
 * WindowInsetsHelper listener receives. The listener should get the view's padding as it was
 * before any insets, both when the view is attached before the listener is set and when it is
 * attached after. A later insets pass should again start from that padding, not from the padding
 * the listener applied.
 */
package app.ui.insets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsHelperTest {

  @Test
  public void listenerGetsThePaddingFromBeforeAnyInsetsOnEachPass() throws Exception {
    AppActivity activity = AppActivityTest.launch();
    // Edge to edge, as a window drawing under the system bars is when it uses this helper.
    activity.getWindow().setDecorFitsSystemWindows(false);
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The attach-later run also checks that no pass reaches the listener while the view is
    // detached.
    for (boolean attachFirst : new boolean[]{true, false}) {
      View view = new View(activity);
      view.setPadding(1, 2, 3, 4);
      if (attachFirst) {
        content.addView(view);
      }
      final List<String> passes = new ArrayList<>();
      WindowInsetsHelper.setInsetsListener(view, (v, inset, padding) -> {
        passes.add(padding.left + "," + padding.top + "," + padding.right + "," + padding.bottom);
        padding.top += 10;
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return inset;
      });
      shadowOf(getMainLooper()).idle();
      if (!attachFirst) {
        assertTrue(passes.isEmpty());
        content.addView(view);
        shadowOf(getMainLooper()).idle();
      }
      assertEquals("1,2,3,4", passes.get(0));
      assertEquals(12, view.getPaddingTop());

      // If the helper passed the current padding, the second pass would see top 12 and set it to
      // 22; the test expects 2 again, so the top stays at 12.
      view.requestApplyInsets();
      shadowOf(getMainLooper()).idle();
      assertEquals("1,2,3,4", passes.get(passes.size() - 1));
      assertEquals(12, view.getPaddingTop());
    }
  }
}
