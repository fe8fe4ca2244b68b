package com.brivorio.portal.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brivorio.portal.R;
import com.brivorio.portal.ui.password.ModifyPwdViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Processed layouts reach their generated bindings through DataBindingUtil and the mapper chain
 * (androidx mapper, app mapper, portal mapper), and the bindings drive their views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {

    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.brivorio.mobile.R.style.AppTheme));

    @Test
    public void loginDebugFlagShowsTheH5AddressRow() {
        FragmentLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false);
        assertTrue(binding instanceof FragmentLoginBindingImpl);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.rlH5Address.getVisibility());

        binding.setDebug(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.rlH5Address.getVisibility());
    }

    @Test
    public void modifyPwdFieldsFollowTheViewModelBothWays() {
        ActivityModifyPwdBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_modify_pwd, null, false);
        assertTrue(binding instanceof ActivityModifyPwdBindingImpl);
        ModifyPwdViewModel viewModel = new ModifyPwdViewModel(null);
        viewModel.mNewPwd = "Abc12345";

        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals("Abc12345", binding.etNewPwd.getText().toString());

        binding.etConfirmPwd.setText("Abc12346");
        assertEquals("Abc12346", viewModel.mConfirmPwd);
    }

    @Test
    public void menuManagerEditModeSwapsTitleAndSearchBox() {
        ActivityMenuManagerBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_menu_manager, null, false);
        assertTrue(binding instanceof ActivityMenuManagerBindingImpl);

        binding.setIsEdit(true);
        binding.executePendingBindings();
        assertEquals(inflater.getContext().getString(R.string.b_portal_manager_my_menu), binding.tvTitle.getText().toString());
        assertEquals(View.GONE, binding.etSearch.getVisibility());
        assertEquals(View.VISIBLE, binding.tvRightMenu.getVisibility());
    }
}
