/*
 * Implements the binding for fragment_manual_input. Three dirty bits drive executeBindings: 0x1
 * when the observed orgFullPath LiveData changes, 0x2 when setViewModel swaps the model, and 0x4
 * on full invalidation. A pass pushes the model's deviceSerial and validateCode into the edit
 * fields, re-registers the LiveData and shows its current value in tvOrganization. The inverse
 * listeners copy typed text back into the model. deviceSerial and validateCode are plain fields,
 * so code that changes them is shown only after setViewModel or invalidateAll.
 */
package com.brivorio.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.device.BR;
import com.brivorio.device.R;

/**
 * Binding for fragment_manual_input: viewModel.deviceSerial and viewModel.validateCode both ways
 * with their fields, viewModel.orgFullPath (LiveData) into the organization text.
 */
public class FragmentManualInputBindingImpl extends FragmentManualInputBinding {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 7; slots 1 to 3 carry expressions and are located through layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.ll_organization, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers

    /**
     * Runs on each edit of etDeviceSerial (from its onTextChanged, so before any afterTextChanged
     * watcher) and copies the text into the view model.
     */
    private androidx.databinding.InverseBindingListener etDeviceSerialandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.deviceSerial
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDeviceSerial);
            // viewModel
            com.brivorio.device.ui.manual.ManualInputViewModel viewModel = mViewModel;
            // With no model set, the typed text is dropped, not kept. Once a model is set, the
            // next pass overwrites the field with the model's value.
            if (viewModel != null) {
                viewModel.deviceSerial = callbackArg_0;
            }
        }
    };

    /**
     * Same as etDeviceSerialandroidTextAttrChanged, copying etValidateCode into validateCode.
     */
    private androidx.databinding.InverseBindingListener etValidateCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.validateCode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etValidateCode);
            // viewModel
            com.brivorio.device.ui.manual.ManualInputViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.validateCode = callbackArg_0;
            }
        }
    };

    public FragmentManualInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the three views with expressions, and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order: bindings[1] is the serial field, [2] the validate-code field, [3] the
     * organization text, and 4 to 7 as listed in sViewsWithIds.
     */
    private FragmentManualInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is the orgFullPath LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the layout tags that located slots 0 to 3; setRootTag then stores this binding on
        // the root for later bind(view) calls.
        this.etDeviceSerial.setTag(null);
        this.etValidateCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrganization.setTag(null);
        setRootTag(root);
        // The first pass runs with every bit set, so it also installs the text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 is the orgFullPath value, 0x2 is the view model, 0x4 is everything.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings for a later frame rather than running it here.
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
        // Returns false for any variable other than viewModel.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.device.ui.manual.ManualInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brivorio.device.ui.manual.ManualInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks only the model bit. The next pass rewrites both edit fields and re-reads
            // orgFullPath, but does not reinstall the text listeners, which read mViewModel when
            // they fire.
            mDirtyFlags |= 0x2L;
        }
        // Tells outside observers of this binding's viewModel property; the rebind request
        // follows.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, orgFullPath, is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrgFullPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrgFullPath(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOrgFullPath, int fieldId) {
        // LiveData changes arrive as whole-value changes (BR._all). Returning true makes the
        // binding schedule a pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a change arriving mid-pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceSerial = null;
        java.lang.String viewModelValidateCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOrgFullPath = null;
        java.lang.String viewModelOrgFullPathGetValue = null;
        com.brivorio.device.ui.manual.ManualInputViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            // The edit fields are re-read only for a new model or full invalidation. A LiveData
            // change alone gives 0x1 & 0x6 = 0, so the user's typed text is left alone.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceSerial
                        viewModelDeviceSerial = viewModel.deviceSerial;
                        // read viewModel.validateCode
                        viewModelValidateCode = viewModel.validateCode;
                    }
            }

                if (viewModel != null) {
                    // read viewModel.orgFullPath
                    viewModelOrgFullPath = viewModel.orgFullPath;
                }
                // Moves the observer to the current model's LiveData, dropping the previous one
                // when the model changed, or only unregisters when it is null. LiveData is
                // observed only once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelOrgFullPath);


                // A null model or null LiveData leaves the value null, which clears
                // tvOrganization.
                if (viewModelOrgFullPath != null) {
                    // read viewModel.orgFullPath.getValue()
                    viewModelOrgFullPathGetValue = viewModelOrgFullPath.getValue();
                }
        }
        // Text watchers are installed once, on the full invalidation; they read mViewModel when
        // they fire.
        if ((dirtyFlags & 0x4L) != 0) {

            // The before, on and after callbacks are null, so only the inverse listener is
            // attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDeviceSerial, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDeviceSerialandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etValidateCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etValidateCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // setText skips writing when the text is unchanged, so writing back what the user just
            // typed leaves the cursor alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDeviceSerial, viewModelDeviceSerial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etValidateCode, viewModelValidateCode);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any of the three bits rewrites the organization text from the value read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrganization, viewModelOrgFullPathGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orgFullPath
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
