package com.mellera.frame.router.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;

import com.mellera.frame.router.core.UriRequest;

/**
 * @Description Fragment打开时回调
 */

public interface StartFragmentAction {

    /**
     * The constant equals this interface's simple name. Renaming the interface leaves the string
     * unchanged.
     */
    String START_FRAGMENT_ACTION = "StartFragmentAction";

    /**
     * fragment打开的逻辑处理
     * @param request 路由请求
     * @param bundle 页面参数
     * @return true - 打开页面
     */
    boolean startFragment(UriRequest request, Bundle bundle) throws ActivityNotFoundException, SecurityException;
}
