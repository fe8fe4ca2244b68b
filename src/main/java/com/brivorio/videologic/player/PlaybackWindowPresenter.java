/*
 * Runs one playback window: it resolves a camera resource, makes sure the player's EZ SDK has an
 * access token, queries recorded segments for a time range, then starts playback on an IO thread
 * and turns the player's status callbacks into LiveData for the view. The shared calendars (start,
 * end, locate), the record position, the cached EZDeviceInfo and mPlayerStatus carry state between
 * steps, and mPlayerStatus gates many public actions. startPlay or setQueryConditionAndPlay begin
 * the chain getRecodeSegments, getCameraDetail, initEZOpenSDK, getEZRecodeSegments,
 * startPlaybackEZ, in which each step hands on to the next on success. onPlayerStatus ends the
 * chain, and release returns the window to IDLE so it can be reused.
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
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.PictureData;
import com.brivorio.videologic.data.bean.PlayResult;
import com.brivorio.videologic.data.bean.PlayerStatus;
import com.brivorio.videologic.data.bean.RecordParam;
import com.brivorio.videologic.data.bean.RecordPosition;
import com.brivorio.videologic.data.bean.RecordQueryCondition;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.brivorio.videologic.data.bean.ResourceType;
import com.brivorio.videologic.data.bean.StringDataType;
import com.brivorio.videologic.media.manager.MediaManager;
import com.brivorio.videologic.utils.HikTimeUtils;
import com.brivorio.videologic.utils.VideoUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDKListener;

import hik.common.isms.player.ISMSPlayer;
import hik.common.isms.player.ISMSPlayerCallback;
import hik.common.isms.player.ISMSPlayerLib;
import hik.common.isms.player.bean.EZDeviceInfo;
import hik.common.isms.player.bean.JPEGData;
import hik.common.isms.player.utils.FileUtils;
import hik.common.isms.player.utils.ISMSFileUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the view's presenter and as the player's status callback: startPlaybackEZ passes this
 * instance to the player, so playback results arrive through onPlayerStatus.
 */
public class PlaybackWindowPresenter extends BaseViewModel implements PlaybackWindowContract.Presenter, ISMSPlayerCallback.PlayStatusCallback {

    private static final String TAG = "PlaybackWindowPresenter";
    private final PlaybackWindowContract.View mView;
    private final RemoteDataSource mDataSource;
    private final ISMSPlayer mPlayer;

    /**
     * setQueryCondition edits this list in place before handing it to the query condition through
     * setRecLocation.
     */
    private List<RecordPosition> EZ_RELOCATION = new ArrayList<>();
    private RecordQueryCondition mQueryCondition;
    private ResourceBean mCameraResource;
    /**
     * mStartCalendar and mEndCalendar bound the segment query, and mLocateCalendar is where
     * playback starts or was last seen playing.
     */
    private Calendar mStartCalendar = Calendar.getInstance();
    private Calendar mEndCalendar = Calendar.getInstance();
    private Calendar mLocateCalendar = Calendar.getInstance();
    /**
     * Holds the locate time of the last query. On FINISH it is written back into mLocateCalendar
     * so the next replay starts from the same point.
     */
    private long mSeekTime;
    /**
     * DEVICE selects device storage; any other value is treated as cloud by setPlaybackSpeed and
     * startPlaybackEZ.
     */
    private RecordPosition mRecordPos;
    private MutableLiveData<RecordQueryCondition> mQueryData = new MutableLiveData<>();
    private MutableLiveData<RecordParam> mRecordData = new MutableLiveData<>();
    /**
     * Starts as IDLE. Updates go through postValue, which is applied later on the main thread, so
     * a getValue right after a postValue can still return the old status.
     */
    private final MutableLiveData<PlayerStatus> mPlayerStatus = new MutableLiveData<>(PlayerStatus.IDLE);
    private MutableLiveData<PlayResult> mPlaybackResult = new MutableLiveData<>();

