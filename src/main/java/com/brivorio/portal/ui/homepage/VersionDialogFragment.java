/*
 * Displays an update prompt with a description, an update button and an optional close icon,
 * configured from the arguments bundle that newInstance attaches. Back press and outside touches
 * cannot dismiss the dialog. Its button clicks are reported to the registered OnClickListener,
 * which decides what happens next.
 */
package com.brivorio.portal.ui.homepage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brivorio.portal.R;

public class VersionDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String CLOSABLE = "closable";

    public static final String DESCRIPTION = "description";

    private String description;

    private boolean closable;

    /**
     * Set after creation through setOnClickListener and not kept in the arguments, so a recreated
     * fragment starts without it.
     */
    private OnClickListener onClickListener;

    public static VersionDialogFragment newInstance(Bundle bundle) {
        VersionDialogFragment fragment = new VersionDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle from newInstance. A missing CLOSABLE key reads as false, which hides
        // the close icon.
        Bundle arguments = getArguments();
        closable = arguments.getBoolean(CLOSABLE);
        description = arguments.getString(DESCRIPTION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back press and outside taps disabled, dismissal has to come from code outside this
        // fragment, such as a listener reacting to the buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // 去除默认内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        // The negative y offset lifts the centred window 150 pixels above the middle of the
        // screen.
        layoutParams.y = -150;
        window.setAttributes(layoutParams);

        // A default ColorDrawable is transparent, so only the layout's own background shows behind
        // the content.
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater.inflate(R.layout.dialog_version, container, false);
        view.findViewById(R.id.btn_update).setOnClickListener(this);
        TextView descriptionView = view.findViewById(R.id.tv_description);
        descriptionView.setText(description);
        ImageView closeView = view.findViewById(R.id.iv_close);
        // The close icon gets a click listener only when it is shown.
        if (closable) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(this);
        } else {
            closeView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set.
        if (onClickListener != null) {
            int id = v.getId();
            if (id == R.id.btn_update) {
                onClickListener.onUpdateClick();
            } else if (id == R.id.iv_close) {
                onClickListener.onCloseClick();
            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onUpdateClick();

        void onCloseClick();
    }
}
