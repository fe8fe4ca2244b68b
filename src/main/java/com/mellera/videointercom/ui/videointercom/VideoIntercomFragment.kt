package com.mellera.videointercom.ui.videointercom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.mellera.cloudtalksdk.CloudTalkPlayer
import com.mellera.videointercom.R
import com.mellera.videointercom.databinding.FragmentVideoIntercomBinding
import com.mellera.videointercom.getViewModelFactory
import com.mellera.videointercom.model.DoorMachine

/**
 * The intercom with a door station: its live view, talk, opening its door and hanging up. The door
 * station comes as DoorMachine JSON; with openTalk the talk starts as soon as the live view plays
 * (the call was answered on the invitation).
 */
class VideoIntercomFragment : Fragment() {

    companion object {
        private const val ARG_EXT = "ARG_EXT"
        private const val ARG_OPEN_TALK = "arg_open_talk"

        fun newInstance(ext: String, openTalk: Boolean) = VideoIntercomFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EXT, ext)
                putBoolean(ARG_OPEN_TALK, openTalk)
            }
        }
    }

    private var _binding: FragmentVideoIntercomBinding? = null
    private val binding get() = _binding!!

    private val viewModel: VideoIntercomViewModel by viewModels { getViewModelFactory() }

    private val doorMachine by lazy {
        GsonUtils.fromJson(requireArguments().getString(ARG_EXT), DoorMachine::class.java)
    }
    private val url by lazy { doorMachine.serviceAddress ?: "" }
    private val token by lazy { doorMachine.token ?: "" }
    private val serialNumber by lazy { doorMachine.serialNumber ?: "" }

    // Talk is opened once, on the first play; a recreated screen keeps the talk it had.
    private var openTalk = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openTalk = savedInstanceState == null && requireArguments().getBoolean(ARG_OPEN_TALK)
        requireActivity().onBackPressedDispatcher.addCallback(this) { hangUp() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoIntercomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceName.text = "${doorMachine.deviceRegion ?: ""}${doorMachine.name ?: ""}"
        binding.liveView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                viewModel.setSurfaceHolder(holder)
                viewModel.startRealPlay(url, token, serialNumber)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                viewModel.stopRealPlay()
            }
        })
        binding.talkButton.setOnClickListener { talkClick() }
        binding.openDoorButton.setOnClickListener { viewModel.open(url, token, serialNumber) }
        binding.hangUpButton.setOnClickListener { hangUp() }

        viewModel.state.observe(viewLifecycleOwner) {
            // Talk needs the SDK the live view sets up, so it can start only once that plays.
            binding.talkButton.isEnabled = it == CloudTalkPlayer.State.SUCCESS
            when (it) {
                CloudTalkPlayer.State.LOADING -> showPlayTip(getString(R.string.intercom_play_loading))
                CloudTalkPlayer.State.SUCCESS -> {
                    showPlayTip(null)
                    if (openTalk) {
                        openTalk = false
                        viewModel.startVoiceTalk(serialNumber)
                    }
                }
                else -> showPlayTip(getString(R.string.intercom_play_failed))
            }
        }
        viewModel.talkState.observe(viewLifecycleOwner) {
            val talking = it == CloudTalkPlayer.State.SUCCESS
            binding.talkButton.isSelected = talking
            binding.talkButton.setText(if (talking) R.string.intercom_talk_stop else R.string.intercom_talk_start)
            if (it == CloudTalkPlayer.State.FAILURE) {
                ToastUtils.showShort(R.string.intercom_talk_failed)
            }
        }
        viewModel.openResult.observe(viewLifecycleOwner) {
            ToastUtils.showShort(if (it) R.string.intercom_door_opened else R.string.intercom_door_open_failed)
        }
    }

    private fun talkClick() {
        if (viewModel.talkState.value == CloudTalkPlayer.State.SUCCESS) {
            // Ending the talk ends the call: the door station is told to hang up.
            viewModel.stopVoiceTalk(doorMachine)
            viewModel.talkState.value = CloudTalkPlayer.State.ENDED
        } else {
            viewModel.startVoiceTalk(serialNumber)
        }
    }

    /**
     * Leaves the intercom; a talk still on is stopped and the door station told to hang up.
     */
    private fun hangUp() {
        viewModel.stopVoiceTalk(doorMachine)
        requireActivity().finish()
    }

    private fun showPlayTip(tip: String?) {
        binding.playTip.visibility = if (tip == null) View.GONE else View.VISIBLE
        binding.playTip.text = tip
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
