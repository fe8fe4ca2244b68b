/*
 * Calls the preset methods of RemoteDataSource for one camera channel in a fixed order and records
 * each callback as a string in answers. next(n) waits until n answers exist and returns the newest
 * one. Each step relies on the server state left by the step before it: the add gets index 2, the
 * rename targets it, and the final list shows only that preset.
 */
package com.brivorio.videologic.data;

import static com.brivorio.video.Player.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivorio.video.Player;
import com.brivorio.videologic.VideoLogicInjection;
import com.brivorio.videologic.data.bean.PresetBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's PTZ presets kept on the server: listed, added with the next index, renamed, called and
 * deleted; a preset the camera does not have is refused with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetTest {

    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Player.setUp();
    }

    @After
    public void tearDown() {
        Player.tearDown();
    }

    /**
     * A list becomes "index:name" entries joined by spaces, for example "1:<name>". Other
     * successes become "ok " plus the data, so an add answering 2 gives "ok 2" and empty data
     * gives "ok ". Errors become "error " plus the code.
     */
    private <T> InfoCallback<T> answer() {
        return new InfoCallback<T>() {
            @Override
            public void onSuccess(T data) {
                if (data instanceof List) {
                    StringBuilder text = new StringBuilder();
                    for (Object preset : (List<?>) data) {
                        text.append(((PresetBean) preset).index).append(':').append(((PresetBean) preset).presetName).append(' ');
                    }
                    answers.add(text.toString().trim());
                } else {
                    answers.add("ok " + data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answers.add("error " + errorCode);
            }
        };
    }

    /**
     * Counts are 1-based: next(4) waits for the fourth answer and returns answers.get(3).
     */
    private String next(int count) throws InterruptedException {
        assertTrue(await(() -> answers.size() == count));
        return answers.get(count - 1);
    }

    @Test
    public void presetsAreKeptPerCamera() throws Exception {
        RemoteDataSource source = VideoLogicInjection.provideRemoteDataSource();
        source.ptzPresetGet("project1", "D00000001", 1, answer());
        assertEquals("1:大门全景", next(1));
        source.ptzPresetAdd("project1", "D00000001", 1, "车道", answer());
        assertEquals("ok 2", next(2));
        source.ptzPresetUpdate("project1", "D00000001", 1, 2, "车道口", answer());
        assertEquals("ok ", next(3));
        source.ptzPresetCall("project1", "D00000001", 1, 3, answer());
        // Calling index 3, which this camera does not have, must fail with code 1202.
        assertEquals("error 1202", next(4));
        source.ptzPresetDelete("project1", "D00000001", 1, 1, answer());
        assertEquals("ok ", next(5));
        source.ptzPresetGet("project1", "D00000001", 1, answer());
        assertEquals("2:车道口", next(6));
    }
}
