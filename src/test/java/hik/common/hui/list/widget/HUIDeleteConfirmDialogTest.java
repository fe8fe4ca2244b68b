/*
 * Robolectric test of HUIDeleteConfirmDialog and its Builder. One builder creates two dialogs: the
 * first is closed with the sure button and the second with the cancel button. A shared list
 * records each listener call, so its final contents show both the order and the count of calls.
 */
package hik.common.hui.list.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import hik.common.hui.list.R;
import hik.common.hui.list.widget.dialog.HUIDeleteConfirmDialog;
import hik.common.hui.list.widget.intf.OnDeleteConfirmListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HUIDeleteConfirmDialogTest {

    /**
     * The message goes into the confirm sentence; sure and cancel each reach the listener once and
     * close the dialog.
     */
    @Test
    public void sureAndCancelReachListenerAndClose() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> calls = new ArrayList<>();
        OnDeleteConfirmListener listener = new OnDeleteConfirmListener() {
            @Override
            public void onSure() {
                calls.add("sure");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        // The same builder is used again below, so create() must be callable more than once and
        // hand each dialog the same listener.
        HUIDeleteConfirmDialog.Builder builder = new HUIDeleteConfirmDialog.Builder(activity)
                .setTitle("删除成员").setMessage("张三").setOnDeleteConfirmListener(listener);

        HUIDeleteConfirmDialog first = builder.create();
        first.show();
        assertEquals("删除成员", text(first, R.id.hui_recyclerview_itemdelete_dialog_title));
        // The message is not shown alone: it fills the argument of the content format string.
        assertEquals(activity.getString(R.string.hui_list_itemdelete_dialog_content, "张三"),
                text(first, R.id.hui_recyclerview_itemdelete_dialog_context));
        first.findViewById(R.id.hui_recyclerview_itemdelete_dialog_sure).performClick();
        // The dialog must close on the click itself, without any looper step.
        assertFalse(first.isShowing());

        HUIDeleteConfirmDialog second = builder.create();
        second.show();
        second.findViewById(R.id.hui_recyclerview_itemdelete_dialog_cancel).performClick();
        assertFalse(second.isShowing());
        // Exactly two entries in this order mean sure fired once for the first dialog, cancel once
        // for the second, and neither fired twice.
        assertEquals(Arrays.asList("sure", "cancel"), calls);
    }

    /**
     * The cast requires that id names a TextView inside the dialog's content.
     */
    private static String text(HUIDeleteConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
