/*
 * Binds three variables to one menu cell. setVariable routes BR ids to the typed setters. Each
 * setter stores its value, raises its own bit in mDirtyFlags under a lock on this, notifies
 * property listeners and requests a rebind. executeBindings takes and clears the flags in one
 * synchronized step, then updates only the views whose bit, or the full-rebind bit 0x8L, is set.
 * mapBindings fills four slots: the root, dot and name text at 0 to 2, and the icon at 3.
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
 * Binds one menu cell: menu gives the name, hasTodo shows the dot and clickListener takes
 * clicks on the whole cell.
 */
public class ListItemMenuBindingImpl extends ListItemMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id; the lower slots by their binding tags.
        sViewsWithIds.put(R.id.iv_menu_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ListItemMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is the full-rebind bit that every mask in executeBindings includes, so one
                // pass after this refreshes the name, the dot and the listener.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false, so a caller can tell that the variable does not belong to
        // this layout; a value of the wrong type for a known id fails at the cast.
        if (BR.menu == variableId) {
            setMenu((com.brivorio.core.menu.bean.Menu) variable);
        }
        else if (BR.hasTodo == variableId) {
            setHasTodo((java.lang.Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable com.brivorio.core.menu.bean.Menu Menu) {
        this.mMenu = Menu;
        synchronized(this) {
            // Bit 0x1L marks only the name text as stale; the dot and listener are not touched by
            // this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menu);
        super.requestRebind();
    }
    public void setHasTodo(@Nullable java.lang.Boolean HasTodo) {
        this.mHasTodo = HasTodo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasTodo);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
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
            // Copying and zeroing under one lock means a setter that runs during this pass sets a
            // fresh bit and gets its own rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivorio.core.menu.bean.Menu menu = mMenu;
        java.lang.Boolean hasTodo = mHasTodo;
        android.view.View.OnClickListener clickListener = mClickListener;
        int hasTodoViewVISIBLEViewGONE = 0;
        java.lang.String menuMenuName = null;

        // 0x9L is the menu bit or the full-rebind bit. For example, after only setHasTodo,
        // dirtyFlags is 0x2L: 0x2 & 0x9 is 0, so the text is left alone, while 0x2 & 0xA is 0x2,
        // so the dot is updated.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null menu leaves the name null, which shows empty text.
                if (menu != null) {
                    // read menu.menuName
                    menuMenuName = menu.getMenuName();
                }
        }
        // A null hasTodo unboxes to false through safeUnbox, so the dot stays GONE until a true
        // value is set.
        if ((dirtyFlags & 0xaL) != 0) {

                // read hasTodo ? View.VISIBLE : View.GONE
                hasTodoViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(hasTodo)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // The adapter skips setText when the new text equals the text already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, menuMenuName);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setVisibility(hasTodoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // 0xcL is the listener bit or the full-rebind bit; a null listener removes the click
            // handler from the whole cell.
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): hasTodo
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
