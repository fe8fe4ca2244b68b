/*
 * Lets the user pick an organization node and returns its title as the activity result under
 * "community". The nodes come from the data manager's getOrganize stream. Each one is converted to
 * HUIBaseItemData and appended to a list with one line per item. The subscription is kept so that
 * onDestroy can stop it.
 */
package com.brivorio.portal.ui.homepage;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.core.organization.data.remote.bean.Organize;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityOrganizeBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hik.common.hui.list.base.HUIBaseItemData;

import io.reactivex.disposables.Disposable;

/**
 * 组织 ("/portal/organize"): the top nodes of the organization tree (e.g. the cities). A tapped
 * node is the result: its label in the extra "community".
 */
public class OrganizeActivity extends AppCompatActivity {

    /**
     * This holds the organization request so it can be disposed of when the screen is destroyed.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOrganizeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_organize);
        binding.ivBack.setOnClickListener(v -> finish());

        BaseQuickAdapter<HUIBaseItemData, BaseViewHolder> adapter = new BaseQuickAdapter<HUIBaseItemData, BaseViewHolder>(R.layout.item_list_text) {
            @Override
            protected void convert(BaseViewHolder holder, HUIBaseItemData itemData) {
                holder.setText(R.id.tv_name, itemData.getTitle());
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The result carries only the node's title, and finishing right away hands it back to
            // the caller.
            setResult(RESULT_OK, new Intent().putExtra("community", adapter.getItem(position).getTitle()));
            finish();
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        DataManager dataManager = PortalDataManager.getInstance();
        mDisposable = dataManager.getOrganize().subscribe(organizes -> {
            for (Organize organize : organizes) {
                // Items are appended one at a time as each batch arrives, and nothing clears the
                // list first, so a stream that emits more than once adds to the rows already
                // shown.
                adapter.addData(dataManager.convert2HUIBaseItemData(organize));
            }
        }, throwable -> ToastUtils.showShort(throwable.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a request that is still running, so its callbacks never reach this
        // destroyed screen.
        mDisposable.dispose();
        super.onDestroy();
    }
}
