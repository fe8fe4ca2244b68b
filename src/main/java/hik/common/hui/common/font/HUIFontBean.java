/*
 * Holds eight HUI font sizes in pixels as nullable Floats, where null means unset, so that
 * settings can be layered. copyFrom overwrites only the fields the other bean sets, so merging a
 * partial bean onto defaults keeps every size the partial one leaves null. copy builds an
 * independent bean by merging this one onto an empty one.
 */
package hik.common.hui.common.font;

import java.io.Serializable;

/**
 * 字体大小（像素），null 表示未设置
 */
public class HUIFontBean implements Serializable {

    private Float largeTitle;
    private Float middleTitle;
    private Float smallTitle;
    private Float importInfo;
    private Float majorText;
    private Float minorText;
    private Float supportInfo;
    private Float tipInfo;

    public Float getLargeTitle() {
        return largeTitle;
    }

    public void setLargeTitle(Float largeTitle) {
        this.largeTitle = largeTitle;
    }

    public Float getMiddleTitle() {
        return middleTitle;
    }

    public void setMiddleTitle(Float middleTitle) {
        this.middleTitle = middleTitle;
    }

    public Float getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(Float smallTitle) {
        this.smallTitle = smallTitle;
    }

    public Float getImportInfo() {
        return importInfo;
    }

    public void setImportInfo(Float importInfo) {
        this.importInfo = importInfo;
    }

    public Float getMajorText() {
        return majorText;
    }

    public void setMajorText(Float majorText) {
        this.majorText = majorText;
    }

    public Float getMinorText() {
        return minorText;
    }

    public void setMinorText(Float minorText) {
        this.minorText = minorText;
    }

    public Float getSupportInfo() {
        return supportInfo;
    }

    public void setSupportInfo(Float supportInfo) {
        this.supportInfo = supportInfo;
    }

    public Float getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(Float tipInfo) {
        this.tipInfo = tipInfo;
    }

    /**
     * 复制一份
     */
    public HUIFontBean copy() {
        HUIFontBean bean = new HUIFontBean();
        // A fresh bean has every field null, so merging into it copies each field as it is, nulls
        // included; copy needs no field list of its own and stays in step with copyFrom.
        bean.copyFrom(this);
        return bean;
    }

    /**
     * 用另一份中非 null 的值覆盖本份，传 null 则不变
     */
    public void copyFrom(HUIFontBean bean) {
        if (bean == null) {
            return;
        }
        // Example: a largeTitle of 20 merged with a bean whose largeTitle is null stays 20, and
        // merged with 24 it becomes 24; this method cannot reset a set size back to null.
        largeTitle = bean.getLargeTitle() == null ? largeTitle : bean.getLargeTitle();
        middleTitle = bean.getMiddleTitle() == null ? middleTitle : bean.getMiddleTitle();
        smallTitle = bean.getSmallTitle() == null ? smallTitle : bean.getSmallTitle();
        importInfo = bean.getImportInfo() == null ? importInfo : bean.getImportInfo();
        majorText = bean.getMajorText() == null ? majorText : bean.getMajorText();
        minorText = bean.getMinorText() == null ? minorText : bean.getMinorText();
        supportInfo = bean.getSupportInfo() == null ? supportInfo : bean.getSupportInfo();
        tipInfo = bean.getTipInfo() == null ? tipInfo : bean.getTipInfo();
    }
}
