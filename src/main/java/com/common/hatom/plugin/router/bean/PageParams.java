package com.common.hatom.plugin.router.bean;

import java.util.HashMap;

/**
 * A page router call's arguments: target "html:app:///page.html", "html:http(s)://..." or
 * "native:/path", and the params the opened page gets.
 */
public class PageParams {
    public String target;
    public HashMap<String, String> params;
}
