/*
 * Checks the recently-added device card that the router hands out. Rows are written into the local
 * Room table through DeviceDataManager, and the card is hosted in a bare AppCompatActivity whose
 * RecyclerView is polled until rows bind. Room work runs on the single io thread from DeviceTests,
 * so onIo can read the table and also wait for work queued before it. The tests cover the row
 * order, the row click that routes to the H5 device page, the empty state, and the table's
 * one-row-per-serial rule and twenty-row cap.
 */
package com.brivorio.device.ui.dynamicmsg;

import static com.brivorio.device.DeviceTests.onIo;
import static com.brivorio.device.DeviceTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.device.DeviceTests;
import com.brivorio.device.R;
import com.brivorio.device.data.DeviceDataManager;
import com.brivorio.device.data.local.db.DeviceDatabase;
import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.device.data.remote.bean.DeviceSaveRsp;
import com.mellera.frame.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home page's recently-added card "/device/msgConfig/recentadd": the devices of the local
 * table, filled as manual add fills it (DeviceDataManager.saveLocalRecentAddDevice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DeviceDynamicMsgFragmentTest {

    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        DeviceTests.setUp();
        // Every table is cleared on the io thread so each test starts empty. Room does not allow
        // this call on the main thread.
        onIo(() -> {
            DeviceDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
    }

    @After
    public void tearDown() {
        DeviceTests.tearDown();
    }

    /**
     * Saves the server's record of a device added under orgPath, then waits for the write.
     */
    private static void added(String serial, String name, String orgPath) throws Exception {
        DeviceSaveRsp rsp = new DeviceSaveRsp();
        rsp.id = "id-" + serial;
        rsp.deviceSerial = serial;
        rsp.deviceName = name;
        // Org id 101 and project 1 match ORG_JSON. The click test later expects this long 101 to
        // reach the device info as the string "101".
        rsp.deviceOrgId = 101L;
        rsp.projectId = 1L;
        rsp.model = "CS-C6CN";
        DeviceDataManager.getInstance().saveLocalRecentAddDevice(rsp, orgPath);
        // Submitting an empty task to the single io thread returns only after the io work queued
        // before it has run.
        onIo(() -> null);
        // rows are ordered by the time they were added
        Thread.sleep(2);
    }

    private static List<String> serials() throws Exception {
        List<String> serials = new ArrayList<>();
        // getAll is read on the io thread. Its order, newest first, is what the assertions below
        // depend on.
        for (RecentAddDevice device : onIo(() -> DeviceDatabase.getInstance(RuntimeEnvironment.getApplication()).getRecentAddDeviceDao().getAll())) {
            serials.add(device.deviceSerial);
        }
        return serials;
    }

    private AppCompatActivity showCard() {
        Bundle bundle = new Bundle();
        // The card is built by a router method from a bundle with display_type 0, which the shared
        // helper also uses for the message card.
        bundle.putInt("display_type", 0);
        Fragment card = Router.callMethod("/device/msgConfig/recentadd", bundle);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right after
        // this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        list = host.findViewById(R.id.rv_list);
        return host;
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void addedDevicesShowNewestFirstAndOpenTheirDevicePage() throws Exception {
        added("E12345678", "门口摄像机", "一号小区/1号楼");
        added("E23456789", "车库摄像机", "一号小区/东门");
        showCard();
        // Both conditions are needed: findViewHolderForAdapterPosition returns null for a row that
        // has not yet been laid out, so a count of two alone would not be enough.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // E23456789 was added second, so it sits at position 0 and the first device is at position
        // 1.
        assertEquals("车库摄像机", ((TextView) row(0).findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("一号小区/1号楼", ((TextView) row(1).findViewById(R.id.tv_org_path)).getText().toString());

        // Clicking the older row routes to /webapp. lastRequest reads the extras that the global
        // listener recorded.
        row(1).performClick();
        Bundle page = DeviceTests.lastRequest("/webapp");
        assertEquals(MetaDataConstant.getH5BaseUrl() + "device.html", page.getString("URL"));
        Map<String, Object> params = (Map<String, Object>) page.getSerializable("params");
        // The card passes routeType 999 and lastPage "globalSearch" along with the saved record's
        // id, serial and org id.
        assertEquals(999, params.get("routeType"));
        DeviceSearchRsp.DeviceInfo info = ((DeviceSearchRsp) params.get("data")).deviceinfo;
        assertEquals("E12345678", info.deviceSerial);
        assertEquals("id-E12345678", info.id);
        assertEquals("101", info.deviceOrgId);
        assertEquals("globalSearch", info.lastPage);
    }

    @Test
    public void anEmptyTableShowsTheNoDataText() {
        AppCompatActivity host = showCard();
        waitFor(() -> host.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theTableKeepsOneRowPerSerialAndTheTwentyNewest() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Serials D00000000 to D00000019 fill the table to exactly twenty rows.
            added(String.format("D%08d", i), "设备" + i, "一号小区/1号楼");
        }
        // added again: moved to the top, not doubled
        added("D00000000", "设备0", "一号小区/东门");
        assertEquals(20, serials().size());
        assertEquals("D00000000", serials().get(0));

        // Worked example: after D00000000 is re-added the order is D00000000, then D00000019 down
        // to D00000001. Adding D00000020 puts it on top and drops the oldest row, D00000001, which
        // leaves D00000002 at index 19.
        added("D00000020", "设备20", "一号小区/1号楼");
        List<String> serials = serials();
        assertEquals(20, serials.size());
        assertEquals("D00000020", serials.get(0));
        assertEquals("D00000002", serials.get(19));
    }
}
