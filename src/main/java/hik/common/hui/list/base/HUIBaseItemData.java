/*
 * Holds the display state of one list row: title, detail and assist text, an image object, an
 * optional switch state and extension data. It also carries tree links: a child list, an expand
 * flag, a nesting depth and a parent position. The type parameter lets a subclass make childList
 * hold its own item type. clone() returns a copy of the same runtime class that shares the child
 * list and every referenced object with the original. The choice item subclass builds on it by
 * calling super.clone() and then copying its own field.
 */
package hik.common.hui.list.base;

import java.util.List;

/**
 * 描述：HUI列表条目数据基类
 */

public class HUIBaseItemData<T extends HUIBaseItemData> implements Cloneable {
    /***
     * 条目标题
     */
    private String title;
    /***
     * 详细内容
     */
    private String detailTitle;
    /***
     * 辅助文本
     */
    private String assistText;
    /***
     * 条目image
     */
    private Object image;
    /***
     * 二级列表
     */
    private List<T> childList;
    /***
     * 嵌套列表需要展开的标误
     */
    private boolean isExpand;
    /***
     * 层级，表示在列表中的嵌套级别
     */
    private int depth = 0;
    /***
     * 父条目的位置
     */
    private int parentPosition = -1;
    /***
     * 是否开启开关
     */
    private Boolean switchOn;
    /***
     * 开关是否可点击和滑动
     */
    private boolean switchEnable = true;
    /***
     * 扩展数据
     */
    private Object ext;

    public HUIBaseItemData(){

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getAssistText() {
        return assistText;
    }

    public void setAssistText(String assistText) {
        this.assistText = assistText;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public List<T> getChildList() {
        return childList;
    }

    public void setChildList(List<T> childList) {
        this.childList = childList;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Starts at 0 for a new item, and nothing in this class keeps it in step with childList, so
     * code that nests items must set it itself.
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    /**
     * Starts at -1 for a new item and stays there until a caller sets a position; this class never
     * derives it from the child lists.
     */
    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    /***
     * 获取该条目的开关打开状态
     * @return null-没有开关，true-打开状态，false-关闭状态
     */
    public Boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Passing null, the initial value, marks the item as having no switch at all, which differs
     * from a switch that is off (false).
     */
    public void setSwitchOn(Boolean switchOn) {
        this.switchOn = switchOn;
    }

    /***
     * 获取开关是否可点击和滑动
     * @return true：敞亮，支持响应滑动和点击
     * false：暗色，不支持响应滑动和点击
     */
    public boolean isSwitchEnable() {
        return switchEnable;
    }

    /***
     * 设置开关可点击和滑动
     * @param switchEnable true：敞亮，支持响应滑动和点击
     * false：暗色，不支持响应滑动和点击
     */
    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    /**
     * The method is public and returns the base type, so callers need no cast to HUIBaseItemData
     * and have no checked exception to handle.
     */
    @Override
    public HUIBaseItemData clone() {
        HUIBaseItemData resultData = null;
        try {
            // Object.clone copies every field of the runtime class, including ext and any subclass
            // fields, and returns an instance of that subclass. It succeeds because the class
            // implements Cloneable.
            resultData = (HUIBaseItemData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // These assignments repeat what Object.clone already copied; they copy references only, so
        // the image and other objects stay shared with the original.
        resultData.title = this.title;
        resultData.detailTitle = this.detailTitle;
        resultData.assistText = this.assistText;
        resultData.image = this.image;
        resultData.isExpand = this.isExpand;
        resultData.depth = this.depth;
        resultData.parentPosition = this.parentPosition;
        // The clone gets the same List instance, not a copy, so adding or removing children
        // through either item changes both.
        resultData.childList = this.childList;
        resultData.switchOn = this.switchOn;
        resultData.switchEnable = this.switchEnable;
        return resultData;
    }
}
