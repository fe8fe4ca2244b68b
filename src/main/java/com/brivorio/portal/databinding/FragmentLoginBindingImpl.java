/*
 * Binds the login layout to a LoginViewModel and a debug flag, copying view-model strings into
 * three edit texts and writing user edits straight back. A single long of dirty bits connects the
 * setters to executeBindings: setDebug raises 0x1, setViewModel raises 0x2 and invalidateAll sets
 * 0x4. executeBindings snapshots and clears the bits, then refreshes only the views whose mask
 * overlaps them. Clicks on the login button and the logo go through shared callback objects that
 * call _internalCallbackOnClick with ids 1 and 2, and that method forwards them to the current
 * view model.
 */
package com.brivorio.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

/**
 * The Class FragmentLoginBindingImpl.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.brivorio.portal.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slot in the bindings array,
     * so mapBindings fills slots 9 to 16 from it; slots 0 to 8 are the views this class binds and
     * whose tags it clears below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 16);
        sViewsWithIds.put(R.id.tv_agree_tips, 9);
        sViewsWithIds.put(R.id.tv_service_terms, 10);
        sViewsWithIds.put(R.id.tv_and_tips, 11);
        sViewsWithIds.put(R.id.tv_privacy_policy, 12);
        sViewsWithIds.put(R.id.rl_password, 13);
        sViewsWithIds.put(R.id.rl_username, 14);
        sViewsWithIds.put(R.id.tv_forget, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mBtnLoginClickListener;
    @Nullable
    private final android.view.View.OnClickListener mIvLogoClickListener;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener h5AddressTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the address field's text changes, and stores the text in viewModel.h5Address,
        // so the view model holds the user's input without any explicit read.
        @Override
        public void onChange() {
            // Inverse of viewModel.h5Address
            java.lang.String h5AddressValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etH5Address);
            // viewModel
            com.brivorio.portal.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel.h5Address
            if (viewModel != null) {
                // With no view model attached, the typed value is discarded.
                viewModel.h5Address = h5AddressValue;
            }
        }
    };

    private androidx.databinding.InverseBindingListener nameTextListener = new androidx.databinding.InverseBindingListener() {
        // Does the same write-back as the address listener, from etName into viewModel.username;
        // the login click later reads that field, so typed names reach the login call this way.
        @Override
        public void onChange() {
            // Inverse of viewModel.username
            java.lang.String nameValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // viewModel
            com.brivorio.portal.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel.username
            if (viewModel != null) {
                viewModel.username = nameValue;
            }
        }
    };

    private androidx.databinding.InverseBindingListener pwdTextListener = new androidx.databinding.InverseBindingListener() {
        // Writes etPwd's text into viewModel.password, which the login click passes on.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            java.lang.String pwdValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // viewModel
            com.brivorio.portal.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel.password
            if (viewModel != null) {
                viewModel.password = pwdValue;
            }
        }
    };

    // Structure of data binding
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * Instantiates a new fragment login binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once to collect 17 views (slots 0 to 16) and hands the array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Instantiates a new fragment login binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed fields, because this layout observes no LiveData or
        // observable fields; each cast must match the view type at that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[16]
                , (android.widget.Button) bindings[1]
                , (com.brivorio.mobile.base.ui.view.ClearEditText) bindings[3]
                , (com.brivorio.mobile.base.ui.view.ClearEditText) bindings[5]
                , (com.brivorio.mobile.base.ui.view.PwdEditText) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.view.View) bindings[6]
        );
        // mapBindings located these bound views by their tags; clearing the tags leaves each
        // view's tag free for other use.
        this.btnLogin.setTag(null);
        this.etH5Address.setTag(null);
        this.etName.setTag(null);
        this.etPwd.setTag(null);
        this.ivLogo.setTag(null);
        // Slot 0 is the layout's top view, kept here because the base class has no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlH5Address.setTag(null);
        this.tvRegister.setTag(null);
        this.verticalLine.setTag(null);
        // Tags the root so the binding can later be found from its view, for example through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mBtnLoginClickListener = new com.brivorio.portal.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values that _internalCallbackOnClick switches on; with one
        // listener object per view, a single method can serve both views.
        mIvLogoClickListener = new com.brivorio.portal.generated.callback.OnClickListener(this, 2);
        // Schedules the first full binding pass; it has to come after the listeners exist, because
        // executeBindings attaches them when the 0x4 bit is set.
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x4 overlaps both 0x5 and 0x6 in executeBindings, so
                // every view is refreshed whatever the other bits are, and the all-ones starting
                // value is replaced.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Checks for pending bindings.
     *
     * @return true, if successful
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the variable.
     *
     * @param variableId the variable id
     * @param variable   the variable
     * @return true, if successful
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an unknown id, so the caller can tell the variable does not belong to
        // this layout; a value of the wrong type throws ClassCastException in the cast.
        if (BR.debug == variableId) {
            setDebug((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the debug.
     *
     * @param Debug the new debug
     */
    public void setDebug(@Nullable java.lang.Boolean Debug) {
        this.mDebug = Debug;
        synchronized(this) {
            // Bit 0x1 selects only the rlH5Address visibility update and leaves the text fields
            // untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.debug);
        super.requestRebind();
    }

    /**
     * Sets the view model.
     *
     * @param ViewModel the new view model
     */
    public void setViewModel(@Nullable com.brivorio.portal.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read all view-model fields; the debug visibility is
            // recomputed only if 0x1 or 0x4 is also set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * On field change.
     *
     * @param localFieldId the local field id
     * @param object       the object
     * @param fieldId      the field id
     * @return true, if successful
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no fields are observed, so only the setters can mark this binding dirty,
        // and later changes to plain view-model fields show only after setViewModel or
        // invalidateAll.
        return false;
    }

    /**
     * Executes the bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a setter that runs during this pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelH5Address = null;
        java.lang.String viewModelUsername = null;
        java.lang.Boolean Debug = mDebug;
        int viewModelShowRegisterViewGone = 0;
        boolean viewModelShowRegister = false;
        int DebugViewGone = 0;
        com.brivorio.portal.ui.login.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelPassword = null;

        // Example: after setDebug alone the bits are 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is
        // zero, so only rlH5Address changes.
        if ((dirtyFlags & 0x5L) != 0) {
                // read Debug ? View.VISIBLE : View.GONE (null counts as false)
                DebugViewGone = (androidx.databinding.ViewDataBinding.safeUnbox(Debug)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null view model leaves the strings null and showRegister false, so the fields
                // get null text and tvRegister and verticalLine are hidden.
                if (viewModel != null) {
                    // read viewModel.h5Address
                    viewModelH5Address = viewModel.h5Address;
                    // read viewModel.username
                    viewModelUsername = viewModel.username;
                    // read viewModel.showRegister
                    viewModelShowRegister = viewModel.showRegister;
                    // read viewModel.password
                    viewModelPassword = viewModel.password;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelShowRegister) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.showRegister ? View.VISIBLE : View.GONE
                viewModelShowRegisterViewGone = (viewModelShowRegister) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Only invalidateAll sets 0x4, so click listeners and text watchers are attached on the
        // first pass and on later full invalidations, not on every view-model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLogin.setOnClickListener(mBtnLoginClickListener);
            // Installing the inverse listener as the after-change hook is what lets typing in the
            // field update viewModel.h5Address.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etH5Address, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, h5AddressTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdTextListener);
            this.ivLogo.setOnClickListener(mIvLogoClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When the text differs, setting it fires the watchers, and they write the same value
            // back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etH5Address, viewModelH5Address);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, viewModelPassword);
            this.tvRegister.setVisibility(viewModelShowRegisterViewGone);
            this.verticalLine.setVisibility(viewModelShowRegisterViewGone);
        }
        // rlH5Address is the only view tied to the debug flag, and a null flag hides it.
        if ((dirtyFlags & 0x5L) != 0) {

            this.rlH5Address.setVisibility(DebugViewGone);
        }
    }
    /**
     * Receives clicks from both shared listeners; the view model is read once, so the null check
     * and the call use the same instance even if setViewModel runs meanwhile.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.brivorio.portal.ui.login.LoginViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Handles the logo click (id 2).
                    viewModel.openDebug();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Handles the button click (id 1) and passes the clicked view; username and
                    // password come from the fields the inverse listeners keep updated, and
                    // verifyCode has no view in this layout, so it is whatever the view model
                    // holds.
                    viewModel.login(callbackArg_0, viewModel.username, viewModel.password, viewModel.verifyCode);
                }
                break;
            }
        }
    }
}
