/*
 * Registers thirteen video implementations with ServiceLoader through one static init call that
 * holds no state of its own. The lifecycle, search result item, message item and menu register
 * services are keyed by "video". The Func1, Func2 and Func3 methods are keyed by route paths under
 * /video, so one interface such as Func1 carries several entries that differ only by path.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_4443a4d2f4daf3d8bceb3a5bcf93ad4a {

    public static void init() {
        // Only this lifecycle entry passes true as the last argument, and every other registration
        // in this method passes false.
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "video", com.brivorio.video.router.service.VideoAppLifecycleService.class, true);
        ServiceLoader.put(com.brivorio.core.router.ISearchResultItemRegisterService.class, "video", com.brivorio.video.router.service.SearchResultItemRegisterService.class, false);
        ServiceLoader.put(com.brivorio.core.router.IMsgItemRegisterService.class, "video", com.brivorio.video.router.service.VideoMsgItemRegisterService.class, false);
        // This is the only Func3 registration here, and it is keyed by a path rather than by the
        // "video" name used for the service interfaces.
        ServiceLoader.put(com.mellera.frame.router.method.Func3.class, "/video/videoHistory/getMsgItemFragment", com.brivorio.video.router.method.GetMsgItemFragmentMethod.class, false);
        ServiceLoader.put(com.brivorio.core.router.IMenuRegisterService.class, "video", com.brivorio.video.router.service.VideoMenuRegisterService.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/video/logout", com.brivorio.video.router.method.VideoLogoutMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/video/msgConfig/playback", com.brivorio.video.router.method.GetPlaybackMsgConfigFragment.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/video/preview/getMainFragment", com.brivorio.video.router.method.GetHomeFragmentMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/video/msgConfig/preview", com.brivorio.video.router.method.GetPreviewMsgConfigFragment.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/video/playback/fragment", com.brivorio.video.router.method.GetMultiPlaybackFragment.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/video/preview/fragment", com.brivorio.video.router.method.GetMultiPreviewFragment.class, false);
        // GetSearchItemFragmentMethod is registered here under the playback path and again on the
        // next line under the preview path, so both Func2 paths map to one implementation class.
        ServiceLoader.put(com.mellera.frame.router.method.Func2.class, "/video/playback/getSearchItemFragment", com.brivorio.video.router.method.GetSearchItemFragmentMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func2.class, "/video/preview/getSearchItemFragment", com.brivorio.video.router.method.GetSearchItemFragmentMethod.class, false);
    }
}
