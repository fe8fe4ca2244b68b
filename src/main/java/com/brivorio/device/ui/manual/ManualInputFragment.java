/*
 * Lets the user add a device by hand. It reads the org JSON, serial and code passed as fragment
 * arguments into its view model. The add button stays enabled only while an organization with a
 * nonzero orgId is set and the view model's serial and code pass the RegExUtil checks, and this is
 * re-checked on every text edit. Tapping add hands off to the view model's getEzvizToken, and the
 * view model then calls back through the ManualInputNavigator methods to show or hide loading,
 * open WiFi setup or finish the activity. Tapping the organization row opens a web page for
 * picking an org, and onActivityResult swaps in the chosen org and re-checks.
 */
package com.brivorio.device.ui.manual;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.device.BR;
import com.brivorio.device.R;
import com.brivorio.device.data.DeviceDataManager;
import com.brivorio.device.data.bean.DeviceOrgInfo;
import com.brivorio.device.databinding.FragmentManualInputBinding;
import com.brivorio.device.ui.config.WiFiConfigActivity;
import com.brivorio.device.utils.RegExUtil;
import com.brivorio.device.utils.ViewModelProviderFactory;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.mobile.base.ui.view.LoadingUI;

import java.util.HashMap;

public class ManualInputFragment extends BaseFragment<FragmentManualInputBinding, ManualInputViewModel>
        implements View.OnClickListener, TextWatcher, ManualInputNavigator {

    private static final String TAG = ManualInputFragment.class.getSimpleName();

    /**
     * Characters the serial field accepts: the 10 digits plus lower- and upper-case Latin letters,
     * 62 in all; any other character typed or pasted is dropped by the key listener.
     */
    private static final String TEXT_REGULAR = "0123456789abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Raw org JSON from the arguments, kept so the org picker can be sent the same tree; it is not
     * updated when a new org is picked.
     */
    private String deviceOrgJson;

    /**
     * Currently chosen organization; null until parsed from the arguments or returned by the
     * picker, and checkParams keeps the add button disabled while it is null.
     */
    private DeviceOrgInfo deviceOrgInfo;

    /**
     * Puts all four values in the arguments bundle under the keys onCreate reads back, so the
     * fragment must be created here or getArguments() is null in onCreate. The device type is
     * stored but never read in this class.
     */
    public static ManualInputFragment newInstance(String deviceOrgInfo, String deviceSerial, String validateCode, String deviceType) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_device_org_info", deviceOrgInfo);
        bundle.putString("intent_device_serial", deviceSerial);
        bundle.putString("intent_validate_code", validateCode);
        bundle.putString("intent_device_type", deviceType);
        ManualInputFragment manualInputFragment = new ManualInputFragment();
        manualInputFragment.setArguments(bundle);
        return manualInputFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the navigator first, so the view model's callbacks have a
        // target.
        getViewModel().setNavigator(this);
        deviceOrgJson = getArguments().getString("intent_device_org_info");
        // Serial and code go straight into the view model, where checkParams reads them.
        getViewModel().deviceSerial = getArguments().getString("intent_device_serial");
        getViewModel().validateCode = getArguments().getString("intent_validate_code");
        // A null or empty JSON leaves deviceOrgInfo null, so the add button stays disabled until
        // an org is picked.
        if (!TextUtils.isEmpty(deviceOrgJson)) {
            Log.e("h5_json", deviceOrgJson);
            deviceOrgInfo = GsonUtils.fromJson(deviceOrgJson, DeviceOrgInfo.class);
            if (deviceOrgInfo != null) {
                getViewModel().orgFullPath.setValue(deviceOrgInfo.orgFullPath);
                getViewModel().deviceOrgId = deviceOrgInfo.orgId;
                getViewModel().productId = deviceOrgInfo.projectId;
            }
        }
    }

    @Override
    protected void initView() {
        // Limits the serial to TEXT_REGULAR; getInputType is overridden because a plain
        // DigitsKeyListener reports a numeric input type, which would show a number keypad with no
        // letters.
        mBindings.etDeviceSerial.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                return TEXT_REGULAR.toCharArray();
            }
        });
        // Both fields share this watcher, so any edit in either re-runs checkParams.
        mBindings.etDeviceSerial.addTextChangedListener(this);
        mBindings.etValidateCode.addTextChangedListener(this);
        mBindings.ivBack.setOnClickListener(this);
        mBindings.btnAdd.setOnClickListener(this);
        mBindings.llOrganization.setOnClickListener(this);
        // Sets the button state once for the initial arguments, before any typing.
        checkParams();
        // Each message the view model posts is shown as a short toast, observed only while the
        // view exists.
        getViewModel().msgLiveData.observe(getViewLifecycleOwner(), ToastUtils::showShort);
    }

    @Override
    protected ManualInputViewModel getViewModel() {
        // A new provider is built on every call, but a ViewModelProvider scoped to this fragment
        // returns the same ManualInputViewModel instance each time, so values set in onCreate are
        // still there later.
        ViewModelProviderFactory viewModelProviderFactory = new ViewModelProviderFactory(DeviceDataManager.getInstance());
        return new ViewModelProvider(this, viewModelProviderFactory).get(ManualInputViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_input;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            requireActivity().finish();
        } else if (v.getId() == R.id.btn_add) {
            // Only reachable once checkParams has enabled the button; loading, the add itself and
            // navigation are then driven by the view model through the navigator methods.
            getViewModel().getEzvizToken();
        } else if (v.getId() == R.id.ll_organization) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("routeType", 100);
            // Sends the argument JSON as a generic map so the page receives the whole org tree;
            // the page's choice comes back in onActivityResult.
            params.put("orgTree", GsonUtils.fromJson(deviceOrgJson, HashMap.class));

            String H5BaseUrl = MetaDataConstant.getH5BaseUrl();
            DefaultUriRequest uriRequest = new DefaultUriRequest(requireContext(), "/webapp");
            // The request code makes the web activity's result arrive in onActivityResult below.
            uriRequest.activityRequestCode(100);
            uriRequest.putExtra("URL", H5BaseUrl + "device.html").overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            uriRequest.putExtra("params", params);
            uriRequest.putExtra("needLoading", false);
            uriRequest.start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkParams();
    }

    /**
     * 校验参数
     */
    private void checkParams() {
        // All four must hold, checked left to right so a null deviceOrgInfo short-circuits before
        // orgId is read; an orgId of 0 counts as no organization. It reads the view model's serial
        // and code fields, not the EditText contents, so the button follows whatever those fields
        // hold when an edit finishes.
        if (deviceOrgInfo != null
                && deviceOrgInfo.orgId != 0
                && RegExUtil.checkDeviceSerial(getViewModel().deviceSerial)
                && RegExUtil.checkValidateCode(getViewModel().validateCode)) {
            mBindings.btnAdd.setEnabled(true);
        } else {
            mBindings.btnAdd.setEnabled(false);
        }
    }

    @Override
    public void addSuccess() {
        // Called by the view model once the device is added; closes the host activity.
        requireActivity().finish();
    }

    @Override
    public void goToWiFiConfigActivity() {
        startActivity(new Intent(requireActivity(), WiFiConfigActivity.class));
    }

    @Override
    public void showLoading(String msg) {
        LoadingUI.showLoading(requireActivity(), msg);
    }

    @Override
    public void dismissLoading() {
        LoadingUI.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data when the selection page is left without choosing
        if (data == null || data.getExtras() == null) return;
        // The picker returns the chosen org as JSON under the key data; an empty value is ignored
        // and the current org kept.
        String selectDeviceJson = data.getExtras().getString("data");
        if (TextUtils.isEmpty(selectDeviceJson)) return;
        // The current org is replaced only when parsing succeeds, then re-checked so the add
        // button follows the new orgId.
        deviceOrgInfo = GsonUtils.fromJson(selectDeviceJson, DeviceOrgInfo.class);
        if (deviceOrgInfo != null) {
            getViewModel().orgFullPath.postValue(deviceOrgInfo.orgFullPath);
            getViewModel().deviceOrgId = deviceOrgInfo.orgId;
            getViewModel().productId = deviceOrgInfo.projectId;
            checkParams();
        }
    }
}
