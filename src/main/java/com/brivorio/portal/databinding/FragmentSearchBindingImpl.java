/*
 * Binds the search screen to a SearchViewModel whose showHistory LiveData switches between the
 * history panel and the results container. Slot 0 observes showHistory, and a change to it raises
 * dirty bit 0x1, beside 0x2 from setViewModel and 0x4 from invalidateAll. executeBindings clears
 * the bits, re-registers the LiveData, and gives historyLayout and flContainer opposite
 * visibilities. Focus on the search field, clicks on it and clicks on the clear-history icon reach
 * the view model through shared callback objects with ids 2, 1 and 3.
 */
package com.brivorio.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

/**
 * The Class FragmentSearchBindingImpl.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding implements com.brivorio.portal.generated.callback.OnFocusChangeListener.Listener, com.brivorio.portal.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 9 are views with no binding expression; slots 0 to 4 are found by tag and have
     * their tags cleared below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_result_fragment, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
        sViewsWithIds.put(R.id.tv_search_history, 8);
        sViewsWithIds.put(R.id.rv_search_history, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout historyLayout;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnFocusChangeListener mEtSearchFocusListener;
    @Nullable
    private final android.view.View.OnClickListener mClearHistoryClickListener;
    @Nullable
    private final android.view.View.OnClickListener mEtSearchClickListener;

    // Structure of data binding
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * Instantiates a new fragment search binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 10 views, in slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Instantiates a new fragment search binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count, which reserves slot 0 for the showHistory LiveData
        // used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1, (com.brivorio.mobile.base.ui.view.ClearEditText) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.fragment.app.FragmentContainerView) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]);
        this.etSearch.setTag(null);
        this.flContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // historyLayout and mboundView4 have no field in the base class, so they are kept here;
        // mboundView4 is the view wired to clear the history.
        this.historyLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.historyLayout.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mEtSearchFocusListener = new com.brivorio.portal.generated.callback.OnFocusChangeListener(this, 2);
        mClearHistoryClickListener = new com.brivorio.portal.generated.callback.OnClickListener(this, 3);
        mEtSearchClickListener = new com.brivorio.portal.generated.callback.OnClickListener(this, 1);
        // Runs the first full pass; with no view model it shows flContainer and hides
        // historyLayout, because a missing value counts as false.
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x4 and the 0x7 masks, so listeners and visibilities are all
                // applied.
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
        if (BR.viewModel == variableId) {
            // This is the only variable the layout accepts; other ids return false.
            setViewModel((com.brivorio.portal.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the view model.
     *
     * @param ViewModel the new view model
     */
    public void setViewModel(@Nullable com.brivorio.portal.ui.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes the 0x7 mask, so the LiveData is re-read and re-registered for the new
            // view model.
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
        // Slot 0 is the only observed field, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowHistory((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowHistory(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowHistory, int fieldId) {
        // BR._all marks a change of the LiveData's value; raising 0x1 and returning true lets the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Executes the bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelShowHistoryInverseFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisibleViewModelShowHistoryFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisible = 0;
        synchronized(this) {
            // Takes a snapshot and clears the bits under the lock, so a LiveData change during the
            // pass raises 0x1 again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowHistory = null;
        java.lang.Boolean viewModelShowHistoryGetValue = null;
        com.brivorio.portal.ui.search.SearchViewModel viewModel = mViewModel;
        boolean viewModelShowHistoryJavaLangObjectNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowHistory = false;
        int viewModelShowHistoryInverseFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisible = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showHistory
                    viewModelShowHistory = viewModel.showHistory;
                }
                // Points slot 0 at the current LiveData, or at nothing when it is null, so a
                // LiveData from a replaced view model stops marking this binding dirty; it has to
                // run on every 0x7 pass, because setViewModel changes which LiveData is observed.
                updateLiveDataRegistration(0, viewModelShowHistory);

                // viewModel.showHistory != null
                viewModelShowHistoryJavaLangObjectNull = (viewModelShowHistory) != (null);
                // A null LiveData or a null value leaves the Boolean null, and safeUnbox turns
                // that into false.
                if (viewModelShowHistoryJavaLangObjectNull) {
                    // read viewModel.showHistory.getValue()
                    viewModelShowHistoryGetValue = viewModelShowHistory.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showHistory)
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowHistory = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowHistoryGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowHistory) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showHistory)) ? View.VISIBLE : View.GONE
                viewModelShowHistoryInverseFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisibleViewModelShowHistoryFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisible = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowHistory) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showHistory)) ? View.VISIBLE : View.GONE
                viewModelShowHistoryInverseFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisible = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowHistory) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on the 0x4 bit; a new view model needs no re-attachment,
        // because the callbacks read mViewModel when the event arrives.
        if ((dirtyFlags & 0x4L) != 0) {

            this.etSearch.setOnClickListener(mEtSearchClickListener);
            this.etSearch.setOnFocusChangeListener(mEtSearchFocusListener);
            this.mboundView4.setOnClickListener(mClearHistoryClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: showHistory holding true makes flContainer GONE and historyLayout VISIBLE;
            // false or null makes flContainer VISIBLE and historyLayout GONE, so exactly one of
            // the two is shown.
            this.flContainer.setVisibility(viewModelShowHistoryInverseFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisibleViewModelShowHistoryFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisible);
            this.historyLayout.setVisibility(viewModelShowHistoryInverseFlContainerAndroidVisibilityVisibleHistoryLayoutAndroidVisibilityVisible);
        }
    }
    /**
     * Serves the single focus listener and passes the new focus state straight to
     * showSearchHistory; the view model is read once, so the null check and the call use the same
     * instance.
     */
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.brivorio.portal.ui.search.SearchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.showSearchHistory(callbackArg_1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.brivorio.portal.ui.search.SearchViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Handles the clear-history icon (mboundView4, id 3).
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearHistory();
                }
                break;
            }
            // Handles a click on the search field (id 1), which requests the history even when the
            // field already has focus; a tap on a focused field raises no focus change, so only
            // this path covers it.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showSearchHistory(true);
                }
                break;
            }
        }
    }
}
