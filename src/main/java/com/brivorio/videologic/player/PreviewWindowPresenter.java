/*
 * Drives one video preview window through the EZVIZ path of ISMSPlayer. If needed it first
 * resolves camera details, then fetches an EZVIZ key and token to initialise the SDK, then applies
 * the chosen stream level and starts real play on the view's surface. The player reports back by
 * calling onPlayerStatus and onTalkStatus on this presenter. Progress is published through
 * LiveData: player status, play results, talk status and talk results. Pending network and
 * stream-change work is held in the inherited composite disposable so stopPlay can cancel it.
 * Capture, record, audio, opening talk and PTZ act only while status is PLAYING, and release
 * returns the window to IDLE so the next startPlay starts over.
 */
package com.brivorio.videologic.player;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.mellera.http.Utils;
import com.brivorio.mobile.base.BaseApplication;
import com.brivorio.videologic.PlayerErrorConsumer;
import com.brivorio.videologic.data.InfoCallback;
import com.brivorio.videologic.data.RemoteDataSource;
import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.data.bean.CameraPlayCondition;
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.MirrorType;
import com.brivorio.videologic.data.bean.PictureData;
import com.brivorio.videologic.data.bean.PlayResult;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.brivorio.videologic.data.bean.StringDataType;
import com.brivorio.videologic.data.bean.TalkResult;
import com.brivorio.videologic.data.bean.TalkStatus;
import com.brivorio.videologic.media.manager.MediaManager;
import com.brivorio.videologic.utils.VideoUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZAccessToken;

import hik.common.isms.player.ISMSPlayer;
import hik.common.isms.player.ISMSPlayerCallback.PlayStatusCallback;
import hik.common.isms.player.ISMSPlayerCallback.Status;
import hik.common.isms.player.ISMSPlayerCallback.VoiceTalkCallback;
import hik.common.isms.player.ISMSPlayerLib;
import hik.common.isms.player.bean.EZDeviceInfo;
import hik.common.isms.player.bean.JPEGData;
import hik.common.isms.player.bean.StreamType;
import hik.common.isms.player.utils.FileUtils;
import hik.common.isms.player.utils.ISMSFileUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Serves both as the view's presenter and as the player's play and talk callback target; the
 * constructor registers it with the view through setPresenter.
 */
