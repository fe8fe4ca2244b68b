/*
 * Robolectric tests of HuiModalDialog and its Build builder. The first test builds dialogs with
 * three, two and one buttons and reads their views: title and input visibility, the content's top
 * margin, button texts, widths and colour, and click routing. The second shows a two-button dialog
 * and lets the main looper run a layout pass before it measures the button row. The two helpers
 * read a dimension resource in pixels and a LinearLayout top margin.
 */
package hik.hui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuiModalDialogTest {

    /**
     * Three texts give three stacked buttons that report their own clicks; two give a row of two
     * half-width buttons, the second in the brand colour; content sits 8dp under a title, 24dp from
     * the top without one; the input shows only when asked for.
     */
    @Test
    public void buildsTextsInputAndOneToThreeButtons() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> clicks = new ArrayList<>();
        HuiModalDialog three = new HuiModalDialog.Build(activity)
                .setTitle("标题").setContentText("内容")
                .setDialogInputVisible(true).setInputText("abc")
                .setButtonText("一", "二", "三")
                .build();
        // One listener per button, in button order, each adding its own index to clicks.
        three.setOnButtonClickListener(v -> clicks.add(0), v -> clicks.add(1), v -> clicks.add(2));
        three.show();
        assertEquals("标题", three.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, three.getEditTextView().getVisibility());
        assertEquals("abc", three.getEditTextView().getText().toString());
        assertEquals(dimen(activity, R.dimen.hui_dialog_8dp), topMargin(three.getContentTextView()));
        assertEquals("三", three.getButtonView(2).getText().toString());
        three.getButtonView(2).performClick();
        three.getButtonView(0).performClick();
        // Clicking button 2 before button 0 gives [2, 0], so each listener is tied to its button
        // index and not to the order of the clicks.
        assertEquals(Arrays.asList(2, 0), clicks);

        // This dialog is never shown, so build() must already have set its views' visibility,
        // margins and colours.
        HuiModalDialog two = new HuiModalDialog.Build(activity)
                .setContentText("仅内容").setButtonText("取消", "确定").build();
        assertEquals(View.GONE, two.getTitleView().getVisibility());
        assertEquals(View.GONE, two.getEditTextView().getVisibility());
        assertEquals(dimen(activity, R.dimen.hui_dialog_24dp), topMargin(two.getContentTextView()));
        // Integer division, so an odd default width gives each button the smaller half.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.hui_dialog_default_width) / 2,
                two.getButtonView(1).getLayoutParams().width);
        assertEquals(ContextCompat.getColor(activity, R.color.hui_brand), two.getButtonView(1).getCurrentTextColor());
        // Asking for a button index past the number of texts gives null rather than a hidden view.
        assertNull(two.getButtonView(2));

        HuiModalDialog one = new HuiModalDialog.Build(activity).setTitle("提示").setButtonText("知道了").build();
        assertEquals("知道了", one.getButtonView(0).getText().toString());
        assertNull(one.getButtonView(1));
        // The divide line is looked up through the content view, since the dialog offers no getter
        // for it.
        assertEquals(View.VISIBLE, one.getContentView().findViewById(R.id.hui_dialog_divide_line).getVisibility());
    }

    /**
     * The README's two-button dialog, shown: its button row is one button high, not the window's.
     */
    @Test
    public void shownButtonRowKeepsItsButtonHeight() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HuiModalDialog dialog = new HuiModalDialog.Build(activity)
                .setTitle("删除").setContentText("确定删除该设备吗？").setButtonText("取消", "删除").build();
        dialog.show();
        // Running the main looper lets the shown window lay out, so getHeight() returns a measured
        // value instead of 0.
        shadowOf(Looper.getMainLooper()).idle();
        // The button's parent is the button row, whose height must equal one button's.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.hui_dialog_button_height),
                ((View) dialog.getButtonView(1).getParent()).getHeight());
    }

    /**
     * getDimensionPixelOffset drops the fraction, and the expected margins are compared with what
     * it returns.
     */
    private static int dimen(Activity activity, int id) {
        return activity.getResources().getDimensionPixelOffset(id);
    }

    private static int topMargin(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }
}
