/*
 * Wires the modify-password layout in both directions. It pushes the view model's new and
 * confirmed password strings into the two edit fields, writes each edit back into those fields,
 * and routes clicks on the back icon to the OnBackClick handler. Setting onBack or viewModel ORs
 * in bit 0x4 or 0x8 and requests a rebind, while invalidateAll sets bit 0x10. executeBindings then
 * tests the snapshot against masks and redoes only the parts those bits cover. The user name and
 * old password are stored but never read by any binding.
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

public class ActivityModifyPwdBindingImpl extends ActivityModifyPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 4 to 15 are views mapped only for lookup; indices 1 to 3 carry expressions and 0
        // is the root, for 16 slots.
        sViewsWithIds.put(R.id.barrier, 4);
        sViewsWithIds.put(R.id.btn_modify, 5);
        sViewsWithIds.put(R.id.line_below_new, 6);
        sViewsWithIds.put(R.id.tv_new_pwd, 7);
        sViewsWithIds.put(R.id.tv_confirm_pwd, 8);
        sViewsWithIds.put(R.id.line_2, 9);
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.tv_tips, 12);
        sViewsWithIds.put(R.id.password_level_view, 13);
        sViewsWithIds.put(R.id.tv_level, 14);
        sViewsWithIds.put(R.id.tv_danger_hint, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mOnBackFinishAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etConfirmPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in etConfirmPwd once installed as its watcher, and copies the
        // current text into the view model.
        @Override
        public void onChange() {
            // Inverse of viewModel.mConfirmPwd
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etConfirmPwd);
            // localize variables for thread safety
            // viewModel
            com.brivorio.portal.ui.password.ModifyPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // With no view model the typed text is dropped. With one, the field is assigned
            // directly, with no property notification, so the edit does not trigger a rebind.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.mConfirmPwd = callbackArg_0;
            }
        }
    };
    private androidx.databinding.InverseBindingListener etNewPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mNewPwd
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNewPwd);
            // localize variables for thread safety
            // viewModel
            com.brivorio.portal.ui.password.ModifyPwdViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // Mirrors the confirm listener: etNewPwd's current text replaces
                // viewModel.mNewPwd.
                viewModel.mNewPwd = callbackArg_0;
            }
        }
    };

    public ActivityModifyPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityModifyPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.brivorio.mobile.base.ui.view.ClearEditText) bindings[3]
            , (com.brivorio.mobile.base.ui.view.ClearEditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            , (com.brivorio.portal.ui.widget.PasswordLevelView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.etConfirmPwd.setTag(null);
        this.etNewPwd.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x10, the only bit that installs the text watchers, so they are attached on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Returns false for ids other than userName, oldPwd, onBack and viewModel. Casts are
        // unchecked, so a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.userName == variableId) {
            setUserName((java.lang.String) variable);
        }
        else if (BR.oldPwd == variableId) {
            setOldPwd((java.lang.String) variable);
        }
        else if (BR.onBack == variableId) {
            setOnBack((com.brivorio.portal.ui.variable.OnBackClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.password.ModifyPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserName(@Nullable java.lang.String UserName) {
        // Stores the value only; no dirty bit is set and no rebind is requested, and no expression
        // reads the user name or old password.
        this.mUserName = UserName;
    }
    public void setOldPwd(@Nullable java.lang.String OldPwd) {
        this.mOldPwd = OldPwd;
    }
    public void setOnBack(@Nullable com.brivorio.portal.ui.variable.OnBackClick OnBack) {
        this.mOnBack = OnBack;
        synchronized(this) {
            // Bit 0x4 makes the next pass rebuild the back icon's click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onBack);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.brivorio.portal.ui.password.ModifyPwdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass copy both password strings into the edit fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so one pass works with a single consistent handler
        // and view model.
        com.brivorio.portal.ui.variable.OnBackClick onBack = mOnBack;
        com.brivorio.portal.ui.password.ModifyPwdViewModel viewModel = mViewModel;
        java.lang.String confirmPwd = null;
        java.lang.String newPwd = null;
        android.view.View.OnClickListener viewFinishViewModelMNewPwdViewModelMConfirmPwdMNewPwdMOldPwdMOnBackAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewFinishAndroidViewViewOnClickListener = null;

        // Mask 0x14 is onBack (0x4) or full invalidation (0x10).
        if ((dirtyFlags & 0x14L) != 0) {

                // A single cached OnClickListenerImpl is created on first use and then reused with
                // the new handler. When onBack is null, the local listener stays null, so the back
                // icon's click listener is cleared.
                if (onBack != null) {
                    // read (view) -> onBack.finish(view)
                    viewFinishViewModelMNewPwdViewModelMConfirmPwdMNewPwdMOldPwdMOnBackAndroidViewViewOnClickListener = (((mOnBackFinishAndroidViewViewOnClickListener == null) ? (mOnBackFinishAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnBackFinishAndroidViewViewOnClickListener).setValue(onBack));
                }
                viewFinishAndroidViewViewOnClickListener = (android.view.View.OnClickListener) viewFinishViewModelMNewPwdViewModelMConfirmPwdMNewPwdMOldPwdMOnBackAndroidViewViewOnClickListener;
        }
        // Mask 0x18 is viewModel (0x8) or full invalidation. A null view model leaves both strings
        // null, and setText is then given null.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mConfirmPwd
                    confirmPwd = viewModel.mConfirmPwd;
                    // read viewModel.mNewPwd
                    newPwd = viewModel.mNewPwd;
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Example: after setViewModel alone the flags are 0x8. Then 0x8 & 0x18 is non-zero, so
            // the texts are pushed, while 0x8 & 0x14 and 0x8 & 0x10 are both zero, leaving the
            // click listener and watchers unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirmPwd, confirmPwd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPwd, newPwd);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Watchers are installed only on full invalidation. Only the inverse listener is
            // supplied, and the before, on and after text callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etConfirmPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNewPwdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.ivBack.setOnClickListener(viewFinishAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler that clicks are forwarded to, replaced on each rebind that touches
         * onBack.
         */
        private com.brivorio.portal.ui.variable.OnBackClick value;
        /**
         * Returns null for a null handler, so assigning the result clears the view's click
         * listener instead of installing a forwarder with nothing to call.
         */
        public OnClickListenerImpl setValue(com.brivorio.portal.ui.variable.OnBackClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Depends on setValue having stored a non-null handler, which holds because
            // executeBindings uses this instance only when onBack is not null.
            this.value.finish(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
