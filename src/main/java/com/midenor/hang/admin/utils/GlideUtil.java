/*
 * Loads images into ImageViews with Glide while a repeating level animation runs on the view. The
 * request listener stops that animation once the load succeeds or fails. loadAddImage also maps
 * the marker string "add" to a bundled resource, so one call handles either a URL or that marker.
 */
package com.midenor.hang.admin.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ToiletAdminApp;

import java.io.Serializable;

public class GlideUtil {
    public static void loadImage(String url, ImageView iv){

        // The ImageLevel property sweeps the drawable level from 0 to 10000 every 300 ms until
        // cancelled. This only visibly changes drawables that respond to level.
        ObjectAnimator anim = ObjectAnimator.ofInt(iv, "ImageLevel", 0, 10000);
        anim.setDuration(300);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();

        // Glide is bound to the application instance rather than the view's context, so the
        // request does not follow an Activity lifecycle. DiskCacheStrategy.SOURCE caches the
        // original downloaded data on disk.
        Glide.with(ToiletAdminApp.getInstance())
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.ic_default_preview)
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Both callbacks return false, so Glide still applies the error or loaded
                        // image itself; the listener only stops the animation.
                        anim.cancel();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        anim.cancel();
                        return false;
                    }
                })
                .into(iv);
    }

    public static void loadAddImage(String url, ImageView iv){

        ObjectAnimator anim = ObjectAnimator.ofInt(iv, "ImageLevel", 0, 10000);
        anim.setDuration(500);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();

        Glide.with(ToiletAdminApp.getInstance())
                .load(TextUtils.equals("add",url) ? Integer.valueOf(R.mipmap.ic_add_pic) : url)
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.ic_default_preview)
                .crossFade()
                .listener(new RequestListener<Serializable, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Serializable model, Target<GlideDrawable> target, boolean isFirstResource) {
                        anim.cancel();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Serializable model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        anim.cancel();
                        return false;
                    }
                })
                .into(iv);
    }
}
