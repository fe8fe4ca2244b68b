/*
 * Declares binding and unbinding of this device's push token; each call returns an Observable of
 * the token records the server holds afterwards.
 */
package com.brivorio.core.push.intr;

import com.brivorio.core.push.data.remote.bean.BindDeviceTokenRsp;

import io.reactivex.Observable;

import java.util.List;

/**
 * 推送模块提供的服务. The no-argument forms bind or unbind this device for the logged-in user.
 */
public interface IPushService {

    Observable<List<BindDeviceTokenRsp>> bindDeviceToken();

    /**
     * The six arguments fill the request fields of the same names, so the caller supplies every
     * value explicitly.
     */
    Observable<List<BindDeviceTokenRsp>> bindDeviceToken(String productCode, String appCode, String pushType,
                                                         String appKey, String alias, String deviceToken);

    Observable<List<BindDeviceTokenRsp>> unbindDeviceToken();

    Observable<List<BindDeviceTokenRsp>> unbindDeviceToken(String productCode, String appCode, String pushType,
                                                           String appKey, String alias, String deviceToken);
}
