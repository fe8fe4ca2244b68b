/*
 * Hosts the history list as a child fragment in a bare FrameLayout. Subclasses choose the history
 * only through resourceType, which is written into the child's arguments.
 */
package com.brivorio.video.ui.dynamicmsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivorio.video.R;
import com.brivorio.video.ui.msg.HorizontalMsgFragment;
import com.brivorio.video.ui.msg.VerticalMsgFragment;
import com.brivorio.videologic.data.bean.ResourceType;

/**
 * The home card of the recently previewed cameras (message item /video/msgConfig/preview): the
 * history as a horizontal strip for display_type 0, as a list otherwise.
 */
public class PreviewMsgConfigFragment extends Fragment {

    public static PreviewMsgConfigFragment newInstance(Bundle bundle) {
        PreviewMsgConfigFragment fragment = new PreviewMsgConfigFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The id lets the child transaction find this container, and lets the saved child reattach
        // to it after a restore.
        root.setId(R.id.msg_config_container);
        // After a restore the child manager re-adds the saved child itself, so adding again here
        // would stack a second list.
        if (savedInstanceState == null) {
            // Copies the arguments so adding resource_type leaves this fragment's own bundle
            // alone. Missing arguments read display_type as 0 and so get the horizontal strip.
            Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
            bundle.putString(HorizontalMsgFragment.KEY_RESOURCE_TYPE, resourceType().typeDesc);
            Fragment history = bundle.getInt("display_type") == 0
                    ? HorizontalMsgFragment.newInstance(bundle) : VerticalMsgFragment.newInstance(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.msg_config_container, history).commit();
        }
        return root;
    }

    protected ResourceType resourceType() {
        return ResourceType.PREVIEW;
    }
}
