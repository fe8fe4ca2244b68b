package com.brivorio.video.data;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.video.data.local.db.VideoDataBase;
import com.brivorio.video.data.local.db.recent.RecentResource;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Played cameras are kept per resource type in the video database, newest first, at most the set
 * number.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentResourceTest {

    /** The io scheduler's work, in order on one thread off the main one. */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        SPUtils.getInstance().put("user_name", "admin");
        SPUtils.getInstance().put("user_id", "10001");
        // the database outlives earlier tests in this sandbox, with the cameras they played
        io.submit(() -> VideoDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        io.shutdown();
    }

    private static ResourceBean camera(String code) {
        ResourceBean bean = new ResourceBean();
        bean.setMonitorCode(code);
        bean.setMonitorName("camera " + code);
        bean.setChannum(1);
        return bean;
    }

    /** Read after the writes before it, off the main thread as Room wants. */
    private List<String> codes(VideoDataSource source, ResourceType type) throws Exception {
        List<RecentResource> rows = io.submit(() -> source.getLocalRecentResources(type)).get();
        List<String> codes = new ArrayList<>();
        for (ResourceBean bean : source.convertToResourceBean(rows)) {
            codes.add(bean.getMonitorCode());
        }
        return codes;
    }

    @Test
    public void playedCamerasAreKeptPerTypeNewestFirstUpToTheMax() throws Exception {
        VideoDataSource source = VideoDataInjection.provideVideoDataRepository();
        source.setSupportMaxRecentResourceNum(3);
        for (String code : new String[]{"c1", "c2", "c3", "c4", "c2"}) {
            source.saveRecentResource(camera(code), ResourceType.PREVIEW);
        }
        source.saveRecentResource(camera("p1"), ResourceType.PLAYBACK);

        assertEquals(List.of("c2", "c4", "c3"), codes(source, ResourceType.PREVIEW));
        assertEquals(List.of("p1"), codes(source, ResourceType.PLAYBACK));

        // a lower max trims the oldest rows at the next save
        source.setSupportMaxRecentResourceNum(2);
        source.saveRecentResource(camera("c5"), ResourceType.PREVIEW);
        assertEquals(List.of("c5", "c2"), codes(source, ResourceType.PREVIEW));
    }
}
