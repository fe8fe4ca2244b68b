/*
 * Item data for choice lists that adds a three-valued selection state, including half-selected, to
 * the base item. New items start unselected, and clone() carries the state into the copy.
 */
package hik.common.hui.list.itemdata;

import hik.common.hui.list.base.HUIBaseItemData;

/**
 * 描述：选择类的数据实体类，支持单选、多选
 */

public class HUIChoiceItemData extends HUIBaseItemData {
    /***
     * 枚举类型，选中状态，已选择、未选择和半选中状态
     */
    public enum Status {
        SELECTED,
        UNSELECTED,
        HALFSELECTED
    }

    /***
     * 是否被选中
     */
    private Status selected = Status.UNSELECTED;

    public HUIChoiceItemData() {

    }

    public Status isSelected() {
        return selected;
    }

    public void setSelected(Status selected) {
        this.selected = selected;
    }

    @Override
    public HUIChoiceItemData clone() {
        // The cast holds because the base clone relies on Object.clone, which returns an instance
        // of this runtime class with selected already copied.
        HUIChoiceItemData resultData = (HUIChoiceItemData) super.clone();
        resultData.selected = this.selected;
        return resultData;
    }
}
