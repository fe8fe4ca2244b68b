/*
 * Robolectric tests of HUIRefreshLayout. The first checks which header and footer a layout ends up
 * with once it is attached under an activity's content view, with and without a footer child. The
 * second drives one layout through load-more, a failed load, a finished load and no more data,
 * advancing the main looper after each step before it reads the footer's indicator and text.
 */
package hik.common.hui.list.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import hik.common.hui.list.R;
import hik.common.hui.list.refresh.footer.HUIBallTextFooter;
import hik.common.hui.list.refresh.footer.HUIProgressTextFooter;
import hik.common.hui.list.refresh.header.HUIBarHeader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HUIRefreshLayoutTest {

    /**
     * Attached, the layout takes the bar header and the progress footer, but keeps a footer the
     * page put in it as a child.
     */
    @Test
    public void addsHeaderAndFooterUnlessAChildIsOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        HUIRefreshLayout plain = new HUIRefreshLayout(activity);
        plain.addView(new View(activity));
        // The header and footer are read only after the layout joins the window's view tree, so
        // these assertions depend on this addView coming first.
        root.addView(plain);
        assertTrue(plain.getRefreshHeader() instanceof HUIBarHeader);
        assertTrue(plain.getRefreshFooter() instanceof HUIProgressTextFooter);

        HUIRefreshLayout own = new HUIRefreshLayout(activity);
        own.addView(new View(activity));
        own.addView(new HUIBallTextFooter(activity));
        root.addView(own);
        assertTrue(own.getRefreshHeader() instanceof HUIBarHeader);
        // Checking every child, and not only getRefreshFooter(), also fails the test if the
        // default footer was added next to the page's own footer.
        for (int i = 0; i < own.getChildCount(); i++) {
            assertFalse(own.getChildAt(i) instanceof HUIProgressTextFooter);
        }
    }

    /**
     * Loading more shows the loading text, a failed load the failed text, a finished one hides it,
     * and no more data shows the no-more text.
     */
    @Test
    public void footerShowsLoadingFailedAndNoMore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HUIRefreshLayout layout = new HUIRefreshLayout(activity);
        // The content child is MATCH_PARENT wide (-1) and 2000px high.
        layout.addView(new View(activity), new ViewGroup.LayoutParams(-1, 2000));
        activity.setContentView(layout);
        HUIProgressTextFooter footer = (HUIProgressTextFooter) layout.getRefreshFooter();
        footer.setFailedText("网络异常");
        // The indicator is the footer's first child and its text is the indicator's second child,
        // so these indices tie the test to the footer's view order.
        ViewGroup indicator = (ViewGroup) footer.getChildAt(0);
        TextView text = (TextView) indicator.getChildAt(1);
        // Runs the tasks the attach posted, so the first autoLoadMore starts from a settled
        // layout.
        shadowOf(Looper.getMainLooper()).idle();

        layout.autoLoadMore();
        // Advancing the paused main looper by two seconds lets delayed posts and animations
        // started by the call finish before the footer is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(activity.getString(R.string.hui_list_loading), text.getText().toString());

        layout.finishLoadMore(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("网络异常", text.getText().toString());

        layout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout.finishLoadMore(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A successful finish leaves the indicator INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, indicator.getVisibility());

        // No looper time passes here, so the footer must switch to the no-more text within the
        // setNoMoreData call itself.
        layout.setNoMoreData(true);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(activity.getString(R.string.hui_list_no_more), text.getText().toString());
    }
}
