package hik.common.hui.common;

import android.content.Context;
import android.util.Log;

import hik.common.hui.common.color.HUIColor;
import hik.common.hui.common.dimension.HUIDimension;
import hik.common.hui.common.font.HUIFont;

/**
 * @Description : Common class for HUI
 * provide the common methed for HUI
 */
public class HUICommon {

    // version
    private String VERSION = "1.1.0";
    private String TAG = "HUICommon";

    // context
    private static Context mContext;

    // HUICommon Instance for singleton
    private static HUICommon mInstance = null;

    // HUI instance to manager the common elements for HUI
    private HUIColor mHUIColor;
    private HUIFont mHUIFont;
    private HUIDimension mHUIDimension;

    // private method for singleton
    private HUICommon() {
    }

    /**
     * Get the HUICommon singleton instance
     * @param context
     * @return
     */
    public static HUICommon getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * This function is for whether to update the HUI color, to keep the color the same
     * @param context include the color reset from xml
     * @param reSync if this is true, will clear all the reset color and use the color from xml
     * @return
     */
    public static HUICommon getInstance(Context context, boolean reSync) {
        // The static context is replaced on every call, even when the instance already exists, so
        // helpers built later by the getters receive the context from the most recent call.
        mContext = context;

        // Only the first call creates the instance. Every later call returns the same object,
        // whatever context it passes.
        if (mInstance == null) {
            mInstance = new HUICommon();
        }

        // With reSync true, stored overrides are removed and any helpers already built are
        // reloaded from resources before the instance is returned.
        if (reSync) {
            mInstance.clearCache();
        }
        return mInstance;
    }

    /**
     * Get the instance of the HUI color
     * @return
     */
    public HUIColor getHUIColor() {
        // Each helper is created on first request and reused for the life of the singleton. It
        // captures the context held at that moment.
        if (mHUIColor == null) {
            Log.d(TAG, "getHUIColor: mHUIColor is null");
            mHUIColor = new HUIColor(mContext);
        }
        return mHUIColor;
    }

    /**
     * Get the instance of the HUI Font
     * @return
     */
    public HUIFont getHUIFont() {
        if (mHUIFont == null) {
            Log.d(TAG, "getHUIFont: mHUIFont is null");
            mHUIFont = new HUIFont(mContext);
        }
        return mHUIFont;
    }

    /**
     * Get the instance of the HUI Dimension
     * @return
     */
    public HUIDimension getHUIDimension() {
        if (mHUIDimension == null) {
            Log.d(TAG, "getHUIDimens: mHUIDimension is null");
            mHUIDimension = new HUIDimension(mContext);
        }
        return mHUIDimension;
    }

    /**
     * Clear the cache from the SharedPreferences
     */
    public void clearCache() {
        // Clear cache from SharedPreferences
        HUIColor.clearCache(mContext);
        HUIFont.clearCache(mContext);
        HUIDimension.clearCache(mContext);

        // Reset from xml
        if (mHUIColor != null) {
            // Preferences are cleared before the reload, so a helper created later also finds no
            // stored override. Helpers not yet created are skipped here.
            mHUIColor.updateFromXml();
        }
        if (mHUIFont != null) {
            mHUIFont.updateFromXml();
        }
        if (mHUIDimension != null) {
            mHUIDimension.updateFromXml();
        }
    }

    /**
     * Get the version of the HUI
     * @return
     */
    public String getVersion() {
        return VERSION;
    }

}
