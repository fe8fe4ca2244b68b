/*
 * Builds view models by reflection, passing the shared DataManager to each.
 */
package com.brivorio.portal.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivorio.portal.data.DataManager;

/**
 * Creates the portal's view models, each through its constructor taking the DataManager.
 */
public class ViewModelProviderFactory implements ViewModelProvider.Factory {

    /**
     * The same DataManager goes to every model this factory creates.
     */
    private final DataManager mDataManager;

    public ViewModelProviderFactory(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // Needs a public constructor that takes exactly a DataManager, such as
            // SearchViewModel's. A missing constructor, or one that throws, is rethrown as
            // IllegalArgumentException.
            return modelClass.getConstructor(DataManager.class).newInstance(mDataManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
