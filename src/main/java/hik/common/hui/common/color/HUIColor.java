package hik.common.hui.common.color;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import hik.common.hui.common.CommonUtils;
import hik.common.hui.common.R;

import java.io.Serializable;

/**
 * @Description :  interface for HUIColor
 * HUI color include:
 * brand, brandPre, brandAlpha
 * urgent, warning, remind, sucess, neutral, neutralAlpha
 * white, black
 */
public class HUIColor implements Serializable {

    // TAG for Log
    public static String TAG = "HUIColor";

    // The context for the current HUI
    private Context mContext;

    // The key for update the HUI to SharedPreferences
    public static final String SP_KEY_HUICOLOR = "HUIColor";

    // The color bean for the current HUI
    private HUIColorBean mColorBean;

    /**
     * Constructor function for pass the context
     * @param context
     */
    public HUIColor(Context context) {
        mContext = context;
        mColorBean = new HUIColorBean();
        // Order matters: resource values are loaded first and stored values are merged on top. A
        // stored non-null field wins, and a field missing from storage keeps its resource value.
        updateFromXml();

        HUIColorBean cacheColorBean = readHUIColor(mContext);
        // copyFrom ignores a null bean, so when nothing is stored the resource values stand.
        mColorBean.copyFrom(cacheColorBean);
    }

    /**
     * Get the HUIColorBean
     */
    public HUIColorBean getHUIColorBean() {
        return mColorBean;
    }

