package com.brivorio.mobile.base.ui.base;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

/**
 * ViewModel with a navigator (the screen it calls back) and the subscriptions it started.
 *
 * @param <N> the navigator type
 */
public abstract class BaseViewModel<N> extends ViewModel {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Held weakly: the view model outlives the activity or fragment that set it.
     */
    private WeakReference<N> mNavigator;

    public N getNavigator() {
        return mNavigator == null ? null : mNavigator.get();
    }

    public void setNavigator(N navigator) {
        mNavigator = new WeakReference<>(navigator);
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Requests still running when the screen goes away are disposed, so their callbacks never
     * reach it.
     */
    @Override
    protected void onCleared() {
        mCompositeDisposable.dispose();
        super.onCleared();
    }
}
