/*
 * Turns a requested view model class into a new instance built around the data manager given to
 * this factory. MessageFragment hands the factory to ViewModelProvider, which calls create only
 * when its store holds no instance of that class yet.
 */
package com.brivorio.message.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivorio.message.data.MessageDataManager;
import com.brivorio.message.ui.dynamicmsg.PendingMsgDynamicViewModel;
import com.brivorio.message.ui.message.MessageViewModel;

/**
 * Builds the message module's view models around one MessageDataManager.
 */
public class ViewModelProviderFactory extends ViewModelProvider.NewInstanceFactory {
    private final MessageDataManager mDataManager;

    public ViewModelProviderFactory(MessageDataManager dataManager) {
        mDataManager = dataManager;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check asks whether the requested class is a supertype of the candidate, so a request
        // for a type both share, such as BaseViewModel, gets this first branch's model.
        if (modelClass.isAssignableFrom(PendingMsgDynamicViewModel.class)) {
            return (T) new PendingMsgDynamicViewModel(mDataManager);
        } else if (modelClass.isAssignableFrom(MessageViewModel.class)) {
            return (T) new MessageViewModel(mDataManager);
        }
        // Any other class ends here rather than falling back to the no-argument construction
        // NewInstanceFactory itself would do.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
