/*
 * Opens global search by placing SearchFragment in the activity's container; the fragments take
 * this activity's view model through requireActivity().
 */
package com.brivorio.portal.ui.search;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivitySearchBinding;
import com.brivorio.portal.utils.ViewModelProviderFactory;

/**
 * Global search: hosts SearchFragment. The SearchViewModel is this activity's, so the search page
 * and its result pages share it.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores SearchFragment itself, and adding
        // another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_fragment, new SearchFragment())
                    .commit();
        }
    }

    @Override
    protected SearchViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        // Scoped to this activity, so each call returns the same instance until the activity
        // finishes; the factory builds it only the first time.
        return new ViewModelProvider(this, factory).get(SearchViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
