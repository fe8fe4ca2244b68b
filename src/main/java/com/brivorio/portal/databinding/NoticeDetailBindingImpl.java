/*
 * Binds the notice detail layout: a LinearLayout root with three children that have ids. The
 * static sViewsWithIds table gives each view id a slot in the array that mapBindings fills. The
 * private constructor hands slots 1 to 3 to the base class. No binding expression reads
 * noticeInfo, so setNoticeInfo only stores it, and a binding pass just clears the one bit that
 * invalidateAll sets.
 */
package com.brivorio.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

/**
 * Binding for activity_notice_detail. noticeInfo is only stored; no expression reads it.
 */
public class NoticeDetailBindingImpl extends NoticeDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots: 0 is the root, 1 the back icon, 2 the title and 3 the content; the count of 4
        // passed to mapBindings covers indices 0 to 3.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NoticeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NoticeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (content) comes before slot 2 (title) to match the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; hasPendingBindings reports true until the next pass
                // clears it.
                mDirtyFlags = 0x1L;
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
        if (BR.noticeInfo == variableId) {
            // A value that is not a NoticeInfo throws ClassCastException here.
            setNoticeInfo((com.brivorio.core.bannernotice.bean.NoticeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoticeInfo(@Nullable com.brivorio.core.bannernotice.bean.NoticeInfo NoticeInfo) {
        // Sets no dirty bit and requests no rebind, because the views show nothing from this
        // value.
        this.mNoticeInfo = NoticeInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound by expression, so a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