    private String mCameraIndexCode;
    private String mNodeId;
    private String mCameraName;
    private EZDeviceInfo mEzDeviceInfo;
    /**
     * A single instance is reused for every callback, so fields that a case does not set keep
     * their values from earlier results.
     */
    private PlayResult mPlayResult;
    /**
     * The last error code from a data request; it is attached to FAILED results in onPlayerStatus.
     */
    private int mQuestErrorCode;

    /**
     * One-shot start time set by startPlay(long, ...). A value of 0 means the default start, and
     * initQueryCondition resets it to 0 after reading it.
     */
    private long startTime = 0;

    private PlaySuccessCaptureListener mPlaySuccessCaptureListener;

    public PlaybackWindowPresenter(PlaybackWindowContract.View view, RemoteDataSource dataSource,
                                   ISMSPlayer player) {
        Utils.checkNotNull(dataSource, "RemoteDataSource is empty!");
        Utils.checkNotNull(player, "ISMSPlayer is empty!");
        Utils.checkNotNull(view, " PlaybackWindowContract.View is empty!");
        mView = view;
        // Registers this presenter with the view before the data source and player fields are
        // assigned.
        mView.setPresenter(this);
        mDataSource = dataSource;
        mPlayer = player;
        mPlayerStatus.postValue(PlayerStatus.IDLE);
        // Both storage locations are allowed at first. setQueryCondition drops CLOUND for cameras
        // without cloud support and adds it back for cameras with it.
        EZ_RELOCATION.add(RecordPosition.DEVICE);
        EZ_RELOCATION.add(RecordPosition.CLOUND);
    }

    @Override
    public void startPlay(final ResourceBean cameraResource) {
        Utils.checkNotNull(cameraResource, "ResourceBean is empty!");
        // mCameraResource must be set before initQueryCondition, because setQueryCondition reads
        // its cloud flags.
        mCameraResource = cameraResource;
        mCameraIndexCode = cameraResource.getMonitorCode();
        mNodeId = cameraResource.getResNodeId();
        mCameraName = cameraResource.getMonitorName();
        mPlayerStatus.postValue(PlayerStatus.LOADING);
        initQueryCondition();
        // With a non-null resource, this goes straight to the token check or to the segment query.
        getRecodeSegments();
    }

    @Override
    public void startPlay(long _startTime, ResourceBean cameraResource) {
        // Read and cleared by the initQueryCondition that the next line triggers.
        startTime = _startTime;
        startPlay(cameraResource);
    }

    @Override
    public void setQueryConditionAndPlay(RecordPosition recordPos,
                                         Long startCalendarInMillis,
                                         Long endCalendarInMillis,
                                         Long locateCalendarInMillis) {
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback set query condition of record");
        mPlayerStatus.postValue(PlayerStatus.LOADING);

        // Clears the published segments so observers drop the old range before the new query
        // returns.
        mRecordData.setValue(null);

        mStartCalendar.setTimeInMillis(startCalendarInMillis);
        mEndCalendar.setTimeInMillis(endCalendarInMillis);
        // A null locate time means playback starts at the range start; for a start of 08:00, an
        // end of 09:00 and no locate time, both mLocateCalendar and mSeekTime become 08:00.
        mLocateCalendar.setTimeInMillis(locateCalendarInMillis != null ? locateCalendarInMillis : startCalendarInMillis);
        mSeekTime = mLocateCalendar.getTimeInMillis();
        mRecordPos = recordPos;
        // Without an earlier startPlay the condition is still null, and the new range lives only
        // in the fields.
        if (mQueryCondition != null) {
            mQueryCondition.setCurrCalendar(mStartCalendar);
            mQueryCondition.setRecordPos(mRecordPos);
        }
        // Stops the current stream on the caller's thread before the new query starts.
        mPlayer.stopPlaybackEZ();
        getRecodeSegments();
    }

