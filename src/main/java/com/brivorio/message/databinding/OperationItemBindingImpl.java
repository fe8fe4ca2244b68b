/*
 * Shows one operation message, where the title text follows itemBean.activeContent.contentTitle.
 * The cover image and time text are only located by id and exposed for callers to fill.
 * setItemBean stores the bean, raises bit 0x1 and schedules a rebind. executeBindings takes and
 * clears the bits and rewrites the title when that bit or the full-refresh bit 0x2 is set.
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
 * Binds one operation message: the title is itemBean.activeContent.contentTitle.
 */
public class OperationItemBindingImpl extends OperationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id; the lower slots by their binding tags.
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The title view in slot 1 has no public field and is reached only through this reference.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public OperationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the title, the cover and the time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OperationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked. The cover comes from slot 2 and the time from slot
        // 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass runs with no bean, so the title starts cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 test in executeBindings, so a full refresh rewrites the
                // title.
                mDirtyFlags = 0x2L;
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
        if (BR.itemBean == variableId) {
            // The cast throws ClassCastException for any object that is not an OperationInfo. Any
            // other id returns false.
            setItemBean((com.brivorio.message.bean.OperationInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemBean(@Nullable com.brivorio.message.bean.OperationInfo ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // Raised under the lock so that a concurrent executeBindings clearing the field cannot
            // drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing together means a setItemBean made during this pass leaves its
            // bit for the next one.
            mDirtyFlags = 0;
        }
        com.brivorio.message.bean.OperationInfo itemBean = mItemBean;
        java.lang.String itemBeanActiveContentContentTitle = null;

        // Example: setItemBean gives 0x1 and invalidateAll gives 0x2. Both are non-zero when
        // masked with 0x3, so either one recomputes the title.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean or a null activeContent leaves the title null, which clears the text
                // instead of throwing.
                if (itemBean != null && itemBean.activeContent != null) {
                    // read itemBean.activeContent.contentTitle
                    itemBeanActiveContentContentTitle = itemBean.activeContent.contentTitle;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // This is the only view written here, so the cover and time keep whatever the holder
            // of the binding put in them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemBeanActiveContentContentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
