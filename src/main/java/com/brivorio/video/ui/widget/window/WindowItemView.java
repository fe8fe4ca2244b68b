package com.brivorio.video.ui.widget.window;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivorio.video.R;
import com.brivorio.videologic.data.bean.PlayerStatus;

/**
 * One window of a WindowGroup: the surface a player draws on, with the loading, status, camera name
 * and "add channel" views over it. The window keeps its own SurfaceTexture, shown by its
 * TextureView, so a player can draw before the view is first laid out and after it is detached.
 */
public class WindowItemView extends FrameLayout {

    public interface OnSingleClickListener {
        /**
         * @param position    the window's position in the group
         * @param curPosition the position of the window that was current before the click
         */
        void onSingleClick(int position, int curPosition);
    }

    public interface OnPlayStatusChangeListener {
        void onPlayStatusChange(PlayerStatus status);
    }

    /**
     * Told when the window's surface is taken from the screen.
     */
    public interface SurfaceCallback {
        void onSurfaceDestroyed();
    }

    protected final TextView mNameText;
    protected final TextView mStatusText;
    protected final ProgressBar mLoadingView;
    protected final View mAddChannelView;
    private final SurfaceTexture mSurfaceTexture = new SurfaceTexture(false);
    private boolean mUserVisibleHint;
    private OnSingleClickListener mSingleClickListener;
    private SurfaceCallback mSurfaceCallback;

    public WindowItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_view_window_item, this, true);
        setForeground(getResources().getDrawable(R.drawable.video_selector_window_frame));
        mNameText = findViewById(R.id.player_name_text);
        mStatusText = findViewById(R.id.player_status_text);
        mLoadingView = findViewById(R.id.player_loading_view);
        mAddChannelView = findViewById(R.id.player_add_channel_image);
        TextureView textureView = findViewById(R.id.player_texture_view);
        textureView.setSurfaceTexture(mSurfaceTexture);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                if (mSurfaceCallback != null) {
                    mSurfaceCallback.onSurfaceDestroyed();
                }
                // The window keeps its texture for when it is shown again.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Whether the window is on the page the user sees.
     */
    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mSingleClickListener = listener;
    }

    /**
     * The callback to tell when the surface goes away (null for none).
     */
    public void setSurfaceCallback(SurfaceCallback callback) {
        mSurfaceCallback = callback;
    }

    void performSingleClick(int position, int curPosition) {
        if (mSingleClickListener != null) {
            mSingleClickListener.onSingleClick(position, curPosition);
        }
    }

    /**
     * An empty window: only the "add channel" sign.
     */
    public void showPlayIdle() {
        mLoadingView.setVisibility(GONE);
        mStatusText.setVisibility(GONE);
        mNameText.setVisibility(GONE);
        mAddChannelView.setVisibility(VISIBLE);
    }

    /**
     * Shows the window for a player status; failText is shown when it failed.
     */
    protected void showPlayStatus(PlayerStatus status, String name, String failText) {
        if (status == PlayerStatus.IDLE) {
            showPlayIdle();
            return;
        }
        mAddChannelView.setVisibility(GONE);
        mNameText.setText(name);
        mNameText.setVisibility(VISIBLE);
        mLoadingView.setVisibility(status == PlayerStatus.LOADING ? VISIBLE : GONE);
        if (status == PlayerStatus.FAIL || status == PlayerStatus.STOP) {
            mStatusText.setText(status == PlayerStatus.FAIL ? failText : getResources().getString(R.string.video_play_stopped));
            mStatusText.setVisibility(VISIBLE);
        } else {
            mStatusText.setVisibility(GONE);
        }
    }

    /**
     * Fits the texts to the window size of a mode: 1 one window a page, 2 four.
     */
    public void changeWindowUI(int windowMode) {
        float size = getResources().getDimension(windowMode == 2 ? R.dimen.video_window_text_small : R.dimen.video_window_text);
        mNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
