/*
 * Adds the stored Authorization and access_token values to each request, moves /api/eits/ calls to
 * the stored host, then reads the reply body as text without consuming it. For a JSON reply it
 * refreshes the access token when more than an hour has passed since the last refresh and sends
 * the request again; otherwise a code of "401" sends the user to the login screen. Tokens and the
 * refresh time are shared with the rest of the app through SPUtils.
 */
package com.brivorio.core.user.data.remote;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.frame.router.activity.StartActivityAction;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.http.MelleraHttp;
import com.brivorio.core.utils.Constants;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class AuthInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Missing values become empty strings, and header() replaces any value a caller set under
        // the same name.
        String token = SPUtils.getInstance().getString(Constants.AUTHORIZATION, "");
        String accessToken = SPUtils.getInstance().getString(Constants.ACCESS_TOKEN, "");
        String url = originalRequest.url().url().toString();
        String baseUrl = url.contains("/api/eits/") ? SPUtils.getInstance().getString(Constants.BASE_URL, "") : ""; // 第三方接口判断

        Request interceptRequest = interceptBaseUrl(originalRequest.newBuilder().
                header(Constants.AUTHORIZATION, token). // 重新设置Authorization
                header(Constants.ACCESS_TOKEN, accessToken). // 重新设置access_token
                header("baseUrl", baseUrl). // 重新设置第三方接口baseUrl
                build()
        );

        // 执行请求，获取响应结果
        Response response = chain.proceed(interceptRequest);

        ResponseBody body = response.body();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // Reads a clone of the buffered bytes so Retrofit can still parse the same body
        // afterwards.
        String responseBody = buffer.clone().readString(charset);
        // 拦截器中把body转换为字符串然后转换为json对象获取code信息，当返回的数据中code为401的时候要重新登录
        try {
            // A body that is not a JSON object throws here, and the response is returned as it is.
            JSONObject jsonObject = new JSONObject(responseBody);
            // optString turns a numeric 401 into "401", so numeric and text codes both match
            // below.
            String code = jsonObject.optString("code");
            // SPUtils returns -1 when no time is stored, so the first JSON reply always starts a
            // refresh.
            long lastRefreshTime = SPUtils.getInstance().getLong(Constants.REFRESH_ACCESS_TOKEN_TIME);
            // 判断accessToken是否超过1小时
            if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 60) {
                // The refresh runs whatever the reply's code; the base URL must end with "/"
                // because the path is appended without one.
                String baseUrlToken = String.valueOf(MelleraHttp.getInstance().getBaseUrl());
                baseUrlToken += "webapi/ybase/web/artemisService/getArtemisToken";
                // 获取artemisToken
                Response artemisTokenResponse = chain.proceed(new Request.Builder()
                        .url(baseUrlToken)
                        .addHeader("Authorization", token)
                        .addHeader("Content-Type", "application/json")
                        .post(RequestBody.create(MediaType.parse("application/json"), ""))
                        .build());
                // Any status other than 200 sends the user to login and returns the first
                // response, leaving the stored time as it was so the next JSON reply tries again.
                if (artemisTokenResponse.code() == 200) {
                    // Saved before parsing, so even a reply without data holds off the next
                    // refresh for an hour.
                    SPUtils.getInstance().put(Constants.REFRESH_ACCESS_TOKEN_TIME, System.currentTimeMillis());
                    // string() reads and closes the token reply, which has to be a JSON object.
                    JSONObject artemisTokenJson = new JSONObject(artemisTokenResponse.body().string());
                    JSONObject dataJson = artemisTokenJson.optJSONObject("data");
                    if (dataJson == null) {
                        // Resends with the old access token still in the headers.
                        return chain.proceed(interceptRequest);
                    }
                    // 从新的指定服务器获取artemis_token
                    String newAccessToken = dataJson.optString(Constants.ACCESS_TOKEN);
                    Log.e("AuthInterceptor", "access_token refreshed");
                    // The new token serves later requests; the resend below replaces the first
                    // response, so this request reaches the server twice.
                    SPUtils.getInstance().put(Constants.ACCESS_TOKEN, newAccessToken);

                    // Sends the request again with the refreshed token in place of the old one.
                    return chain.proceed(interceptRequest.newBuilder()
                            .header(Constants.ACCESS_TOKEN, newAccessToken)
                            .build());
                } else {
                    // 不论是accessToken失效或者内容登录的token失效，都统一跳转到登录页面重新登录
                    goToLogin();
                }
            } else if ("401".equals(code)) {
                goToLogin();
            }
        } catch (Exception e) {
            // Neither such a body nor a failed refresh call says the session has ended, so the
            // first response is returned as it is.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 动态拦截——改变Host及BasePath
     */
    private Request interceptBaseUrl(Request request) {
        String headerBaseUrl = request.header("baseUrl");
        // 没有baseUrl请求头时返回原request
        if (TextUtils.isEmpty(headerBaseUrl)) {
            return request;
        }
        // 设置新的baseUrl
        String url = request.url().toString()
                .replace(MelleraHttp.getInstance().getBaseUrl().toString(), headerBaseUrl);
        // Swaps the base URL text for the header value, e.g. base "X/" and header "Y/" turn
        // "X/api/eits/v1/check" into "Y/api/eits/v1/check", and removes the header so the server
        // never gets it.
        return request.newBuilder()
                .removeHeader("baseUrl")
                .url(url)
                .build();
    }

    private void goToLogin() {
        new DefaultUriRequest(Utils.getApp(), "/portal/login")
                .overrideStartActivity(new StartActivityAction() {
                    @Override
                    public boolean startActivity(UriRequest request, Intent intent) throws ActivityNotFoundException, SecurityException {
                        // An application context needs NEW_TASK to start an activity; CLEAR_TASK
                        // empties the back stack so the user cannot go back past login.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        request.getContext().startActivity(intent);
                        return true;
                    }
                })
                .start();
    }
}
