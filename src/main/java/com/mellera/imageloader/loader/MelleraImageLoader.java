package com.mellera.imageloader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading over Glide: with(context), optional placeHolder/error/asCircle, then
 * load(url).into(view).
 */
public class MelleraImageLoader {
    private final Context context;
    private RequestOptions options = new RequestOptions();
    private String url;

    private MelleraImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Sets Glide up once, at application start, instead of on the first load.
     */
    public static void init(Context context) {
        Glide.get(context);
    }

    public static MelleraImageLoader with(Context context) {
        return new MelleraImageLoader(context);
    }

    /**
     * Drawable shown while the image loads.
     */
    public MelleraImageLoader placeHolder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    /**
     * Drawable shown when the load fails.
     */
    public MelleraImageLoader error(int resId) {
        options = options.error(resId);
        return this;
    }

    /**
     * Crops the image to a circle.
     */
    public MelleraImageLoader asCircle() {
        options = options.circleCrop();
        return this;
    }

    public MelleraImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
