/*
 * Lays out a RecyclerView of four items, each 100 pixels tall with an rl_title child inset 40
 * pixels from the left, and gives it a DividerItemDecoration of 2 pixels in red. It checks the
 * offsets through the laid-out item tops. It checks the painting by drawing into a Canvas subclass
 * that records the start x, y, stop x and paint colour of each drawLine call without drawing
 * anything.
 */
package hik.common.hui.list.itemdecoration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.common.hui.common.HUICommon;
import hik.common.hui.common.color.HUIColorNeutralEnum;
import hik.common.hui.list.R;
import hik.common.hui.list.base.HUIBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {

    /**
     * Items after the first are pushed down by the divider height, and the gap under an item is
     * painted in the background colour left of its title and in the divider colour from there on.
     */
    @Test
    public void spacesItemsAndDrawsDividerFromTitle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<HUIBaseViewHolder>() {
            @NonNull
            @Override
            public HUIBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RelativeLayout item = new RelativeLayout(activity);
                // A fixed height of 100 and a width of -1 (match parent) make every item top and
                // every line end predictable.
                item.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                RelativeLayout title = new RelativeLayout(activity);
                title.setId(R.id.rl_title);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                // The title's 40 pixel left edge is where each divider line switches from the
                // background colour to the divider colour.
                params.leftMargin = 40;
                item.addView(title, params);
                return new HUIBaseViewHolder(item);
            }

            @Override
            public void onBindViewHolder(@NonNull HUIBaseViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        list.addItemDecoration(new DividerItemDecoration(activity, 2f, Color.RED));
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass, so the children have positions
        // before their tops are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getChildAt(0).getTop());
        // Each item after the first is pushed down by the 2 pixel gap, so item n starts at n ×
        // 102: 0, 102, 204.
        assertEquals(102, list.getChildAt(1).getTop());
        assertEquals(204, list.getChildAt(2).getTop());

        List<float[]> lines = new ArrayList<>();
        // The bitmap is 500 pixels tall, which covers all four items, since the last one ends at
        // 306 + 100 = 406.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, @NonNull Paint paint) {
                lines.add(new float[]{startX, startY, stopX, paint.getColor()});
            }
        };
        list.draw(canvas);
        int background = HUICommon.getInstance(activity).getHUIColor().getNeutralAlpha(HUIColorNeutralEnum.NEUTRALF);
        // Each gap is drawn as two lines, so entries 0 and 1 belong to the first gap and entry 3
        // is the red half of the second. The line sits at y 101, midway through the gap from 100
        // to 102.
        assertLine(lines.get(0), 0, 101, 40, background);
        assertLine(lines.get(1), 40, 101, list.getWidth(), Color.RED);
        assertLine(lines.get(3), 40, 203, list.getWidth(), Color.RED);
    }

    /**
     * The recorded colour was stored as a float, so it is cast back to int before it is compared.
     */
    private static void assertLine(float[] line, float startX, float y, float stopX, int color) {
        assertEquals(startX, line[0], 0f);
        assertEquals(y, line[1], 0f);
        assertEquals(stopX, line[2], 0f);
        assertEquals(color, (int) line[3]);
    }
}
