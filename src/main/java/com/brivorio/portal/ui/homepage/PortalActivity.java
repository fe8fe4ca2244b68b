package com.brivorio.portal.ui.homepage;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brivorio.portal.R;

/**
 * 门户: the screen after the start and the login. It holds the {@link PortalFragment}, which shows
 * the bottom menus and their pages.
 */
public class PortalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_portal);
        // a recreated activity gets its fragment back from the saved state
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.portal_fragment, new PortalFragment())
                    .commit();
        }
    }
}
