/*
 * Exposes a page-callable method that opens the native /device/scan route. The page's raw JSON
 * string is logged and passed unparsed to that route as the h5_device_info extra.
 */
package com.brivorio.webapp.plugins.deviceadd;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.common.hatom.annotation.JsMethod;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.mellera.frame.router.common.DefaultUriRequest;

import java.util.HashMap;
import java.util.Map;

public class DeviceAddPlugin extends MelleraPlugin {

    @JsMethod
    public void deviceAdd(Fragment fragment, String json, CallBackFunction function) {
        Map<String, String> maps = new HashMap<>();
        maps.put("h5_device_info",json);
        Log.e("h5_json",json);
        // The scan page receives exactly the string the page sent, with no validation on this
        // side.
        new DefaultUriRequest(fragment.getContext(), "/device/scan")
                .putExtra("h5_device_info",json).start();
    }
}
