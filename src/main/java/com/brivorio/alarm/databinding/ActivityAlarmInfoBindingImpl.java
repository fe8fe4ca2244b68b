/*
 * Connects the three click targets of activity_alarm_info to the AlarmInfoClickEvent in
 * mClickEvent. The constructor collects the views through mapBindings, clears their binding tags
 * and calls invalidateAll. setClickEvent and invalidateAll mark bits in mDirtyFlags and request a
 * rebind; executeBindings later reads and clears those bits and sets or clears the listeners. Each
 * listener class forwards a click to one method of the stored click event, and its instance is
 * kept in a field so that later rebinds reuse it.
 */
package com.brivorio.alarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivorio.alarm.BR;
import com.brivorio.alarm.R;

/**
 * Binding for activity_alarm_info: back, preview and playback call clickEvent.
 */
public class ActivityAlarmInfoBindingImpl extends ActivityAlarmInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 4 to 7. Slot 0 is the root, and slots 1 to 3 are the bound
        // views, which are found by their binding tags.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.smart_refresh, 6);
        sViewsWithIds.put(R.id.rv_alarm, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    @Nullable
    private OnClickListenerImpl mClickEventOnBackAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mClickEventGoToPreviewAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mClickEventGoToPlaybackAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public ActivityAlarmInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order: ivBack from slot 1, rvAlarm
        // 7, smartRefresh 6, toolbar 4, tvPlayback 3, tvPreview 2, tvTitle 5. A local field count
        // of 0 means nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the binding tags frees these views for other tags; setRootTag then links the
        // root view to this binding.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlayback.setTag(null);
        this.tvPreview.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It overwrites rather than ORs, since a full pass
                // already covers any single pending change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any dirty bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other BR id returns false, telling the caller that the variable does not belong to
        // this layout.
        if (BR.clickEvent == variableId) {
            setClickEvent((com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickEvent(@Nullable com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent ClickEvent) {
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            // ORs bit 0x1 into whatever is pending; either this bit or the full-rebind 0x2 passes
            // the 0x3 checks in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickEvent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets its bit again and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent clickEvent = mClickEvent;
        OnClickListenerImpl clickEventOnBackAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 clickEventGoToPreviewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 clickEventGoToPlaybackAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null click event the three locals stay null, so the setOnClickListener
                // calls below remove the click handlers.
                if (clickEvent != null) {
                    // read clickEvent::onBack
                    clickEventOnBackAndroidViewViewOnClickListener = (((mClickEventOnBackAndroidViewViewOnClickListener == null) ? (mClickEventOnBackAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickEventOnBackAndroidViewViewOnClickListener).setValue(clickEvent));
                    // read clickEvent::goToPreview
                    clickEventGoToPreviewAndroidViewViewOnClickListener = (((mClickEventGoToPreviewAndroidViewViewOnClickListener == null) ? (mClickEventGoToPreviewAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mClickEventGoToPreviewAndroidViewViewOnClickListener).setValue(clickEvent));
                    // read clickEvent::goToPlayback
                    clickEventGoToPlaybackAndroidViewViewOnClickListener = (((mClickEventGoToPlaybackAndroidViewViewOnClickListener == null) ? (mClickEventGoToPlaybackAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mClickEventGoToPlaybackAndroidViewViewOnClickListener).setValue(clickEvent));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.ivBack.setOnClickListener(clickEventOnBackAndroidViewViewOnClickListener);
            this.tvPreview.setOnClickListener(clickEventGoToPreviewAndroidViewViewOnClickListener);
            this.tvPlayback.setOnClickListener(clickEventGoToPlaybackAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent value;
        public OnClickListenerImpl setValue(com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent value) {
            this.value = value;
            // A null value yields a null listener, so executeBindings passes null to
            // setOnClickListener rather than a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // for a null value.
            this.value.onBack(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent value;
        public OnClickListenerImpl1 setValue(com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.goToPreview(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent value;
        public OnClickListenerImpl2 setValue(com.brivorio.alarm.ui.alarm.AlarmInfoActivity.AlarmInfoClickEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.goToPlayback(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEvent
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
