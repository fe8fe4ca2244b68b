/*
 * ListAdapter that shows menu tiles inside a Fragment; MenuDiffCallback matches items by menu id.
 * menuHasTodoNames holds the menu names that show a to-do marker. setModelTodo and addModelTodo
 * fill it, bind reads it to set hasTodo, and navigateToMenuPage removes a name when its tile is
 * tapped. A tap opens MenuManagerActivity for the "@More" tile, opens the "/webapp" route for type
 * 1 menus and routes to the menu's own URL for type 0.
 */
package com.brivorio.portal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.portal.R;
import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.databinding.ListItemMenuBinding;
import com.brivorio.portal.ui.menuconfig.MenuManagerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuAdapter extends ListAdapter<Menu, RecyclerView.ViewHolder> {
    /**
     * Supplies the activity for inflation, image loading and routing, and launches
     * MenuManagerActivity; getActivity returns null once the fragment is detached.
     */
    private Fragment context;
    /**
     * Entries are compared against Menu.getMenuName when binding and tapping.
     */
    private List<String> menuHasTodoNames = new ArrayList<>();

    public MenuAdapter(Fragment c) {
        super(new MenuDiffCallback());
        this.context = c;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(ListItemMenuBinding
                .inflate(LayoutInflater.from(context.getActivity()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Menu menu = getItem(position);
        ((MenuViewHolder) holder).bind(context.getActivity(), menu);
    }

    /**
     * Rebuilds the marker list from the map's keys only; the ModelTodo values are not read.
     */
    public void setModelTodo(Map<String, ModelTodo> todoCountMap) {

        Set<Map.Entry<String, ModelTodo>> es = todoCountMap.entrySet();
        boolean hadTodo = !menuHasTodoNames.isEmpty();
        menuHasTodoNames.clear();

        // Example: keys {"01","07"} give ["人房信息"]; only "01" is mapped here, unlike in
        // addModelTodo.
        for (Map.Entry entry : es) {
            //使用键值对的getKey()方法获取key
            if ("01".equals(entry.getKey())) {
                menuHasTodoNames.add("人房信息");
            }
        }
        // Redraws when at least one name was added or an earlier name was cleared.
        if (hadTodo || menuHasTodoNames.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only codes "01" and "07" map to a menu name; the contains check means a repeated code adds
     * nothing and causes no redraw.
     */
    public void addModelTodo(String modelCode) {
        String moduleName = "";
        if ("01".equals(modelCode)) {
            moduleName = "人房信息";
        }
        if ("07".equals(modelCode)) {
            moduleName = "小区报事";
        }

        if (!menuHasTodoNames.contains(moduleName)){
            menuHasTodoNames.add(moduleName);
            // A full redraw is used because any tile's name may match.
            notifyDataSetChanged();
        }

    }

    static class MenuDiffCallback extends DiffUtil.ItemCallback<Menu> {

        @Override
        public boolean areItemsTheSame(@NonNull Menu oldItem, @NonNull Menu newItem) {
            // Identity is the menu id, which must not be null.
            return oldItem.getMenuId().equals(newItem.getMenuId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Menu oldItem, @NonNull Menu newItem) {
            // With both icons empty, defaultIcon is compared by reference, so two separately built
            // arrays with equal values count as different content.
            if (TextUtils.isEmpty(oldItem.getMenuIcon()) && TextUtils.isEmpty(newItem.getMenuIcon())) {
                return oldItem.getMenuName().equals(newItem.getMenuName()) && oldItem.defaultIcon == newItem.defaultIcon;
            }
            // Outside that case the old item's name must not be null.
            return TextUtils.equals(oldItem.getMenuIcon(), newItem.getMenuIcon()) && oldItem.getMenuName().equals(newItem.getMenuName());
        }
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        private ListItemMenuBinding binding;

        /**
         * The listener is set once per holder and reads the menu from the binding at click time,
         * so a recycled holder acts on whatever it currently shows.
         */
        public MenuViewHolder(ListItemMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setClickListener(view -> {
                Menu menu = binding.getMenu();
                navigateToMenuPage(menu, view, getAdapterPosition());
            });
        }

        public void bind(Context context, Menu menu) {
            binding.setMenu(menu);

            // The marker follows the shared name list, so calls to setModelTodo or addModelTodo
            // show up on the next bind.
            if (menuHasTodoNames.contains(menu.getMenuName())) {
                binding.setHasTodo(true);
            } else {
                binding.setHasTodo(false);
            }
            // The "@More" tile always uses a fixed local icon and never loads a remote one.
            if ("@More".equals(menu.getMenuId())) {
                binding.ivMenuIcon.setImageResource(R.mipmap.b_portal_ic_app_more_40);
            } else if (menu.defaultIcon != null && menu.defaultIcon.length > 0) {
                MelleraImageLoader.with(context)
                        .placeHolder(menu.defaultIcon[0])
                        .error(menu.defaultIcon[0])
                        .load(menu.getMenuIcon())
                        .into(binding.ivMenuIcon);
            } else {
                // Without default icons, nothing is shown before or instead of the remote icon.
                MelleraImageLoader.with(context)
                        .load(menu.getMenuIcon())
                        .into(binding.ivMenuIcon);
            }
        }
    }

    /**
     * The to-do marker is removed before navigation, so it clears whatever route is taken.
     */
    private void navigateToMenuPage(Menu menu, View view, int position) {
        if ("@More".equals(menu.getMenuId())) {
            Intent intent = new Intent(context.getContext(), MenuManagerActivity.class);
            // Request code 1 delivers the result to this fragment's onActivityResult.
            context.startActivityForResult(intent, 1);
        } else {
            // remove returns true only when the name was present, so a tile without a marker is
            // not redrawn.
            if (menuHasTodoNames.remove(menu.getMenuName())) {
                notifyItemChanged(position);
            }
            if (menu.getMenuType() == 1) {
                Uri uri = Uri.parse(menu.getMenuUrl());
                // A URL without a host does nothing.
                if (uri.getHost() != null) {
                    Observable.just(uri.getHost())
                            .flatMap(s -> {
                                //mock url
                                //https://127.0.0.1:8080/index.html#/rank/rank

                                /*
                                    1：URI.Schema  https
                                    2：URI.Host    127.0.0.1:8080
                                    3：URI.path    /index.html
                                    4：URI.fragment  #/rank/rank
                                */
                                //本地地址时按path取门户地址，否则去掉查询参数直接使用
                                if (s.contains("127.0.0.1")) {
                                    // The router method's result is cast to an ObservableSource
                                    // that emits the URL to open.
                                    return (ObservableSource<String>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", uri.getPath());
                                } else {
                                    return Observable.just(menu.getMenuUrl().split("\\?")[0]);
                                }

                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(path -> {
                                //日常模式
                                String url = path;
                                //调试模式
                                SPUtils spUtils = SPUtils.getInstance("SP_CORE_CACHE", 0);
                                // The debug flag is stored per user under the user name plus
                                // "CORE_DEBUG_MODE" in the "SP_CORE_CACHE" file.
                                String userName = SPUtils.getInstance().getString("user_name");
                                boolean isDebugMode = spUtils.getBoolean(userName + "CORE_DEBUG_MODE");
                                // In debug mode every web menu opens MetaDataConstant.h5Address
                                // instead of its own address.
                                if (isDebugMode) url = MetaDataConstant.h5Address;
                                HashMap<String, String> mapParams = new HashMap<>();
                                mapParams.put("menuType", "top");
                                // getQueryParameter gives null when the URL has no menuCode.
                                mapParams.put("menuCode", uri.getQueryParameter("menuCode"));
                                mapParams.put("routeType", "0");
                                new DefaultUriRequest(context.getActivity(), "/webapp").putExtra("URL", url)
                                        .putExtra("params", mapParams)
                                        .putExtra("needLoading", false)
                                        .putExtra("menuIcon", menu.getMenuIcon())
                                        .putExtra("menuName", menu.getMenuName())
                                        .start();
                            });
                }

            } else if (menu.getMenuType() == 0) {
                // Type 0 menus route straight to their URL; a routing failure shows an invalid-URL
                // toast, and other menu types do nothing.
                new DefaultUriRequest(context.getActivity(), menu.getMenuUrl()).onComplete(new OnCompleteListener() {
                    @Override
                    public void onError(UriRequest request, int code) {
                        ToastUtils.showShort(R.string.b_portal_invalid_menu_url);
                    }

                    // Success needs no extra handling.
                    @Override
                    public void onSuccess(UriRequest request) {

                    }
                }).start();
            }
        }
    }
}
