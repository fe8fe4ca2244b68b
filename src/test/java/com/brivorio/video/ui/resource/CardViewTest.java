/*
 * Tests RegionResCardPagerView in a bare AppCompatActivity against a running backend. The pager
 * holds one card per region level, and helpers find the card on show, its RecyclerView and the
 * rows of its adapter. waitUntil alternates draining the main looper with real sleeps, so work on
 * the single-thread IO scheduler can finish and post back. The one test follows a path in which
 * each step depends on the last: root regions, a region, its cameras paged, refresh, the play
 * event, an empty region, and a refresh that fails and is then retried. The test registers itself
 * on the default EventBus to collect VideoPlayEvents.
 */
package com.brivorio.video.ui.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivorio.backend.BackendServer;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.video.R;
import com.brivorio.video.event.VideoPlayEvent;
import com.brivorio.video.ui.resource.regions.RegionResCardPagerView;
import com.brivorio.video.ui.resource.regions.RegionResListView;
import com.brivorio.video.ui.widget.VideoEmptyView;
import com.brivorio.video.ui.widget.scrolllayout.ScrollLayoutRecyclerView;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The camera card view against the backend stand-in: regions level by level, cameras page by
 * page, refresh, empty and error views, and the play event of a tapped camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CardViewTest {
    /**
     * Filled by onPlay as the bus delivers events. A single entry is expected after a camera is
     * tapped.
     */
    private final List<VideoPlayEvent> events = new ArrayList<>();
    /**
     * Set at the start of the test, before any helper that reads it runs.
     */
    private ViewPager pager;

    @Subscribe
    public void onPlay(VideoPlayEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        LoggedIn.as("admin", "Admin@12345");
        // the database writes need a thread of their own
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(Executors.newSingleThreadExecutor()));
        // Registration lets onPlay receive events. tearDown unregisters because
        // EventBus.getDefault is a process-wide instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LoggedIn.reset();
    }

    /**
     * Runs up to 500 rounds. Each round advances the main looper by 20 ms, checks the condition,
     * then sleeps 20 ms of real time so background threads can progress. The wait therefore gives
     * up after roughly 500 × 40 ms = 20 s and throws an AssertionError. SearchViewTest reuses it.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The card on show. */
    private RegionResListView card() {
        // A ViewPager keeps neighbouring pages as children as well. The card on show is the child
        // whose adapter position equals the current item.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (pager.getAdapter().getItemPosition(child) == pager.getCurrentItem()) {
                return (RegionResListView) child;
            }
        }
        throw new AssertionError("no card on show");
    }

    private RecyclerView list() {
        return ((ScrollLayoutRecyclerView) card().findViewById(R.id.resource_recycler)).getRecyclerView();
    }

    @SuppressWarnings("unchecked")
    private List<Object> rows() {
        return ((RecyclerArrayAdapter<Object>) list().getAdapter()).getAllData();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object row : rows()) {
            // Rows mix RegionBean and ResourceBean. Any other row type would fail the cast to
            // ResourceBean.
            names.add(row instanceof RegionBean ? ((RegionBean) row).getLabel() : ((ResourceBean) row).getMonitorName());
        }
        return names;
    }

    private void tap(int position) throws InterruptedException {
        // A view holder exists only once its row has been laid out, so the tap waits for it first.
        waitUntil(() -> list().findViewHolderForAdapterPosition(position) != null);
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the end of the list, which shows the "more" footer. */
    private void scrollToEnd() {
        // The last position is the footer, and showing it triggers the next page.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
    }

    @Test
    public void regionsOpenLevelByLevelAndCamerasLoadPageByPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RegionResCardPagerView cardView = new RegionResCardPagerView(activity, null);
        activity.setContentView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager = cardView.findViewById(R.id.resource_pager);
        cardView.showViewNotReLoadData(ResourceType.PREVIEW);

        // The first load shows the root regions.
        waitUntil(() -> !rows().isEmpty());
        assertEquals(List.of("园区", "住宅区"), names());

        // a region's card: its regions, then its own cameras
        tap(0);
        waitUntil(() -> pager.getCurrentItem() == 1 && names().size() == 5);
        assertEquals(List.of("一号楼", "二号楼", "地下车库", "天台", "园区大门"), names());

        // 60 cameras: 50, and the other 10 once the list shows its end
        tap(0);
        // The first page holds 50 cameras, and scrolling to the end brings the count to 60.
        waitUntil(() -> pager.getCurrentItem() == 2 && names().size() >= 50);
        scrollToEnd();
        waitUntil(() -> names().size() == 60);
        assertEquals("一号楼60层走廊", names().get(59));

        // pull to refresh loads the cameras again
        Object first = rows().get(0);
        card().onRefresh();
        // The != check compares references, so it passes only once the list holds newly loaded
        // objects.
        waitUntil(() -> rows().size() >= 50 && rows().get(0) != first);

        // tapping a camera posts the play event, with the region's project
        tap(3);
        // Exactly one event must arrive, carrying id 8193, type "preview", the tapped camera and
        // the project id of its region.
        assertEquals(1, events.size());
        assertEquals(8193, events.get(0).getEventId());
        assertEquals("preview", events.get(0).getResourceType());
        assertEquals("一号楼04层走廊", events.get(0).getResource().getMonitorName());
        assertEquals("project1", events.get(0).getResource().getProjectId());

        // an empty region shows the empty view
        pager.setCurrentItem(1);
        // Going back to the region card and waiting for row 3 to be laid out lets the tap open
        // that row's level.
        waitUntil(() -> pager.getCurrentItem() == 1 && list().findViewHolderForAdapterPosition(3) != null);
        tap(3);
        // The array lets the lambda store the empty view it finds, so the later steps can reuse
        // it.
        VideoEmptyView[] empty = new VideoEmptyView[1];
        waitUntil(() -> pager.getCurrentItem() == 2
                && (empty[0] = card().findViewById(R.id.recycler_empty_view)).getVisibility() == View.VISIBLE);
        assertTrue(rows().isEmpty());

        // without the server the refresh fails; retry loads again once it is back
        BackendServer.stop();
        card().onRefresh();
        // With the server stopped, the refresh fails, and the empty view's third child must become
        // visible.
        waitUntil(() -> empty[0].getChildAt(2).getVisibility() == View.VISIBLE);
        BackendServer.start();
        // The login and the IO scheduler are set up again, as setUp does, before the retry click.
        LoggedIn.as("admin", "Admin@12345");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(Executors.newSingleThreadExecutor()));
        empty[0].getChildAt(2).performClick();
        // After the retry, the region is still empty, so the empty view stays while its third
        // child hides again.
        waitUntil(() -> empty[0].getVisibility() == View.VISIBLE && empty[0].getChildAt(2).getVisibility() == View.GONE);
    }
}
