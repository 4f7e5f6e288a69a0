/*
 * Exercises four dialogs and CircleImageView inside a TanAcitivity that is built as an instance
 * field, so each test gets its own activity. Each dialog first goes through open, which shows it,
 * checks its window width and clicks a button before any listener is set. It then goes through
 * click, which presses again after setListener and takes the one recorded result off the shared
 * results list. CircleImageView is checked by reading its private fields through reflection.
 */
package com.ut.lock.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.haitai.applock.R;
import com.ut.lock.TanAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(TanAcitivity.class).setup().get();
    /**
     * Each listener appends here and click removes the first entry, so the list must be empty
     * again after every dialog.
     */
    private final List<Object> results = new ArrayList<Object>();

    /** Shows the dialog at 90% of the screen width; a click before the listener is set does nothing. */
    private void open(Dialog dialog, int button) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast truncates: a display 320 pixels wide gives 320 × 0.9f = 288.0, so the expected
        // width is 288.
        int expected = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f);
        assertEquals(expected, dialog.getWindow().getAttributes().width);
        dialog.findViewById(button).performClick();
        // Still showing and no result recorded proves a click made before any listener neither
        // dismisses the dialog nor reports anything.
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
    }

    private void click(Dialog dialog, int button, Object expected) {
        dialog.findViewById(button).performClick();
        // With a listener set, the same click both dismisses the dialog and delivers exactly one
        // result.
        assertFalse(dialog.isShowing());
        assertEquals(expected, results.remove(0));
    }

    @Test
    public void dialogsDeliverTheirButtonsResultOnceAListenerIsSet() {
        ExitDialog exit = new ExitDialog(activity);
        open(exit, R.id.btn_ok);
        exit.setListener(() -> results.add("exit"));
        click(exit, R.id.btn_ok, "exit");

        PermissionDialog permission = new PermissionDialog(activity);
        open(permission, R.id.btn_permission);
        permission.setListener(() -> results.add("permission"));
        click(permission, R.id.btn_permission, "permission");

        // Both buttons are tried on fresh dialogs, because the previous dialog was dismissed; the
        // expected Boolean is true for OK and false for cancel.
        for (int button : new int[]{R.id.btn_ok, R.id.btn_cancel}) {
            RecommendDialog recommend = new RecommendDialog(activity);
            open(recommend, button);
            recommend.setListener(results::add);
            click(recommend, button, button == R.id.btn_ok);

            PermissionSettingsDialog settings = new PermissionSettingsDialog(activity);
            open(settings, button);
            settings.setListener(results::add);
            click(settings, button, button == R.id.btn_ok);
        }
    }

    @Test
    public void circleImageViewReadsItsBorderAndKeepsCenterCrop() throws Exception {
        // "4px" gives 4 pixels whatever the screen density, and "#ff0000" has no alpha, so it
        // parses to opaque red, equal to Color.RED.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.ut.lock.R.attr.border_width, "4px")
                .addAttribute(com.ut.lock.R.attr.border_color, "#ff0000")
                .build();
        CircleImageView view = new CircleImageView(activity, attrs);
        assertEquals(4, field(view, "borderWidth"));
        assertEquals(Color.RED, field(view, "borderColor"));
        // Only CENTER_CROP is accepted; any other scale type must throw IllegalArgumentException.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        try {
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Setting a drawable that is not a bitmap must still fill the view's bitmap field.
        view.setImageDrawable(new GradientDrawable());
        assertNotNull(field(view, "bitmap"));
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at fields declared in CircleImageView itself, so all three
        // names must be declared there.
        Field field = CircleImageView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
