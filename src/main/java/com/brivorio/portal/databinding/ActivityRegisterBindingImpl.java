/*
 * Keeps three EditTexts and a check icon in step with a RegisterViewModel through a bit mask of
 * pending work. setViewModel and invalidateAll set bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits under the object lock, then pushes the view model's
 * strings into the fields. The text watchers and the click listener are attached only when bit 0x2
 * is set, which happens only through invalidateAll. User edits travel back through the three
 * inverse listeners, and clicks travel back through _internalCallbackOnClick, both reading
 * mViewModel at the moment they fire.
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
 * Binds the register layout. Phone, code and password sync both ways with the view
 * model; a click on the agree box calls viewModel.changeChecked (callback id 1).
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements com.brivorio.portal.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout includes no other layouts, so mapBindings has no included
     * bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slots 5 to
        // 11 are filled this way.
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id; the lower slots by their binding tags.
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.btn_send, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.password_level_view, 8);
        sViewsWithIds.put(R.id.tv_level, 9);
        sViewsWithIds.put(R.id.tv_agree_terms, 10);
        sViewsWithIds.put(R.id.btn_next, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies each edit into viewModel.mPhone; with no viewModel the text stays in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhone
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            com.brivorio.portal.ui.password.RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.mPhone = callbackArg_0;
            }
        }
    };
    /**
     * Each inverse listener reads only its own EditText, so the three fire independently; none is
     * attached until the first pass that has bit 0x2 set.
     */
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies each edit into viewModel.code; with no viewModel the text stays in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            com.brivorio.portal.ui.password.RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.code = callbackArg_0;
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies each edit into viewModel.mPassword; with no viewModel the text stays in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.mPassword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            com.brivorio.portal.ui.password.RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.mPassword = callbackArg_0;
            }
        }
    };

    /**
     * mapBindings walks the root view into a 12-slot array: slot 0 is the root, slots 1 to 4 are
     * the tagged views, and slots 5 to 11 come from sViewsWithIds.
     */
    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the superclass constructor, and a wrong
        // slot fails here with a ClassCastException; the 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.brivorio.portal.ui.widget.PasswordLevelView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // left on the views.
        this.etCode.setTag(null);
        this.etPassword.setTag(null);
        this.etPhone.setTag(null);
        this.ivCb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.brivorio.portal.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with 0x2, so the first pass both sets the texts and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed: a pending 0x1 is dropped, but 0x2 also falls
                // under the 0x3 mask, so the texts are still rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whichever flag it is.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, so the caller can
        // tell that the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.password.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brivorio.portal.ui.password.RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only bit 0x1, so the next pass rewrites the three texts but leaves in place the
            // watchers and click listener attached by an earlier pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setViewModel that runs during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivorio.portal.ui.password.RegisterViewModel viewModel = mViewModel;
        java.lang.String viewModelMPhone = null;
        java.lang.String viewModelCode = null;
        java.lang.String viewModelMPassword = null;

        // For example, after setViewModel alone the bits are 0x1: 0x1 & 0x3 is 1, so the texts are
        // read and set, while 0x1 & 0x2 is 0, so the watcher step is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null viewModel leaves all three strings null, and setText is then called with
                // null for each field.
                if (viewModel != null) {
                    // read viewModel.mPhone
                    viewModelMPhone = viewModel.mPhone;
                    // read viewModel.code
                    viewModelCode = viewModel.code;
                    // read viewModel.mPassword
                    viewModelMPassword = viewModel.mPassword;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelMPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelMPassword);
        }
        // Only a full invalidate reaches this step, so the watchers and the click listener are
        // attached once per invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            this.ivCb.setOnClickListener(mCallback1);
        }
    }
    /**
     * sourceId is not checked because ivCb is the only view given a callback.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivorio.portal.ui.password.RegisterViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The clicked view is passed through to changeChecked.
            viewModel.changeChecked(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
