/*
 * Builds a RecyclerView of recent cameras fed by the repository's LiveData for one resource type.
 * Each emission switches between the empty text and the list, and hands the converted beans to
 * ResourceListAdapter. Subclasses change only the orientation.
 */
package com.brivorio.video.ui.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.video.R;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.data.VideoDataSource;
import com.brivorio.videologic.data.bean.ResourceType;

/**
 * 视频历史 (a home message card): the cameras last played, newest first, in a horizontal strip.
 * The arguments' "resource_type" ("preview", the default, or "playback") picks the history and what
 * a tap opens.
 */
public class HorizontalMsgFragment extends Fragment {

    public static final String KEY_RESOURCE_TYPE = "resource_type";

    public static HorizontalMsgFragment newInstance(Bundle bundle) {
        HorizontalMsgFragment fragment = new HorizontalMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_fragment_msg, container, false);
        RecyclerView list = root.findViewById(R.id.msg_resource_list);
        View empty = root.findViewById(R.id.msg_empty_text);
        // Only the exact playback typeDesc selects PLAYBACK; null arguments, a missing key or any
        // other value fall back to PREVIEW.
        ResourceType type = ResourceType.PLAYBACK.typeDesc.equals(
                getArguments() == null ? null : getArguments().getString(KEY_RESOURCE_TYPE)) ? ResourceType.PLAYBACK : ResourceType.PREVIEW;
        ResourceListAdapter adapter = new ResourceListAdapter(type);
        list.setLayoutManager(new LinearLayoutManager(getContext(), orientation(), false));
        list.setAdapter(adapter);
        VideoDataSource source = VideoDataInjection.provideVideoDataRepository();
        // Observing with the view's lifecycle stops updates when the view is destroyed. A
        // recreated view registers anew instead of piling observers onto the old one.
        source.getLocalRecentResourcesLiveData(type).observe(getViewLifecycleOwner(), recent -> {
            boolean none = recent == null || recent.isEmpty();
            empty.setVisibility(none ? View.VISIBLE : View.GONE);
            list.setVisibility(none ? View.GONE : View.VISIBLE);
            // An empty emission leaves the adapter's old rows in place; they stay unseen because
            // the list itself is GONE.
            if (!none) {
                adapter.setResources(source.convertToResourceBean(recent));
            }
        });
        return root;
    }

    /**
     * The hook VerticalMsgFragment overrides; everything else about the list is shared.
     */
    protected int orientation() {
        return RecyclerView.HORIZONTAL;
    }
}
