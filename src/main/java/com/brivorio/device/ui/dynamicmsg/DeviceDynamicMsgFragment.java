/*
 * Shows the locally stored recently added devices either as a two-column vertical grid or as a
 * single horizontal strip, chosen by the "display_type" argument. The list is reloaded from
 * DeviceDataManager through DeviceListViewModel on every onResume, and the observed LiveData
 * switches between the RecyclerView and a no-data label. Tapping an item converts it to a
 * DeviceSearchRsp and opens the "/webapp" route on the H5 device page with that data as
 * parameters.
 */
package com.brivorio.device.ui.dynamicmsg;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.device.BR;
import com.brivorio.device.R;
import com.brivorio.device.data.DeviceDataManager;
import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.device.databinding.DynamicMsgBinding;
import com.brivorio.device.ui.adapter.DeviceDynamicMsgAdapter;
import com.brivorio.device.ui.adapter.OnItemClickListener;
import com.brivorio.device.utils.ViewModelProviderFactory;
import com.brivorio.mobile.base.ui.base.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class DeviceDynamicMsgFragment extends BaseFragment<DynamicMsgBinding, DeviceListViewModel> {

  private DeviceDynamicMsgAdapter mAdapter;
  /**
   * 0 selects the grid layout; any other value selects the horizontal strip.
   */
  private int displayType = 0;

  public static DeviceDynamicMsgFragment newInstance(Bundle bundle) {
    DeviceDynamicMsgFragment fragment = new DeviceDynamicMsgFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initView() {
    // getInt returns 0 when the key is absent, so the grid is the default. The arguments bundle
    // itself must be non-null, so the fragment has to be created with one, as newInstance does.
    displayType = getArguments().getInt("display_type");
    initRecycleView();
    getViewModel().deviceLiveData.observe(getViewLifecycleOwner(), new Observer<List<RecentAddDevice>>() {
      @Override
      public void onChanged(List<RecentAddDevice> recentAddDevices) {
        // Any non-empty list shows the recycler; a null or empty list shows the placeholder. The
        // view model's error path for an empty table ends up here.
        if (recentAddDevices != null && recentAddDevices.size() >= 1) {
          mAdapter.setDatas(recentAddDevices);
          mBindings.rvList.setVisibility(View.VISIBLE);
          mBindings.tvNoData.setVisibility(View.GONE);
        } else {
          mBindings.rvList.setVisibility(View.GONE);
          mBindings.tvNoData.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void initRecycleView() {
    mAdapter = new DeviceDynamicMsgAdapter(requireActivity());
    mBindings.rvList.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        HashMap<String, Object> h5Params = new HashMap<>();
        h5Params.put("routeType", 999);
        // The adapter holds RecentAddDevice rows, so the cast matches what the observer stored
        // through setDatas.
        RecentAddDevice itemData = (RecentAddDevice) mAdapter.getDatas().get(position);
        DeviceSearchRsp deviceSearchRsp = itemData.convert2DeviceSearchRsp();
        // Marks the page as opened from global search; the H5 page receives it inside the "data"
        // parameter.
        deviceSearchRsp.deviceinfo.lastPage = "globalSearch";
        h5Params.put("data", deviceSearchRsp);
        String h5Url = MetaDataConstant.getH5BaseUrl() + "device.html";
        DefaultUriRequest mRequest = new DefaultUriRequest(requireContext(), "/webapp");
        // Request code 100 lets the hosting activity recognise this web page's result.
        mRequest.activityRequestCode(100);
        mRequest.putExtra("URL", h5Url).overridePendingTransition(R.anim.slide_in_right,
            R.anim.slide_out_right);
        mRequest.putExtra("params", h5Params);
        mRequest.putExtra("needLoading", false);
        mRequest.start();
      }
    });
    final int screenWidth = ScreenUtils.getScreenWidth();
    final int divider = SizeUtils.dp2px(16);

    if (displayType == 0) {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
      gridLayoutManager.setOrientation(RecyclerView.VERTICAL);

      // Four divider widths are reserved per row: outer left, two half gaps in the middle and
      // outer right. For example, a 1080 px screen with a 16 dp divider of 48 px gives (1080 −
      // 192) / 2 = 444 px per item.
      final int itemWidth = (screenWidth - divider * 4) / 2;
      RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
          //横向间距在左右之间，纵向间距在上下之间
          ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
          layoutParams.width = itemWidth;
          view.setLayoutParams(layoutParams);
          //当前子view的位置
          int itemPosition = parent.getLayoutManager().getPosition(view);
          // Even positions form the left column and odd positions the right one, so each column
          // gets the full outer margin and half of the middle gap.
          if (itemPosition % 2 == 0) {
            outRect.left = divider;
            outRect.right = divider / 2;//中间平分
          } else {
            outRect.left = divider / 2;
            outRect.right = divider;
          }
          outRect.top = divider / 2;
        }
      };
      // Keeps the grid from collapsing to zero height before data arrives.
      mBindings.rvList.setMinimumHeight(SizeUtils.dp2px(480));

      mBindings.rvList.setLayoutManager(gridLayoutManager);
      mBindings.rvList.addItemDecoration(decoration);
    } else {
      mBindings.rvList.setLayoutManager(
          new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
      RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
          //横向间距在左右之间，纵向间距在上下之间
          ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
          // In strip mode every item gets a fixed width of 120 dp instead of a share of the
          // screen.
          layoutParams.width = SizeUtils.dp2px(120);
          view.setLayoutParams(layoutParams);
          //当前子view的位置
          int itemPosition = parent.getLayoutManager().getPosition(view);
          // The first item gets the full left margin and the last gets the full right margin;
          // items in between get half gaps on both sides. A lone item matches the first branch, so
          // its right side gets only a half gap.
          if (itemPosition == 0) {
            outRect.left = divider;
            outRect.right = divider / 2;//中间平分
          } else if (itemPosition == parent.getLayoutManager().getItemCount() - 1) {
            outRect.left = divider / 2;
            outRect.right = divider;
          } else {
            outRect.left = divider / 2;
            outRect.right = divider / 2;
          }
        }
      };
      mBindings.rvList.addItemDecoration(decoration);
    }

    if (displayType == 0) {
      // The large vertical padding roughly matches the grid's minimum height, while the strip uses
      // a smaller one.
      mBindings.tvNoData.setPadding(2, SizeUtils.dp2px(125), 0, SizeUtils.dp2px(125));
    } else {
      mBindings.tvNoData.setPadding(0, SizeUtils.dp2px(26), 0, SizeUtils.dp2px(26));
    }
    mBindings.rvList.invalidate();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading on every resume picks up devices saved while another screen was in front.
    getViewModel().getLocalData();
  }

  @Override
  protected DeviceListViewModel getViewModel() {
    // A new factory is built on each call, but ViewModelProvider returns the instance already
    // stored for this fragment, so every call shares one view model and its LiveData.
    ViewModelProviderFactory factory =
        new ViewModelProviderFactory(DeviceDataManager.getInstance());
    return new ViewModelProvider(this, factory).get(DeviceListViewModel.class);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_device_dynamic_msg;
  }

  @Override
  protected int getBindingVariable() {
    // Binds the view model to the layout's viewModel variable.
    return BR.viewModel;
  }
}
