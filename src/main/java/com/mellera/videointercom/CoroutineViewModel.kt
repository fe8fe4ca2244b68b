package com.mellera.videointercom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A ViewModel whose work runs as coroutines on the main thread, cancelled when it is cleared.
 */
open class CoroutineViewModel : ViewModel() {

    /**
     * Runs block on the main thread; anything it throws (but its own cancellation) goes to error,
     * also on the main thread, so both may set LiveData values directly.
     */
    fun launchOnUITryCatch(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            error(e)
        }
    }
}
