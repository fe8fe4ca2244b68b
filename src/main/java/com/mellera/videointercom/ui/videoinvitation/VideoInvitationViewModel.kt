/*
 * Handles a user's refuse or answer action on an incoming door-machine call described by a push
 * message. Each action first asks the repository for the current call status, and only when that
 * status is "ring" sends a sync signal (REJECT or ANSWER) built from the push fields, with null
 * location fields sent as empty strings. Progress goes out through two LiveData fields, set to
 * loading before the coroutine starts and then updated from its block or its error handler.
 */
package com.mellera.videointercom.ui.videoinvitation

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.mellera.videointercom.ApiResponse
import com.mellera.videointercom.CoroutineViewModel
import com.mellera.videointercom.model.DoorMachineFromPush
import com.mellera.videointercom.model.SyncCallRequest
import com.mellera.videointercom.model.SyncCmd
import com.mellera.videointercom.repo.Repository
import com.mellera.videointercom.repo.Resource
import com.mellera.videointercom.repo.Status

class VideoInvitationViewModel(private val repo: Repository) : CoroutineViewModel() {
    /**
     * Goes from LOADING to SUCCESS or ERROR; SUCCESS also covers a call that is no longer ringing,
     * since no reject signal is sent then.
     */
    val refuseState = MutableLiveData<Status>()
    /**
     * Success carries "ring"; error carries the non-ring status string, or null when the lookup or
     * coroutine failed.
     */
    val answerState = MutableLiveData<Resource<String>>()

    fun refuseCall(doorMachine: DoorMachineFromPush) {
        refuseState.value = Status.LOADING
        val url = doorMachine.serviceAddress
        val token = doorMachine.token
        launchOnUITryCatch(
            block = {

                val result = repo.getCallStatus(url, token, doorMachine.serialNumber)
                if (!result.success()) {
                    Log.e(TAG, "refuse getCallStatus failed")
                    refuseState.setValue(Status.ERROR)
                    // Returning early means a failed status lookup never sends a REJECT signal.
                    return@launchOnUITryCatch
                }
                when (result.data) {
                    "ring" -> {
                        // 如果此时对讲机还没接通,此时才进行拒绝操作
                        val syncCallRequest = SyncCallRequest(
                            SyncCmd.REJECT.value(),
                            doorMachine.alias ?: "",
                            doorMachine.buildingNumber ?: "",
                            doorMachine.serialNumber,
                            doorMachine.floorNumber ?: "",
                            doorMachine.periodNumber ?: "",
                            doorMachine.roomNumber ?: "",
                            doorMachine.unitNumber ?: ""
                        )
                        // The signal result only decides whether a log line is written.
                        val response = repo.syncCallSignal(url, token, syncCallRequest)
                        if (response.success()) {
                            Log.i(TAG, "refuse syncCallStatus success")
                        }
                        // SUCCESS is set even when syncCallSignal reports failure.
                        refuseState.setValue(Status.SUCCESS)
                    }
                    else -> {
                        // Any status other than "ring", including null data, is reported as
                        // SUCCESS without sending a signal.
                        refuseState.setValue(Status.SUCCESS)
                    }
                }
            },
            error = {
                it.printStackTrace()
                refuseState.setValue(Status.ERROR)
            })
    }

    fun answerCall(doorMachine: DoorMachineFromPush) {
        // Set before launching, so observers see loading before the status request runs.
        answerState.value = Resource.loading(null)
        val url = doorMachine.serviceAddress
        val token = doorMachine.token
        launchOnUITryCatch(
            block = {
                val result = repo.getCallStatus(url, token, doorMachine.serialNumber)
                if (!result.success()) {
                    // The log text says refuseCall although this path is answering.
                    Log.e(TAG, "refuseCall getCallStatus failed")
                    answerState.setValue(Resource.error("", null))
                    return@launchOnUITryCatch
                }
                when (result.data) {
                    "ring" -> {
                        // 如果此时对讲机还没接通,才继续允许接听
                        val syncCallRequest = SyncCallRequest(
                            SyncCmd.ANSWER.value(),
                            doorMachine.alias ?: "",
                            doorMachine.buildingNumber ?: "",
                            doorMachine.serialNumber,
                            doorMachine.floorNumber ?: "",
                            doorMachine.periodNumber ?: "",
                            doorMachine.roomNumber ?: "",
                            doorMachine.unitNumber ?: ""
                        )
                        val response = repo.syncCallSignal(url, token, syncCallRequest)
                        if (response.success()) {
                            Log.i(TAG, "answerCall syncCallStatus success")
                        }
                        // As with refusing, SUCCESS is set whether or not the ANSWER signal
                        // succeeded.
                        answerState.setValue(Resource.success("ring"))
                    }
                    else -> {
                        // Unlike refusing, a non-ring status fails the answer; the returned status
                        // string is kept as the error payload.
                        answerState.setValue(Resource.error("", result.data))
                    }
                }
            },
            error = {
                it.printStackTrace()
                answerState.setValue(Resource.error("", null))
            }
        )
    }

    companion object {
        const val TAG = "VideoInvitation"
    }
}
