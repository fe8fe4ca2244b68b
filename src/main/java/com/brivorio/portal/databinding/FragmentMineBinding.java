package com.brivorio.portal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.portal.R;

/**
 * The Class FragmentMineBinding.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
    /** The iv header. */
    // bindings
    @NonNull
    public final ImageView ivHeader;
    /** The iv my. */
    @NonNull
    public final ImageView ivMy;
    /** The lay about. */
    @NonNull
    public final LinearLayout layAbout;
    /** The lay album. */
    @NonNull
    public final LinearLayout layAlbum;
    /** The lay safe. */
    @NonNull
    public final LinearLayout laySafe;
    /** The lay setting. */
    @NonNull
    public final LinearLayout laySetting;
    /** The lay video. */
    @NonNull
    public final LinearLayout layVideo;
    /** The ll account. */
    @NonNull
    public final LinearLayout llAccount;
    /** The recycler view. */
    @NonNull
    public final RecyclerView recyclerView;
    /** The tv house count. */
    @NonNull
    public final TextView tvHouseCount;
    /** The tv real name. */
    @NonNull
    public final TextView tvRealName;
    /** The tv user name. */
    @NonNull
    public final TextView tvUserName;
    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;
    /**
     * Written only through the abstract setters. Both getters return whatever was last set, and
     * null until then.
     */
    @Bindable
    protected com.brivorio.portal.ui.homepage.MineViewModel mViewModel;

    /**
     * Instantiates a new fragment mine binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param ivHeader          the iv header
     * @param ivMy              the iv my
     * @param layAbout          the lay about
     * @param layAlbum          the lay album
     * @param laySafe           the lay safe
     * @param laySetting        the lay setting
     * @param layVideo          the lay video
     * @param llAccount         the ll account
     * @param recyclerView      the recycler view
     * @param tvHouseCount      the tv house count
     * @param tvRealName        the tv real name
     * @param tvUserName        the tv user name
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivHeader
        , ImageView ivMy
        , LinearLayout layAbout
        , LinearLayout layAlbum
        , LinearLayout laySafe
        , LinearLayout laySetting
        , LinearLayout layVideo
        , LinearLayout llAccount
        , RecyclerView recyclerView
        , TextView tvHouseCount
        , TextView tvRealName
        , TextView tvUserName
    ) {
        // _localFieldCount sizes the base class's table of observed fields. The concrete binding
        // passes 0, so nothing here is observed for changes.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is assigned once from the inflated layout. The fields are final, so a binding
        // never points at a different view.
        this.ivHeader = ivHeader;
        this.ivMy = ivMy;
        this.layAbout = layAbout;
        this.layAlbum = layAlbum;
        this.laySafe = laySafe;
        this.laySetting = laySetting;
        this.layVideo = layVideo;
        this.llAccount = llAccount;
        this.recyclerView = recyclerView;
        this.tvHouseCount = tvHouseCount;
        this.tvRealName = tvRealName;
        this.tvUserName = tvUserName;
    }

    /**
     * Gets the view model.
     *
     * @return the view model
     */
    @Nullable
    public com.brivorio.portal.ui.homepage.MineViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Gets the on click.
     *
     * @return the on click
     */
    @Nullable
    public android.view.View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * Sets the on click.
     *
     * @param OnClick the new on click
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener OnClick);

    /**
     * Sets the view model.
     *
     * @param ViewModel the new view model
     */
    public abstract void setViewModel(@Nullable com.brivorio.portal.ui.homepage.MineViewModel ViewModel);

    /**
     * Inflate.
     *
     * @param inflater           the inflater
     * @param root               the root
     * @param attachToRoot       the attach to root
     * @param component          the binding component
     * @return the fragment mine binding
     */
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned root view
        // is not added to it. The layout id decides which binding class is built.
        return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }
    /**
     * Inflate.
     *
     * @param inflater           the inflater
     * @param root               the root
     * @param attachToRoot       the attach to root
     * @return the fragment mine binding
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component was set through DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflate.
     *
     * @param inflater             the inflater
     * @param component            the binding component
     * @return the fragment mine binding
     */
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so layout parameters on the layout's root come from no container
        // until it is added to one.
        return (FragmentMineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }
    /**
     * Inflate.
     *
     * @param inflater             the inflater
     * @return the fragment mine binding
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload above, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Bind.
     *
     * @param view           the view
     * @return the fragment mine binding
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        // view must be the root of an already inflated fragment_mine layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Bind.
     *
     * @param view           the view
     * @param component      the binding component
     * @return the fragment mine binding
     */
    @NonNull
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding to build for this view.
        return (FragmentMineBinding) bind(component, view, R.layout.fragment_mine);
    }
}
