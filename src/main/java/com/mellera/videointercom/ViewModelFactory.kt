package com.mellera.videointercom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.mellera.videointercom.repo.Repository
import com.mellera.videointercom.ui.videointercom.VideoIntercomViewModel
import com.mellera.videointercom.ui.videoinvitation.VideoInvitationViewModel

/**
 * Makes the intercom screens' view models over the cloud talk service's Repository.
 */
class ViewModelFactory(private val repo: Repository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(VideoInvitationViewModel::class.java) -> VideoInvitationViewModel(repo)
        modelClass.isAssignableFrom(VideoIntercomViewModel::class.java) -> VideoIntercomViewModel(repo)
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    } as T
}

/**
 * The factory for `by viewModels { getViewModelFactory() }` in the intercom's activities and
 * fragments.
 */
fun ViewModelStoreOwner.getViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(Repository())
