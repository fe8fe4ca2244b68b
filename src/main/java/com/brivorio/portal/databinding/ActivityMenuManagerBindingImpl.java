/*
 * Applies the edit-mode flag to the menu manager layout, switching which group of views is visible
 * and which title string the toolbar text shows. Setting isEdit stores the value, ORs bit 0x1 into
 * the dirty flags and requests a rebind, while invalidateAll sets bit 0x4 instead. When
 * executeBindings later runs, it snapshots and clears the flags under the lock. Either of those
 * two bits then causes both visibility values and the title to be recomputed and pushed to the
 * views.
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
import com.brivorio.portal.ui.variable.OnBackClick;

public class ActivityMenuManagerBindingImpl extends ActivityMenuManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that only need lookup take indices 10 to 15, after the root and the
        // expression-bound views at 0 to 9, for 16 slots in all.
        sViewsWithIds.put(R.id.lay_title, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.tv_edit, 12);
        sViewsWithIds.put(R.id.rv_mine, 13);
        sViewsWithIds.put(R.id.rv_all, 14);
        sViewsWithIds.put(R.id.rv_search, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public ActivityMenuManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMenuManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brivorio.mobile.base.ui.view.SearchEditText) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each view that carries a binding expression has its tag cleared once it is mapped, and
        // the root is then tagged through setRootTag.
        this.etSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.tvHint.setTag(null);
        this.tvRightMenu.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass applies the current isEdit; that value is still null at
        // this point and so unboxes to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because bit 0x4 alone covers every
                // expression.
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
        // Returns false for any id other than isEdit or onBack. Values are cast unchecked, so a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.isEdit == variableId) {
            setIsEdit((java.lang.Boolean) variable);
        }
        else if (BR.onBack == variableId) {
            setOnBack((com.brivorio.portal.ui.variable.OnBackClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks only the isEdit expressions, and the rebind request lets the pass run on the
     * next frame.
     */
    public void setIsEdit(@Nullable Boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEdit);
        super.requestRebind();
    }
    public void setOnBack(@Nullable OnBackClick OnBack) {
        // Only stores the handler: it sets no dirty bit, requests no rebind, and executeBindings
        // never reads it.
        this.mOnBack = OnBack;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set by a setter during this pass
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEdit = mIsEdit;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEdit0 = false;
        int isEditVISIBLEIsEditGONE2 = 0;
        java.lang.String ifItistvTitleAndroidStringBPortalManagerMyMenuTvTitleAndroidStringBPortalMyMenu = null;
        int isEditGONEIsEditVISIBLE1 = 0;

        // Mask 0x5 is isEdit (0x1) or full invalidation (0x4); with neither set, the views keep
        // their state. A null isEdit unboxes to false through safeUnbox.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit)
                    androidxDatabindingViewDataBindingSafeUnboxIsEdit0 = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);
                if((dirtyFlags & 0x5L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsEdit0) {
                            // These bits are ORed only into the local copy to record which branch
                            // was taken; nothing later in this method reads them.
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read isEdit ? View.GONE : View.VISIBLE
                    isEditGONEIsEditVISIBLE1 = ((androidxDatabindingViewDataBindingSafeUnboxIsEdit0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read isEdit ? View.VISIBLE : View.GONE
                    isEditVISIBLEIsEditGONE2 = ((androidxDatabindingViewDataBindingSafeUnboxIsEdit0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read isEdit ? @string/b_portal_manager_my_menu : @string/b_portal_my_menu
                ifItistvTitleAndroidStringBPortalManagerMyMenuTvTitleAndroidStringBPortalMyMenu = ((androidxDatabindingViewDataBindingSafeUnboxIsEdit0) ? (tvTitle.getResources().getString(R.string.b_portal_manager_my_menu)) : (tvTitle.getResources().getString(R.string.b_portal_my_menu)));
        }
        // Example: with isEdit true, the first value is GONE, the second is VISIBLE and the title
        // is b_portal_manager_my_menu, read from tvTitle's resources. With false or null, both
        // visibilities flip and the title is b_portal_my_menu.
        if ((dirtyFlags & 0x5L) != 0) {

            // The search field and the views at indices 5 and 7 share the value that is GONE while
            // editing.
            this.etSearch.setVisibility(isEditGONEIsEditVISIBLE1);
            this.mboundView5.setVisibility(isEditGONEIsEditVISIBLE1);
            // The views at indices 6, 8 and 9, plus the hint and the right menu text, share the
            // value that is VISIBLE only while editing.
            this.mboundView6.setVisibility(isEditVISIBLEIsEditGONE2);
            this.mboundView7.setVisibility(isEditGONEIsEditVISIBLE1);
            this.mboundView8.setVisibility(isEditVISIBLEIsEditGONE2);
            this.mboundView9.setVisibility(isEditVISIBLEIsEditGONE2);
            this.tvHint.setVisibility(isEditVISIBLEIsEditGONE2);
            this.tvRightMenu.setVisibility(isEditVISIBLEIsEditGONE2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ifItistvTitleAndroidStringBPortalManagerMyMenuTvTitleAndroidStringBPortalMyMenu);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
