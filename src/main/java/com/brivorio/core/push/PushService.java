/*
 * Sets up the push SDK, receives push messages and reports this device's push token to the server.
 * init picks the push channel from configuration, starts the SDK only for the "getui" channel, and
 * registers one static observer. That observer parses each message's JSON into a PushMsgBean and
 * hands it to PushDispatcher and, for received messages and clicks, to the "/webapp/pushDispatch"
 * route. bindDeviceToken and unbindDeviceToken gather product code, app code, channel and app key,
 * then send the current SDK token with the user id as alias through a lazily created ApiService.
 * register lets callers subscribe receivers to named event groups on PushDispatcher.
 */
package com.brivorio.core.push;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.hpush.HPush;
import com.mellera.hpush.core.HPushManager;
import com.mellera.hpush.core.dispatcher.impl.Android26PushDispatcherImpl;
import com.mellera.hpush.core.queue.IMessageObserver;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.HPushCommand;
import com.mellera.hpush.entity.Notification;
import com.mellera.hpush.getui.GetuiPushClient;
import com.mellera.hpush.umeng.UMengPushClient;
import com.mellera.frame.router.Router;
import com.mellera.http.MelleraHttp;
import com.brivorio.core.config.ConfigService;
import com.brivorio.core.push.data.remote.ApiService;
import com.brivorio.core.push.data.remote.bean.BindDeviceTokenReq;
import com.brivorio.core.push.data.remote.bean.BindDeviceTokenRsp;
import com.brivorio.core.push.data.remote.bean.PushMsgBean;
import com.brivorio.core.push.intr.IPushReceiver;
import com.brivorio.core.push.intr.IPushService;
import com.brivorio.core.user.bean.UserInfo;
import com.brivorio.core.utils.MetaDataConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PushService implements IPushService {

    /**
     * Created on the first bind or unbind request and reused by both after that.
     */
    private ApiService mApiService;
    /**
     * Push type used by the last init call; starting as "" lets the first call with any non-empty
     * type proceed, while a repeat call with the same type returns early.
     */
    private String initType = "";

    /**
     * Static, so the same observer object is handed to HPushManager by init; every callback that
     * reads a payload parses its JSON into PushMsgBean before dispatching.
     */
    private static IMessageObserver iMessageObserver = new IMessageObserver() {
        @Override
        public void onMessageReceived(CustomMessage customMessage) {
            //唤醒屏幕
            wakeLock();
            // The screen is woken before the payload is even checked, so a null or empty message
            // still lights it.
            Log.e("push", "onMessageReceived");
            String transmissionContent = customMessage.getMsg();
            // A null payload is only logged, while an empty one returns before the separator line
            // below is logged.
            if (transmissionContent == null) {
                Log.e("push", "receiver transmissionContent = null");
            } else {
                Log.d("push", "receiver transmissionContent = " + transmissionContent);
                if (TextUtils.isEmpty(transmissionContent)) {
                    return;
                }
                try {
                    // Malformed JSON, or an exception from either dispatch, lands in the catch
                    // below and is only printed, not rethrown to the SDK callback.
                    PushMsgBean pushMsgBean = GsonUtils.fromJson(transmissionContent, PushMsgBean.class);
                    PushDispatcher.getInstance().dispatchOnMessageReceived(pushMsgBean);
                    // The trailing false marks this as a received message; the click handler
                    // passes true to the same route.
                    Router.callMethod("/webapp/pushDispatch", pushMsgBean.getMessageType(),
                            pushMsgBean.getMessageSubType(), pushMsgBean.getPayload(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("push", "----------------------------------------------------------------------------------------------");
        }

        @Override
        public void onNotification(Notification notification) {
            wakeLock();
            Log.e("push", "onNotification");
            // Notifications carry their JSON in the extra message rather than in the main message
            // body.
            String transmissionContent = notification.getExtraMsg();
            if (transmissionContent == null) {
                Log.e("push", "receiver transmissionContent = null");
            } else {
                if (TextUtils.isEmpty(transmissionContent)) {
                    return;
                }
                try {
                    PushMsgBean pushMsgBean = GsonUtils.fromJson(transmissionContent, PushMsgBean.class);
                    // Unlike onMessageReceived, this path only goes to PushDispatcher and does not
                    // call the webapp route.
                    PushDispatcher.getInstance().dispatchOnNotification(pushMsgBean, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNotificationClick(Notification notification) {
            // No wakeLock call here; a click dispatches to PushDispatcher and then to the webapp
            // route with true.
            Log.e("push", "onNotificationClick");
            String transmissionContent = notification.getExtraMsg();
            if (transmissionContent == null) {
                Log.e("push", "receiver transmissionContent = null");
            } else {
                if (TextUtils.isEmpty(transmissionContent)) {
                    return;
                }
                try {
                    PushMsgBean pushMsgBean = GsonUtils.fromJson(transmissionContent, PushMsgBean.class);
                    PushDispatcher.getInstance().dispatchOnNotificationClick(pushMsgBean);
                    Router.callMethod("/webapp/pushDispatch", pushMsgBean.getMessageType(),
                            pushMsgBean.getMessageSubType(), pushMsgBean.getPayload(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Connection status changes and, below, command results are ignored.
        @Override
        public void onConnectStatusChanged(int i) {

        }

        @Override
        public void onCommandResult(HPushCommand hPushCommand) {

        }
    };

    /**
     * volatile for the double-checked lock in getInstance, so no thread sees a partly built
     * instance.
     */
    private static volatile PushService mInstance;

    private PushService() {
    }

    public static PushService getInstance() {
        if (null == mInstance) {
            synchronized (PushService.class) {
                if (null == mInstance) {
                    mInstance = new PushService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets up the UMeng channel directly with debug logging on; it neither updates initType nor
     * registers iMessageObserver, which only init does.
     */
    public void initUMENG() {
        //开启debug模式
        HPush.debug(true);

        //初始化推送服务
        HPush.init(Utils.getApp(), new UMengPushClient());

        // On API 26 and above the SDK is given a dispatcher bound to HPushReceiver; older versions
        // skip this call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//适配平台 Android O
            HPush.setIPushDispatcher(new Android26PushDispatcherImpl(HPushReceiver.class));
        }

        //注册设备到推送平台，获取设备token
        HPush.register();
    }

    /**
     * Same steps as initUMENG, but with the Getui client.
     */
    public void initGETUI() {
        //开启debug模式
        HPush.debug(true);

        //初始化推送服务
        HPush.init(Utils.getApp(), new GetuiPushClient());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//适配平台 Android O
            HPush.setIPushDispatcher(new Android26PushDispatcherImpl(HPushReceiver.class));
        }

        //注册设备到推送平台，获取设备token
        HPush.register();
    }

    // 推送类型为个推时初始化个推
    public void init() {
        // Re-read from ConfigService on every call, using the app and product codes from
        // MetaDataConstant.
        String pushType = getPushType();
        // An unchanged type returns at once, so the SDK is not set up and the observer is not
        // registered a second time; e.g. "getui" followed by "getui" runs the body once.
        if (initType.equals(pushType)) {
            return;
        }
        initType = pushType;
        // Only "getui" starts the SDK here; any other type skips straight to registering the
        // observer.
        if ("getui".equals(pushType)) {
            //开启debug模式
            HPush.debug(true);

            //初始化推送服务
            HPush.init(Utils.getApp(), new GetuiPushClient());

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//适配平台 Android O
                HPush.setIPushDispatcher(new Android26PushDispatcherImpl(HPushReceiver.class));
            }

            //注册设备到推送平台，获取设备token
            HPush.register();
        }

        //注册自定义消息监听 +  在线模式
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main looper, so registration runs on the main thread after the
                // current main-thread task, even when init is called from a background thread.
                HPushManager.get().register(iMessageObserver);
            }
        });
    }

    /**
     * 上报设备token
     */
    @Override
    public Observable<List<BindDeviceTokenRsp>> bindDeviceToken() {
        // The id from the stored user_info JSON becomes the alias sent to the server.
        UserInfo userInfo = GsonUtils.fromJson(SPUtils.getInstance().getString("user_info"), UserInfo.class);
        String productCode = MetaDataConstant.getProductCode();
        String appCode = MetaDataConstant.getAppCode();
        String pushType = PushService.getInstance().getPushType();
        String finalAppKey = "";
        // UMeng sends only its app key; Getui also binds the user id as an alias in the SDK first;
        // any other type sends an empty app key.
        if ("umeng".equals(pushType)) {
            finalAppKey = MetaDataConstant.getUmengAppKey();
        } else if ("getui".equals(pushType)) {
            HPush.bindAlias(userInfo.getId());
            finalAppKey = MetaDataConstant.getGetuiAppKey();
        }

        // Copies are needed because finalAppKey is reassigned above, so the anonymous Function
        // below could not capture it directly.
        String finalPushType = pushType;
        String finalAppKey1 = finalAppKey;
        // The token is read once, when this method is called, not when the result is subscribed
        // to; an empty token is filtered out, so the stream completes without making any request.
        return Observable.just(HPush.getPushToken())
                .filter(new Predicate<String>() {

                    @Override
                    public boolean test(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<BindDeviceTokenRsp>>>() {
                    @Override
                    public ObservableSource<List<BindDeviceTokenRsp>> apply(String s) throws Exception {
                        return bindDeviceToken(productCode, appCode, finalPushType,
                                finalAppKey1, userInfo.getId(), s);
                    }
                });

    }

    /**
     * 上报设备token
     */
    @Override
    public Observable<List<BindDeviceTokenRsp>> bindDeviceToken(String productCode, String appCode, String pushType,
                                                                String appKey, String alias, String deviceToken) {
        BindDeviceTokenReq bindDeviceTokenReq = new BindDeviceTokenReq();
        bindDeviceTokenReq.setProductCode(productCode);
        bindDeviceTokenReq.setAppCode(appCode);
        bindDeviceTokenReq.setPushType(pushType);
        bindDeviceTokenReq.setAppKey(appKey);
        bindDeviceTokenReq.setAlias(alias);
        bindDeviceTokenReq.setDeviceToken(deviceToken);
        // A fixed activity class name goes with every bind request; the unbind request leaves it
        // unset.
        bindDeviceTokenReq.setMi_activity("com.brivorio.core.push.UmengPushMsgActivity");

        // Lazy creation shared with unbindDeviceToken.
        if (null == mApiService) {
            mApiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        // The request runs on a new thread and its result is delivered on the Android main thread.
        return mApiService.bindDeviceToken(bindDeviceTokenReq).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解绑设备token
     */
    @Override
    public Observable<List<BindDeviceTokenRsp>> unbindDeviceToken(String productCode, String appCode, String pushType,
                                                                  String appKey, String alias, String deviceToken) {
        BindDeviceTokenReq bindDeviceTokenReq = new BindDeviceTokenReq();
        bindDeviceTokenReq.setProductCode(productCode);
        bindDeviceTokenReq.setAppCode(appCode);
        bindDeviceTokenReq.setPushType(pushType);
        bindDeviceTokenReq.setAppKey(appKey);
        bindDeviceTokenReq.setAlias(alias);
        bindDeviceTokenReq.setDeviceToken(deviceToken);

        if (null == mApiService) {
            mApiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return mApiService.unbindDeviceToken(bindDeviceTokenReq).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解绑设备token
     */
    @Override
    public Observable<List<BindDeviceTokenRsp>> unbindDeviceToken() {
        // Mirrors the no-argument bindDeviceToken, but Getui unbinds the alias instead, and there
        // is no empty-token filter, so an empty token is still passed to the server call.
        UserInfo userInfo = GsonUtils.fromJson(SPUtils.getInstance().getString("user_info"), UserInfo.class);
        String productCode = MetaDataConstant.getProductCode();
        String appCode = MetaDataConstant.getAppCode();
        String pushType = PushService.getInstance().getPushType();
        String finalAppKey = "";
        if ("umeng".equals(pushType)) {
            finalAppKey = MetaDataConstant.getUmengAppKey();
        } else if ("getui".equals(pushType)) {
            HPush.unBindAlias(userInfo.getId());
            finalAppKey = MetaDataConstant.getGetuiAppKey();
        }

        String finalPushType = pushType;
        String finalAppKey1 = finalAppKey;
        return Observable.just(HPush.getPushToken())
                .flatMap(new Function<String, ObservableSource<List<BindDeviceTokenRsp>>>() {
                    @Override
                    public ObservableSource<List<BindDeviceTokenRsp>> apply(String s) throws Exception {
                        return unbindDeviceToken(productCode, appCode, finalPushType,
                                finalAppKey1, userInfo.getId(), s);
                    }
                });

    }

    /**
     * 注册推送自定义 Observer
     *
     * @param eventGroup 监听的消息事件组
     * @param receiver   监听器
     */
    public void register(String[] eventGroup, IPushReceiver receiver) {
        // Each event name in the group gets the same receiver; an empty array registers nothing.
        for (String event : eventGroup) {
            PushDispatcher.getInstance().registerPushReceiver(event, receiver);
        }
    }

    public String getPushType() {
        String productCode = MetaDataConstant.getProductCode();
        String appCode = MetaDataConstant.getAppCode();
        // Used by init and both no-argument token calls, so all of them see the same channel for a
        // given configuration.
        return ConfigService.getInstance().getPushType(appCode, productCode);
    }

    private static void wakeLock() {
        // 解除锁屏
        KeyguardManager km = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is disabled for the wake-up and re-enabled at the end of this method.
        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();

        // 获取电源管理器对象
        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        // Only a non-interactive screen is woken; if it is already on, only the keyguard is
        // toggled.
        boolean screenOn = pm.isInteractive();
        if (!screenOn) {
            // 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            // Acquired and released at once: ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire,
            // and the lock is not held after this method.
            wl.acquire();  // 点亮屏幕
            wl.release();  // 任务结束后释放
        }

        // 恢复锁屏
        keyguardLock.reenableKeyguard();
    }
}
