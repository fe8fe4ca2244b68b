package com.brivorio.portal.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.portal.databinding.ItemConfigMsgBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The message cards of the home page settings: first the added cards in their home order (remove
 * button, drag handle), then the cards that can still be added (add button). Removing moves a
 * card to the top of the others, adding appends it to the added ones; only added cards are
 * reordered by dragging.
 */
public class ConfigMsgAdapter extends RecyclerView.Adapter<ConfigMsgAdapter.ViewHolder>
        implements DragItemTouchHelperCallback.OnItemMoveListener {

    private final List<MsgItem> mAddedItems = new ArrayList<>();
    private final List<MsgItem> mOtherItems = new ArrayList<>();

    public ConfigMsgAdapter() {
    }

    /**
     * @param addedItems the cards on the home page; those no longer in allItems are left out
     * @param allItems   every card the user may add
     */
    public void setData(List<MsgItem> addedItems, List<MsgItem> allItems) {
        mAddedItems.clear();
        mOtherItems.clear();
        for (MsgItem item : addedItems) {
            if (allItems.contains(item)) {
                mAddedItems.add(item);
            }
        }
        for (MsgItem item : allItems) {
            if (!mAddedItems.contains(item)) {
                mOtherItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A copy of the added cards in their current order.
     */
    public ArrayList<MsgItem> getAddedItems() {
        return new ArrayList<>(mAddedItems);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || fromPosition >= mAddedItems.size()
                || toPosition < 0 || toPosition >= mAddedItems.size()) {
            return false;
        }
        mAddedItems.add(toPosition, mAddedItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemConfigMsgBinding binding = ItemConfigMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder holder = new ViewHolder(binding);
        binding.ivOperate.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position < mAddedItems.size()) {
                mOtherItems.add(0, mAddedItems.remove(position));
            } else {
                mAddedItems.add(mOtherItems.remove(position - mAddedItems.size()));
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean isAdded = position < mAddedItems.size();
        MsgItem item = isAdded ? mAddedItems.get(position) : mOtherItems.get(position - mAddedItems.size());
        ItemConfigMsgBinding binding = holder.binding;
        binding.setMenu(item);
        binding.setIsAdded(isAdded);
        binding.executePendingBindings();
        MelleraImageLoader loader = MelleraImageLoader.with(binding.getRoot().getContext());
        if (item.defaultIcon != null && item.defaultIcon.length > 0) {
            loader.placeHolder(item.defaultIcon[0]).error(item.defaultIcon[0]);
        }
        loader.load(item.menuIcon).into(binding.ivMenu);
    }

    @Override
    public int getItemCount() {
        return mAddedItems.size() + mOtherItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemConfigMsgBinding binding;

        ViewHolder(ItemConfigMsgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
