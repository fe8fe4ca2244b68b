/*
 * Checks in a Robolectric activity that LoadingUI keeps a single loading dialog at a time, and
 * that its static dismiss closes that dialog without being handed it.
 */
package com.brivorio.mobile.base.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brivorio.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingUITest {

    /**
     * A second showLoading replaces the first dialog, so the one dismiss a screen makes leaves no
     * dialog behind.
     */
    @Test
    public void showLoadingKeepsOneDialogAndDismissClosesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // An empty message is accepted; the dialog this call shows is the one the second call must
        // replace.
        LoadingUI.showLoading(activity, "");
        Dialog first = ShadowDialog.getLatestDialog();
        LoadingUI.showLoading(activity, "加载中");
        Dialog second = ShadowDialog.getLatestDialog();

        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // The message passed to the second call lands in the layout's tv_msg view.
        assertEquals("加载中", ((TextView) second.findViewById(R.id.tv_msg)).getText().toString());

        LoadingUI.dismiss();
        assertFalse(second.isShowing());
    }
}
