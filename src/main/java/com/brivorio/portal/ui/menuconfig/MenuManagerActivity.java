/*
 * Lets the user build a personal list of at most seven menus from the full menu list, reorder it,
 * search all menus by name and open any menu. Two four-column grids are filled from the view
 * model's LiveData. Tapping an item's operate button in the all grid flies a floating copy into
 * the next mine slot and then appends it. tv_edit and tv_right_menu switch edit mode, which turns
 * dragging and dividers on or off and filters the all grid. Back either leaves edit mode, finishes
 * when nothing changed, or asks the view model to save, whose navigator callbacks cache the list
 * and return it as the activity result.
 */
package com.brivorio.portal.ui.menuconfig;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityMenuManagerBinding;
import com.brivorio.portal.ui.adapter.DragItemTouchHelperCallback;
import com.brivorio.portal.ui.adapter.GridItemDividerDecoration;
import com.brivorio.portal.ui.adapter.MenuManagerItemAdapter;
import com.brivorio.portal.ui.adapter.MenuManagerSearchItemAdapter;
import com.brivorio.portal.ui.variable.OnBackClick;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MenuManagerActivity extends BaseActivity<ActivityMenuManagerBinding, MenuManagerViewModel>
        implements View.OnClickListener, MenuManagerNavigator {

    private MenuManagerItemAdapter mineAdapter;
    private MenuManagerItemAdapter mAllAdapter;
    private MenuManagerSearchItemAdapter mSearchAdapter;
    /**
     * One divider instance is shared by the search, mine and all grids; it is created lazily by
     * whichever of initSearchView or the edit click runs first.
     */
    private GridItemDividerDecoration divider_h;
    /**
     * Drag callback for the mine grid; dragging is allowed only while edit mode is on.
     */
    DragItemTouchHelperCallback mCallback;
    /**
     * Every menu emitted by mAllMenuLiveData, appended per emission; it is used to rebuild the all
     * grid whenever edit mode is entered or left.
     */
    private List<Menu> allMenuList = new ArrayList<>();
    /**
     * Mine menus as loaded, appended per emission; saveMenus compares against it to detect changes
     * and restores it when back is pressed in edit mode.
     */
    private List<Menu> preMineMenuList = new ArrayList<>();
    /**
     * Set when a move animation starts and cleared 200 ms after it ends (or on cancel), so further
     * operate taps in the all grid are ignored meanwhile.
     */
    private boolean isAnimIng = false;
    /**
     * Computed on the first text change once the title has been laid out; zero means not yet
     * measured.
     */
    private int searchListMaxHeight = 0;
    /**
     * Status bar height, subtracted from window y coordinates when placing the floating copy
     * inside the content frame.
     */
    private int distance = 0;

    /**
     * Created lazily in transAllToMine to hold the delayed removal timers, and cleared in
     * onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Pending "no match" toast; it is disposed on every keystroke, so only the last input's empty
     * result can show a toast 800 ms later.
     */
    private Disposable emptyTipDisposable;
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The all grid is set up first so mAllAdapter exists before the mine grid's observer and
        // delete listener call into it.
        initAllRecycle();
        initMineRecycle();
        initSearchView();
        // Registers this activity to receive saveMenuSuccess and saveMenuFailed from the view
        // model.
        getViewModel().setNavigator(this);
        mBinding.setIsEdit(false);
        mBinding.setOnBack(new OnBackClick());
        mBinding.tvEdit.setOnClickListener(this);
        mBinding.tvRightMenu.setOnClickListener(this);
        mBinding.ivBack.setOnClickListener(this);
    }

    private void initMineRecycle() {
        //初始化常用的RecylerView
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        mBinding.rvMine.setLayoutManager(mGridLayoutManager);
        mineAdapter = new MenuManagerItemAdapter(this, mGridLayoutManager, true);
        mBinding.rvMine.setAdapter(mineAdapter);
        mCallback = new DragItemTouchHelperCallback(mineAdapter);
        mCallback.setIsCanDrag(false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mCallback);
        itemTouchHelper.attachToRecyclerView(mBinding.rvMine);
        // Each emission is appended to preMineMenuList; once that baseline holds seven or more
        // menus, add buttons in the all grid are disabled.
        getViewModel().mMinedMenuLiveData.observe(this, list -> {
            preMineMenuList.addAll(list);
            mineAdapter.setData(list);
            if (preMineMenuList.size() >= 7) {
                mAllAdapter.setAddEnabled(false);
            }
        });
        // Removing a mine item puts it back at the top of the all grid and re-enables adding
        // there, since mine now has a free slot.
        mineAdapter.setOnOperateClickListener(view -> {
            // The view tag holds the adapter position; it is parsed through its string form here
            // but cast directly in the click listeners.
            int position = Integer.parseInt(view.getTag() + "");

            Menu bean = mineAdapter.getItem(position);
            mineAdapter.deleteItem(bean);
            mAllAdapter.addItem(0, bean);
            if (!mAllAdapter.getAddEnabled()) {
                mAllAdapter.setAddEnabled(true);
            }
        });
        mineAdapter.setOnMenuClickListener(view -> {
            int position = (int) view.getTag();
            Menu menu = mineAdapter.getItem(position);
            navigationToMenuPage(menu);
        });
    }

    private void initAllRecycle() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        mBinding.rvAll.setLayoutManager(mGridLayoutManager);
        mAllAdapter = new MenuManagerItemAdapter(this, mGridLayoutManager, false);
        mBinding.rvAll.setAdapter(mAllAdapter);
        getViewModel().mAllMenuLiveData.observe(this, list -> {
            mAllAdapter.setData(list);
            allMenuList.addAll(list);
        });
        // A move is refused while another is animating, when the tapped menu is already in mine
        // (by Menu.equals), or when mine already has seven items.
        mAllAdapter.setOnOperateClickListener(view -> {
            int position = Integer.parseInt(view.getTag() + "");

            if (isAnimIng)
                return;
            if (mineAdapter.getDatas().contains(mAllAdapter.getItem(position))) {
                //已添加
                return;
            }
            if (mineAdapter.getItemCount() >= 7) {
                return;
            }
            isAnimIng = true;
            // The target slot is the current mine count; for example with five items the copy
            // flies to index 5, the second row's second column.
            transAllToMine(position, mineAdapter.getItemCount());
        });
        mAllAdapter.setOnMenuClickListener(view -> {
            int position = (int) view.getTag();
            Menu menu = mAllAdapter.getItem(position);
            navigationToMenuPage(menu);
        });
    }

    private void initSearchView() {
        GridLayoutManager mSearchLayoutManager = new GridLayoutManager(this, 4);
        // Search results also use a four-column grid; tapping a result opens that menu just like
        // the other grids.
        mSearchAdapter = new MenuManagerSearchItemAdapter(this, mSearchLayoutManager);
        if (divider_h == null) {
            divider_h = new GridItemDividerDecoration(1, ContextCompat.getColor(this, R.color.item_divider));
        }
        mSearchAdapter.setOnItemClickListener(view -> {
            int position = (int) view.getTag();
            Menu menu = mSearchAdapter.getItem(position);
            navigationToMenuPage(menu);
        });
        mBinding.rvSearch.addItemDecoration(divider_h);
        mBinding.rvSearch.setAdapter(mSearchAdapter);
        mBinding.rvSearch.setLayoutManager(mSearchLayoutManager);

        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (emptyTipDisposable != null) {
                    emptyTipDisposable.dispose();
                }

                //获取搜索列表能显示的最大高度，即当前到屏幕底部的高度
                if (searchListMaxHeight == 0) {
                    // The list may grow to the distance from the title bar's bottom to the screen
                    // bottom, e.g. 2340 − 200 = 2140 px.
                    searchListMaxHeight = ScreenUtils.getScreenHeight() - mBinding.layTitle.getBottom();
                }

                // An empty query clears any results and collapses the list only if it is currently
                // visible.
                if (s.toString().length() == 0) {
                    //输入为空
                    if (mSearchAdapter.getItemCount() > 0) {
                        //之前已有搜索结果
                        mSearchAdapter.setData(new ArrayList<>());
                    }
                    if (mBinding.rvSearch.getVisibility() == View.VISIBLE) {
                        //搜索列表展示中，将其隐藏
                        changeSearchListView(0);
                    }
                } else {
                    //输入不为空
                    List<Menu> tmpList = new ArrayList<>();
                    // Case-sensitive substring match against the all grid's current data, so in
                    // edit mode menus already in mine are not found.
                    for (int i = 0; i < mAllAdapter.getDatas().size(); i++) {
                        if (mAllAdapter.getDatas().get(i).getMenuName().contains(s)) {
                            tmpList.add(mAllAdapter.getDatas().get(i));
                        }
                    }

                    if (tmpList.size() == 0) {
                        // An empty result schedules the toast after 800 ms; typing again before
                        // then cancels it.
                        emptyTipDisposable = Observable.timer(800, TimeUnit.MILLISECONDS)
                                .subscribe(aLong -> {
                                    ToastUtils.showShort(R.string.b_portal_no_match_menu);
                                });
                    }
                    mSearchAdapter.setData(tmpList);
                    // The list expands only when it is hidden; a visible list just gets the new
                    // results.
                    if (mBinding.rvSearch.getVisibility() == View.GONE) {
                        //搜索列表未展示，则展示
                        changeSearchListView(searchListMaxHeight);
                    }
                }

            }
        });

    }

    /**
     * Runs ViewSizeChangeAnimation on rvSearch toward toY for 300 ms; toY of zero means collapse,
     * anything else expand.
     */
    private void changeSearchListView(int toY) {
        Animation animation = new ViewSizeChangeAnimation(mBinding.rvSearch, toY);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // On expand the list is shown at the start so the growth is visible; on collapse
                // it is hidden only at the end, after the shrink.
                if (toY != 0) {
                    //开启展示
                    mBinding.rvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toY == 0) {
                    //关闭展示
                    mBinding.rvSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBinding.rvSearch.startAnimation(animation);
    }

    private void transAllToMine(int oriPosition, int mineSize) {
        // Window coordinates include the status bar, while the floating view is placed in the
        // content frame below it.
        distance = StatusBarCompat.getHeight(this);

        Menu bean = mAllAdapter.getItem(oriPosition);

        int[] endLoc = {0, 0}, oriLoc = {0, 0}, mineLoc = {0, 0};
        //目标RV的绝对坐标
        mBinding.rvMine.getLocationInWindow(mineLoc);
        //源RV的第oriPosition个 Item的绝对坐标
        mBinding.rvAll.getLayoutManager().findViewByPosition(oriPosition).getLocationInWindow(oriLoc);

        // The item leaves the all grid immediately; it is added to mine only when the flight
        // animation ends.
        mAllAdapter.deleteItem(bean);

        //获取每个Item的Width
        int width = ScreenUtils.getScreenWidth() / 4;
        //得到目标位置
        endLoc[0] = (mineSize % 4) * width;
        // Row and column come from the mine count: with 5 items, x = (5 % 4) × 270 = 270 and y =
        // mine top + (5 / 4) × 270 = mine top + 270.
        endLoc[1] = mineLoc[1] + (mineSize / 4) * width;

        // A floating copy of the item is inflated and placed over the source cell; it is added to
        // the content frame with the same square size.
        View mView = LayoutInflater.from(this).inflate(R.layout.item_menu_manager, null);
        mView.setX(oriLoc[0]);
        mView.setY(oriLoc[1] - distance);
        ImageView iconIv = mView.findViewById(R.id.iv_menu);
        TextView nameTv = mView.findViewById(R.id.tv_menu_name);
        nameTv.setText(bean.getMenuName());
        // When the menu has a default icon, the first one serves as both placeholder and error
        // image.
        if (bean.defaultIcon != null && bean.defaultIcon.length > 0) {
            MelleraImageLoader.with(this)
                    .placeHolder(bean.defaultIcon[0])
                    .error(bean.defaultIcon[0])
                    .load(bean.getMenuIcon())
                    .into(iconIv);
        } else {
            MelleraImageLoader.with(this)
                    .load(bean.getMenuIcon())
                    .into(iconIv);
        }

        ((CardView) mView).setCardElevation(SizeUtils.dp2px(4));

        ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content))
                .addView(mView, width, width);

        mView.getLocationInWindow(new int[]{0, 0});

        int x0 = oriLoc[0];
        int x1 = endLoc[0];
        int y0 = oriLoc[1] - distance;
        int y1 = endLoc[1] - distance;
        // Both translations run together for 300 ms from the source cell to the target slot, both
        // shifted by the status bar height.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mView, "translationX", x0, x1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mView, "translationY", y0, y1);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.setDuration(300);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                System.out.println("动画开始");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The menu is appended at the end of mine, and adding is disabled as soon as mine
                // reaches seven.
                mineAdapter.addItem(mineAdapter.getItemCount(), bean);
                if (mineAdapter.getItemCount() >= 7) {
                    mAllAdapter.setAddEnabled(false);
                }
                // The copy stays for 200 ms so it overlaps the newly bound cell, then is removed
                // on the main thread, where view changes must happen, and only then is the guard
                // flag cleared.
                Disposable disposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            ((FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content))
                                    .removeView(mView);
                            isAnimIng = false;
                        });
                if (compositeDisposable == null) {
                    compositeDisposable = new CompositeDisposable();
                }
                compositeDisposable.add(disposable);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling only clears the guard; the menu has already left the all grid and is
                // not added to mine.
                isAnimIng = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing drops pending removal timers so they do not touch views after the activity is
        // gone.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();

        } else if (id == R.id.tv_edit) {
            // Entering edit mode shows dividers, enables dragging and shows only the menus not yet
            // in mine.
            mBinding.setIsEdit(true);
            mineAdapter.setEdit(true);
            mAllAdapter.setEdit(true);
            if (divider_h == null) {
                divider_h = new GridItemDividerDecoration(1, ContextCompat.getColor(this, R.color.item_divider));
            }
            mBinding.rvMine.addItemDecoration(divider_h);
            mBinding.rvAll.addItemDecoration(divider_h);
            mCallback.setIsCanDrag(true);
            List<Menu> tmpList = new ArrayList<>();
            tmpList.addAll(allMenuList);
            // removeAll relies on Menu.equals to drop every menu already chosen.
            tmpList.removeAll(mineAdapter.getDatas());
            mAllAdapter.setData(tmpList);

            isEdit = true;
        }else if(id == R.id.tv_right_menu){
            // Leaving edit mode with tv_right_menu keeps the mine grid's changes but shows the
            // full menu list again.
            mBinding.setIsEdit(false);
            mineAdapter.setEdit(false);
            mAllAdapter.setEdit(false);
            mBinding.rvMine.removeItemDecoration(divider_h);
            mBinding.rvAll.removeItemDecoration(divider_h);

            mCallback.setIsCanDrag(false);
            mAllAdapter.setData(allMenuList);
            isEdit = false;
        }
    }

    /**
     * Back in edit mode leaves edit mode and resets both grids to their loaded lists, discarding
     * the unsaved mine changes; back outside edit mode either finishes or saves.
     */
    private void saveMenus() {

        if(isEdit){
            mBinding.setIsEdit(false);
            mineAdapter.setEdit(false);
            mAllAdapter.setEdit(false);
            mBinding.rvMine.removeItemDecoration(divider_h);
            mBinding.rvAll.removeItemDecoration(divider_h);
            mCallback.setIsCanDrag(false);
            mAllAdapter.setData(allMenuList);
            mineAdapter.setData(preMineMenuList);
            isEdit = false;
        }else{
            // List equality compares size, order and each Menu's equals, so a reorder alone also
            // counts as a change and triggers a save.
            if (preMineMenuList.equals(mineAdapter.getDatas())) {
                finish();
            } else {
                LoadingUI.showLoading(this, "保存配置");
                // The outcome arrives through saveMenuSuccess or saveMenuFailed.
                getViewModel().saveUserMenu(mineAdapter.getDatas());
            }
        }

    }

    private void saveMineMenus() {
        // The mine list is cached as JSON under the current user name plus _MENU_MAP, then
        // returned to the caller under the "menus" extra.
        String userName = SPUtils.getInstance().getString("user_name");
        String menuListStr = GsonUtils.toJson(mineAdapter.getDatas());
        SPUtils.getInstance("SP_CORE_CACHE", 0).put(userName + "_MENU_MAP", menuListStr);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("menus", (ArrayList) mineAdapter.getDatas());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Type 1 opens a web page through /webapp, type 0 routes to a native page, and any other type
     * does nothing.
     */
    public void navigationToMenuPage(Menu menu) {
        if (menu.getMenuType() == 1) {
            //h5的跳转
            Uri mUri = Uri.parse(menu.getMenuUrl());
            // URLs without a host cannot be routed and are ignored.
            if (mUri.getHost() == null)
                return;
            Observable.just(mUri.getHost()).flatMap(host -> {
                // A local host means an unpacked web package, so the entry URL is fetched from the
                // /webapp/unzipH5 router method using the path; otherwise the URL minus its query
                // string is used.
                if (host.contains("127.0.0.1")) {
                    //取解压文件的首页路径
                    return (ObservableSource<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", mUri.getPath());
                } else {
                    return Observable.just(menu.getMenuUrl().split("\\?")[0]);
                }
            }).observeOn(AndroidSchedulers.mainThread())
              .subscribe(url -> {
                  // In debug mode, a per-user flag replaces the resolved URL with
                  // MetaDataConstant.h5Address.
                  boolean isDebugMode = SPUtils.getInstance("SP_CORE_CACHE", 0)
                          .getBoolean(SPUtils.getInstance().getString("user_name") + "CORE_DEBUG_MODE");
                  if (isDebugMode){
                      url = MetaDataConstant.h5Address;
                  }
                  HashMap<String, String> map = new HashMap<>();
                  map.put("menuType", "top");
                  // menuCode is taken from the original URL's query, since the resolved URL has
                  // lost it.
                  map.put("menuCode", mUri.getQueryParameter("menuCode"));
                  map.put("routeType", "0");
                  new DefaultUriRequest(this, "/webapp")
                          .putExtra("URL", url)
                          .putExtra("params", map)
                          .putExtra("needLoading", false)
                          .putExtra("menuIcon", menu.getMenuIcon())
                          .putExtra("menuName", menu.getMenuName())
                          .start();
              });

        } else if (menu.getMenuType() == 0) {
            //原生模块的跳转
            new DefaultUriRequest(this, menu.getMenuUrl())
                  .onComplete(new OnCompleteListener() {
                      @Override
                      public void onSuccess(UriRequest request) {

                      }

                      @Override
                      public void onError(UriRequest request, int code) {
                          ToastUtils.showShort(R.string.b_portal_invalid_menu_url);
                      }
                  })
                  .start();
        }
    }

    @Override
    protected MenuManagerViewModel getViewModel() {
        // A new provider is built on each call, but ViewModelProvider returns the same view model
        // for this activity.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(MenuManagerViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_manager;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    /**
     * Back never finishes directly; saveMenus decides whether to leave edit mode, finish, or save
     * first.
     */
    @Override
    public void onBackPressed() {
        saveMenus();
    }

    /**
     * Called after the view model saves successfully: the list is cached, set as the result and
     * the activity finishes.
     */
    @Override
    public void saveMenuSuccess() {
        saveMineMenus();
    }

    /**
     * On failure the activity stays open so the user can try again.
     */
    @Override
    public void saveMenuFailed() {
        ToastUtils.showShort(R.string.b_portal_save_failed);
    }
}
