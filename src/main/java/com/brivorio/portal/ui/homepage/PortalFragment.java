package com.brivorio.portal.ui.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentPortalBinding;
import com.brivorio.portal.utils.ViewModelProviderFactory;
import com.mellera.frame.router.Router;
import com.mellera.imageloader.loader.MelleraImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar and the page of its selected menu. The menus are the stored bottom menus of the
 * user (home first when shown, the server's menus, mine last); each menu's page is the fragment
 * its module puts under the menu url: home and mine "/portal/home" and "/portal/mine", a server
 * menu "&lt;menuUrl&gt;/fragment" (the suffix is stored with the menu), an H5 menu the web app's
 * main fragment. A menu whose method is not there shows an {@link EmptyFragment}.
 */
public class PortalFragment extends BaseFragment<FragmentPortalBinding, PortalViewModel> implements View.OnClickListener {

    private static final String MESSAGE_MENU_URL = "/message/message/fragment";

    private final List<Menu> mMenus = new ArrayList<>();
    private int mSelected = -1;

    @Override
    protected void initView() {
        mViewModel.mMenuLiveDatas.observe(getViewLifecycleOwner(), this::refreshBottomMenu);
        mViewModel.mUnreadCount.observe(getViewLifecycleOwner(), this::drawUnreadCount);
        mViewModel.getMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.getUnreadCount();
    }

    /**
     * Shows these menus in the bar. A page is tagged with its menu url, so a refreshed bar (or a
     * recreated one) keeps the pages of the menus it still has. The selected menu stays selected
     * when it is still there, otherwise the first one is.
     */
    public void refreshBottomMenu(List<Menu> menuList) {
        if (menuList == null) {
            return;
        }
        String selectedUrl = mSelected < 0 ? null : mMenus.get(mSelected).getMenuUrl();
        List<String> urls = new ArrayList<>();
        for (Menu menu : menuList) {
            urls.add(menu.getMenuUrl());
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (!urls.contains(fragment.getTag())) {
                transaction.remove(fragment);
            }
        }
        mMenus.clear();
        mMenus.addAll(menuList);
        mSelected = mMenus.isEmpty() ? -1 : Math.max(urls.indexOf(selectedUrl), 0);
        mBindings.layBottomMenu.removeAllViews();
        for (int i = 0; i < mMenus.size(); i++) {
            Menu menu = mMenus.get(i);
            View tab = LayoutInflater.from(requireContext()).inflate(R.layout.item_portal_bottom_menu, mBindings.layBottomMenu, false);
            tab.setOnClickListener(this);
            mBindings.layBottomMenu.addView(tab);
            drawTab(tab, menu, i == mSelected);
            Fragment fragment = fragmentManager.findFragmentByTag(menu.getMenuUrl());
            if (fragment == null) {
                fragment = createFragment(menu);
                transaction.add(R.id.fl_container, fragment, menu.getMenuUrl());
            }
            showPage(transaction, fragment, i == mSelected);
        }
        // now, so that the next refresh or tap finds the pages by their tags
        transaction.commitNow();
        mViewModel.getUnreadCount();
    }

    /**
     * The message tab shows the unread count, none at 0.
     */
    private void drawUnreadCount(Integer count) {
        for (int i = 0; i < mMenus.size(); i++) {
            if (MESSAGE_MENU_URL.equals(mMenus.get(i).getMenuUrl())) {
                TextView badge = mBindings.layBottomMenu.getChildAt(i).findViewById(R.id.tv_menu_count);
                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                badge.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = mBindings.layBottomMenu.indexOfChild(v);
        if (position == mSelected) {
            return;
        }
        mSelected = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mMenus.size(); i++) {
            Menu menu = mMenus.get(i);
            drawTab(mBindings.layBottomMenu.getChildAt(i), menu, i == position);
            showPage(transaction, getChildFragmentManager().findFragmentByTag(menu.getMenuUrl()), i == position);
        }
        transaction.commitNow();
    }

    /**
     * Only the selected page is shown and resumed; the others stay hidden and started.
     */
    private void showPage(FragmentTransaction transaction, Fragment fragment, boolean selected) {
        if (selected) {
            transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        } else {
            transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
    }

    private void drawTab(View tab, Menu menu, boolean selected) {
        TextView name = tab.findViewById(R.id.tv_menu_name);
        ImageView icon = tab.findViewById(R.id.iv_menu_icon);
        name.setText(menu.getMenuName());
        name.setTextColor(ContextCompat.getColor(requireContext(), selected ? R.color.colorPrimaryDark : R.color.colorBlack333333));
        // the local icons are (normal, selected); a server menu without them has its own icon
        if (menu.defaultIcon != null && menu.defaultIcon.length > 0) {
            icon.setImageResource(menu.defaultIcon[selected && menu.defaultIcon.length > 1 ? 1 : 0]);
        } else {
            MelleraImageLoader.with(requireContext()).load(menu.getMenuIcon()).into(icon);
        }
    }

    private Fragment createFragment(Menu menu) {
        Bundle bundle = new Bundle();
        Fragment fragment;
        if (menu.getMenuType() == 1) {
            bundle.putString("URL", menu.getMenuUrl());
            fragment = Router.callMethod("/webapp/getMainFragment", requireContext(), bundle);
        } else {
            // a module puts its page as Func1(bundle) or as Func2(context, bundle)
            fragment = Router.callMethod(menu.getMenuUrl(), bundle);
            if (fragment == null) {
                fragment = Router.callMethod(menu.getMenuUrl(), requireContext(), bundle);
            }
        }
        return fragment == null ? new EmptyFragment() : fragment;
    }

    @Override
    protected PortalViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(PortalViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_portal;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
