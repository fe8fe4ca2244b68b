package com.mellera.videointercom.model

import com.mellera.cloudtalksdk.CloudTalkConstant

/**
 * The call signals the app sends to a door station, each as the command string the service takes.
 */
enum class SyncCmd(private val cmd: String) {
    REJECT(CloudTalkConstant.CallCommand.CALL_REJECT),
    ANSWER(CloudTalkConstant.CallCommand.CALL_ANSWER),
    HANGUP(CloudTalkConstant.CallCommand.CALL_HANGUP);

    fun value(): String = cmd
}
