/*
 * Drives fragment_alarm_list from three variables, isEmpty, isEdit and eventClick, plus the
 * included lay_date_select binding layDate. Each setter stores its value, ORs its own bit into
 * mDirtyFlags and requests a rebind, while invalidateAll sets the full-rebind bit and also
 * invalidates layDate. executeBindings copies and clears the bits, then updates only the groups
 * whose bits are set: visibilities from the two Booleans, and eight click listeners from
 * eventClick, each forwarding to one EventClick method. It ends by running layDate's pending
 * bindings, so one pass here also refreshes the include. hasPendingBindings and setLifecycleOwner
 * likewise reach into layDate.
 */
package com.brivorio.alarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivorio.alarm.BR;
import com.brivorio.alarm.R;

/**
 * Binding for fragment_alarm_list. isEmpty shows the no-data text; isEdit swaps the edit icon for
 * the cancel text and shows the edit bar; eventClick handles the clicks. The date panel
 * lay_date_select is included as layDate (slot 11).
 */
public class FragmentAlarmListBindingImpl extends FragmentAlarmListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 19 slots, indexes 0 to 18. setIncludes(0, ...) places the include under
        // the root in slot 0 and stores its binding in slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0,
            new String[] {"lay_date_select"},
            new int[] {11},
            new int[] {R.layout.lay_date_select});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 12 to 18. Slots 1 to 10 are the bound views, found by their
        // binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.tv_device, 14);
        sViewsWithIds.put(R.id.iv_arrow, 15);
        sViewsWithIds.put(R.id.guide_line, 16);
        sViewsWithIds.put(R.id.lay_refresh, 17);
        sViewsWithIds.put(R.id.rv_alarm_list, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    @Nullable
    private OnClickListenerImpl mEventClickOnExitAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mEventClickOnEditAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mEventClickOnCancelEditAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mEventClickOnSelectDeviceAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mEventClickOnSelectDateAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mEventClickOnOnlyUnreadAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mEventClickOnAllReadAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl7 mEventClickOnDeleteAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public FragmentAlarmListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 matches the IncludedLayouts size above; mapBindings fills slot 11 with a
        // LayDateSelectBinding rather than a View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentAlarmListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These positional casts must follow the parent constructor's parameter order; for
        // example, slot 11 is cast to LayDateSelectBinding and slot 16 to Guideline. Moving a slot
        // here without moving its parameter gives a ClassCastException or the wrong view in a
        // field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.brivorio.alarm.databinding.LayDateSelectBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags of the ten bound views and the root so they can carry other
        // tags; setRootTag then links root to this binding.
        this.ckDate.setTag(null);
        this.ivEdit.setTag(null);
        this.ivExit.setTag(null);
        this.layDevice.setTag(null);
        this.layOperate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAllRead.setTag(null);
        this.tvCancelEdit.setTag(null);
        this.tvDelete.setTag(null);
        this.tvNoData.setTag(null);
        this.tvOnly.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and it passes every mask in executeBindings (0x9,
                // 0xa and 0xc).
                mDirtyFlags = 0x8L;
        }
        // Invalidating the include makes its next pass a full one too; that pass runs from
        // executeBindingsOn at the end of this binding's executeBindings.
        layDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's own pending bits count as pending here, because this binding's
        // executeBindings is what runs them.
        if (layDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR ids are compared in turn, and an unknown id returns false. Values are cast without a
        // check, so a value of the wrong type throws ClassCastException.
        if (BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (BR.isEdit == variableId) {
            setIsEdit((java.lang.Boolean) variable);
        }
        else if (BR.eventClick == variableId) {
            setEventClick((com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            // isEmpty owns bit 0x1, which only the 0x9 checks read, so changing it touches
            // tvNoData alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEmpty);
        // The rebind is scheduled rather than run here, so several setters called together are
        // applied in one executeBindings pass.
        super.requestRebind();
    }
    public void setIsEdit(@Nullable java.lang.Boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            // isEdit owns bit 0x2; the 0xa checks use it for ivEdit, layOperate and tvCancelEdit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEdit);
        super.requestRebind();
    }
    public void setEventClick(@Nullable com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick EventClick) {
        this.mEventClick = EventClick;
        synchronized(this) {
            // eventClick owns bit 0x4; the 0xc checks rebuild all eight listeners from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventClick);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding uses the same lifecycle owner as this one.
        layDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so nothing here asks for a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock; a setter that runs after this point
            // sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isEdit = mIsEdit;
        com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick eventClick = mEventClick;
        // These defaults are read only inside the matching if blocks below, so a group whose bit
        // is clear never writes them to a view.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEmpty = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEdit = false;
        int isEmptyViewVISIBLEViewGONE = 0;
        int isEditViewVISIBLEViewGONE = 0;
        int isEditViewGONEViewVISIBLE = 0;
        OnClickListenerImpl eventClickOnExitAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 eventClickOnEditAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 eventClickOnCancelEditAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 eventClickOnSelectDeviceAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 eventClickOnSelectDateAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 eventClickOnOnlyUnreadAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 eventClickOnAllReadAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 eventClickOnDeleteAndroidViewViewOnClickListener = null;

        // 0x9 is isEmpty or the full-rebind bit. Example: a null isEmpty unboxes to false and
        // gives View.GONE, so tvNoData stays hidden until isEmpty is set to true.
        if ((dirtyFlags & 0x9L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isEmpty)
                androidxDatabindingViewDataBindingSafeUnboxIsEmpty = androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);


                // read androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) ? View.VISIBLE : View.GONE
                isEmptyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa is isEdit or the full-rebind bit. Example: isEdit true gives VISIBLE for layOperate
        // and tvCancelEdit and GONE for ivEdit, while null or false gives the reverse.
        if ((dirtyFlags & 0xaL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit)
                androidxDatabindingViewDataBindingSafeUnboxIsEdit = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);


                // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit) ? View.VISIBLE : View.GONE
                isEditViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit) ? View.GONE : View.VISIBLE
                isEditViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsEdit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc is eventClick or the full-rebind bit.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null eventClick the eight locals stay null and the setOnClickListener
                // calls below remove every click handler. The listener objects kept in fields are
                // reused when a non-null value comes back.
                if (eventClick != null) {
                    // read eventClick::onExit
                    eventClickOnExitAndroidViewViewOnClickListener = (((mEventClickOnExitAndroidViewViewOnClickListener == null) ? (mEventClickOnExitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEventClickOnExitAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onEdit
                    eventClickOnEditAndroidViewViewOnClickListener = (((mEventClickOnEditAndroidViewViewOnClickListener == null) ? (mEventClickOnEditAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEventClickOnEditAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onCancelEdit
                    eventClickOnCancelEditAndroidViewViewOnClickListener = (((mEventClickOnCancelEditAndroidViewViewOnClickListener == null) ? (mEventClickOnCancelEditAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mEventClickOnCancelEditAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onSelectDevice
                    eventClickOnSelectDeviceAndroidViewViewOnClickListener = (((mEventClickOnSelectDeviceAndroidViewViewOnClickListener == null) ? (mEventClickOnSelectDeviceAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mEventClickOnSelectDeviceAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onSelectDate
                    eventClickOnSelectDateAndroidViewViewOnClickListener = (((mEventClickOnSelectDateAndroidViewViewOnClickListener == null) ? (mEventClickOnSelectDateAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mEventClickOnSelectDateAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onOnlyUnread
                    eventClickOnOnlyUnreadAndroidViewViewOnClickListener = (((mEventClickOnOnlyUnreadAndroidViewViewOnClickListener == null) ? (mEventClickOnOnlyUnreadAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mEventClickOnOnlyUnreadAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onAllRead
                    eventClickOnAllReadAndroidViewViewOnClickListener = (((mEventClickOnAllReadAndroidViewViewOnClickListener == null) ? (mEventClickOnAllReadAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mEventClickOnAllReadAndroidViewViewOnClickListener).setValue(eventClick));
                    // read eventClick::onDelete
                    eventClickOnDeleteAndroidViewViewOnClickListener = (((mEventClickOnDeleteAndroidViewViewOnClickListener == null) ? (mEventClickOnDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mEventClickOnDeleteAndroidViewViewOnClickListener).setValue(eventClick));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.ckDate.setOnClickListener(eventClickOnSelectDateAndroidViewViewOnClickListener);
            this.ivEdit.setOnClickListener(eventClickOnEditAndroidViewViewOnClickListener);
            this.ivExit.setOnClickListener(eventClickOnExitAndroidViewViewOnClickListener);
            this.layDevice.setOnClickListener(eventClickOnSelectDeviceAndroidViewViewOnClickListener);
            this.tvAllRead.setOnClickListener(eventClickOnAllReadAndroidViewViewOnClickListener);
            this.tvCancelEdit.setOnClickListener(eventClickOnCancelEditAndroidViewViewOnClickListener);
            this.tvDelete.setOnClickListener(eventClickOnDeleteAndroidViewViewOnClickListener);
            this.tvOnly.setOnClickListener(eventClickOnOnlyUnreadAndroidViewViewOnClickListener);
        }
        // Example: setIsEdit alone leaves flags 0x2, so only this block and the 0xa computation
        // above run; the listeners and tvNoData keep their current state.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.ivEdit.setVisibility(isEditViewGONEViewVISIBLE);
            // layOperate and tvCancelEdit share one value, so they always show and hide together,
            // opposite to ivEdit.
            this.layOperate.setVisibility(isEditViewVISIBLEViewGONE);
            this.tvCancelEdit.setVisibility(isEditViewVISIBLEViewGONE);
        }
        // Example: after setIsEmpty(true) the flags are 0x1, so of the three view-update blocks
        // only this one runs and tvNoData becomes VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            this.tvNoData.setVisibility(isEmptyViewVISIBLEViewGONE);
        }
        // Runs on every pass whatever bits were set, so changes pending in layDate are applied
        // even when none of this binding's variables changed.
        executeBindingsOn(layDate);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            // A null value yields a null listener, which executeBindings passes to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // for a null value.
            this.value.onExit(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl1 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEdit(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl2 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // onCancelEdit receives the clicked view; tvCancelEdit is the only view given this
            // listener.
            this.value.onCancelEdit(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl3 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectDevice(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl4 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectDate(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl5 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOnlyUnread(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl6 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAllRead(arg0); 
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value;
        public OnClickListenerImpl7 setValue(com.brivorio.alarm.ui.alarm.AlarmListFragment.EventClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDelete(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmpty
        flag 1 (0x2L): isEdit
        flag 2 (0x4L): eventClick
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
