package com.brivorio.mobile.base.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Fragment whose view is the data-binding layout {@link #getLayoutId()}, bound to the view model
 * {@link #getViewModel()} under the variable {@link #getBindingVariable()}. The view model is set
 * in onCreate; {@link #initView()} runs once the view is created, so it may use mBindings and
 * getViewLifecycleOwner().
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    protected B mBindings;

    protected VM mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBindings = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBindings.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBindings.setVariable(getBindingVariable(), mViewModel);
        // LiveData in the layout's expressions is observed while the view exists.
        mBindings.setLifecycleOwner(getViewLifecycleOwner());
        mBindings.executePendingBindings();
        initView();
    }

    protected abstract void initView();

    protected abstract VM getViewModel();

    protected abstract int getLayoutId();

    /**
     * @return the BR id of the layout variable that takes the view model
     */
    protected abstract int getBindingVariable();
}
