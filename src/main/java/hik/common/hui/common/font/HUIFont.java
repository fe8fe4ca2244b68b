/*
 * Holds eight text sizes in a HUIFontBean and keeps them in shared preferences as JSON under
 * SP_KEY_HUIFONT. The constructor fills the bean from dimension resources, then merges the stored
 * JSON over it with copyFrom, so saved sizes can override the resource defaults. Each setter
 * changes one field in memory and then rewrites the entire stored entry. updateFromXml reloads the
 * resource values into memory only. clearCache deletes the stored entry.
 */
package hik.common.hui.common.font;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import hik.common.hui.common.CommonUtils;
import hik.common.hui.common.R;

import java.io.Serializable;

/**
 * 字体
 */

public class HUIFont implements Serializable {

    public static String TAG = "HUIColor";
    public static final String SP_KEY_HUIFONT = "HUIFont";
    private Context mContext;
    private HUIFontBean mHUIFontBean;

    /**
     * Resource values must be loaded before the cached bean is merged, otherwise the cache could
     * not override them.
     */
    public HUIFont(Context context) {
        this.mContext = context;
        this.mHUIFontBean = new HUIFontBean();
        this.updateFromXml();
        HUIFontBean cachedBean = this.readHUIColor(this.mContext);
        this.mHUIFontBean.copyFrom(cachedBean);
    }

    public HUIFontBean getHUIFontBean() {
        return mHUIFontBean;
    }

    /**
     * Keeps the result of copy() rather than the argument, then persists it.
     */
    public void setHUIFontBean(HUIFontBean hUIColorBean) {
        this.mHUIFontBean = hUIColorBean.copy();
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getLargeTitle() {
        return this.mHUIFontBean.getLargeTitle();
    }

    /**
     * Each setter costs one full JSON write, so setting several sizes in a row performs that many
     * preference writes.
     */
    public void setLargeTitle(float largeTitle) {
        this.mHUIFontBean.setLargeTitle(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getMiddleTitle() {
        return this.mHUIFontBean.getMiddleTitle();
    }

    public void setMiddleTitle(float largeTitle) {
        this.mHUIFontBean.setMiddleTitle(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getSmallTitle() {
        return this.mHUIFontBean.getSmallTitle();
    }

    public void setSmallTitle(float largeTitle) {
        this.mHUIFontBean.setSmallTitle(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getImportInfo() {
        return this.mHUIFontBean.getImportInfo();
    }

    public void setImportInfo(float largeTitle) {
        this.mHUIFontBean.setImportInfo(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    /**
     * The MajorInfo and MinorInfo accessors map onto the bean's MajorText and MinorText
     * properties.
     */
    public float getMajorInfo() {
        return this.mHUIFontBean.getMajorText();
    }

    public void setMajorInfo(float largeTitle) {
        this.mHUIFontBean.setMajorText(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getMinorInfo() {
        return this.mHUIFontBean.getMinorText();
    }

    public void setMinorInfo(float largeTitle) {
        this.mHUIFontBean.setMinorText(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getSupportInfo() {
        return this.mHUIFontBean.getSupportInfo();
    }

    public void setSupportInfo(float largeTitle) {
        this.mHUIFontBean.setSupportInfo(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    public float getTipInfo() {
        return this.mHUIFontBean.getTipInfo();
    }

    public void setTipInfo(float largeTitle) {
        this.mHUIFontBean.setTipInfo(largeTitle);
        this.wirteHUIColor(this.mContext, this.mHUIFontBean);
    }

    /**
     * getDimension returns pixels already scaled by display metrics, so the bean holds px floats.
     * For example, 16sp at scaledDensity 2.0 gives 32.0. The values are not persisted here: the
     * stored JSON keeps its old contents until the next setter writes.
     */
    public void updateFromXml() {
        this.mHUIFontBean.setLargeTitle(this.mContext.getResources().getDimension(R.dimen.hui_font_large_title));
        this.mHUIFontBean.setMiddleTitle(this.mContext.getResources().getDimension(R.dimen.hui_font_middle_title));
        this.mHUIFontBean.setSmallTitle(this.mContext.getResources().getDimension(R.dimen.hui_font_small_title));
        this.mHUIFontBean.setImportInfo(this.mContext.getResources().getDimension(R.dimen.hui_font_important_info));
        this.mHUIFontBean.setMajorText(this.mContext.getResources().getDimension(R.dimen.hui_font_major_text));
        this.mHUIFontBean.setMinorText(this.mContext.getResources().getDimension(R.dimen.hui_font_minor_text));
        this.mHUIFontBean.setSupportInfo(this.mContext.getResources().getDimension(R.dimen.hui_font_support_info));
        this.mHUIFontBean.setTipInfo(this.mContext.getResources().getDimension(R.dimen.hui_font_tip_info));
    }

    public static void clearCache(Context context) {
        // Removes only this key; a live HUIFont instance keeps its in-memory bean.
        CommonUtils.removeSharedPreference(context, SP_KEY_HUIFONT);
    }

    /**
     * With no stored entry, the default "" is parsed, and Gson returns null for it, so copyFrom
     * can receive null.
     */
    private HUIFontBean readHUIColor(Context context) {
        Gson gson = new Gson();
        String json = CommonUtils.getSharedPreferenceValue(context, SP_KEY_HUIFONT, "");
        Log.d(TAG, "json:readColorObject " + json);
        HUIFontBean bean = gson.fromJson(json, HUIFontBean.class);
        return bean;
    }


    /**
     * Serializes every field of the bean, so the stored JSON always mirrors the whole in-memory
     * bean.
     */
    private void wirteHUIColor(Context context, HUIFontBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        CommonUtils.putSharedPreferenceValue(context, SP_KEY_HUIFONT, json);
        Log.d(TAG, "wirteHUIColor:json " + json);
    }
}
