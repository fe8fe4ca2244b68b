/*
 * Runs the search page: a history list whose items fill the box and search when tapped, the
 * keyboard's search key, and a child SearchResultFragment that shows the results. Every search
 * goes through the activity-scoped SearchViewModel, whose history LiveData drives the list.
 */
package com.brivorio.portal.ui.search;

import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentSearchBinding;
import com.brivorio.portal.ui.adapter.SearchHistoryAdapter;
import com.brivorio.portal.utils.ViewModelProviderFactory;

/**
 * The search page: the search box, the history (shown while the box is being edited) and the
 * result pages. The keyboard's search key or a history keyword searches; cancel leaves.
 */
public class SearchFragment extends BaseFragment<FragmentSearchBinding, SearchViewModel> {

    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void initView() {
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            String keywords = historyAdapter.getItem(position);
            mBindings.etSearch.setText(keywords);
            // Puts the caret after the keyword, for example at 4 for a four-character keyword.
            mBindings.etSearch.setSelection(keywords.length());
            search();
        });
        mBindings.rvSearchHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBindings.rvSearchHistory.setAdapter(historyAdapter);
        // Observed with the view's lifecycle, so a recreated view doesn't add a second observer
        // and updates stop when the view goes.
        getViewModel().historyLiveData.observe(getViewLifecycleOwner(), historyAdapter::setList);

        mBindings.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // True consumes the search action; other actions fall back to the default
                // handling.
                return true;
            }
            return false;
        });
        // Cancel finishes the whole activity, not just this page.
        mBindings.tvCancel.setOnClickListener(v -> requireActivity().finish());

        // The child manager restores the result fragment after a recreation, so it is added only
        // when absent.
        if (getChildFragmentManager().findFragmentById(R.id.search_result_fragment) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.search_result_fragment, new SearchResultFragment())
                    .commit();
        }
    }

    /**
     * Searches the box's text; the keyboard goes away once a search is made.
     */
    private void search() {
        // The view model trims the text and returns false for blank text, and in that case the
        // keyboard stays up.
        if (getViewModel().search(mBindings.etSearch.getText().toString())) {
            KeyboardUtils.hideSoftInput(mBindings.etSearch);
        }
    }

    /**
     * The activity's, shared with the result pages.
     */
    @Override
    protected SearchViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(requireActivity(), factory).get(SearchViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }
}
