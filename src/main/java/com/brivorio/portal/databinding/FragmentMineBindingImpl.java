/*
 * Binds the profile layout to a MineViewModel, showing or hiding the album and video rows
 * according to its showHorseAndAuth flag. setViewModel raises dirty bit 0x2 and invalidateAll sets
 * 0x4. When either bit is present, executeBindings takes and clears the bits, reads the flag, and
 * applies one visibility to both rows. The click listener passed to setOnClick is only stored, and
 * the other views are exposed as fields for direct use.
 */
package com.brivorio.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

/**
 * The Class FragmentMineBindingImpl.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 3 to 12 to views with no binding expression; slots 1 and 2 (layAlbum and
     * layVideo) and the root in slot 0 are found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_account, 3);
        sViewsWithIds.put(R.id.iv_header, 4);
        sViewsWithIds.put(R.id.tv_user_name, 5);
        sViewsWithIds.put(R.id.iv_my, 6);
        sViewsWithIds.put(R.id.tv_house_count, 7);
        sViewsWithIds.put(R.id.tv_real_name, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.lay_safe, 10);
        sViewsWithIds.put(R.id.lay_setting, 11);
        sViewsWithIds.put(R.id.lay_about, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // Structure of data binding
    private long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * Instantiates a new fragment mine binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 13 views, in slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Instantiates a new fragment mine binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields: showHorseAndAuth is a plain field, so changes to it reach the
        // views only after setViewModel or invalidateAll.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
        );
        // Clears the lookup tags on the two bound rows and on the root once mapping is done.
        this.layAlbum.setTag(null);
        this.layVideo.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs the first full pass; 0x4 ensures the visibility is applied even before a view model
        // is set, and in that case both rows are hidden.
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit 0x4, which still
                // satisfies the 0x6 mask in executeBindings.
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
        // Unknown ids return false; a matching id that carries the wrong type throws in the cast.
        if (BR.onClick == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.brivorio.portal.ui.homepage.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the on click.
     *
     * @param OnClick the new on click
     */
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // Only stores the listener; unlike setViewModel, it raises no dirty bit and requests no
        // rebind.
        this.mOnClick = OnClick;
    }

    /**
     * Sets the view model.
     *
     * @param ViewModel the new view model
     */
    public void setViewModel(@Nullable com.brivorio.portal.ui.homepage.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone passes the 0x6 mask, so showHorseAndAuth is re-read.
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
        // Always false, because no fields are observed.
        return false;
    }

    /**
     * Executes the bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the bits under the lock, so a setViewModel call during
            // the pass schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowHorseAndAuth = false;
        int viewModelShowHorseAndAuthLayAlbumAndroidVisibilityVisibleLayVideoAndroidVisibilityVisibleLayAlbumAndroidVisibilityGoneLayVideoAndroidVisibilityGone = 0;
        com.brivorio.portal.ui.homepage.MineViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null view model leaves the flag false, so both rows become GONE.
                if (viewModel != null) {
                    // read viewModel.showHorseAndAuth
                    viewModelShowHorseAndAuth = viewModel.showHorseAndAuth;
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelShowHorseAndAuth) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.showHorseAndAuth ? View.VISIBLE : View.GONE
                viewModelShowHorseAndAuthLayAlbumAndroidVisibilityVisibleLayVideoAndroidVisibilityVisibleLayAlbumAndroidVisibilityGoneLayVideoAndroidVisibilityGone = (viewModelShowHorseAndAuth) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: showHorseAndAuth true gives View.VISIBLE for both rows; false gives
            // View.GONE, which removes both from the layout.
            this.layAlbum.setVisibility(viewModelShowHorseAndAuthLayAlbumAndroidVisibilityVisibleLayVideoAndroidVisibilityVisibleLayAlbumAndroidVisibilityGoneLayVideoAndroidVisibilityGone);
            this.layVideo.setVisibility(viewModelShowHorseAndAuthLayAlbumAndroidVisibilityVisibleLayVideoAndroidVisibilityVisibleLayAlbumAndroidVisibilityGoneLayVideoAndroidVisibilityGone);
        }
    }
}
