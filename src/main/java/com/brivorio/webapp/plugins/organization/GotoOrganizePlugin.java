/*
 * Carries a community choice between two web pages. gotoOrganize opens /portal/organize for a
 * result with request code 999, and the page shown there calls returnCommunity to finish its
 * activity with the chosen value. onActivityResult then hands that value to the first page's
 * stored callback.
 */
package com.brivorio.webapp.plugins.organization;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.common.hatom.annotation.JsMethod;
import com.common.hatom.bean.SuccessResult;
import com.common.hatom.jsbridge.CallBackFunction;
import com.common.hatom.plugin.MelleraPlugin;
import com.mellera.frame.router.common.FragmentUriRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoOrganizePlugin extends MelleraPlugin {

    @JsMethod
    public void gotoOrganize(Fragment fragment, String args, CallBackFunction function) {
        // No reply is sent here; the answer arrives later through onActivityResult and
        // getCallBackFunctionByFragment.
        new FragmentUriRequest(fragment, "/portal/organize"
        ).activityRequestCode(999
        ).start();
    }

    @Override
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results are ignored. A null Intent yields an empty
        // string, while an Intent lacking the extra yields null.
        if (requestCode != 999 || resultCode != Activity.RESULT_OK) {
            return;
        }
        String city = "";
        if (data != null) {
            city = data.getStringExtra("community");
        }
        CallBackFunction callBackFunction = getCallBackFunctionByFragment(fragment);
        if (callBackFunction != null) {
            callBackFunction.onCallBack(GsonUtils.toJson(new SuccessResult(city)));
        }
    }

    @JsMethod
    public void returnCommunity(Fragment fragment, String args, CallBackFunction function) {
        Intent intent = new Intent();
        String community = "";
        // Invalid JSON or a missing "community" field still finishes the activity with RESULT_OK
        // and an empty community.
        try {
            JSONObject jsonObject  = new JSONObject(args);
            community = jsonObject.getString("community");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("community", community);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
