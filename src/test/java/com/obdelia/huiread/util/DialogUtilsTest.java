/*
 * Robolectric tests of DialogUtils. Each of the three build variants must give a window as wide as
 * the display, with the gravity passed in, the variant's animation style and its height, and must
 * show and dismiss on demand. With night mode on, the window type becomes an attached dialog; on a
 * finishing activity no dialog is built and showDialog does nothing. The key listener and the
 * show/dismiss listener hear events in the order they happen.
 */
package com.obdelia.huiread.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdelia.huiread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * JUnit 4 makes a new test-class instance for each test method, so every test gets a freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void eachVariantBuildsAFullWidthDialogThatShowsAndDismisses() {
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        DialogUtils utils = new DialogUtils();
        // Each pass builds one variant, and the arrays below are indexed by the same number: 0 is
        // displayDialog, 1 is displayDialogOther and 2 is displayDialogHeight.
        for (int variant = 0; variant < 3; variant++) {
            TextView content = new TextView(activity);
            if (variant == 0) utils.displayDialog(activity, content, Gravity.BOTTOM, true, false);
            if (variant == 1) utils.displayDialogOther(activity, content, Gravity.CENTER, true, true);
            if (variant == 2) utils.displayDialogHeight(activity, content, Gravity.TOP, true, true, 300);
            WindowManager.LayoutParams lp = utils.getDialog().getWindow().getAttributes();
            assertEquals(width, lp.width);
            assertEquals(new int[]{Gravity.BOTTOM, Gravity.CENTER, Gravity.TOP}[variant], lp.gravity);
            assertEquals(new int[]{R.style.PopMenuAnimation, R.style.PopMenuAnimationDis, R.style.PopMenuAnimation}[variant], lp.windowAnimations);
            assertEquals(variant == 2 ? 300 : WindowManager.LayoutParams.WRAP_CONTENT, lp.height);
            assertFalse(utils.isShowing());
            utils.showDialog();
            // Runs any main-thread work that show queued, so that the showing state and the
            // content's attachment are checked after it.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(utils.isShowing());
            assertTrue(content.isAttachedToWindow());
            utils.dismissDialog();
            assertFalse(utils.isShowing());
        }
    }

    @Test
    public void nightModeAttachesTheDialogAndAFinishingActivityGetsNone() {
        // Sets the isNight preference through SpUtil; the dialog built next is then expected to
        // get the attached-dialog window type.
        SpUtil.getInstance().putBoolean("isNight", true);
        DialogUtils utils = new DialogUtils();
        utils.displayDialog(activity, new TextView(activity), Gravity.CENTER, false, true);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, utils.getDialog().getWindow().getAttributes().type);

        // Once the activity is finishing, displayDialog must leave getDialog null, and showDialog
        // must then neither throw nor report showing.
        activity.finish();
        DialogUtils skipped = new DialogUtils();
        skipped.displayDialog(activity, new TextView(activity), Gravity.CENTER, false, true);
        assertNull(skipped.getDialog());
        skipped.showDialog();
        assertFalse(skipped.isShowing());
    }

    @Test
    public void listenersHearKeysShowAndDismiss() {
        DialogUtils utils = new DialogUtils();
        utils.displayDialog(activity, new TextView(activity), Gravity.CENTER, false, true);
        List<String> heard = new ArrayList<>();
        utils.setKeyBack((DialogInterface dialog, int keyCode, KeyEvent event) -> heard.add("key " + keyCode));
        utils.dialogShowDismissListener(new DialogUtils.IDialogShowDismiss() {
            @Override
            public void showDialog() {
                heard.add("show");
            }

            @Override
            public void dismissDialog() {
                heard.add("dismiss");
            }
        });
        utils.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // KEYCODE_BACK is 4, so the key listener records "key 4".
        utils.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        utils.dismissDialog();
        // Flushes the main looper so that callbacks queued by show and dismiss have run before the
        // order is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected order is show, then the back key, then dismiss, as they were triggered.
        assertEquals("[show, key 4, dismiss]", heard.toString());
    }
}
