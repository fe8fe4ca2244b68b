/*
 * onCreateView reuses the message list layout, picks the resource type from the arguments and
 * gives it to a ResourceListAdapter. It then asks the video repository for page 1 of the BASE
 * region search with the keyword. The callback either fills the adapter or shows the empty text,
 * which holds the no-data string or the error message. Both callback paths return without effect
 * once the fragment is no longer added.
 */
package com.brivorio.video.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.video.R;
import com.brivorio.video.data.RegionType;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.ui.msg.HorizontalMsgFragment;
import com.brivorio.video.ui.msg.ResourceListAdapter;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.bean.ResourceList;
import com.brivorio.videologic.data.bean.ResourceType;

/**
 * A search result page of the video module (router methods /video/{preview,playback}/
 * getSearchItemFragment): the first page of cameras whose name holds the arguments' "keyword";
 * a tap opens the camera's single preview, or its playback when "resource_type" is "playback".
 */
public class VideoSearchFragment extends Fragment {

    public static final String KEY_KEYWORD = "keyword";

    public static VideoSearchFragment newInstance(Bundle bundle) {
        VideoSearchFragment fragment = new VideoSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_fragment_msg, container, false);
        RecyclerView list = root.findViewById(R.id.msg_resource_list);
        TextView empty = root.findViewById(R.id.msg_empty_text);
        // Missing arguments become an empty Bundle, so the lookups below give null or the ""
        // default instead of failing.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        // Any other value, including none at all, selects PREVIEW.
        ResourceType type = ResourceType.PLAYBACK.typeDesc.equals(arguments.getString(HorizontalMsgFragment.KEY_RESOURCE_TYPE))
                ? ResourceType.PLAYBACK : ResourceType.PREVIEW;
        ResourceListAdapter adapter = new ResourceListAdapter(type);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The empty text stays hidden until the search answers.
        empty.setVisibility(View.GONE);
        // Only page 1 is requested; this fragment asks for no further pages.
        VideoDataInjection.provideVideoDataRepository().searchResources(RegionType.BASE, null, 1,
                arguments.getString(KEY_KEYWORD, ""), type, new InfoCallback<ResourceList>() {
                    @Override
                    public void onSuccess(ResourceList data) {
                        // The answer can arrive after the fragment has left its activity; nothing
                        // is shown then.
                        if (!isAdded()) {
                            return;
                        }
                        // A null result, a null list and an empty list all count as no results;
                        // the adapter then keeps no items.
                        boolean none = data == null || data.getResourceBeans() == null || data.getResourceBeans().isEmpty();
                        empty.setText(R.string.video_search_no_data);
                        empty.setVisibility(none ? View.VISIBLE : View.GONE);
                        if (!none) {
                            adapter.setResources(data.getResourceBeans());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (isAdded()) {
                            // The repository's message is shown in the empty text's place, and the
                            // list is left as it was.
                            empty.setText(errorMsg);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return root;
    }
}
