/*
 * ViewModelProvider factory that passes the one AlarmDataManager given to its constructor into
 * each AlarmListViewModel it creates; a request for any other class throws
 * IllegalArgumentException.
 */
package com.brivorio.alarm.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivorio.alarm.data.AlarmDataManager;
import com.brivorio.alarm.ui.alarm.AlarmListViewModel;

/**
 * Builds the alarm module's view models around one AlarmDataManager.
 */
public class AlarmViewModelProviderFactory extends ViewModelProvider.NewInstanceFactory {
    private final AlarmDataManager mDataManager;

    public AlarmViewModelProviderFactory(AlarmDataManager dataManager) {
        mDataManager = dataManager;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself gets an
        // AlarmListViewModel too.
        if (modelClass.isAssignableFrom(AlarmListViewModel.class)) {
            return (T) new AlarmListViewModel(mDataManager);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
