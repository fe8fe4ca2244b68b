package com.brivorio.portal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ItemMenuManagerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Square menu cells of the menu manager, a row of the grid's span count filling the screen width.
 * It shows either the user's own menus (mine) or the other menus. In edit mode each cell shows its
 * operate button: remove in mine, add in the others while adding is enabled. A tap on a cell opens
 * the menu only outside edit mode. Both listeners get the tapped view tagged with the item's
 * adapter position.
 */
public class MenuManagerItemAdapter extends RecyclerView.Adapter<MenuManagerItemAdapter.ViewHolder>
        implements DragItemTouchHelperCallback.OnItemMoveListener {

    private final Context mContext;
    private final GridLayoutManager mLayoutManager;
    private final boolean isMine;
    private final List<Menu> mDatas = new ArrayList<>();
    private boolean isEdit = false;
    private boolean addEnabled = true;
    private View.OnClickListener mOnOperateClickListener;
    private View.OnClickListener mOnMenuClickListener;

    public MenuManagerItemAdapter(Context context, GridLayoutManager layoutManager, boolean isMine) {
        this.mContext = context;
        this.mLayoutManager = layoutManager;
        this.isMine = isMine;
    }

    /**
     * Shows a copy of list, so later adds and removes leave the caller's list as it was.
     */
    public void setData(List<Menu> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The shown menus, in order; an ArrayList.
     */
    public List<Menu> getDatas() {
        return mDatas;
    }

    public Menu getItem(int position) {
        return mDatas.get(position);
    }

    public void deleteItem(Menu menu) {
        int position = mDatas.indexOf(menu);
        if (position >= 0) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItem(int position, Menu menu) {
        mDatas.add(position, menu);
        notifyItemInserted(position);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setAddEnabled(boolean enabled) {
        addEnabled = enabled;
        notifyDataSetChanged();
    }

    public boolean getAddEnabled() {
        return addEnabled;
    }

    public void setOnOperateClickListener(View.OnClickListener listener) {
        mOnOperateClickListener = listener;
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        mOnMenuClickListener = listener;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return false;
        }
        // A move across a grid row passes the cells between, which shift by one.
        mDatas.add(toPosition, mDatas.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMenuManagerBinding binding = ItemMenuManagerBinding.inflate(LayoutInflater.from(mContext), parent, false);
        // Square cells, a quarter of the screen wide for four spans.
        binding.getRoot().getLayoutParams().height = ScreenUtils.getScreenWidth() / mLayoutManager.getSpanCount();
        ViewHolder holder = new ViewHolder(binding);
        binding.ivOperate.setOnClickListener(v -> {
            if (mOnOperateClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                v.setTag(holder.getAdapterPosition());
                mOnOperateClickListener.onClick(v);
            }
        });
        binding.getRoot().setOnClickListener(v -> {
            if (!isEdit && mOnMenuClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                v.setTag(holder.getAdapterPosition());
                mOnMenuClickListener.onClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Menu menu = mDatas.get(position);
        ItemMenuManagerBinding binding = holder.binding;
        binding.tvMenuName.setText(menu.getMenuName());
        if (menu.defaultIcon != null && menu.defaultIcon.length > 0) {
            MelleraImageLoader.with(mContext)
                    .placeHolder(menu.defaultIcon[0])
                    .error(menu.defaultIcon[0])
                    .load(menu.getMenuIcon())
                    .into(binding.ivMenu);
        } else {
            MelleraImageLoader.with(mContext)
                    .load(menu.getMenuIcon())
                    .into(binding.ivMenu);
        }
        binding.ivOperate.setImageResource(isMine ? R.drawable.b_portal_ic_common_minus : R.drawable.b_portal_ic_common_add);
        binding.ivOperate.setVisibility(isEdit && (isMine || addEnabled) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemMenuManagerBinding binding;

        ViewHolder(ItemMenuManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
