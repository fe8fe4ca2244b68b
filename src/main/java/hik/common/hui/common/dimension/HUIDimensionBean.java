/*
 * Holds the HUI safe padding in pixels as a nullable Float, where null means unset. It offers a
 * plain copy and a merge that overwrites only with a value the other bean has set, so a partial
 * bean can be layered over defaults.
 */
package hik.common.hui.common.dimension;

import java.io.Serializable;

/**
 * 尺寸（像素），null 表示未设置
 */
public class HUIDimensionBean implements Serializable {

    /**
     * 安全距离
     */
    private Float safePadding;

    public Float getSafePadding() {
        return safePadding;
    }

    public void setSafePadding(Float safePadding) {
        this.safePadding = safePadding;
    }

    /**
     * 复制一份
     */
    public HUIDimensionBean copy() {
        HUIDimensionBean bean = new HUIDimensionBean();
        bean.setSafePadding(safePadding);
        return bean;
    }

    /**
     * 用另一份中非 null 的值覆盖本份，传 null 则不变
     */
    public void copyFrom(HUIDimensionBean bean) {
        if (bean == null) {
            return;
        }
        safePadding = bean.getSafePadding() == null ? safePadding : bean.getSafePadding();
    }
}
