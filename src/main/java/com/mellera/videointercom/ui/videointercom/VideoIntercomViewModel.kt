/*
 * Drives a door intercom screen: it fetches video settings from the repository, resets the
 * CloudTalk SDK with them, and runs live video and voice talk on a single lazily created player,
 * publishing progress as LiveData. The player reports results back through handleMessage, because
 * this class is passed to it as its Handler.Callback, and those messages update state and
 * talkState. Door opening and the hangup signal go through the repository. onCleared releases the
 * player.
 */
package com.mellera.videointercom.ui.videointercom

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.SurfaceHolder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.mellera.cloudtalksdk.CloudTalkPlayer
import com.mellera.cloudtalksdk.CloudTalkSDK
import com.mellera.videointercom.CoroutineViewModel
import com.mellera.videointercom.model.DoorMachine
import com.mellera.videointercom.model.SyncCallRequest
import com.mellera.videointercom.model.SyncCmd
import com.mellera.videointercom.repo.Repository

import kotlinx.coroutines.runBlocking

class VideoIntercomViewModel(private val repo: Repository) : CoroutineViewModel(), Handler.Callback {
    companion object {
        private const val TAG = "VideoIntercomViewModel"
    }

    private val _state = MutableLiveData<CloudTalkPlayer.State>()
    val state: LiveData<CloudTalkPlayer.State> = _state

    private val _openResult = MutableLiveData<Boolean>()
    val openResult: LiveData<Boolean> = _openResult

    /**
     * Created on first use with this view model as its callback, so the SDK's results arrive in
     * handleMessage.
     */
    private val player by lazy { CloudTalkPlayer(this) }

    /**
     * Public and mutable, unlike state; stopVoiceTalk reads its current value to decide whether a
     * hangup must be signalled.
     */
    val talkState = MutableLiveData<CloudTalkPlayer.State>()

    /**
     * Only the four codes below change a state; any other code is just logged, and true is
     * returned for every message.
     */
    override fun handleMessage(msg: Message): Boolean {
        Log.d(TAG, "handleMessage: ${msg.what}")
        when (msg.what) {
            102 -> {
                Log.d(TAG, "handleRealPlayMessage: SUCCESS")
                _state.postValue(CloudTalkPlayer.State.SUCCESS)
            }
            103 -> {
                Log.d(TAG, "handleRealPlayMessage: FAILURE")
                _state.postValue(CloudTalkPlayer.State.FAILURE)
            }
            113 -> {
                Log.d(TAG, "handleVoiceTalkMessage: SUCCESS")
                talkState.postValue(CloudTalkPlayer.State.SUCCESS)
            }
            114 -> {
                Log.d(TAG, "handleVoiceTalkMessage: FAILURE")
                talkState.postValue(CloudTalkPlayer.State.FAILURE)
            }
        }

        return true
    }


    fun setSurfaceHolder(holder: SurfaceHolder) {
        player.setSurfaceHold(holder)
    }

    fun open(url: String, token: String, serialNumber: String) {
        launchOnUITryCatch({
            val response = repo.remoteControl(url, token, serialNumber)
            // Any thrown error goes to the second block, so observers receive false instead of no
            // value at all.
            _openResult.value = response.success()
        }, { _openResult.value = false })
    }

    private fun startRealPlay(deviceSerial: String) {
        // A false return means the request was refused at once; success arrives later through
        // handleMessage.
        val br = player.startRealPlay(deviceSerial)
        if (!br) {
            _state.postValue(CloudTalkPlayer.State.FAILURE)
        }
    }

    fun startRealPlay(url: String, token: String, serialNumber: String) {
        launchOnUITryCatch({
            _state.postValue(CloudTalkPlayer.State.LOADING)
            val response = repo.getEzvizConfigs(url, token, serialNumber)
            if (response.success()) {
                val config = response.data!!
                // A non-empty access token means the SDK was set up before, so it is torn down
                // before initLib runs with the newly fetched key and token.
                if (!CloudTalkSDK.getAccessToken().isNullOrEmpty()) {
                    CloudTalkSDK.finiLib()
                }
                CloudTalkSDK.enableLog(AppUtils.isAppDebug())
                CloudTalkSDK.initLib(config.appKey, Utils.getApp())
                CloudTalkSDK.setAccessToken(config.accessToken)
                startRealPlay(serialNumber)
            } else {
                _state.postValue(CloudTalkPlayer.State.FAILURE)
            }
        }, {
            _state.postValue(CloudTalkPlayer.State.FAILURE)
        })
    }

    fun stopRealPlay() {
        player.stopRealPlay()
    }

    fun startVoiceTalk(serialNumber: String) {
        talkState.postValue(CloudTalkPlayer.State.LOADING)
        // Unlike video, success is posted as soon as this returns true; handleMessage may post
        // again later.
        val br = player.startVoiceTalk(serialNumber)
        if (!br) {
            talkState.postValue(CloudTalkPlayer.State.FAILURE)
        } else {
            talkState.postValue(CloudTalkPlayer.State.SUCCESS)
        }
    }

    fun stopVoiceTalk(doorMachine: DoorMachine) {
        player.stopVoiceTalk()
        // A hangup is sent only when talk had reached SUCCESS; for LOADING, FAILURE or no value,
        // the method returns after stopping the player.
        if (CloudTalkPlayer.State.SUCCESS != talkState.value) {
            return
        }
        // Missing door fields fall back to empty strings so the request can always be built.
        val url = doorMachine.serviceAddress ?: ""
        val token = doorMachine.token ?: ""
        // The caller waits until the hangup request finishes; any exception is printed and
        // swallowed.
        runBlocking {
            try {
                val request = SyncCallRequest(SyncCmd.HANGUP.value(), doorMachine.alias ?: "", doorMachine.buildingNumber ?: "",
                    doorMachine.serialNumber ?: "", doorMachine.floorNumber ?: "", doorMachine.periodNumber ?: "", doorMachine.roomNumber ?: "", doorMachine.unitNumber ?: "")
                val response = repo.syncCallSignal(url, token, request)
                Log.i(TAG, "syncCallSignal ${response.success()}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Because player is lazy, this first access creates it if nothing else has used it yet.
        player.release()
    }
}
