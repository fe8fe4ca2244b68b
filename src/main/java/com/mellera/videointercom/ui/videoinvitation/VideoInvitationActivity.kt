/*
 * Shows an incoming door-machine video call whose details come as a JSON push payload in the
 * ARG_EXT extra, and lets the user refuse or answer it through the view model. The refuse and
 * answer states update a tip text. A successful answer rebuilds the payload as a DoorMachine JSON,
 * opens the "/video/intercom" route with the talk flag, and closes this screen. A local broadcast
 * receiver closes the screen when the call is cancelled; it is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.mellera.videointercom.ui.videoinvitation

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.mellera.frame.router.common.DefaultUriRequest
import com.mellera.videointercom.R
import com.mellera.videointercom.getViewModelFactory
import com.mellera.videointercom.databinding.ActivityVideoInvitationBinding
import com.mellera.videointercom.model.DoorMachine
import com.mellera.videointercom.model.DoorMachineFromPush
import com.mellera.videointercom.repo.Status
import java.text.MessageFormat

class VideoInvitationActivity : AppCompatActivity() {

    companion object {
        const val ARG_OPEN_TALK = "arg_open_talk"

        const val ARG_EXT = "ARG_EXT"
        /**
         * A local broadcast with this action triggers the receiver, which finishes the activity.
         */
        const val VOICE_TALK_CANCEL_ACTION = "com.brivorio.mobile.voiceTalkCancel"
    }

    private lateinit var activityBinding: ActivityVideoInvitationBinding

    private val viewModel: VideoInvitationViewModel by viewModels { getViewModelFactory() }

    private val ext by lazy { intent.getStringExtra(ARG_EXT) }
    /**
     * Parsed once, on first access in initView, then reused by the refuse, answer and conversion
     * calls.
     */
    private val doorMachine by lazy {
        GsonUtils.fromJson(ext ?: "", DoorMachineFromPush::class.java)
    }

    // Closes the invitation when the call is cancelled elsewhere
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_black_70))
        // Keeps the display awake while the call is ringing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activityBinding = ActivityVideoInvitationBinding.inflate(LayoutInflater.from(this))
        setContentView(activityBinding.root)
        // PlayerManager is added as a lifecycle observer, so it gets this activity's lifecycle
        // events.
        lifecycle.addObserver(PlayerManager(this))
        initView()
        initViewModel()
        initReceiver()
    }

    private fun initView() {
        // The "{0}{1}" pattern joins the two values with no separator, so region "A" and name
        // "Gate" show as "AGate".
        activityBinding.deviceName.text =
            MessageFormat.format("{0}{1}", doorMachine.deviceRegion, doorMachine.name)
        activityBinding.refuseButton.setOnClickListener { refuseClick() }
        activityBinding.answerButton.setOnClickListener { answerClick() }
    }

    private fun initViewModel() {
        viewModel.refuseState.observe(this) {
            when (it) {
                Status.LOADING -> {
                    // During refusal the tip text shows the refused message until SUCCESS or
                    // another state finishes the screen.
                    showOrHideTipText(true, getString(R.string.video_call_has_refused))
                }
                Status.SUCCESS -> {
                    finish()
                }
                else -> {
                    // Every status other than LOADING and SUCCESS also closes the screen, so a
                    // failed refusal still dismisses it.
                    finish()
                }
            }

        }

        viewModel.answerState.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showOrHideTipText(true, getString(R.string.video_call_answering))
                }
                Status.SUCCESS -> {
                    showOrHideTipText(false)
                    // The converted JSON replaces the raw push payload, so the intercom screen
                    // gets the DoorMachine shape it expects.
                    val ext = convertToDoorMachineExt()
                    DefaultUriRequest(this, "/video/intercom")
                        .putExtra(ARG_EXT, ext)
                        .putExtra(ARG_OPEN_TALK, true)
                        .start()
                    finish()
                }
                else -> {
                    // A failed answer carries a call-state string in data; "idle" and "onCall"
                    // each get their own message, and anything else gets the generic failure text.
                    if ("idle" == it.data) {
                        showOrHideTipText(true, getString(R.string.video_call_error_canceled))
                    } else if ("onCall" == it.data) {
                        showOrHideTipText(true, getString(R.string.video_call_error_already_answer))
                    } else {
                        showOrHideTipText(true, getString(R.string.video_call_answer_failed))
                    }
                    // The error tip hides after 1500 ms, and the screen stays open so the user can
                    // try again.
                    activityBinding.root.postDelayed({ showOrHideTipText(false) }, 1500)
                }
            }
        }
    }

    private fun initReceiver() {
        val filter = IntentFilter(VOICE_TALK_CANCEL_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    private fun refuseClick() {
        viewModel.refuseCall(doorMachine)
    }

    private fun answerClick() {
        viewModel.answerCall(doorMachine)
    }

    /**
     * Because content defaults to empty, hiding the tip also clears its text.
     */
    fun showOrHideTipText(show: Boolean, content: String = "") {
        activityBinding.tipText.visibility = if (show) View.VISIBLE else View.GONE
        activityBinding.tipText.text = content
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initReceiver, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    /**
     * 将推送拓展字段的数据转换成VideoInvitationActivity可以解析的字段
     */
    @SuppressLint("CheckResult")
    fun convertToDoorMachineExt(): String {
        // Parses the raw payload again to read the personType object entry keyed by
        // doorMachine.userId. For example, {"personType":{"u1":"d9"}} with userId "u1" gives "d9".
        // The personType object and that key must both be present for this lookup to succeed.
        val deviceThirdId = JsonParser().parse(ext).asJsonObject.run {
            get("personType").asJsonObject.get(doorMachine.userId).asString
        }
        // Arguments are positional, so their order must match the DoorMachine constructor. Every
        // value is copied from the push model except deviceThirdId, which comes from the lookup
        // above.
        val bean = DoorMachine(
            doorMachine.communityName,
            doorMachine.regionCode,
            doorMachine.houseName,
            doorMachine.rqName,
            doorMachine.rqId,
            doorMachine.houseId,
            doorMachine.name,
            doorMachine.userId,
            deviceThirdId,
            doorMachine.verificationCode,
            doorMachine.serviceId,
            doorMachine.serviceType,
            doorMachine.serialNumber,
            doorMachine.serviceAddress,
            doorMachine.token,
            doorMachine.alias,
            doorMachine.buildingNumber,
            doorMachine.floorNumber,
            doorMachine.periodNumber,
            doorMachine.roomNumber,
            doorMachine.unitNumber,
            doorMachine.deviceRegion
        )
        // Serialized back to a JSON string so it can travel as the ARG_EXT extra.
        return GsonUtils.toJson(bean)
    }
}
