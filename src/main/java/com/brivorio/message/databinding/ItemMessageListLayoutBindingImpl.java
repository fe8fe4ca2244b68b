/*
 * Keeps one message row's views in step with three variables: itemBean supplies the title and
 * content text, unread switches the dot between visible and gone, and msgTime fills the time text.
 * Each setter stores its value, raises its own bit in mDirtyFlags, notifies listeners and asks for
 * a rebind. executeBindings later takes and clears the bits and writes only the views whose bit,
 * or the full-refresh bit 0x8, is set. The constructor locates the views once and forces a first
 * full pass.
 */
package com.brivorio.message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.message.BR;
import com.brivorio.message.R;

/**
 * Binds one personal message row: itemBean gives title and content, msgTime the time, and
 * unread shows the dot.
 */
public class ItemMessageListLayoutBindingImpl extends ItemMessageListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id; the lower slots by their binding tags.
        sViewsWithIds.put(R.id.iv_msg_pic, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMessageListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 is the root LinearLayout, 1 to 4 are the bound views and
        // 5 is the picture, so the count must stay one above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMessageListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.ivUnread.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMsgContent.setTag(null);
        this.tvMsgTime.setTag(null);
        this.tvMsgTitle.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit, so the first pass writes every view before any variable
        // is set. With no itemBean both texts are cleared, and the default false for unread hides
        // the dot.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x8 alone already passes every mask tested in
                // executeBindings (0x9, 0xa and 0xc).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through and return false, telling the caller the variable was not
        // taken.
        if (BR.itemBean == variableId) {
            setItemBean((com.brivorio.message.bean.HistoryMsgInfo) variable);
        }
        else if (BR.unread == variableId) {
            setUnread((java.lang.Boolean) variable);
        }
        else if (BR.msgTime == variableId) {
            setMsgTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemBean(@Nullable com.brivorio.message.bean.HistoryMsgInfo ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // Bit 0x1 marks only the title and content. It is raised under the lock so that a
            // concurrent executeBindings clearing the field cannot swallow it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBean);
        super.requestRebind();
    }
    public void setUnread(boolean Unread) {
        this.mUnread = Unread;
        synchronized(this) {
            // Bit 0x2 marks only the dot.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.unread);
        super.requestRebind();
    }
    public void setMsgTime(@Nullable java.lang.String MsgTime) {
        this.mMsgTime = MsgTime;
        synchronized(this) {
            // Bit 0x4 marks only the time text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.msgTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the clear happen together under the lock, so a setter called during this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivorio.message.bean.HistoryMsgInfo itemBean = mItemBean;
        boolean unread = mUnread;
        java.lang.String msgTime = mMsgTime;
        int unreadViewVISIBLEViewGONE = 0;
        java.lang.String itemBeanTitle = null;
        java.lang.String itemBeanDetail = null;

        // Example: after setItemBean alone, dirtyFlags is 0x1. 0x1 & 0x9 is non-zero, while 0x1 &
        // 0xa and 0x1 & 0xc are zero, so only the title and content are recomputed and written.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null itemBean leaves both strings null, which clears the two text views.
                if (itemBean != null) {
                    // read itemBean.title
                    itemBeanTitle = itemBean.title;
                    // read itemBean.detail
                    itemBeanDetail = itemBean.detail;
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // read unread ? View.VISIBLE : View.GONE
                unreadViewVISIBLEViewGONE = ((unread) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, itemBeanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgContent, itemBeanDetail);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.ivUnread.setVisibility(unreadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTime, msgTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): unread
        flag 2 (0x4L): msgTime
        flag 3 (0x8L): null
    flag mapping end*/
}
