/*
 * Hosts a single VideoIntercomFragment in R.id.container, built from the activity's two launch
 * extras.
 */
package com.mellera.videointercom.ui.videointercom

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mellera.videointercom.R
import com.mellera.videointercom.databinding.ActivityVideoIntercomBinding

class VideoIntercomActivity : AppCompatActivity() {

    /**
     * Read lazily, and the !! makes a launch without ARG_EXT throw once onCreate builds the
     * fragment.
     */
    private val ext: String by lazy { intent.getStringExtra("ARG_EXT")!! }
    private val shouldOpenTalk: Boolean by lazy { intent.getBooleanExtra("arg_open_talk", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVideoIntercomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment is only added on first creation, because after recreation the restored
        // fragment already exists and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container, VideoIntercomFragment.newInstance(
                        ext, shouldOpenTalk
                    )
                )
                .commit()
        }
    }
}