public class PreviewWindowPresenter extends BaseViewModel implements
        PreviewWindowContract.Presenter, PlayStatusCallback, VoiceTalkCallback {
    private static final String TAG = "PreviewWindowPresenter";

    /**
     * The window this presenter drives; its isActive() gates the async callbacks and status
     * reports, and it supplies the surface texture for playback.
     */
    private final PreviewWindowContract.View mView;

    /**
     * Source of camera details, EZVIZ tokens and the PTZ and mirror requests.
     */
    private final RemoteDataSource mDataSource;

    /**
     * ISMSPlayer
     */
    private final ISMSPlayer mPlayer;

    /**
     * 当前的码流类型
     */
    private StreamType mCurStream = StreamType.SUB_STREAM_STANDARD;

    /**
     * 监控点详细信息
     */
    private ResourceBean mCameraResource;

    /**
     * 监控点名称
     */
    private String mCameraName;

    /**
     * 监控点编号
     */
    private String mCameraIndexCode;

    /**
     * Taken from the resource bean or the fetched detail and returned by
     * getStringDataType(NODE_ID); release does not clear it.
     */
    private String mNodeId;

    /**
     * Gates most control methods; it is written only with postValue, so getValue returns the last
     * value delivered on the main thread, not one still pending.
     */
    private MutableLiveData<PlayerStatus> mPlayerStatus = new MutableLiveData<>(PlayerStatus.IDLE);

    private MutableLiveData<TalkStatus> mVoiceTalkStatus = new MutableLiveData<>(TalkStatus.IDLE);

    /**
     * Receives the thumbnail path after a successful play; while null, no thumbnail is taken.
     */
    private PlaySuccessCaptureListener mPlaySuccessCaptureListener;

    /**
     * 请求失败时的错误码
     */
    private int mQuestErrorCode;

    /**
     * Built lazily from the camera resource on the first start and reused afterwards, including
     * for stream changes; release nulls it so the next camera rebuilds it.
     */
    private EZDeviceInfo mEzDeviceInfo;

    private MutableLiveData<PlayResult> mPreviewResultLiveData = new MutableLiveData<>();

    /**
     * One PlayResult instance is reused and reposted for every outcome, so observers receive the
     * same mutable object with its fields overwritten.
     */
    private PlayResult mPlayResult;

    private MutableLiveData<TalkResult> mTalkResultViewData = new MutableLiveData<>();
    
    /**
     * Reused and reposted the same way as mPlayResult, for talk outcomes.
     */
    private TalkResult mTalkResult;

    /**
     * All three arguments are checked before any field is assigned, and the view learns of this
     * presenter before any playback can begin.
     */
    public PreviewWindowPresenter(PreviewWindowContract.View view, RemoteDataSource mainRepository, ISMSPlayer player) {
        Utils.checkNotNull(mainRepository, "RemoteDataSource is empty!");
        Utils.checkNotNull(player, "ISMSPlayer is empty!");
        Utils.checkNotNull(view, " PreviewWindowContract.View is empty!");

        mView = view;
        mView.setPresenter(this);

        mDataSource = mainRepository;
        mPlayer = player;

        mPlayerStatus.postValue(PlayerStatus.IDLE);
    }

    /**
     * Only the stream type is taken from the condition; it applies on the next preparePlay.
     */
    @Override
    public void setCameraPlayCondition(CameraPlayCondition condition) {
        Utils.checkNotNull(condition, "CameraPlayCondition is empty!");
        this.mCurStream = condition.streamType;
    }

    /**
     * 首次播放入口方法
     *
     * @param bean
     */
    @Override
    public void startPlay(ResourceBean bean) {
        // The bean is stored before preparePlay runs, so this entry never takes the network detail
        // path; it goes straight to SDK initialisation or to the preview.
        Utils.checkNotNull(bean, "ResourceBean is empty!");
        this.mCameraResource = bean;
        this.mCameraIndexCode = bean.getMonitorCode();
        this.mNodeId = bean.getResNodeId();
        this.mCameraName = bean.getMonitorName();

        preparePlay();
    }

    /**
     * 视频预览准备工作
     */
    private void preparePlay() {
        // Central dispatch shared by both startPlay overloads, againPlay and changeStream. A
        // missing resource is fetched first, an uninitialised SDK gets a token first, and
        // otherwise the stream starts at once; each branch ends in startPreviewEZ.
        VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Preparation work before real play");

        // loading状态
        mPlayerStatus.postValue(PlayerStatus.LOADING);

        // 没有详细的信息通过网络获取
        if (mCameraResource == null) {
            // Reached when only an index code is known, as from startPlay(String) after release
            // has cleared the resource.
            getCameraDetail(mCameraIndexCode);
        } else {
            if (shouldInitEZ()) {
                initEZOpenSDK(mCameraResource.getProjectId());
            } else {
                startPreviewEZ();
            }
        }
    }

    /**
     * 首次播放-通过网络获取MonitorInfo，然后播放（通过indexCode）
     *
     * @param code
     */
    @Override
    public void startPlay(String code, StreamType streamType) {
        // A null streamType keeps the current level; if a resource from an earlier play is still
        // stored, preparePlay uses it and skips the detail fetch.
        VideoUtils.checkStringNotNull(code, "Resource indexCode is empty!");
        mPlayerStatus.postValue(PlayerStatus.LOADING);
        if (streamType != null) {
            this.mCurStream = streamType;
        }
        this.mCameraIndexCode = code;
        preparePlay();
    }

    /**
     * 通过网络获取监控点资源信息，然后开始播放
     */
    private void getCameraDetail(String indexCode) {
        // Added to the composite so that stopPlay can cancel the request before its result starts
        // playback.
        getCompositeDisposable().add(
                mDataSource.getCameraDetailInfo(indexCode)
                        .subscribe(camera -> {
                            // A window that went inactive while the request was pending gets no
                            // further work.
                            if (!mView.isActive()) {
                                return;
                            }
                            //跟新视频详细信息
                            mCameraResource = camera;
                            mNodeId = mCameraResource.getResNodeId();
                            Utils.checkNotNull(mCameraResource, "CameraDetailBean is null");
                            // Same decision as in preparePlay, now made with the fetched details.
                            if (shouldInitEZ()) {
                                initEZOpenSDK(camera.getProjectId());
                            } else {
                                startPreviewEZ();
                            }
                        }, new PlayerErrorConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                                mCameraResource = null;
                                // super.accept runs first, and the code is then read from the
                                // inherited apiException; it later reaches the PlayResult as the
                                // quest error code. The status code passed below differs from the
                                // one used when the token fetch fails, so the two failures can be
                                // told apart.
                                mQuestErrorCode = apiException.getErrorCode();
                                // 获取监控点信息失败
                                onPlayerStatus(Status.FAILED, 63963141);
                            }
                        }));
    }

    /**
     * 初始化萤石SDK
     *
     * @param projectId
     */
    private void initEZOpenSDK(String projectId) {
        // Fetches the key and token for the project, initialises the process-wide SDK through the
        // static ISMSPlayerLib, hands the token to this player and then starts the preview.
        getCompositeDisposable().add(
                mDataSource.getEzvizToken(projectId)
                        .subscribe(config -> {
                            Utils.checkNotNull(config, "EzvizConfig is null");
                            String ezAppKey = config.getYsKey();
                            String ezAppToken = config.getAccessToken();

                            // 还未初始化才需要初始化
                            if (shouldInitEZ()) {
                                // The SDK check is repeated after the request because a token may
                                // have been set while it was pending; in that case initialisation
                                // is skipped and the preview starts with the existing SDK.
                                VideoUtils.checkStringNotNull(ezAppKey, "EZAppKey is null");
                                VideoUtils.checkStringNotNull(ezAppToken, "EZAppToken is null");
                                VLogger.d(TAG, "EZOpenSDK init");
                                ISMSPlayerLib.initEZ(BaseApplication.instance, ezAppKey);
                                mPlayer.setEZAccessToken(ezAppToken);
                                // SDK logging follows the app's debug flag.
                                ISMSPlayerLib.setPrintEZ(AppUtils.isAppDebug());
                            }
                            startPreviewEZ();
                        }, new PlayerErrorConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                                // Same error path as getCameraDetail, with the token-failure
                                // status code.
                                mQuestErrorCode = apiException.getErrorCode();
                                // 获取萤石token失败
                                onPlayerStatus(Status.FAILED, 63963142);
                            }
                        }));
    }

    /**
     * 通过ezviz视频视频流
     */
    private void startPreviewEZ() {
        // Requires mCameraResource to be set, which every caller path ensures before reaching
        // here.
        VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay fetching stream from ezviz");
        // Device info is built once; later calls, such as from changeStream, reuse it and only
        // overwrite its stream type.
        if (mEzDeviceInfo == null) {
            mEzDeviceInfo = new EZDeviceInfo();
            mEzDeviceInfo.channelNum = mCameraResource.getChannum();
            mEzDeviceInfo.deviceSerial = mCameraResource.getMonitorSerial();
            mEzDeviceInfo.verifyCode = mCameraResource.getValidateCode();
        }
        // The surface is set before real play starts so the stream has somewhere to render.
        mPlayer.setSurfaceTexture(mView.getSurfaceTexture());
        // A resource id of "-2" starts real play directly without applying mCurStream; every other
        // id first changes the stream level on an io thread.
        if ("-2".equals(mCameraResource.getResId())) {
            mPlayer.startRealPlayEZ(mEzDeviceInfo, this, this);
        } else {
            // 设置播放码流
            getCompositeDisposable().add(
                    Single.create(emitter -> {
                                Utils.checkNotNull(mEzDeviceInfo, "EzDeviceInfo is null");
                                mEzDeviceInfo.streamType = mCurStream;
                                // changeStreamEZ blocks, so it runs on the io scheduler; the
                                // success handler ignores its returned value and just continues to
                                // startRealPlayEZ.
                                emitter.onSuccess(mPlayer.changeStreamEZ(mEzDeviceInfo));
                            }
                    )
                            .subscribeOn(Schedulers.io())
                            .subscribe(result -> {
                                if (!mView.isActive()) {
                                    return;
                                }
                                // Runs on the io thread, since no observeOn is set. This presenter
                                // implements both callback interfaces, so play and talk events
                                // arrive in onPlayerStatus and onTalkStatus.
                                mPlayer.startRealPlayEZ(mEzDeviceInfo, this, this);
                            }, new PlayerErrorConsumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    super.accept(throwable);
                                    // The SDK exception's own error code is preferred; for any
                                    // other throwable the player's last error is reported.
                                    if (throwable instanceof BaseException) {
                                        ErrorInfo errorInfo = ((BaseException) throwable).getErrorInfo();
                                        VLogger.e(TAG, "setEZVideoLevel failed. error " + errorInfo.toString());
                                        onPlayerStatus(Status.FAILED, errorInfo.errorCode);
                                    } else {
                                        onPlayerStatus(Status.FAILED, mPlayer.getLastError());
                                    }
                                }
                            })
            );
        }

    }

    /**
     * 停止视频流
     */
    @Override
    public void stopPlay() {
        // From IDLE there is nothing to stop; every other state, including FAIL, proceeds.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return;
        }
        VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay stop fetch stream");
        mPlayerStatus.postValue(PlayerStatus.STOP);
        // Cancels pending detail, token and stream-change work so a late result cannot restart
        // playback after the stop; clear leaves the container reusable for the next play.
        getCompositeDisposable().clear();
        // The blocking stop runs on io and is not added to the composite, so a later clear cannot
        // cancel it.
        Single.create(emitter -> emitter.onSuccess(mPlayer.stopRealPlayEZ()))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 再次获取视频流并播放
     */
    @Override
    public void againPlay() {
        // Repeats the full preparation with the stored resource and stream level. It is refused
        // from IDLE because release has dropped the resource and the index code.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return;
        }
        VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay again fetch stream");
        mPlayerStatus.postValue(PlayerStatus.LOADING);
        preparePlay();
    }

    @Override
    public void setVoiceTalkStatus(boolean isTalking) {
        // Forwards the talking flag off the main thread, without any player-status check.
        getCompositeDisposable().add(
                Single.create(new SingleOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                        mPlayer.setVoiceTalkStatus(isTalking);
                    }
                }).subscribeOn(Schedulers.io()).subscribe()
        );
    }

    @Override
    public void openVoiceTalk() {
        // Talk needs an active stream; otherwise the request is ignored and talk status stays
        // unchanged. The outcome arrives later through onTalkStatus.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return;
        }
        mVoiceTalkStatus.postValue(TalkStatus.LOADING);
        startVoiceTalkEZ();
    }

    @Override
    public void closeVoiceTalk() {
        // IDLE is posted only after the blocking stop returns on io; this runs in any player
        // state.
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                mPlayer.stopVoiceTalkEZ();
                mVoiceTalkStatus.postValue(TalkStatus.IDLE);
                emitter.onSuccess(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 该窗口已待命，即不播放也没有处于加载状态
     */
    @Override
    public void release() {
        // After this, stopPlay, againPlay and changeStream return at once until a startPlay posts
        // LOADING; release itself does not call stopRealPlayEZ.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return;
        }
        VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay release current window");
        mPlayerStatus.postValue(PlayerStatus.IDLE);
        // The stream level returns to the default used at construction.
        mCurStream = StreamType.SUB_STREAM_STANDARD;
        mCameraResource = null;
        mCameraIndexCode = null;

        // Dropped so that the next camera's serial, channel and verify code are read fresh in
        // startPreviewEZ.
        mEzDeviceInfo = null;
        mCameraIndexCode = null;
    }

    @Override
    public void changeStream(StreamType streamType) {
        // Ignored from IDLE; a null streamType throws at toString in the log call below.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return;
        }

        VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay switch stream of " + streamType.toString());

        // 重置为Loading状态
        mPlayerStatus.postValue(PlayerStatus.LOADING);
        mCurStream = streamType;
        // 停止当前视频流
        mPlayer.stopRealPlayEZ();
        // Because mEzDeviceInfo is kept, startPreviewEZ reuses it and writes the new stream type
        // into it.
        preparePlay();
    }

    /**
     * 当前播放码流
     */
    @Override
    public StreamType getStreamType() {
        return mCurStream;
    }

    @Override
    public String getStringDataType(StringDataType type) {
        // A type other than these two returns an empty string, while a handled type can return
        // null if its value was never set or was cleared by release.
        if (type == StringDataType.CAMERA_INDEX_CODE) {
            return mCameraIndexCode;
        } else if (type == StringDataType.NODE_ID) {
            return mNodeId;
        }
        return "";
    }

    /**
     * 开关音频
     */
    @Override
    public boolean openAudio(boolean open) {
        // Returns false without touching the player unless PLAYING; otherwise it returns the
        // player's own result.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return false;
        }
        return mPlayer.enableAudio(open);
    }

    /**
     * 抓拍
     */
    @Override
    public MediaFile capture(Context context) {
        // Null signals any of three failures: not playing, no picture file could be allocated, or
        // the player could not write the image.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return null;
        }
        MediaFile mediaFile = MediaManager.getInstance().generatePictureFile();
        if (mediaFile == null) {
            VLogger.e(TAG, "HiMediaManager generatePictureFile failed !");
            return null;
        }
        // The player writes both the full picture and its thumbnail to the paths the media manager
        // chose.
        if (!mPlayer.captureBitmap(mediaFile.getMediaFilePath(), mediaFile.getThumbnailFilePath())) {
            VLogger.e(TAG, "captureBitmap failed !");
            return null;
        }
        return mediaFile;
    }

    /**
     * 录像
     */
    @Override
    public MediaFile startRecord(Context context) {
        // Null signals any of four failures: not playing, no current frame, no video file, or the
        // recording did not start.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return null;
        }
        // The current frame is taken as JPEG first and handed to generateVideoFile with its buffer
        // size and original width and height.
        JPEGData jpegData = mPlayer.getJPEGData();

        if (jpegData == null) {
            VLogger.e(TAG, "Player getJPEGData failed !");
            return null;
        }
        MediaFile mediaFile = MediaManager.getInstance().generateVideoFile(new PictureData(
                jpegData.mJpegBuffer,
                jpegData.mJpegSize,
                jpegData.mOriginalWidth,
                jpegData.mOriginalHeight));

        if (mediaFile == null) {
            VLogger.e(TAG, "HiMediaManager generate VideoFile failed !");
            return null;
        }

        // Recording starts only after the file entry exists; on a failed start null is returned,
        // and the entry is not removed here.
        if (!mPlayer.startRecordEZ(mediaFile.getMediaFilePath())) {
            VLogger.e(TAG, "startRecordEZ failed !");
            return null;
        }
        return mediaFile;
    }

    @Override
    public void setEzStreamDownloadCallback(InfoCallback<String> infoCallback) {
        // Only success reaches the caller's callback; errors are logged and not forwarded, so
        // infoCallback hears nothing on failure.
        mPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {

            @Override
            public void onSuccess(String s) {
                infoCallback.onSuccess(s);
            }

            @Override
            public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
                VLogger.e(TAG, "download EZRecord failed !");
            }
        });
    }

    @Override
    public void stopRecord() {
        // Ignored unless PLAYING, so this does not stop a recording once status has left PLAYING.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return;
        }
        mPlayer.stopRecordEZ();
    }

    /**
     * 对播放出来的视频进行云台控制
     *
     * @param ptzAction:    0-start，其它值-stop
     * @param control：云台命令
     * @param speed:       未使用，步长固定为1
     */
    @Override
    public void ptzControl(int ptzAction, int control, int speed) {
        // Needs PLAYING, a stored resource and an SDK access token; a missing token is logged and
        // the call returns. Requests go through the data source with the device serial and
        // channel.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return;
        }
        Utils.checkNotNull(mCameraResource, "CameraDetailBean is null");
        EZAccessToken ezAccessToken = mPlayer.getEZOpenSDK().getEZAccessToken();
        if (ezAccessToken == null) {
            VLogger.e(TAG, "ptzMirror fail,ezAccessToken is null");
            return;
        }
        // Action 0 starts movement at a fixed speed of 1, and any other value stops the same
        // command. For example, control 22 becomes EZVIZ command 1 through getEzvizCommandByCmd.
        if (ptzAction == 0) {
            mDataSource.ptzStartControlEz(ezAccessToken.getAccessToken(), mCameraResource.getMonitorSerial(),
                    mCameraResource.getChannum(), getEzvizCommandByCmd(control), 1);
        } else {//stop
            mDataSource.ptzStopControlEz(ezAccessToken.getAccessToken(), mCameraResource.getMonitorSerial(),
                    mCameraResource.getChannum(), getEzvizCommandByCmd(control));
        }
    }

    /**
     * 视频镜像操作
     */
    @Override
    public void ptzMirror(MirrorType type) {
        // Same gating as ptzControl; the mirror type's own mirrorType value is sent with the
        // serial and channel.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
            return;
        }
        Utils.checkNotNull(mCameraResource, "CameraDetailBean is null");
        EZAccessToken ezAccessToken = mPlayer.getEZOpenSDK().getEZAccessToken();
        if (ezAccessToken != null) {
            mDataSource.mirrorControlEz(ezAccessToken.getAccessToken(), mCameraResource.getMonitorSerial(),
                    mCameraResource.getChannum(), type.mirrorType);
        } else {
            VLogger.e(TAG, "ptzMirror fail,ezAccessToken is null");
        }
    }

    @Override
    public LiveData<PlayerStatus> getPlayerStatus() {
        // Exposed read-only; only this presenter posts to it.
        return mPlayerStatus;
    }

    @Override
    public LiveData<PlayResult> getPlayResult() {
        return mPreviewResultLiveData;
    }

    /**
     * Returned as MutableLiveData, so callers can also post talk status.
     */
    @Override
    public MutableLiveData<TalkStatus> getTalkStatus() {
        return mVoiceTalkStatus;
    }

    @Override
    public LiveData<TalkResult> getTalkResult() {
        return mTalkResultViewData;
    }

    /**
     * 正在使用萤石，还未初始化才需要初始化
     *
     * @return
     */
    private boolean shouldInitEZ() {
        // True when the player has no SDK instance or the SDK holds no access token. A token
        // already present makes both preparePlay and initEZOpenSDK skip the token step.
        return mPlayer.getEZOpenSDK() == null || mPlayer.getEZOpenSDK().getEZAccessToken() == null;
    }

    @Override
    public void onPlayerStatus(Status status, int errorCode) {
        // 当前序列窗口不是激活状态
        if (!mView.isActive()) {
            // Reports for an inactive window are dropped entirely, so the status and result
            // LiveData keep their last values.
            return;
        }

        if (mPlayResult == null) {
            mPlayResult = new PlayResult();
        }

        switch (status) {
            case SUCCESS:
                VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay window is playing");
                // PLAYING unlocks capture, record, audio, talk and PTZ.
                mPlayerStatus.postValue(PlayerStatus.PLAYING);

                mPlayResult.setStatus(Status.SUCCESS);
                mPreviewResultLiveData.postValue(mPlayResult);
                // The thumbnail is taken only after the stream is confirmed to be playing.
                captureThumbnail();
                break;
            case FAILED:
                VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay playing fail ");
                // stopPlay posts STOP and clears pending work. FAIL is posted right after, and
                // because postValue delivers only the latest pending value, observers may see FAIL
                // without ever seeing STOP.
                stopPlay();

                mPlayerStatus.postValue(PlayerStatus.FAIL);
                mPlayResult.setStatus(Status.FAILED);
                mPlayResult.setErrorCode(errorCode);
                // Carries the code from the last failed network request, which persists until
                // another request fails.
                mPlayResult.setQuestErrorCode(mQuestErrorCode);
                mPreviewResultLiveData.postValue(mPlayResult);
                break;
            case EXCEPTION:
                VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>an exception occurs from RealPlay playing ");
                // 停止当前视频流
                stopPlay();
                mPlayerStatus.postValue(PlayerStatus.FAIL);

                mPlayResult.setStatus(Status.EXCEPTION);
                mPlayResult.setErrorCode(errorCode);
                // The EXCEPTION case puts errorCode into both code fields, whereas FAILED uses the
                // request code.
                mPlayResult.setQuestErrorCode(errorCode);
                mPreviewResultLiveData.postValue(mPlayResult);
                break;
        }
    }

    @Override
    public void onTalkStatus(Status status, int errorCode) {
        // 当前序列窗口不是激活状态
        if (!mView.isActive()) {
            // Mirrors onPlayerStatus for the talk session. On a failure the stop runs on io and
            // posts its status once it returns, while the TalkResult is posted at once, so the
            // result can arrive before the status.
            return;
        }

        if (mTalkResult == null) {
            mTalkResult = new TalkResult();
        }

        switch (status) {
            case SUCCESS:
                VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay window is talking");
                mVoiceTalkStatus.postValue(TalkStatus.SUCCESS);
                mTalkResult.setStatus(Status.SUCCESS);
                mTalkResultViewData.postValue(mTalkResult);
                break;
            case FAILED:
                VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>RealPlay talking fail ");
                stopVoiceTalkWithStatus(TalkStatus.FAIL);
                mTalkResult.setErrorCode(errorCode);
                mTalkResult.setQuestErrorCode(mQuestErrorCode);
                mTalkResult.setStatus(Status.FAILED);
                mTalkResultViewData.postValue(mTalkResult);
                break;
            case EXCEPTION:
                VLogger.d(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>an exception occurs from RealPlay talking ");
                stopVoiceTalkWithStatus(TalkStatus.EXCEPTION);

                mTalkResult.setErrorCode(errorCode);
                mTalkResult.setQuestErrorCode(mQuestErrorCode);
                mTalkResult.setStatus(Status.EXCEPTION);
                mTalkResultViewData.postValue(mTalkResult);
                break;
        }
    }

    /**
     * Shared by the FAILED and EXCEPTION cases; after stopping it posts the caller's status rather
     * than the IDLE that closeVoiceTalk posts.
     */
    private void stopVoiceTalkWithStatus(TalkStatus status) {
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            mPlayer.stopVoiceTalkEZ();
            mVoiceTalkStatus.postValue(status);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void setPlaySuccessCaptureListener(PlaySuccessCaptureListener listener) {
        // Setting null turns off the thumbnail taken after a successful play.
        mPlaySuccessCaptureListener = listener;
    }

    /**
     * 语音对讲
     */
    private void startVoiceTalkEZ() {
        // 开始语音对讲
        getCompositeDisposable().add(
                Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                            // Started on io and held in the composite, so stopPlay's clear
                            // disposes it; the talk outcome is reported through onTalkStatus, not
                            // through this Single.
                            mPlayer.startVoiceTalkEZ();
                            }
                    )
                        .subscribeOn(Schedulers.io()).subscribe()
        );
    }

    /**
     * 捕获播放成功的第一帧画面
     */
    private void captureThumbnail() {
        // Without a listener no capture is attempted.
        if (mPlaySuccessCaptureListener == null) {
            return;
        }

        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                // The path is the module's external private directory plus recent.thumbnail and
                // the preview type description. The file name comes from the camera index code,
                // giving one name per camera.
                String thumbnailParentDirPath = MediaManager.getInstance()
                        .getCurrentModuleExternalPrivateDirectory(BaseApplication.instance)
                        + "recent.thumbnail" + File.separator
                        + ResourceType.PREVIEW.typeDesc;
                String thumbnailFileName = ISMSFileUtils.getFileName(mCameraIndexCode) + ".jpg";
                boolean dirReady = FileUtils.createOrExistsDir(thumbnailParentDirPath);
                // The Single emits only when the directory exists and the capture succeeds;
                // otherwise nothing is emitted and the listener is not called.
                if (dirReady) {//抓图截取缩略图
                    String capturePath = thumbnailParentDirPath + File.separator + thumbnailFileName;
                    boolean result = mPlayer.captureThumb(capturePath);
                    if (result) {
                        VLogger.i(TAG, "captureThumb recent thumbnail success ," + capturePath);
                        emitter.onSuccess(capturePath);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String capturePath) throws Exception {
                        // Rechecked on the main thread because the listener can be replaced or
                        // cleared while the capture runs on io.
                        if (mPlaySuccessCaptureListener != null) {
                            mPlaySuccessCaptureListener.showPlaySuccessCaptureThumbnail(capturePath);
                        }
                    }
                });
    }

    /**
     * 云台操作命令转换萤石
     *
     * @param cmd 云台命令
     * @return 萤石云台命令，未知命令返回0
     */
    private int getEzvizCommandByCmd(int cmd) {
        // Maps the app's PTZ command codes to EZVIZ codes through a fixed table; for example, 13
        // gives 10 and 26 gives 6. A code not listed yields 0, which ptzControl still sends.
        int command = 0;
        switch (cmd) {
            case 11:
                command = 8;
                break;
            case 12:
                command = 9;
                break;
            case 13:
                command = 10;
                break;
            case 14:
                command = 11;
                break;
            case 22:
                command = 1;
                break;
            case 23:
                command = 2;
                break;
            case 24:
                command = 3;
                break;
            case 25:
                command = 4;
                break;
            case 26:
                command = 6;
                break;
            case 27:
                command = 5;
                break;
            case 28:
                command = 7;
                break;
        }
        return command;
    }

}
