package com.brivorio.mobile.base.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity whose content is the data-binding layout {@link #getLayoutId()}, bound to the view
 * model {@link #getViewModel()} under the variable {@link #getBindingVariable()}. Both are set
 * when super.onCreate returns.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected B mBinding;

    protected VM mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel();
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mBinding.setVariable(getBindingVariable(), mViewModel);
        // LiveData in the layout's expressions is observed while this activity is started.
        mBinding.setLifecycleOwner(this);
        mBinding.executePendingBindings();
    }

    protected abstract VM getViewModel();

    protected abstract int getLayoutId();

    /**
     * @return the BR id of the layout variable that takes the view model
     */
    protected abstract int getBindingVariable();
}
