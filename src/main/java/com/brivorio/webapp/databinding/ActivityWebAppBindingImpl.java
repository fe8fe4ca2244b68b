/*
 * Binds activity_web_app. The constructor gathers six views into the base class fields and creates
 * the click callback, then schedules a first full bind. Dirty flags track pending work.
 * invalidateAll sets 0x2 and setViewModel ORs in 0x1, and executeBindings takes and clears them
 * under a lock. The close button's listener is attached once. A click reads whichever view model
 * is current at that moment, so changing the view model needs no new listener.
 */
package com.brivorio.webapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivorio.webapp.BR;
import com.brivorio.webapp.R;

/**
 * Generated binding for activity_web_app. The close button (binding_1) calls
 * viewModel.closeWebApp(), callback id 1.
 */
public class ActivityWebAppBindingImpl extends ActivityWebAppBinding implements com.brivorio.webapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill binding slots 2 to 5. Slot 0 is the root and slot 1 is the close button,
        // which is located by its binding tag instead of an id.
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.ll_loading, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    // Callback Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ActivityWebAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, numbered 0 to 5, hold every view the base class constructor needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityWebAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The mapping tags are cleared once the views are found. setRootTag then attaches this
        // binding to the root.
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.brivorio.webapp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 is folded into the full rebind
                // that 0x2 already forces.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // This is true from construction until the first executeBindings, because
                // invalidateAll leaves 0x2 set.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.webapp.ui.WebAppViewModel) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brivorio.webapp.ui.WebAppViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 is recorded, but executeBindings acts only on 0x2. For example, flags of
            // 0x1 alone are cleared with no view change, since the click reads mViewModel when it
            // happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a flag set while bindings run is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // The callback never changes, so it is set only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivClose.setOnClickListener(mCallback1);
        }
    }

    /**
     * Callback 1 is the only one: the close button, when a view model is bound.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivorio.webapp.ui.WebAppViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // When no view model is bound, a click on close does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.closeWebApp();
        }
    }
}
