/*
 * Loops the phone's default ringtone while an observed lifecycle is between start and stop.
 * onStart builds, prepares and starts a new MediaPlayer each time, and onStop releases whatever
 * player is held and clears the field.
 */
package com.mellera.videointercom.ui.videoinvitation

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.IOException

/**
 * Rings while the call invitation is on screen: the phone's ringtone, looping, from the screen's
 * start until it stops.
 */
class PlayerManager(private val context: Context) : DefaultLifecycleObserver {

    private var player: MediaPlayer? = null

    override fun onStart(owner: LifecycleOwner) {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            mediaPlayer.isLooping = true
            // prepare() returns only when the ringtone is ready, so start() can follow at once; an
            // IOException from setDataSource or prepare goes to the catch.
            mediaPlayer.prepare()
            mediaPlayer.start()
            // The field is set only after start succeeds, so when setup fails onStop finds null
            // and has nothing to release.
            player = mediaPlayer
        } catch (e: IOException) {
            // No ringtone to play: the invitation shows without sound.
            Log.e(TAG, "ringtone", e)
            mediaPlayer.release()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        player?.release()
        player = null
    }

    companion object {
        private const val TAG = "PlayerManager"
    }
}
