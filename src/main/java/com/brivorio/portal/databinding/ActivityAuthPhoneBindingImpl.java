/*
 * Generated binding for activity_auth_phone that keeps two edit texts in two-way sync with
 * AuthPhoneViewModel. On a binding pass, code and mPhone are written into etCode and etPhone, and
 * text watchers write each edit back into the same field. mDirtyFlags uses 0x1 for the view model
 * and 0x4 for a full invalidation, and executeBindings takes and clears the bits under the lock.
 * The OnBackClick variable is accepted but drives no view here.
 */
package com.brivorio.portal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

public class ActivityAuthPhoneBindingImpl extends ActivityAuthPhoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views in slots 3 to 15 are found by id. Slots 0, 1 and 2, which the constructor casts to
        // the root, phone field and code field, have no entry here.
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_pass, 5);
        sViewsWithIds.put(R.id.btn_next, 6);
        sViewsWithIds.put(R.id.btn_send, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.line_below_new, 9);
        sViewsWithIds.put(R.id.tv_phone_tips, 10);
        sViewsWithIds.put(R.id.tv_code_tips, 11);
        sViewsWithIds.put(R.id.line_2, 12);
        sViewsWithIds.put(R.id.appbar, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.tv_tips, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher that executeBindings installs whenever etCode's text changes.
        // The new text goes into viewModel.code with no notification and no dirty bit, so typing
        // does not start a rebind. Edits made before a view model is set are dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.brivorio.portal.ui.password.AuthPhoneViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.code = callbackArg_0;
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Works like the etCode listener, writing etPhone's text into viewModel.mPhone.
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            com.brivorio.portal.ui.password.AuthPhoneViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.mPhone = callbackArg_0;
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): onBack
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ActivityAuthPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indices 0 to 15, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityAuthPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[3]
            , (Button) bindings[6]
            , (TextView) bindings[7]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            , (ImageView) bindings[4]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            );
        // Only the views mapped by slot rather than by id have their tags cleared.
        this.etCode.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only the 0x4 bit set, so the first pass writes both texts and installs both
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.password.AuthPhoneViewModel) variable);
        }
        else if (BR.onBack == variableId) {
            setOnBack((com.brivorio.portal.ui.variable.OnBackClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brivorio.portal.ui.password.AuthPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setOnBack(@Nullable com.brivorio.portal.ui.variable.OnBackClick OnBack) {
        // Unlike setViewModel, this sets no dirty bit and requests no rebind, since
        // executeBindings never reads mOnBack.
        this.mOnBack = OnBack;
    }

    /**
     * The binding registers no observable fields (the local field count is 0), so there is never a
     * field change to handle.
     */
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMPhone = null;
        java.lang.String viewModelCode = null;
        com.brivorio.portal.ui.password.AuthPhoneViewModel viewModel = mViewModel;

        // Mask 0x5 means viewModel or invalidateAll. After setViewModel the flags are 0x1: 0x1 &
        // 0x5 is 1, so both texts are copied from the model, while 0x1 & 0x4 is 0, so the watchers
        // from the first pass stay in place. A null view model leaves both strings null for the
        // texts.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mPhone
                    viewModelMPhone = viewModel.mPhone;
                    // read viewModel.code
                    viewModelCode = viewModel.code;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelMPhone);
        }
        // Watchers are installed only on a full invalidation. The inverse listeners are fields
        // that read mViewModel when they run, so a later model change needs no new watcher.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
        }
    }
}