    @Override
    public boolean seekPlayback(Long locateCalendarInMillis) {
        // Refused while IDLE. Otherwise LOADING is posted, seekPlaybackEZ runs on an IO thread,
        // and true is returned as soon as the seek is scheduled; the player's own boolean result
        // is not observed here.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return false;
        }
        mLocateCalendar.setTimeInMillis(locateCalendarInMillis);
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback seek to " + HikTimeUtils.calendar2yyyy_MM_dd_T_HHmmssSSSZ(mLocateCalendar));
        mPlayerStatus.postValue(PlayerStatus.LOADING);
        Single.create(emitter -> emitter.onSuccess(mPlayer.seekPlaybackEZ(mLocateCalendar))).subscribeOn(Schedulers.io()).subscribe();
        return true;
    }

    @Override
    public boolean setPlaybackSpeed(int speed) {
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return false;
        // Device playback and cloud playback use separate speed calls on the player.
        if (mRecordPos == RecordPosition.DEVICE)
            return mPlayer.setPlaybackSpeedEZ(speed);
        else
            return mPlayer.setCloudPlaybackSpeedEZ(speed);
    }

    @Override
    public int getPlaybackSpeed() {
        // No status check here; the player's current value is returned as is.
        return mPlayer.getPlaybackSpeedEZ();
    }

    @Override
    public long getSystemTime() {
        // Returns -1 when not playing. Otherwise the OSD time is also stored as the locate time,
        // so a later stop or replay can resume from it.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return -1;
        long time = mPlayer.getOSDTimeEZ();
        mLocateCalendar.setTimeInMillis(time);
        return time;
    }

    @Override
    public void againPlay() {
        // Re-runs the query with the existing calendars and record position, so after FINISH it
        // replays from mSeekTime.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return;
        }
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback again fetch stream");

        mPlayerStatus.postValue(PlayerStatus.LOADING);
        getRecodeSegments();
    }

    @Override
    public boolean pause() {
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return false;
        return mPlayer.pauseEZ();
    }

    @Override
    public boolean resume() {
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return false;
        return mPlayer.resumeEZ();
    }

    @Override
    public void stopEditing() {
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return;
        // Ends a clip recording started by startEditing.
        mPlayer.stopRecordEZ();
    }

    @Override
    public boolean startEditing(Context context) {
        // Grabs the current frame as JPEG data, builds a video file entry from it through
        // MediaManager, and then records to that file's path. It returns false when not playing,
        // when there is no frame, or when no file can be created.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return false;
        JPEGData jpegData = mPlayer.getJPEGData();
        if (jpegData == null) {
            VLogger.e(TAG, "Player getJPEGData failed !");
            return false;
        }
        MediaFile mediaFile = MediaManager.getInstance()
                .generateVideoFile(new PictureData(jpegData.mJpegBuffer, jpegData.mJpegSize, jpegData.mOriginalWidth, jpegData.mOriginalHeight));
        if (mediaFile == null) {
            VLogger.e(TAG, "HiMediaManager generate VideoFile failed !");
            return false;
        }
        return mPlayer.startRecordEZ(mediaFile.getMediaFilePath());
    }

    @Override
    public void setEzStreamDownloadCallback(InfoCallback<String> streamDownloadCallback) {
        // Only success is forwarded to the caller's callback; download errors are logged and the
        // caller is not notified.
        mPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
            @Override
            public void onSuccess(String s) {
                streamDownloadCallback.onSuccess(s);
            }

            @Override
            public void onError(EZOpenSDKListener.EZStreamDownloadError ezStreamDownloadError) {
                VLogger.e(TAG, "download EZRecord failed !");
            }
        });
    }

    /**
     * 抓拍图片
     */
    @Override
    public MediaFile capture(Context context) {
        // Returns null when not playing, when no picture file can be created, or when the capture
        // fails. Otherwise it returns the MediaFile whose picture and thumbnail paths were passed
        // to captureBitmap.
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return null;
        MediaFile mediaFile = MediaManager.getInstance().generatePictureFile();
        if (mediaFile == null) {
            VLogger.e(TAG, "HiMediaManager generatePictureFile failed !");
            return null;
        }
        boolean capture = mPlayer.captureBitmap(mediaFile.getMediaFilePath(), mediaFile.getThumbnailFilePath());
        if (!capture) {
            VLogger.e(TAG, "captureBitmap failed !");
            return null;
        }
        return mediaFile;
    }


    /**
     * Synchronized because both view calls and onPlayerStatus reach it. A window that is already
     * IDLE or STOP is left alone.
     */
    @Override
    public synchronized void stopPlay() {
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE || mPlayerStatus.getValue() == PlayerStatus.STOP) {
            return;
        }
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback stop fetch stream");
        // The guard keeps the -1 that getSystemTime returns outside PLAYING from being written
        // into mLocateCalendar.
        if (mPlayerStatus.getValue() == PlayerStatus.PLAYING) {
            mLocateCalendar.setTimeInMillis(getSystemTime());
        }

        mPlayerStatus.postValue(PlayerStatus.STOP);
        // Disposes pending detail, token and segment requests, so a response that arrives after
        // stopping cannot start playback again.
        getCompositeDisposable().clear();
        // The stop call runs on an IO thread and its result is discarded.
        Single.create(emitter -> emitter.onSuccess(mPlayer.stopPlaybackEZ())).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void release() {
        // Resets the window so the next startPlay rebuilds the query condition, the device info
        // and the calendars; the record position goes back to DEVICE.
        if (mPlayerStatus.getValue() == PlayerStatus.IDLE) {
            return;
        }
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback release current window");
        mPlayerStatus.postValue(PlayerStatus.IDLE);

        // Clearing this makes getEZRecodeSegments rebuild the device info from the next camera
        // resource.
        mEzDeviceInfo = null;
        mRecordPos = RecordPosition.DEVICE;
        mCameraResource = null;
        mCameraIndexCode = null;
        mRecordData.setValue(null);
        mQueryCondition = null;
        mQueryData.setValue(null);
        // Fresh instances set to the current time; mSeekTime follows the new locate calendar.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mLocateCalendar = Calendar.getInstance();
        mSeekTime = mLocateCalendar.getTimeInMillis();
    }

    @Override
    public String getStringDataType(StringDataType stringDataType) {
        // Only the camera index code and the node id are supported; any other type returns an
        // empty string.
        if (stringDataType == StringDataType.CAMERA_INDEX_CODE)
            return mCameraIndexCode;
        else if (stringDataType == StringDataType.NODE_ID)
            return mNodeId;
        return "";
    }

    @Override
    public boolean openAudio(boolean open) {
        if (mPlayerStatus.getValue() != PlayerStatus.PLAYING)
            return false;
        return mPlayer.enableAudio(open);
    }

    @Override
    public LiveData<RecordQueryCondition> getRecordQueryCondition() {
        return mQueryData;
    }

    @Override
    public LiveData<RecordParam> getRecordInfo() {
        return mRecordData;
    }

    @Override
    public LiveData<PlayerStatus> getPlayerStatus() {
        return mPlayerStatus;
    }

    @Override
    public LiveData<PlayResult> getPlayResult() {
        return mPlaybackResult;
    }

    @Override
    public void setPlaySuccessCaptureListener(PlaySuccessCaptureListener playSuccessCaptureListener) {
        mPlaySuccessCaptureListener = playSuccessCaptureListener;
    }

    /**
     * 视频查询条件
     */
    private void initQueryCondition() {
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback init query condition of record");
        // Every startPlay queries device storage first, whatever position was used before.
        initRecordPos();
        // 设置查询条件
        long startTimeInMillis = startTime == 0 ? HikTimeUtils.getDefaultStartCalendar().getTimeInMillis() : startTime;
        // Cleared so that a later startPlay without a time uses the default again.
        startTime = 0;
        setQueryCondition(startTimeInMillis, getCurrEndCalendar(mStartCalendar).getTimeInMillis(), startTimeInMillis);
    }

    private void initRecordPos() {
        mRecordPos = RecordPosition.DEVICE;
    }

    /**
     * Throws NullPointerException for a null calendar. Otherwise it returns a new Calendar set to
     * HikTimeUtils.getDayEndTime of the given time.
     */
    private Calendar getCurrEndCalendar(Calendar startCalendar) {
        if (startCalendar == null) {
            throw new NullPointerException("start Calendar is null");
        }
        long endTimeInMillis = HikTimeUtils.getDayEndTime(startCalendar.getTimeInMillis());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTimeInMillis);
        return endCalendar;
    }

    /**
     * Requires a non-null mCameraResource. The condition is created on first use and then updated
     * in place.
     */
    private void setQueryCondition(long startTimeInMillis, long endTimeInMillis, Long locateTimeInMillis) {
        mStartCalendar.setTimeInMillis(startTimeInMillis);
        mEndCalendar.setTimeInMillis(endTimeInMillis);
        mLocateCalendar.setTimeInMillis(locateTimeInMillis != null ? locateTimeInMillis : startTimeInMillis);
        mSeekTime = mLocateCalendar.getTimeInMillis();
        if (mQueryCondition == null) {
            mQueryCondition = new RecordQueryCondition();
        }
        mQueryCondition.setCurrCalendar(mStartCalendar);
        // Cloud stays only when both getSupportCloud and getCloudStoreStatus equal 1; for example,
        // a value of 1 and 0 removes CLOUND. remove is a no-op if CLOUND is absent, and the
        // contains check keeps the list free of duplicates.
        if (mCameraResource.getSupportCloud() != 1 || mCameraResource.getCloudStoreStatus() != 1) {
            EZ_RELOCATION.remove(RecordPosition.CLOUND);
        } else if (!EZ_RELOCATION.contains(RecordPosition.CLOUND)) {
            EZ_RELOCATION.add(RecordPosition.CLOUND);
        }
        mQueryCondition.setRecLocation(EZ_RELOCATION);
        mQueryCondition.setRecordPos(mRecordPos);
    }

    /**
     * Starts with the first missing prerequisite: no resource fetches the camera details, no SDK
     * or token fetches the EZ token, and otherwise the segments are queried.
     */
    private void getRecodeSegments() {
        if (mCameraResource == null) {
            getCameraDetail(mCameraIndexCode);
        } else if (shouldInitEZ()) {
            initEZOpenSDK(mCameraResource.getProjectId());
        } else {
            getEZRecodeSegments();
        }
    }

    /**
     * The subscription joins the composite so stopPlay can cancel it. Results are ignored while
     * the view is inactive.
     */
    private void getCameraDetail(String cameraIndexCode) {
        getCompositeDisposable().add(mDataSource.getCameraDetailInfo(cameraIndexCode).
                subscribe(cameraDetailBean -> {
                    if (!mView.isActive()) {
                        return;
                    }
                    mCameraResource = cameraDetailBean;
                    mNodeId = cameraDetailBean.getResNodeId();
                    Utils.checkNotNull(mCameraResource, "CameraDetailBean is null");
                    // With the resource in hand, this continues just as getRecodeSegments would.
                    if (shouldInitEZ()) {
                        initEZOpenSDK(cameraDetailBean.getProjectId());
                    } else {
                        getEZRecodeSegments();
                    }
                }, new PlayerErrorConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error code is read after super.accept has handled the throwable.
                        super.accept(throwable);
                        // Clearing the resource means the next againPlay fetches the details
                        // again.
                        mCameraResource = null;
                        mQuestErrorCode = apiException.getErrorCode();
                        onPlayerStatus(ISMSPlayerCallback.Status.FAILED, 63963141);
                    }
                }));
    }

    /**
     * Fetches the app key and token for the project, initializes the SDK through the static
     * ISMSPlayerLib, and sets the token on this player. The segment query runs after a successful
     * fetch even when initialization was skipped.
     */
    private void initEZOpenSDK(String projectId) {
        getCompositeDisposable().add(mDataSource.getEzvizToken(projectId).subscribe(ezvizConfig -> {
            Utils.checkNotNull(ezvizConfig, "EzvizConfig is null");
            String appKey = ezvizConfig.getYsKey();
            String appToken = ezvizConfig.getAccessToken();
            if (shouldInitEZ()) { // 防止重复赋值
                VideoUtils.checkStringNotNull(appKey, "EZAppKey is null");
                VideoUtils.checkStringNotNull(appToken, "EZAppToken is null");
                VLogger.d(TAG, "EZOpenSDK init");
                // Initialization uses the application instance, not the view's context.
                ISMSPlayerLib.initEZ(BaseApplication.instance, appKey);
                mPlayer.setEZAccessToken(appToken);
                ISMSPlayerLib.setPrintEZ(AppUtils.isAppDebug()); // 调试包开启萤石日志
            }
            getEZRecodeSegments();
        }, new PlayerErrorConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                mQuestErrorCode = apiException.getErrorCode();
                onPlayerStatus(ISMSPlayerCallback.Status.FAILED, 63963142);
            }
        }));
    }

    private void getEZRecodeSegments() {
        // Publishes the current condition so the view can show the queried range; after
        // setQueryConditionAndPlay without startPlay this posts null.
        mQueryData.postValue(mQueryCondition);
        // Built from the current resource once and kept until release sets it to null.
        if (mEzDeviceInfo == null) {
            mEzDeviceInfo = new EZDeviceInfo();
            mEzDeviceInfo.channelNum = mCameraResource.getChannum();
            mEzDeviceInfo.deviceSerial = mCameraResource.getMonitorSerial();
            mEzDeviceInfo.verifyCode = mCameraResource.getValidateCode();
        }

        // Queries segments for mRecordPos between mStartCalendar and mEndCalendar; results are
        // delivered on the main thread.
        Single<RecordParam> ezRecordParam = mDataSource.getEZRecordParam(mRecordPos, mEzDeviceInfo.deviceSerial,
                mEzDeviceInfo.channelNum, mStartCalendar, mEndCalendar);
        getCompositeDisposable().add(ezRecordParam.observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordParam -> {
                    if (!mView.isActive()) {
                        return;
                    }

                    // A null result, a null segment list or an empty segment list all count as
                    // failure: no playback is started and the published segments are cleared.
                    if (recordParam == null || recordParam.getSegmentList() == null || recordParam.getSegmentList().isEmpty()) {
                        onPlayerStatus(ISMSPlayerCallback.Status.FAILED, 63963153);
                        mRecordData.setValue(null);
                    } else {
                        mRecordData.postValue(recordParam);
                        // DEVICE plays from the device; any other position plays from the cloud.
                        startPlaybackEZ(mRecordPos == RecordPosition.DEVICE);
                    }
                }, new PlayerErrorConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // SDK exceptions carry their own ErrorInfo code; other errors go through
                        // PlayerErrorConsumer. The code is stored before the isActive check, so it
                        // is kept even when the view is inactive.
                        if (throwable instanceof BaseException) {
                            throwable.printStackTrace();
                            ErrorInfo errorInfo = ((BaseException) throwable).getErrorInfo();
                            mQuestErrorCode = errorInfo.errorCode;
                            VLogger.e(TAG, "search file list failed. error " + errorInfo.toString());
                        } else {
                            super.accept(throwable);
                            mQuestErrorCode = apiException.getErrorCode();
                        }
                        if (!mView.isActive()) {
                            return;
                        }
                        onPlayerStatus(ISMSPlayerCallback.Status.FAILED, 63963144);
                        mRecordData.setValue(null);
                    }
                }));
    }

    /**
     * The surface is bound before the stream starts. The start call runs on an IO thread with this
     * presenter as the callback, and the cloud flag is the inverse of fromDevice.
     */
    private void startPlaybackEZ(boolean fromDevice) {
        VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback fetching stream from ezviz");
        mPlayer.setSurfaceTexture(mView.getSurfaceTexture());
        getCompositeDisposable().add(Single.create(emitter -> emitter
                .onSuccess(mPlayer.startPlaybackEZ(mEzDeviceInfo,
                        mLocateCalendar != null ? mLocateCalendar : mStartCalendar, mEndCalendar, !fromDevice, this)))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    /**
     * True when the player has no EZ SDK instance or that instance has no access token.
     */
    private boolean shouldInitEZ() {
        return mPlayer.getEZOpenSDK() == null || mPlayer.getEZOpenSDK().getEZAccessToken() == null;
    }


    //============================= ： 视频播放回调  ================================

    @Override
    public void onPlayerStatus(ISMSPlayerCallback.Status status, int errorCode) {
        if (!mView.isActive()) {
            return;
        }

        if (mPlayResult == null) {
            mPlayResult = new PlayResult();
        }
        
        switch (status) {
            case SUCCESS: // 播放成功
                // The first SUCCESS outside PLAYING reports extra code 0 and captures a thumbnail;
                // a SUCCESS while already PLAYING counts as a finished seek and reports extra code
                // 1.
                if (mPlayerStatus.getValue() != PlayerStatus.PLAYING) {
                    VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback window is playing");
                    mPlayerStatus.postValue(PlayerStatus.PLAYING);
                    mPlayResult.setStatus(ISMSPlayerCallback.Status.SUCCESS);
                    mPlayResult.setExtraCode(0);
                    mPlaybackResult.postValue(mPlayResult);
                    // 播放成功抓拍缩略图
                    captureThumbnail();
                } else {
                    VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback seek play success");
                    mPlayerStatus.postValue(PlayerStatus.PLAYING);
                    mPlayResult.setStatus(ISMSPlayerCallback.Status.SUCCESS);
                    mPlayResult.setExtraCode(1);
                    mPlaybackResult.postValue(mPlayResult);
                }
                break;
            case FAILED:
                // stopPlay posts STOP and this line then posts FAIL; with postValue the last value
                // set before the main thread runs is the one observers see, so they end on FAIL.
                stopPlay();
                mPlayerStatus.postValue(PlayerStatus.FAIL);
                mPlayResult.setStatus(ISMSPlayerCallback.Status.FAILED);
                mPlayResult.setErrorCode(errorCode);
                // Only FAILED carries the request error code; EXCEPTION leaves the value from any
                // earlier result.
                mPlayResult.setQuestErrorCode(mQuestErrorCode);
                mPlaybackResult.postValue(mPlayResult);
                break;
            case EXCEPTION:
                VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>an exception occurs from Playback playing ");
                stopPlay();
                mPlayerStatus.postValue(PlayerStatus.FAIL);
                mPlayResult.setStatus(ISMSPlayerCallback.Status.EXCEPTION);
                mPlayResult.setErrorCode(errorCode);
                mPlaybackResult.postValue(mPlayResult);
                break;
            case FINISH: // 播放结束
                VLogger.i(TAG, mCameraName + "[" + mCameraIndexCode + "]-->>Playback playing finish");
                stopPlay();
                mPlayerStatus.postValue(PlayerStatus.STOP);
                // If the query located at 08:00 and playback ran to the end, the locate time goes
                // back to 08:00, so againPlay (allowed in STOP) replays from there.
                mLocateCalendar.setTimeInMillis(mSeekTime);
                mPlayResult.setStatus(ISMSPlayerCallback.Status.FINISH);
                mPlaybackResult.postValue(mPlayResult);
                break;
            default:
                break;
        }
    }

    /**
     * 播放成功抓拍缩略图
     */
    private void captureThumbnail() {
        // Skipped when no listener is set. The file path is built from the module's private
        // directory, the playback type and the camera index code. If the directory cannot be made
        // or captureThumb fails, the emitter never signals and the listener is not called.
        if (mPlaySuccessCaptureListener == null)
            return;
        Single.create((SingleOnSubscribe<String>) emitter -> {
            String dirPath = MediaManager.getInstance().getCurrentModuleExternalPrivateDirectory(BaseApplication.instance) + "recent.thumbnail" + File.separator + ResourceType.PLAYBACK.typeDesc;
            String fileName = ISMSFileUtils.getFileName(mCameraIndexCode) + ".jpg";
            if (FileUtils.createOrExistsDir(dirPath)) {
                String filePath = dirPath + File.separator + fileName;
                if (mPlayer.captureThumb(filePath)) {
                    VLogger.i(TAG, "captureThumb recent thumbnail success ," + filePath);
                    emitter.onSuccess(filePath);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Checked again on the main thread because the listener may have been
                        // replaced with null after the capture began.
                        if (mPlaySuccessCaptureListener != null) {
                            mPlaySuccessCaptureListener.showPlaySuccessCaptureThumbnail(s);
                        }
                    }
                });
    }
}
