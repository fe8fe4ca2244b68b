/*
 * Registers five routes whose targets are activities named by class string; each call passes empty
 * first two arguments and false.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;
import com.brivorio.portal.router.LoginInterceptor;

public class UriAnnotationInit_5234d68d10bc486dd8855fcab42303e5 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/portal/notice", "com.brivorio.portal.ui.homepage.NoticeActivity", false);
        handler.register("", "", "/portal/organize", "com.brivorio.portal.ui.homepage.OrganizeActivity", false);
        handler.register("", "", "/portal/portal", "com.brivorio.portal.ui.homepage.PortalActivity", false);
        // Only this route carries an interceptor: a new LoginInterceptor is built on each init
        // call and passed as the extra last argument.
        handler.register("", "", "/portal/login", "com.brivorio.portal.ui.login.LoginActivity", false, new LoginInterceptor());
        handler.register("", "", "/webapp/webview", "com.brivorio.portal.ui.login.WebViewActivity", false);
    }
}
