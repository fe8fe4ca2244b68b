package com.brivorio.portal.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.brivorio.core.search.bean.SearchResultItem;
import com.brivorio.core.search.intr.IFragmentOnSearch;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentSearchResultBinding;
import com.brivorio.portal.ui.search.alarm.SearchAlarmListFragment;
import com.brivorio.portal.ui.search.device.SearchDeviceListFragment;
import com.brivorio.portal.ui.search.monitor.SearchMonitorListFragment;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results, one tab and page for each kind of result the user's menus allow: cameras
 * (live view), cameras (recordings), alarms and devices. Every page searches for the keywords
 * searched last, including a page created after the search.
 */
public class SearchResultFragment extends BaseFragment<FragmentSearchResultBinding, SearchViewModel> {

    /**
     * The video types of the camera pages: a camera tapped on the playback page opens its
     * recordings, on any other its live view.
     */
    private static final int VIDEO_TYPE_PREVIEW = 1010;
    private static final int VIDEO_TYPE_PLAYBACK = 1020;

    /**
     * The result pages in tab order, by the name of the search result item that allows each.
     */
    private static final String[] PAGE_NAMES = {"视频巡逻", "录像回放", "告警中心", "设备管理"};

    private String keywords;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page whose view comes after the search searches as soon as it can.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                              @Nullable Bundle savedInstanceState) {
                if (keywords != null && f instanceof IFragmentOnSearch) {
                    ((IFragmentOnSearch) f).onSearch(keywords);
                }
            }
        }, false);
    }

    @Override
    protected void initView() {
        List<String> allowed = new ArrayList<>();
        for (SearchResultItem item : getViewModel().getSearchResultItems()) {
            allowed.add(item.name);
        }
        List<String> pages = new ArrayList<>();
        for (String name : PAGE_NAMES) {
            if (allowed.contains(name)) {
                pages.add(name);
            }
        }

        // All pages are kept, so each holds its results while another tab shows.
        mBindings.viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        mBindings.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return newPage(pages.get(position));
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        new TabLayoutMediator(mBindings.tabs, mBindings.viewPager, (tab, position) -> tab.setText(pages.get(position))).attach();

        getViewModel().keywordsLiveData.observe(getViewLifecycleOwner(), searched -> {
            keywords = searched;
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page.getView() != null && page instanceof IFragmentOnSearch) {
                    ((IFragmentOnSearch) page).onSearch(searched);
                }
            }
        });
    }

    private static Fragment newPage(String name) {
        switch (name) {
            case "视频巡逻":
                return SearchMonitorListFragment.newInstance(VIDEO_TYPE_PREVIEW);
            case "录像回放":
                return SearchMonitorListFragment.newInstance(VIDEO_TYPE_PLAYBACK);
            case "告警中心":
                return SearchAlarmListFragment.newInstance();
            default:
                return SearchDeviceListFragment.newInstance();
        }
    }

    @Override
    protected SearchViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(requireActivity(), factory).get(SearchViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
