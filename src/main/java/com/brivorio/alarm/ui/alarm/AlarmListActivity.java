package com.brivorio.alarm.ui.alarm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 告警中心 ("/alarm/list"): the alarm list on a screen of its own, given the intent's extras.
 */
public class AlarmListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AlarmListFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
