/*
 * ViewModelProvider calls create with the requested class; each match gets a new view model built
 * around the one manager given to the constructor.
 */
package com.brivorio.device.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivorio.device.data.DeviceDataManager;
import com.brivorio.device.ui.dynamicmsg.DeviceListViewModel;
import com.brivorio.device.ui.manual.ManualInputViewModel;

/**
 * Builds the device module's view models around one DeviceDataManager.
 */
public class ViewModelProviderFactory extends ViewModelProvider.NewInstanceFactory {
    private final DeviceDataManager mDataManager;

    public ViewModelProviderFactory(DeviceDataManager dataManager) {
        mDataManager = dataManager;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom matches the requested class or any supertype of it, so asking for
        // ViewModel.class itself gets a ManualInputViewModel; any other class reaches the
        // exception.
        if (modelClass.isAssignableFrom(ManualInputViewModel.class)) {
            return (T) new ManualInputViewModel(mDataManager);
        } else if (modelClass.isAssignableFrom(DeviceListViewModel.class)) {
            return (T) new DeviceListViewModel(mDataManager);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
