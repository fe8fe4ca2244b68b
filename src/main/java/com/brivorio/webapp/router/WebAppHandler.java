package com.brivorio.webapp.router;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.mellera.frame.router.core.UriHandler;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.frame.router.core.UriResult;
import com.brivorio.webapp.bean.H5Menu;
import com.brivorio.webapp.ui.WebAppActivity;
import com.brivorio.webapp.utils.unpack.H5ResourceManager;

import java.util.List;

/**
 * Opens a menu url "/webApp/&lt;menuCode&gt;" (the regex route "/webApp/.*"): the unpacked web
 * app with that menu url starts in WebAppActivity at its index page, with the request's extras.
 * Not found when no unpacked app has that menu url.
 */
public class WebAppHandler extends UriHandler {

    @Override
    public int handle(UriRequest request) {
        List<H5Menu> h5Menus = new H5ResourceManager(Utils.getApp()).getH5Resources();
        if (h5Menus != null) {
            for (H5Menu h5Menu : h5Menus) {
                if (request.getPath().equals(h5Menu.getMenuUrl())) {
                    Intent intent = new Intent(request.getContext(), WebAppActivity.class);
                    intent.putExtras(request.getExtras());
                    intent.putExtra("URL", h5Menu.getPageUrl("/index.html"));
                    intent.addFlags(request.getIntentFlags());
                    if (!(request.getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    request.startActivity(intent);
                    return UriResult.CODE_SUCCESS;
                }
            }
        }
        return UriResult.CODE_NOT_FOUND;
    }
}
