/*
 * Opens the search sheet of RegionResCardPagerView through the title bar's right button and drives
 * it through its EditText. A blank keyword gives a toast, keywords load cameras page by page into
 * SearchAdapter, and finished searches appear in the history TagFlowLayout. setUp logs in and
 * moves IO work to one thread, as CardViewTest does, and CardViewTest.waitUntil polls the looper
 * and the background threads.
 */
package com.brivorio.video.ui.resource;

import static com.brivorio.video.ui.resource.CardViewTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.core.user.LoggedIn;
import com.brivorio.video.R;
import com.brivorio.video.ui.resource.regions.RegionResCardPagerView;
import com.brivorio.video.ui.resource.search.SearchAdapter;
import com.brivorio.video.ui.widget.VideoCommonTitleBar;
import com.brivorio.videologic.data.bean.ResourceType;
import com.zhy.view.flowlayout.TagFlowLayout;

import hik.hui.searchbar.HuiBaseSearchBar;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The card view's search sheet against the backend stand-in: cameras found page by page, the
 * keyword history newest first, and clearing it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {
    /**
     * Both fields are set in the test once the sheet is open, and the helpers read them.
     */
    private View searchView;
    private EditText edit;

    @Before
    public void setUp() {
        LoggedIn.as("admin", "Admin@12345");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(Executors.newSingleThreadExecutor()));
    }

    @After
    public void tearDown() {
        LoggedIn.reset();
    }

    /**
     * Sets the keyword, then fires IME_ACTION_SEND as a keyboard's send key would.
     */
    private void search(String keyWord) {
        edit.setText(keyWord);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private SearchAdapter results() {
        return (SearchAdapter) ((RecyclerView) searchView.findViewById(R.id.search_data_recycler)).getAdapter();
    }

    /** The text of a toast's view (ToastUtils shows its own view). */
    private static String text(View view) {
        // Searches depth first and returns the first TextView's text. It returns null when the
        // tree holds no TextView.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // For a view that is not a ViewGroup, the loop condition fails at once and the method
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * The history is read in child order, and each tag's label comes from its item_name_view.
     */
    private List<String> history() {
        TagFlowLayout tags = searchView.findViewById(R.id.search_flow_layout);
        List<String> keyWords = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            keyWords.add(((TextView) tags.getChildAt(i).findViewById(R.id.item_name_view)).getText().toString());
        }
        return keyWords;
    }

    @Test
    public void keywordsFindCamerasPageByPageAndJoinTheHistory() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RegionResCardPagerView cardView = new RegionResCardPagerView(activity, null);
        activity.setContentView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cardView.showViewNotReLoadData(ResourceType.PREVIEW);
        // Waiting for a height means the title bar has been laid out before its right view is
        // clicked.
        waitUntil(() -> cardView.getHeight() > 0);
        ((VideoCommonTitleBar) cardView.findViewById(R.id.isms_video_item_resource_region_title)).getRightView(1).performClick();
        searchView = cardView.findViewById(R.id.video_search_view);
        edit = ((HuiBaseSearchBar) searchView.findViewById(R.id.top_search_layout)).getEditText();

        // a blank keyword is refused
        edit.setText("  ");
        edit.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.video_input_keyword_to_search), text(ShadowToast.getLatestToast().getView()));

        // 60 cameras match: 50, then 10 more when the list shows its end
        search("一号楼");
        // The first page must hold at least 50 results. Scrolling to the last item then loads the
        // rest, up to 60.
        waitUntil(() -> results().getRealItemCount() >= 50);
        RecyclerView list = searchView.findViewById(R.id.search_data_recycler);
        list.scrollToPosition(results().getItemCount() - 1);
        waitUntil(() -> results().getRealItemCount() == 60);
        assertEquals("一号楼60层走廊", results().getItemData(59).getMonitorName());

        search("二号楼");
        // A second keyword matches 3 cameras and adds a second history entry.
        waitUntil(() -> results().getRealItemCount() == 3);

        // emptied, the box shows the keywords, newest first
        // (the history arrives from the database on its own time; the box shows what it has)
        waitUntil(() -> {
            // The text is set to empty on every round, not once, so a history stored after the
            // first try is still picked up on a later round.
            edit.setText("");
            return history().size() == 2;
        });
        assertEquals(List.of("二号楼", "一号楼"), history());

        // Clearing must hide the history layout and show the empty search view.
        searchView.findViewById(R.id.clean_history_view).performClick();
        waitUntil(() -> searchView.findViewById(R.id.history_layout).getVisibility() == View.GONE
                && searchView.findViewById(R.id.empty_search_view).getVisibility() == View.VISIBLE);
    }
}
