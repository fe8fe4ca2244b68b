/*
 * Checks that the router plugin's pushPage, called from the portal page in StandardActivity, picks
 * the template for each route. A standard route replaces the page in the same container, a top-bar
 * route starts TopBarActivity and a bottom-navigation route starts BottomNavigationActivity. setUp
 * unpacks the bundled web app and opens the portal. Each test then talks to bridge plugins through
 * WebAppTestSupport.call and checks the views the template built. The open helper must run before
 * webView is read, because it idles the main looper and fires the page-loaded callbacks that put
 * the bridge into the page.
 */
package com.brivorio.webapp;

import static com.brivorio.webapp.WebAppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.hatom.R;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWebView;
import com.common.hatom.templete.StandardActivity;
import com.common.hatom.templete.bottomnavigation.BottomNavigationActivity;
import com.common.hatom.templete.topbar.TopBarActivity;
import com.brivorio.webapp.bean.H5Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * pushPage from the portal page (standard template) to the routes of the bundled web app.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * The unpacked web app; page(menu, path) turns its local path into the file URLs the
     * assertions compare against.
     */
    private H5Menu menu;
    /**
     * The portal activity that every push in these tests starts from.
     */
    private StandardActivity standard;

    @Before
    public void setUp() {
        menu = WebAppTestSupport.unzip();
        // The URL extra is the file URL of the web app's index page, so the portal is that page.
        standard = open(StandardActivity.class, new Intent(RuntimeEnvironment.getApplication(), StandardActivity.class)
                .putExtra("URL", WebAppTestSupport.page(menu, "/index.html")));
    }

    /**
     * setup() drives the activity to resumed. The idle then runs posted fragment transactions so
     * the container holds its page. pageLoaded fires onPageStarted and onPageFinished so the page
     * can receive bridge calls.
     */
    private <T extends FragmentActivity> T open(Class<T> template, Intent intent) {
        T activity = Robolectric.buildActivity(template, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebAppTestSupport.pageLoaded(webView(activity));
        return activity;
    }

    /**
     * The fragment the router reports as current in the fl_container frame, looked up through this
     * activity's support fragment manager.
     */
    private static MelleraFragment page(FragmentActivity activity) {
        return MelleraRouter.getInstance().getCurrentFragment(R.id.fl_container, activity.getSupportFragmentManager());
    }

    private static MelleraWebView webView(FragmentActivity activity) {
        // The cast relies on the page fragment's root view being its MelleraWebView.
        return (MelleraWebView) page(activity).getView();
    }

    /**
     * Pushes the page from the portal and returns the template activity it started.
     */
    private Intent push(String target) throws Exception {
        // Code 0 means the plugin accepted the push. A template route starts a new activity, which
        // Robolectric only records, so the recorded Intent is returned for the test to open
        // itself.
        assertEquals(0, call(webView(standard), "router", "pushPage", "{\"target\":\"" + target + "\",\"params\":{\"from\":\"portal\"}}").getInt("code"));
        return shadowOf(standard).getNextStartedActivity();
    }

    @Test
    public void aStandardRouteOpensInTheSameContainer() throws Exception {
        // Kept so the test can show that a different fragment replaced the portal.
        MelleraFragment portal = page(standard);
        // This calls the plugin directly instead of using push, since a standard route starts no
        // activity. The idle after it lets the fragment swap run.
        call(webView(standard), "router", "pushPage", "{\"target\":\"html:brivorio:///privacy_policy.html\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(portal, page(standard));
        assertEquals(WebAppTestSupport.page(menu, "/privacy_policy.html"), page(standard).getUrl());
        // A null next-started activity shows the route stayed inside the portal's own activity.
        assertEquals(null, shadowOf(standard).getNextStartedActivity());
    }

    @Test
    public void aTopbarRouteOpensTheTopBarTemplateWithTheRoutesBar() throws Exception {
        Intent intent = push("html:brivorio:///detail.html");
        assertEquals(TopBarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(WebAppTestSupport.page(menu, "/detail.html"), intent.getStringExtra("URL"));
        // The params extra arrives as a serialized HashMap that still holds the from value push
        // put in.
        assertEquals("portal", ((java.util.HashMap<?, ?>) intent.getSerializableExtra("params")).get("from"));

        // Opening it through open also idles and marks the detail page loaded, so its bridge can
        // be called below.
        TopBarActivity topBar = open(TopBarActivity.class, intent);
        TextView title = topBar.findViewById(R.id.tv_title);
        TextView left = topBar.findViewById(R.id.tv_leftbutton);
        assertEquals("详情", title.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("返回", left.getText().toString());
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.iv_rightbutton).getVisibility());
        // The toolbar's background is a plain ColorDrawable, and its color comes from the route's
        // bar settings.
        assertEquals(Color.parseColor("#F5F5F5"), ((ColorDrawable) topBar.findViewById(R.id.toolbar).getBackground()).getColor());

        // the page sets its own title through the bar's plugin
        assertEquals(0, call(webView(topBar), "topBar", "setTopBarTitle", "{\"type\":\"text\",\"text\":\"详情（已刷新）\"}").getInt("code"));
        // The plugin writes into the same TextView that was read above, so the new text shows
        // without looking the view up again.
        assertEquals("详情（已刷新）", title.getText().toString());
    }

    @Test
    public void aBottomNavigationRouteOpensTheTabsOfItsGroup() throws Exception {
        Intent intent = push("html:brivorio:///tab_home.html");
        assertEquals(BottomNavigationActivity.class.getName(), intent.getComponent().getClassName());

        // The tab group's first route is the pushed one, so it opens as the selected tab.
        BottomNavigationActivity tabs = open(BottomNavigationActivity.class, intent);
        LinearLayout bar = tabs.findViewById(R.id.bottomnavigationview);
        // One child view per tab in the route's group; this group has two.
        assertEquals(2, bar.getChildCount());
        TextView home = bar.getChildAt(0).findViewById(R.id.tv_title);
        TextView mine = bar.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("首页", home.getText().toString());
        assertEquals("我的", mine.getText().toString());
        // Position 0 is the pushed route and shows the selected color; the other tab shows the
        // unselected one.
        assertEquals(Color.parseColor("#2D7CF6"), home.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), mine.getCurrentTextColor());

        // a tab page selects another tab and badges it
        MelleraWebView homePage = webView(tabs);
        // 150 is above 99, so the badge shows the capped text "99+".
        assertEquals(0, call(homePage, "bottomNavigation", "setBadge", "{\"position\":1,\"number\":150}").getInt("code"));
        assertEquals("99+", ((TextView) bar.getChildAt(1).findViewById(R.id.tv_badge)).getText().toString());
        // selectItem moves the highlight and swaps the container's page to the second tab's URL,
        // as the next assertions check.
        assertEquals(0, call(homePage, "bottomNavigation", "selectItem", "{\"position\":1}").getInt("code"));
        assertEquals(Color.parseColor("#999999"), home.getCurrentTextColor());
        assertEquals(Color.parseColor("#2D7CF6"), mine.getCurrentTextColor());
        assertEquals(WebAppTestSupport.page(menu, "/tab_mine.html"), page(tabs).getUrl());
    }
}
