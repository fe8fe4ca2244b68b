/*
 * Implements the home binding. It finds the layout's views once through a table of view ids, then
 * keeps them in step with the isVertical and hasMsg variables. The setters for those two variables
 * store the value, set a bit in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits and updates only the affected views. The
 * visibility of the list, the tabs, the pager and one text view depends on both flags, while
 * eventClick and viewModel are stored without triggering any view update.
 */
package com.brivorio.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Maps each view id to its slot in the array filled by mapBindings; slots 0 to 4 are not
     * listed here, and they hold the views whose tags the constructor clears.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.tv_search, 7);
        sViewsWithIds.put(R.id.tv_location, 8);
        sViewsWithIds.put(R.id.iv_more, 9);
        sViewsWithIds.put(R.id.iv_search, 10);
        sViewsWithIds.put(R.id.vp_banner, 11);
        sViewsWithIds.put(R.id.rv_menu, 12);
        sViewsWithIds.put(R.id.tv_notice_title, 13);
        sViewsWithIds.put(R.id.iv_notice_list, 14);
        sViewsWithIds.put(R.id.HorScrollView, 15);
        sViewsWithIds.put(R.id.lay_tab_container, 16);
        sViewsWithIds.put(R.id.tv_edit_h, 17);
        sViewsWithIds.put(R.id.tv_edit, 18);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 19 slots, one for each index from 0 to 18 that the private constructor casts,
        // so the indices there must agree with the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.HorizontalScrollView) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.brivorio.portal.ui.widget.MarqueeTextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (com.brivorio.mobile.base.ui.view.DrawableCenterTextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (com.to.aboomy.pager2banner.Banner) bindings[11]
            );
        this.layCoordinator.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.tabs.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first executeBindings pass, so every
        // visibility is applied even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x10 alone passes both the 0x14 and the
                // 0x15 test in executeBindings, so every view update runs regardless of earlier
                // bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isVertical == variableId) {
            setIsVertical((java.lang.Boolean) variable);
        }
        else if (BR.eventClick == variableId) {
            setEventClick((com.brivorio.portal.ui.homepage.HomeFragment.EventClick) variable);
        }
        else if (BR.hasMsg == variableId) {
            setHasMsg((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.homepage.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVertical(@Nullable java.lang.Boolean IsVertical) {
        // The value is kept even when null, and it unboxes to false in executeBindings; bit 0x1
        // alone triggers only the list, tabs and pager updates, not mboundView2.
        this.mIsVertical = IsVertical;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVertical);
        super.requestRebind();
    }
    @Override
    public void setEventClick(@Nullable com.brivorio.portal.ui.homepage.HomeFragment.EventClick EventClick) {
        // Only stores the reference: no dirty bit, notification or rebind follows, and
        // executeBindings never reads it. The same holds for setViewModel below.
        this.mEventClick = EventClick;
    }
    @Override
    public void setHasMsg(@Nullable java.lang.Boolean HasMsg) {
        // Bit 0x4 feeds both the 0x14 test for mboundView2 and the 0x15 test for the list, tabs
        // and pager.
        this.mHasMsg = HasMsg;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasMsg);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.brivorio.portal.ui.homepage.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVertical = mIsVertical;
        java.lang.Boolean hasMsg = mHasMsg;
        int viewHasMsgVisibile;
        int recyclerViewVisibility = View.GONE;
        int tabsVisibility;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasMsg;
        boolean hasMsgAndIsHorizontal;

        // Runs when isVertical, hasMsg or invalidate-all is dirty; safeUnbox turns a null hasMsg
        // into false.
        if ((dirtyFlags & 0x15L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxHasMsg = androidx.databinding.ViewDataBinding.safeUnbox(hasMsg);
            if ((dirtyFlags & 0x15L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxHasMsg) {
                        // Bits from 0x20 upward live only in this local copy to record which
                        // branch was taken. Of these, only 0x400, which is set when hasMsg is
                        // true, decides anything below.
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                    dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxHasMsg ? 0x1000L : 0x800L;
            }
            // the hint text is hidden while there is a message
            if ((dirtyFlags & 0x14L) != 0 && androidxDatabindingViewDataBindingSafeUnboxHasMsg) {
                viewHasMsgVisibile = View.GONE;
            }
            else {
                viewHasMsgVisibile = View.VISIBLE;
            }
        }
        else {
            androidxDatabindingViewDataBindingSafeUnboxHasMsg = false;
            viewHasMsgVisibile = View.VISIBLE;
        }
        // isVertical is unboxed only when hasMsg was true. For example, hasMsg true with
        // isVertical null gives !false, so hasMsgAndIsHorizontal is true.
        if ((dirtyFlags & 0x500L) != 0 && (dirtyFlags & 0x400L) != 0) {
            hasMsgAndIsHorizontal = !androidx.databinding.ViewDataBinding.safeUnbox(isVertical);
        }
        else {
            hasMsgAndIsHorizontal = false;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // With no message the value is forced to FALSE, so the list stays GONE whatever
            // isVertical holds.
            java.lang.Boolean isVerticalIfHasMsg = androidxDatabindingViewDataBindingSafeUnboxHasMsg ? isVertical : java.lang.Boolean.FALSE;
            if (!androidxDatabindingViewDataBindingSafeUnboxHasMsg) {
                hasMsgAndIsHorizontal = false;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= hasMsgAndIsHorizontal ? 0x4000L : 0x2000L;
            }
            boolean androidxDatabindingViewDataBindingSafeUnboxIsVertical = androidx.databinding.ViewDataBinding.safeUnbox(isVerticalIfHasMsg);
            // tabs and pager show only with a message in horizontal mode
            tabsVisibility = hasMsgAndIsHorizontal ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxIsVertical ? 0x40L : 0x20L;
            }
            // the list shows only with a message in vertical mode
            if (androidxDatabindingViewDataBindingSafeUnboxIsVertical) {
                recyclerViewVisibility = View.VISIBLE;
            }
        }
        else {
            // These values are never applied, because every view update below needs a bit from
            // 0x15 and none is set on this branch.
            tabsVisibility = View.VISIBLE;
            recyclerViewVisibility = View.VISIBLE;
        }

        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView2.setVisibility(viewHasMsgVisibile);
        }
        // Tabs and pager always share one visibility. For example, hasMsg true with isVertical
        // true makes the list VISIBLE and the tabs and pager GONE, while hasMsg null makes all
        // three GONE.
        if ((dirtyFlags & 0x15L) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
            this.tabs.setVisibility(tabsVisibility);
            this.viewPager.setVisibility(tabsVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: isVertical
        0x4L: hasMsg
        0x10L: invalidate all
    */
}
