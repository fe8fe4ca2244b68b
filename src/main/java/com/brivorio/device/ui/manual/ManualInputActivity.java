package com.brivorio.device.ui.manual;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 手动添加设备 ("/device/manual"): hosts ManualInputFragment, which gets the extras below (each
 * may be absent) as its arguments.
 */
public class ManualInputActivity extends AppCompatActivity {

    /**
     * The organization as the H5 device page gives it (JSON of DeviceOrgInfo).
     */
    public static final String EXTRA_DEVICE_ORG_INFO = "intent_device_org_info";
    public static final String EXTRA_DEVICE_SERIAL = "intent_device_serial";
    public static final String EXTRA_VALIDATE_CODE = "intent_validate_code";
    public static final String EXTRA_DEVICE_TYPE = "intent_device_type";

    private ManualInputFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mFragment = ManualInputFragment.newInstance(intent.getStringExtra(EXTRA_DEVICE_ORG_INFO),
                    intent.getStringExtra(EXTRA_DEVICE_SERIAL), intent.getStringExtra(EXTRA_VALIDATE_CODE),
                    intent.getStringExtra(EXTRA_DEVICE_TYPE));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        } else {
            mFragment = (ManualInputFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * The fragment opens the organization page with this activity as the context, so the page's
     * choice comes back here: it is handed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
