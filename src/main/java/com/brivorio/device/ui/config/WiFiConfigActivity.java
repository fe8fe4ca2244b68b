/*
 * Clicks on the back icon and the start button drive the screen: startConfig reads the fields and
 * the mode, hands them to DeviceDataManager and arms a timeout on a main-thread Handler. The SDK's
 * success callback is posted to the UI thread, so success and timeout both run on the main thread
 * and never interleave. stopConfig is the one way out, shared by success, timeout and onDestroy:
 * it cancels the timeout and, once per start, calls the stop method for the mode recorded at
 * start.
 */
package com.brivorio.device.ui.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.device.R;
import com.brivorio.device.data.DeviceDataManager;

/**
 * 设备配网: gives the device a Wi-Fi network's name and password, by smart configuration or
 * through the device's own access point, so that it comes online and can be added. Success closes
 * the screen; no success within CONFIG_TIMEOUT_MS stops the configuration and offers a retry.
 */
public class WiFiConfigActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 60 * 1000 = 60,000 ms, one minute from pressing start.
     */
    static final long CONFIG_TIMEOUT_MS = 60 * 1000;

    /**
     * Static, so the values set by setConfigDevice before the screen opens are there in onCreate;
     * every instance shares them and they stay until set again.
     */
    private static String sDeviceSerial;
    private static String sDeviceType;

    /**
     * The device to configure. The manual add screen sets it before opening this screen, which it
     * opens without extras.
     */
    public static void setConfigDevice(String deviceSerial, String deviceType) {
        sDeviceSerial = deviceSerial;
        sDeviceType = deviceType;
    }

    private final DeviceDataManager mDataManager = DeviceDataManager.getInstance();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable kept for the screen's life: removeCallbacks matches by identity, so it must be
     * the same object that was posted.
     */
    private final Runnable mTimeout = this::onConfigTimeout;

    private EditText etWifiName;
    private EditText etWifiPwd;
    private RadioGroup rgConfigMode;
    private Button btnStart;
    private TextView tvStatus;

    /**
     * True from a start until stopConfig runs; it limits the stop call to once per start, so
     * onDestroy after a success or timeout stops nothing more.
     */
    private boolean mConfiguring;
    /**
     * Read at start so that stopConfig stops the mode that was started, whatever the radio group
     * shows later.
     */
    private boolean mApMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_config);
        etWifiName = findViewById(R.id.et_wifi_name);
        etWifiPwd = findViewById(R.id.et_wifi_pwd);
        rgConfigMode = findViewById(R.id.rg_config_mode);
        btnStart = findViewById(R.id.btn_start);
        tvStatus = findViewById(R.id.tv_status);
        ((TextView) findViewById(R.id.tv_device_serial)).setText(getString(R.string.device_wifi_config_serial, sDeviceSerial));
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_start) {
            startConfig();
        }
    }

    private void startConfig() {
        String wifiName = etWifiName.getText().toString();
        // Only the network name is required; an empty password is passed on as is.
        if (TextUtils.isEmpty(wifiName)) {
            ToastUtils.showShort(R.string.device_wifi_name_empty);
            return;
        }
        String wifiPwd = etWifiPwd.getText().toString();
        // Any checked id other than rb_ap, including none checked, means smart configuration.
        mApMode = rgConfigMode.getCheckedRadioButtonId() == R.id.rb_ap;
        mConfiguring = true;
        // Disabled so a second start can't overlap a running one; only a timeout enables it again,
        // since success closes the screen.
        btnStart.setEnabled(false);
        tvStatus.setText(R.string.device_wifi_configuring);
        // The SDK may answer on its own threads.
        if (mApMode) {
            mDataManager.startAPConfigWifi(wifiName, wifiPwd, sDeviceType, sDeviceSerial,
                    () -> runOnUiThread(this::onConfigSuccess));
        } else {
            mDataManager.startConfigWifi(this, sDeviceSerial, wifiName, wifiPwd,
                    deviceSerial -> runOnUiThread(this::onConfigSuccess)).subscribe();
        }
        mHandler.postDelayed(mTimeout, CONFIG_TIMEOUT_MS);
    }

    private void stopConfig() {
        mHandler.removeCallbacks(mTimeout);
        if (mConfiguring) {
            mConfiguring = false;
            if (mApMode) {
                mDataManager.stopAPConfigWifi();
            } else {
                mDataManager.stopConfigWifi();
            }
        }
    }

    private void onConfigSuccess() {
        stopConfig();
        ToastUtils.showShort(R.string.device_wifi_config_success);
        finish();
    }

    private void onConfigTimeout() {
        stopConfig();
        tvStatus.setText(R.string.device_wifi_config_timeout);
        btnStart.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        stopConfig();
        super.onDestroy();
    }
}
