/*
 * Robolectric test of HUIAndroidSwitchView and HUIIOSSwitchView built from one attribute set that
 * marks them checked, blue and not clickable. Each switch is turned off once while a shared
 * listener is attached. The listener appends the source view and the new state to events, so the
 * list's order and length show which switch reported what, and how often.
 */
package hik.common.hui.list.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

import hik.common.hui.huiswitch.R;
import hik.common.hui.list.widget.switchview.HUIAndroidSwitchView;
import hik.common.hui.list.widget.switchview.HUIIOSSwitchView;
import hik.common.hui.list.widget.switchview.HUISwitchViewBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class HUISwitchViewTest {

    /**
     * Each listener call adds two entries, the view and then the new state, so four entries mean
     * exactly two calls.
     */
    private final List<Object> events = new ArrayList<>();
    private final HUISwitchViewBase.OnCheckedChangeListener listener = (view, isChecked) -> {
        events.add(view);
        events.add(isChecked);
    };

    /**
     * Both switch styles start from the XML attributes and report a change with themselves as the
     * source; the Android one draws its thumb at the given size (15dp is 30px at xhdpi).
     */
    @Test
    public void bothStylesReadAttributesAndReportToggles() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The attributes come from the huiswitch module's R, not the list module's.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hui_switch_checked, "true")
                .addAttribute(R.attr.hui_switch_checked_color, "#FF0000FF")
                .addAttribute(R.attr.hui_switch_clickable, "false")
                .build();

        HUIAndroidSwitchView android = new HUIAndroidSwitchView(activity, attrs);
        // The Android style wraps a platform Switch as its first child, and the clickable and
        // colour attributes are applied to that inner switch.
        Switch inner = (Switch) android.getChildAt(0);
        assertTrue(android.isChecked());
        assertFalse(inner.isClickable());
        StateListDrawable track = (StateListDrawable) inner.getTrackDrawable();
        // State drawable 0 of the track is the GradientDrawable that carries the checked colour,
        // 0xFF0000FF.
        assertEquals(0xFF0000FF, ((GradientDrawable) track.getStateDrawable(0)).getColor().getDefaultColor());
        assertEquals(30, ((StateListDrawable) inner.getThumbDrawable()).getStateDrawable(0).getIntrinsicWidth());
        android.setOnCheckedChangeListener(listener);
        // The change is made in code, so the inner switch being unclickable does not stop it from
        // reaching the listener.
        android.setChecked(false);

        HUIIOSSwitchView ios = new HUIIOSSwitchView(activity, attrs);
        assertTrue(ios.isChecked());
        ios.setOnCheckedChangeListener(listener);
        // The iOS style is toggled by performClick, with the same attributes that made the Android
        // style's inner switch unclickable.
        ios.performClick();
        assertFalse(ios.isChecked());

        assertEquals(4, events.size());
        assertSame(android, events.get(0));
        assertEquals(false, events.get(1));
        assertSame(ios, events.get(2));
        assertEquals(false, events.get(3));
    }
}
