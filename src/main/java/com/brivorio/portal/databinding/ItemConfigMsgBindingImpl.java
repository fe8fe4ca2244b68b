/*
 * Binds a message-configuration card to two inputs: a MsgItem, which fills the title and info
 * texts, and an isAdded flag, which sets the operate icon and the move handle. Each setter stores
 * its value, sets its bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears the mask, then updates only the views whose bits are set.
 * Bit 0x1 is menu, 0x2 is isAdded and 0x4 marks everything dirty. The constructor ends with
 * invalidateAll, so the first pass writes every view.
 */
package com.brivorio.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivorio.portal.BR;
import com.brivorio.portal.R;

public class ItemConfigMsgBindingImpl extends ItemConfigMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // iv_menu has an id but no bound expression, so mapBindings is told to store it in slot 5
        // of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_menu, 5);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemConfigMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots (0 to 5) hold the card root, the four bound views and iv_menu.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemConfigMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the layout tags that mapBindings used to find these views.
        this.ivMove.setTag(null);
        this.ivOperate.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMsgInfo.setTag(null);
        this.tvMsgTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside both masks that executeBindings tests (0x5 and 0x6), so one pass
            // refreshes the texts and the icon state.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller knows the variable
        // was not taken.
        if (BR.menu == variableId) {
            setMenu((com.brivorio.core.msg.bean.MsgItem) variable);
        } else if (BR.isAdded == variableId) {
            setIsAdded((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is set, so the rebind this requests reads the new value.
     */
    public void setMenu(@Nullable com.brivorio.core.msg.bean.MsgItem Menu) {
        this.mMenu = Menu;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menu);
        super.requestRebind();
    }

    public void setIsAdded(@Nullable java.lang.Boolean IsAdded) {
        this.mIsAdded = IsAdded;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAdded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId
            , Object object
            , int fieldId
    ) {
        // No observable fields are registered, so no field change ever triggers a rebind from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock means a setter that runs during this pass
        // sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivorio.core.msg.bean.MsgItem menu = mMenu;
        java.lang.Boolean isAdded = mIsAdded;
        android.graphics.drawable.Drawable ivOperateAndroidDrawableIsAddedTrueIvOperateAndroidDrawableB_portal_ic_common_minusIvOperateAndroidDrawableB_portal_ic_common_add = null;
        int isAddedViewGONEViewVISIBLE = 0;
        java.lang.String menuMenuName = null;
        java.lang.String menuMsgName = null;

        // 0x5 is menu or all. Example: after only setMenu the mask is 0x1, so 0x1 & 0x5 is nonzero
        // and 0x1 & 0x6 is zero, and only the two texts update.
        if ((dirtyFlags & 0x5L) != 0) {


                // A null menu leaves both strings null, so both text views are cleared.
                if (menu != null) {
                    // read menu.menuName
                    menuMenuName = menu.menuName;
                    // read menu.msgName
                    menuMsgName = menu.msgName;
                }
        }
        // 0x6 is isAdded or all; safeUnbox turns a null isAdded into false.
        if ((dirtyFlags & 0x6L) != 0) {


                // read ViewDataBinding.safeUnbox(isAdded)
                boolean isAddedJavaLangObjectNull = ViewDataBinding.safeUnbox(isAdded);
            if((dirtyFlags & 0x6L) != 0) {
                if(isAddedJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read (ViewDataBinding.safeUnbox(isAdded)) ? (@drawable/b_portal_ic_common_minus) : (@drawable/b_portal_ic_common_add)
                ivOperateAndroidDrawableIsAddedTrueIvOperateAndroidDrawableB_portal_ic_common_minusIvOperateAndroidDrawableB_portal_ic_common_add = ((isAddedJavaLangObjectNull) ? (getDrawableFromResource(ivOperate, R.drawable.b_portal_ic_common_minus)) : (getDrawableFromResource(ivOperate, R.drawable.b_portal_ic_common_add)));
                // read (ViewDataBinding.safeUnbox(isAdded)) ? (View.VISIBLE) : (View.GONE)
                isAddedViewGONEViewVISIBLE = ((isAddedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // True shows the move handle and the minus icon; false or null hides the handle (GONE)
            // and shows the add icon.
            this.ivMove.setVisibility(isAddedViewGONEViewVISIBLE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivOperate, ivOperateAndroidDrawableIsAddedTrueIvOperateAndroidDrawableB_portal_ic_common_minusIvOperateAndroidDrawableB_portal_ic_common_add);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The info view takes msgName while the title view takes menuName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgInfo, menuMsgName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, menuMenuName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): isAdded
        flag 2 (0x4L): null
    flag mapping end*/
}
