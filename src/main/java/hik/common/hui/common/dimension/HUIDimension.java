/*
 * Holds one safe-padding dimension in a HUIDimensionBean and keeps it in shared preferences as
 * JSON under the "HUIDimension" key. The constructor seeds the bean from a dimension resource,
 * then merges the stored JSON over it with copyFrom. Each setter changes the in-memory bean and
 * then rewrites the whole stored entry. clearCache removes that entry from preferences.
 */
package hik.common.hui.common.dimension;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import hik.common.hui.common.CommonUtils;
import hik.common.hui.common.R;

import java.io.Serializable;

/**
 * 尺寸适配
 */
public class HUIDimension implements Serializable {
    public static String TAG = "HUIDimension";
    private Context mContext;
    public static final String SP_KEY_HUIDIMENSION = "HUIDimension";
    private HUIDimensionBean mHUIDimensionBean;

    /**
     * Order matters: resource values go into a fresh bean first, then the cached bean is merged
     * over them, so stored values win wherever copyFrom takes them.
     */
    public HUIDimension(Context context) {
        this.mContext = context;
        this.mHUIDimensionBean = new HUIDimensionBean();
        this.updateFromXml();
        HUIDimensionBean cachedBean = this.readHUIDimension(this.mContext);
        this.mHUIDimensionBean.copyFrom(cachedBean);
    }

    public HUIDimensionBean getHUIDimensionBean() {
        return this.mHUIDimensionBean;
    }

    /**
     * Keeps the bean returned by copy() rather than the argument itself, and persists that kept
     * bean.
     */
    public void setHUIDimensionBean(HUIDimensionBean hUIDimensionBean) {
        this.mHUIDimensionBean = hUIDimensionBean.copy();
        this.wirteHUIDimension(this.mContext, this.mHUIDimensionBean);
    }


    /**
     * 安全距离
     */
    public float getSafePadding() {
        return this.mHUIDimensionBean.getSafePadding();
    }

    /**
     * 安全距离
     */
    public void setSafePadding(float safePadding) {
        this.mHUIDimensionBean.setSafePadding(safePadding);
        this.wirteHUIDimension(this.mContext, this.mHUIDimensionBean);
    }

    public void updateFromXml() {
        this.mHUIDimensionBean.setSafePadding(this.mContext.getResources().getDimension(R.dimen.hui_safe_padding));
    }

    public static void clearCache(Context context) {
        // The literal is the same string as SP_KEY_HUIDIMENSION, so this removes the entry that
        // read and write use.
        CommonUtils.removeSharedPreference(context, "HUIDimension");
    }

    /**
     * With nothing stored, the default "" is parsed, and Gson returns null for empty input, so the
     * constructor may pass null to copyFrom.
     */
    private HUIDimensionBean readHUIDimension(Context context) {
        Gson gson = new Gson();
        String json = CommonUtils.getSharedPreferenceValue(context, "HUIDimension", "");
        Log.d(TAG, "json:readHUIDimension " + json);
        HUIDimensionBean bean = gson.fromJson(json, HUIDimensionBean.class);
        return bean;
    }


    /**
     * The whole bean is serialized, so every setter rewrites the full entry rather than one field.
     */
    private void wirteHUIDimension(Context context, HUIDimensionBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        CommonUtils.putSharedPreferenceValue(context, "HUIDimension", json);
        Log.d(TAG, "wirteHUIDimension:json " + json);
    }
}