    /**
     * Set the HUIColorBean
     */
    public void setHUIColorBean(HUIColorBean huiColorBean) {
        // shallow copy of the given bean
        mColorBean = huiColorBean.copy();
        // The copy shares the alpha arrays with the caller's bean. Element changes made there show
        // up here but are not persisted until the next write.
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the color brand
     */
    public int getBrand() {
        return mColorBean.getBrand();
    }

    /**
     * Set the brand color
     * @param color
     */
    public void setBrand(int color) {
        // Every setter changes the bean in memory and then rewrites the whole bean as one JSON
        // string under SP_KEY_HUICOLOR.
        mColorBean.setBrand(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the color brandPre
     */
    public int getBrandPre() {
        return mColorBean.getBrandPre();
    }

    /**
     * Set the brand pre color
     * @param color
     */
    public void setBrandPre(int color) {
        mColorBean.setBrandPre(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get BrandAlpha
     */
    public int getBrandAlpha(int value) {
        int color = 0;
        Integer[] brandAlpha = mColorBean.getBrandAlpha();
        // An out-of-range index logs an error and returns 0, which as an ARGB color is fully
        // transparent. With the arrays built by updateFromXml, the valid range is 0 to 9.
        if (value >= 0 && value < brandAlpha.length) {
            color = brandAlpha[value];
        } else {
            Log.e(TAG, "getBrandAlpha: error, index invalid: " + value);
        }
        return color;
    }

    /**
     * Set brand alpha value
     * @param alpha index of brand alpha
     */
    public void setBrandAlpha(int alpha, int color) {
        Integer[] brandAlpha = mColorBean.getBrandAlpha();
        if (alpha >= 0 && alpha < brandAlpha.length) {
            // The array is changed in place, then set back on the bean before the whole bean is
            // written.
            brandAlpha[alpha] = color;
            mColorBean.setBrandAlpha(brandAlpha);
            // Nothing is written for an invalid index.
            wirteHUIColor(mContext, mColorBean);
        } else {
            Log.e(TAG, "setBrandAlpha: error, index invalid: " + alpha);
        }
    }

    /**
     * Get the color urgent
     */
    public int getUrgent() {
        return mColorBean.getUrgent();
    }

    /**
     * Set the urgent color
     * @param color
     */
    public void setUrgent(int color) {
        mColorBean.setUrgent(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the warning color
     */
    public int getWarning() {
        return mColorBean.getWarning();
    }

    /**
     * Set the warning color
     * @param color
     */
    public void setWarning(int color) {
        mColorBean.setWarning(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the remind color
     */
    public int getRemind() {
        return mColorBean.getRemind();
    }

    /**
     * Set the remind color
     * @param color
     */
    public void setRemind(int color) {
        mColorBean.setRemind(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the success color
     */
    public int getSucess() {
        return mColorBean.getSucess();
    }

    /**
     * Set the success color
     * @param color
     */
    public void setSucess(int color) {
        mColorBean.setSucess(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the info color
     */
    public int getInfo() {
        return mColorBean.getInfo();
    }

    /**
     * Set the info color
     * @param color
     */
    public void setInfo(int color) {
        mColorBean.setInfo(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the link color
     */
    public int getLink() {
        return mColorBean.getLink();
    }

    /**
     * Set the link color
     * @param color
     */
    public void setLink(int color) {
        mColorBean.setLink(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the neutral color
     */
    public int getNeutral() {
        return mColorBean.getNeutral();
    }

    /**
     * Set the neutral color
     * @param color
     */
    public void setNeutral(int color) {
        mColorBean.setNeutral(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the neutralAlpha
     * @see HUIColorNeutralEnum
     */
    public int getNeutralAlpha(HUIColorNeutralEnum huiColorNeutralEnum) {
        // The index is the enum's getValue(), not its ordinal. A value outside the array length
        // gives 0 and an error log.
        int value = huiColorNeutralEnum.getValue();
        int color = 0;
        Integer[] neutralAlpha = mColorBean.getNeutralAlpha();
        if (value >= 0 && value < neutralAlpha.length) {
            color = neutralAlpha[value];
        } else {
            Log.e(TAG, "getNeutralAlpha: error, index invalid: " + value);
        }
        return color;
    }

    /**
     * Set the neutral alpha
     * @see HUIColorNeutralEnum
     * @param huiColorNeutralEnum
     * @param color
     */
    public void setNeutralAlpha(HUIColorNeutralEnum huiColorNeutralEnum, int color) {
        Integer[] neutralAlpha = mColorBean.getNeutralAlpha();
        int value = huiColorNeutralEnum.getValue();
        if (value >= 0 && value < neutralAlpha.length) {
            // The stored array is modified in place. A bean produced by copy() that shares this
            // array sees the change too.
            neutralAlpha[value] = color;
            mColorBean.setNeutralAlpha(neutralAlpha);
            wirteHUIColor(mContext, mColorBean);
        } else {
            Log.e(TAG, "setNeutralAlpha: error, index invalid: " + value);
        }
    }

    /**
     * Get the white color
     */
    public int getWhite() {
        return mColorBean.getWhite();
    }

    /**
     * Set the white color
     * @param color
     */
    public void setWhite(int color) {
        mColorBean.setWhite(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * Get the black color
     */
    public int getBlack() {
        return mColorBean.getBlack();
    }

    /**
     * Set the black color
     * @param color
     */
    public void setBlack(int color) {
        mColorBean.setBlack(color);
        wirteHUIColor(mContext, mColorBean);
    }

    /**
     * update the color from xml
     */
    public void updateFromXml() {
        // This overwrites every field, including in-memory overrides, with resource values. It
        // does not touch the preferences, so a later read of storage can reapply overrides.
        mColorBean.setBrand(mContext.getResources().getColor(R.color.hui_brand));
        mColorBean.setBrandPre(mContext.getResources().getColor(R.color.hui_brand_pre));
        // brand alpha
        Integer[] brandAlphas= new Integer[HUIColorBean.BRAND_ALPHA_NUM];
        // raw brand alphas
        brandAlphas[0] = mContext.getResources().getColor(R.color.hui_brand1);
        brandAlphas[1] = mContext.getResources().getColor(R.color.hui_brand2);
        brandAlphas[2] = mContext.getResources().getColor(R.color.hui_brand3);
        brandAlphas[3] = mContext.getResources().getColor(R.color.hui_brand4);
        brandAlphas[4] = mContext.getResources().getColor(R.color.hui_brand5);
        brandAlphas[5] = mContext.getResources().getColor(R.color.hui_brand6);
        brandAlphas[6] = mContext.getResources().getColor(R.color.hui_brand7);
        brandAlphas[7] = mContext.getResources().getColor(R.color.hui_brand8);
        brandAlphas[8] = mContext.getResources().getColor(R.color.hui_brand9);
        brandAlphas[9] = mContext.getResources().getColor(R.color.hui_brand_f);
        // A new array replaces the old one. Arrays previously shared through copy() or returned by
        // the getters no longer affect this bean.
        mColorBean.setBrandAlpha(brandAlphas);

        mColorBean.setUrgent(mContext.getResources().getColor(R.color.hui_urgent));
        mColorBean.setWarning(mContext.getResources().getColor(R.color.hui_warning));
        mColorBean.setRemind(mContext.getResources().getColor(R.color.hui_remind));
        mColorBean.setSucess(mContext.getResources().getColor(R.color.hui_success));
        mColorBean.setLink(mContext.getResources().getColor(R.color.hui_link));
        mColorBean.setInfo(mContext.getResources().getColor(R.color.hui_info));

        mColorBean.setNeutral(mContext.getResources().getColor(R.color.hui_neutral));
        // neutral alpha
        Integer[] neutralAlphas= new Integer[HUIColorBean.NEUTRAL_ALPHA_NUM];
        // raw neutral alphas
        neutralAlphas[0] = mContext.getResources().getColor(R.color.hui_neutral1);
        neutralAlphas[1] = mContext.getResources().getColor(R.color.hui_neutral2);
        neutralAlphas[2] = mContext.getResources().getColor(R.color.hui_neutral3);
        neutralAlphas[3] = mContext.getResources().getColor(R.color.hui_neutral4);
        neutralAlphas[4] = mContext.getResources().getColor(R.color.hui_neutral5);
        neutralAlphas[5] = mContext.getResources().getColor(R.color.hui_neutral6);
        neutralAlphas[6] = mContext.getResources().getColor(R.color.hui_neutral7);
        neutralAlphas[7] = mContext.getResources().getColor(R.color.hui_neutral8);
        neutralAlphas[8] = mContext.getResources().getColor(R.color.hui_neutral9);
        neutralAlphas[9] = mContext.getResources().getColor(R.color.hui_neutral_f);
        mColorBean.setNeutralAlpha(neutralAlphas);

        mColorBean.setWhite(mContext.getResources().getColor(R.color.hui_white));
        mColorBean.setBlack(mContext.getResources().getColor(R.color.hui_black));
    }

    /**
     * Clear the cache
     */
    public static void clearCache(Context context) {
        // This removes only the stored JSON. The in-memory bean keeps its values until
        // updateFromXml runs.
        CommonUtils.removeSharedPreference(context, SP_KEY_HUICOLOR);
    }

    /**
     * read the HUIColor from the SharedPreferences
     * @param context
     * @return
     */
    private HUIColorBean readHUIColor(Context context) {
        Gson gson = new Gson();
        String json = CommonUtils.getSharedPreferenceValue(context, SP_KEY_HUICOLOR, "");
        Log.d(TAG, "json:readColorObject " + json);

        // Fields absent from the JSON stay null in the result. copyFrom treats a null field as
        // "keep the current value".
        HUIColorBean colorBean = (HUIColorBean) gson.fromJson(json, HUIColorBean.class);

        return colorBean;
    }

    /**
     * write the HUIColor to the SharedPreferences
     * @param context
     * @param huiColorBean
     */
    private void wirteHUIColor(Context context, HUIColorBean huiColorBean) {
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a null field is not stored and does not
        // override anything on the next read.
        String json = gson.toJson(huiColorBean);
        CommonUtils.putSharedPreferenceValue(context, SP_KEY_HUICOLOR, json);
        Log.d(TAG, "saveColorObject:json " + json);
    }
}
