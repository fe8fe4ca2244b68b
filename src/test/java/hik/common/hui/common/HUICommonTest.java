/*
 * Checks that the colour, font and dimension helpers start from resource values, and that their
 * setters persist overrides a freshly built helper reads back. It also checks that calling
 * getInstance again with its flag set to true restores the defaults, both in the helpers already
 * handed out and in new ones. setUp clears the singleton by reflection, so each test starts from
 * an instance built under its own Application.
 */
package hik.common.hui.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import hik.common.hui.common.color.HUIColor;
import hik.common.hui.common.color.HUIColorNeutralEnum;
import hik.common.hui.common.dimension.HUIDimension;
import hik.common.hui.common.font.HUIFont;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HUICommonTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the singleton outlives a test's Application: start each test without it
        Field instance = HUICommon.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Defaults come from the resources, a saved override is read back by a new helper over the
     * untouched defaults, and clearCache brings the defaults back.
     */
    @Test
    public void defaultsOverridesAndClear() {
        Resources res = context.getResources();
        // The helpers fetched here are reused to the end of the test, so the final checks show
        // whether a reset reaches objects that were already handed out.
        HUICommon hui = HUICommon.getInstance(context, true);
        HUIColor color = hui.getHUIColor();
        assertEquals(res.getColor(R.color.hui_brand), color.getBrand());
        // Brand shades are indexed from zero, so index 2 reads hui_brand3; index 10 has no shade
        // and yields 0.
        assertEquals(res.getColor(R.color.hui_brand3), color.getBrandAlpha(2));
        assertEquals(0, color.getBrandAlpha(10));
        // Enum constants and resource names do not match by number: NEUTRAL3 reads hui_neutral_40,
        // while NEUTRALF reads hui_neutral_f.
        assertEquals(res.getColor(R.color.hui_neutral_40), color.getNeutralAlpha(HUIColorNeutralEnum.NEUTRAL3));
        assertEquals(res.getColor(R.color.hui_neutral_f), color.getNeutralAlpha(HUIColorNeutralEnum.NEUTRALF));
        assertEquals(res.getDimension(R.dimen.hui_font_minor_text), hui.getHUIFont().getMinorInfo(), 0f);
        assertEquals(res.getDimension(R.dimen.hui_safe_padding), hui.getHUIDimension().getSafePadding(), 0f);

        color.setBrand(0xFF112233);
        color.setNeutralAlpha(HUIColorNeutralEnum.NEUTRAL1, 0xFF445566);
        hui.getHUIFont().setLargeTitle(40f);
        hui.getHUIDimension().setSafePadding(5f);
        // A helper built fresh from the context sees the overrides, so the setters store them
        // beyond their own object, while an untouched value such as urgent still comes from
        // resources.
        HUIColor saved = new HUIColor(context);
        assertEquals(0xFF112233, saved.getBrand());
        assertEquals(0xFF445566, saved.getNeutralAlpha(HUIColorNeutralEnum.NEUTRAL1));
        assertEquals(res.getColor(R.color.hui_urgent), saved.getUrgent());
        HUIFont font = new HUIFont(context);
        assertEquals(40f, font.getLargeTitle(), 0f);
        assertEquals(res.getDimension(R.dimen.hui_font_tip_info), font.getTipInfo(), 0f);
        assertEquals(5f, new HUIDimension(context).getSafePadding(), 0f);

        // After this call the old color and hui objects report defaults again, and so do helpers
        // built afterwards, so the reset clears both the live values and the stored overrides.
        HUICommon.getInstance(context, true);
        assertEquals(res.getColor(R.color.hui_brand), color.getBrand());
        assertEquals(res.getDimension(R.dimen.hui_font_large_title), hui.getHUIFont().getLargeTitle(), 0f);
        assertEquals(res.getColor(R.color.hui_brand), new HUIColor(context).getBrand());
        assertEquals(res.getDimension(R.dimen.hui_safe_padding), new HUIDimension(context).getSafePadding(), 0f);
    }
}
