package hik.common.hui.common.utils;

import android.content.Context;

/**
 * @Description : view utils for HUI
 */
public class HUIViewUtil {

    /**
     * dp to px, rounded
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
