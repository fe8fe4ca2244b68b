/*
 * Generated binding for activity_about. It pushes AboutViewModel's app name and version into two
 * text views, wires the back icon to the OnBackClick handler and sends version-update clicks to
 * checkAppVersion. Setters record which input changed as a bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and refreshes only the views
 * that depend on them, so several setter calls before a pass cost one refresh.
 */
package com.brivorio.portal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements com.brivorio.portal.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to binding slots 5 to 9. Slots 0 to 4, which the constructor casts to the
        // root, app name, version, version update and back icon, have no id entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 5);
        sViewsWithIds.put(R.id.tv_terms_of_use, 6);
        sViewsWithIds.put(R.id.tv_privacy_policy, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Cached back-click adapter, created on the first pass that has a non-null onBack and reused
     * by later passes with the new handler.
     */
    @Nullable
    private OnClickListenerImpl mOnBackFinishAndroidViewViewOnClickListener;

    // Callback Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): onBack
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Views mapped by slot rather than by id have their tags cleared once the bindings array
        // is built.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAppName.setTag(null);
        this.tvVersion.setTag(null);
        this.tvVersionUpdate.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.brivorio.portal.generated.callback.OnClickListener(this, 1);
        // Leaves only the invalidateAll bit set, and every mask in executeBindings includes that
        // bit, so the first pass sets both texts and both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because 0x4 alone already makes every block of
                // executeBindings run.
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
        // Returns false for any variable id this layout does not declare, leaving both fields
        // untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.homepage.AboutViewModel) variable);
        }
        else if (BR.onBack == variableId) {
            setOnBack((com.brivorio.portal.ui.variable.OnBackClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brivorio.portal.ui.homepage.AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setOnBack(@Nullable com.brivorio.portal.ui.variable.OnBackClick OnBack) {
        this.mOnBack = OnBack;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onBack);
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVersionName = null;
        java.lang.String viewModelAppName = null;
        com.brivorio.portal.ui.homepage.AboutViewModel viewModel = mViewModel;
        com.brivorio.portal.ui.variable.OnBackClick onBack = mOnBack;
        OnClickListenerImpl jOnBackOnBackFinishAndroidViewViewAndroidViewvie = null;

        // Mask 0x5 means viewModel or invalidateAll. For example, after only setOnBack the flags
        // are 0x2, and 0x2 & 0x5 is 0, so the texts keep their values while the back listener is
        // rebuilt. A null viewModel leaves both strings null for the texts.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // read viewModel.versionName
                    viewModelVersionName = viewModel.versionName;
                    // read viewModel.appName
                    viewModelAppName = viewModel.appName;
                }
        }
        // With onBack null the local stays null, so ivBack's click listener is cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                // Only the adapter's handler is swapped. setValue returns the adapter itself here
                // because the handler is non-null.
                if (onBack != null) {
                    // read onBack::finish
                    jOnBackOnBackFinishAndroidViewViewAndroidViewvie = (((mOnBackFinishAndroidViewViewOnClickListener == null) ? (mOnBackFinishAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnBackFinishAndroidViewViewOnClickListener).setValue(onBack));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivBack.setOnClickListener(jOnBackOnBackFinishAndroidViewViewAndroidViewvie);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // mCallback1 never changes, so it is attached only on the invalidateAll pass.
            this.tvVersionUpdate.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppName, viewModelAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionName);
        }
    }

    /**
     * Receives clicks from mCallback1, which has source id 1 and is the only callback here. It
     * calls checkAppVersion only when a view model is set, so clicks before setViewModel do
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.brivorio.portal.ui.homepage.AboutViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.checkAppVersion();
        }
    }

    /**
     * Adapts View.OnClickListener to OnBackClick.finish, passing the clicked view through.
     */
    public static class  OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.brivorio.portal.ui.variable.OnBackClick value;
        public OnClickListenerImpl setValue(com.brivorio.portal.ui.variable.OnBackClick value) {
            this.value = value;
            // Returning null for a null handler lets the caller clear the view's listener instead
            // of installing one that would call finish on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.finish(arg0); 
        }
    }
}
