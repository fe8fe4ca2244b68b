/*
 * Lets the user pick and order the home page message cards, and saves them only when leaving.
 * onCreate loads the saved cards as a baseline and fills the adapter. onBackPressed compares the
 * adapter's list with that baseline. On a change it sends the cards, the cached menu ids and the
 * display type to the server, then caches the cards and returns them as the result.
 */
package com.brivorio.portal.ui.msgconfig;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.portal.R;
import com.brivorio.portal.data.DataManager;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityConfigMsgBinding;
import com.brivorio.portal.ui.adapter.DragItemTouchHelperCallback;
import com.brivorio.portal.ui.adapter.ConfigMsgAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Home message card settings: add, remove and order the cards the home page shows. Leaving with a
 * changed list saves it with the user's menus and hands it back to the home page as "msg_items",
 * with the display type as "msg_type"; an unchanged list leaves without a result.
 */
public class ConfigMsgActivity extends AppCompatActivity {

    private ActivityConfigMsgBinding mBinding;
    private ConfigMsgAdapter mAdapter;
    DragItemTouchHelperCallback mCallback;
    private DataManager mDataManager;
    /**
     * The card list at open, the baseline that onBackPressed compares against.
     */
    private List<MsgItem> preMsgItems;
    /**
     * Only the latest save request, disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_config_msg);
        mDataManager = PortalDataManager.getInstance();
        preMsgItems = mDataManager.getFavMsgItemList();

        mAdapter = new ConfigMsgAdapter();
        // The adapter gets the saved cards and the full card list from the data manager;
        // getAddedItems later returns its current choice.
        mAdapter.setData(preMsgItems, mDataManager.getMsgItemList());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        mCallback = new DragItemTouchHelperCallback(mAdapter);
        // Rows are moved by touch through the callback built on the adapter.
        new ItemTouchHelper(mCallback).attachToRecyclerView(mBinding.recyclerView);
        // The on-screen back button runs the same save check as the system back.
        mBinding.ivBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        ArrayList<MsgItem> msgItems = mAdapter.getAddedItems();
        // List equality means the same size and pairwise equal items in the same order, so a mere
        // reorder counts as a change and is saved.
        if (msgItems.equals(preMsgItems)) {
            finish();
            return;
        }
        String userName = SPUtils.getInstance().getString("user_name");
        SPUtils cache = SPUtils.getInstance("SP_CORE_CACHE", 0);
        // The display type is 0 when nothing was cached, and is then sent as the string 0.
        int displayType = cache.getInt("MSG_ITEM_TYPE", 0);
        // The cards are saved together with the commonly used menus, which stay as they are.
        List<Menu> menus = GsonUtils.fromJson(cache.getString(userName + "_MENU_MAP", "[]"), new TypeToken<List<Menu>>() {
        }.getType());
        List<String> menuIds = new ArrayList<>();
        for (Menu menu : menus) {
            menuIds.add(menu.getMenuId());
        }
        List<String> msgIds = new ArrayList<>();
        for (MsgItem item : msgItems) {
            msgIds.add(item.msgId);
        }
        LoadingUI.showLoading(this, "保存配置");
        // Ids are joined with commas, so menus a and b give a,b, and no cached menus give an empty
        // string. The request runs on a new thread and its callbacks on the main thread, where the
        // views and the result are touched.
        mDisposable = mDataManager.saveUserMenu(String.join(",", menuIds), String.join(",", msgIds), String.valueOf(displayType))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    LoadingUI.dismiss();
                    cache.put(userName + "_MSG_ITEM_MAP", GsonUtils.toJson(msgItems));
                    Intent intent = new Intent();
                    intent.putExtra("msg_type", displayType);
                    intent.putParcelableArrayListExtra("msg_items", msgItems);
                    setResult(RESULT_OK, intent);
                    finish();
                }, throwable -> {
                    LoadingUI.dismiss();
                    ToastUtils.showShort(R.string.b_portal_save_failed);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending save so that its callbacks don't dismiss, set a result or finish on a
        // destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
