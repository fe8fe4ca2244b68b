package com.mellera.frame.router.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mellera.frame.router.core.Debugger;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.frame.router.core.UriResult;

/**
 * Global listener: logs every failed request and shows a short toast for it.
 */
public class DefaultOnCompleteListener implements OnCompleteListener {

    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
        Debugger.d("跳转成功: %s", request.getPath());
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        Debugger.e("跳转失败: %s (%d)", request.getPath(), resultCode);
        String text = resultCode == UriResult.CODE_NOT_FOUND ? "页面不存在" : "页面打开失败";
        Context context = request.getContext().getApplicationContext();
        // Requests may come from a background thread (e.g. an HTTP interceptor); toasts need the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, text + " (" + resultCode + ")", Toast.LENGTH_SHORT).show());
    }
}
