/*
 * Wraps Glide image requests so each one is a single call that logs the source and then loads a
 * URL or drawable resource into an ImageView, or only into Glide's cache. Each method builds one
 * Glide request from the given Fragment or Context, picks centre crop or fit centre scaling,
 * attaches placeholder and error images, and returns Glide's Target so callers can clear or track
 * the request. The methods share no state and differ only in source type, scaling, caching,
 * animation and images.
 */
package com.renvofen.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.renvofen.R;
import com.renvofen.tycorelib.ultlils.CoreLogger;

public final class ImageLoadUtils {
    // Loads with centre crop while skipping the memory cache.

    public static final Target<Drawable> loadWithWithDiskCatching(Fragment fragment, String url, ImageView target) {

        // Logging happens before the request is built, so every call is logged even if the load
        // later fails.
        CoreLogger.log(ImageLoadUtils.class.getName(), url);
        // With the memory cache skipped, each bind decodes the image again from disk or network;
        // disk caching stays at Glide's default.
        return Glide
                .with(fragment)
                .load(url)
                .skipMemoryCache(true)
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .into(target);
    }

    /**
     * Scoping the request to the Fragment ties it to that fragment's lifecycle, so Glide pauses
     * and clears it along with the fragment.
     */
    public static final Target<Drawable> loadWith(Fragment fragment, String url, ImageView target) {
        CoreLogger.log(ImageLoadUtils.class.getName(), url);
        return Glide
                .with(fragment)
                .load(url)
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .into(target);
    }

    /**
     * Works like the Fragment overload, but the request is scoped to the Context and uses
     * different placeholder and error colours.
     */
    public static final Target<Drawable> loadWith(Context context, String url, ImageView target) {
        CoreLogger.log(ImageLoadUtils.class.getName(), url);
        return Glide
                .with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.color.com_facebook_likeview_text_color)
                .error(R.color.black_overlay)
                .into(target);
    }

    public static final Target<Drawable> loadWithoutCenterCrop(Context context, int resourceId, ImageView target) {
        CoreLogger.log(ImageLoadUtils.class.getName(), "ResId:" + resourceId);
        return Glide
                .with(context)
                .load(resourceId)
                .fitCenter()
                .placeholder(R.color.com_facebook_likeview_text_color)
                .error(R.color.black_overlay)
                .into(target);
    }

    /**
     * Takes placeholder before error, the reverse of the String overloads below, so swapped
     * arguments still compile.
     */
    public static final Target<Drawable> loadWith(Context context, int resourceId, ImageView target, int placeholderResource, int errorResource) {
        CoreLogger.log(ImageLoadUtils.class.getName(), "ResId:" + resourceId);
        return Glide
                .with(context)
                .load(resourceId)
                .centerCrop()
                .placeholder(placeholderResource)
                .error(errorResource)
                .into(target);
    }

    /**
     * Fetches and decodes the resource into Glide's caches without a view, so a later load of the
     * same id can be served from memory.
     */
    public static final Target<Drawable> preload(Context context, int resourceId) {
        CoreLogger.log(ImageLoadUtils.class.getName(), "ResId:" + resourceId);
        return Glide
                .with(context)
                .load(resourceId)
                .preload();
    }

    /**
     * Argument order is error then placeholder; dontAnimate makes the image replace the
     * placeholder without a transition.
     */
    public static final Target loadWith(Context context, String url, ImageView target, int errorResource, int placeholderResource) {
        CoreLogger.log(ImageLoadUtils.class.getName(), url);
        return Glide
                .with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderResource)
                .error(errorResource)
                .centerCrop()
                .into(target);
    }

    public static final Target loadWithoutCenterCrop(Context context, String url, ImageView target, int errorResource, int placeholderResource) {
        CoreLogger.log(ImageLoadUtils.class.getName(), url);
        return Glide
                .with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderResource)
                .error(errorResource)
                .fitCenter()
                .into(target);
    }

    /**
     * This variant takes Drawables built at runtime rather than resource ids.
     */
    public static final Target loadWithoutCenterCrop(Context context, String url, ImageView target, Drawable errorResource, Drawable placeholderResource) {
        CoreLogger.log(ImageLoadUtils.class.getName(), url);
        return Glide
                .with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderResource)
                .error(errorResource)
                .fitCenter()
                .into(target);
    }
}
