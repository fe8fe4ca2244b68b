/*
 * Binds the settings layout's back button to the onBack variable through a bit mask of pending
 * work. setOnBack sets bit 0x1 and invalidateAll sets bit 0x2, and either one leads
 * executeBindings to reattach the click listener. One OnClickListenerImpl is created lazily and
 * reused, with setValue pointing it at the current handler. When the handler is null, the button
 * gets a null listener.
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
 * Binds the settings layout: a back click goes to onBack.finish.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id; the lower slots by their binding tags.
        sViewsWithIds.put(R.id.recycler_view, 2);
        // Together with recycler_view, these views have no expressions, so they are found by id.
        sViewsWithIds.put(R.id.tv_setting, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mOnBackFinishAndroidViewViewOnClickListener;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root LinearLayout, slot 1 is the tagged ivBack, and slots 2
        // and 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // ivBack is the only child with an expression, and its mapping tag is cleared here.
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x2, which falls under the 0x3 mask, so
                // the first pass sets the listener.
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
        // Any other id returns false and changes nothing.
        if (BR.onBack == variableId) {
            setOnBack((com.brivorio.portal.ui.variable.OnBackClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnBack(@Nullable com.brivorio.portal.ui.variable.OnBackClick OnBack) {
        this.mOnBack = OnBack;
        synchronized(this) {
            // Bit 0x1 alone is enough, because both bits share the one 0x3 check in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onBack);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setOnBack that arrives mid-pass sets
        // new bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivorio.portal.ui.variable.OnBackClick onBack = mOnBack;
        OnClickListenerImpl onBackFinishAndroidViewViewOnClickListener = null;

        // For example, after setOnBack the bits are 0x1, and 0x1 & 0x3 is 1, so the listener is
        // rebuilt; with the bits at 0 the button is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {

                if (onBack != null) {
                    // read onBack::finish; a null onBack leaves the listener null
                    onBackFinishAndroidViewViewOnClickListener = (((mOnBackFinishAndroidViewViewOnClickListener == null) ? (mOnBackFinishAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnBackFinishAndroidViewViewOnClickListener).setValue(onBack));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null onBack this passes null and removes the button's click listener.
            this.ivBack.setOnClickListener(onBackFinishAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.brivorio.portal.ui.variable.OnBackClick value;
        /**
         * Returns null for a null value, so callers get either a ready listener or none at all.
         */
        public OnClickListenerImpl setValue(com.brivorio.portal.ui.variable.OnBackClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to finish on the handler held at the time of the click.
            this.value.finish(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onBack
        flag 1 (0x2L): null
    flag mapping end*/
}
