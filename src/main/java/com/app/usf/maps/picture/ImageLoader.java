/*
 * Downloads and decodes images on a pool of three threads shared by all instances, then posts each
 * bitmap to the main thread to set it on its ImageView. imageViews records the latest URL asked
 * for each view, and the posted step checks it so that only the newest request for a view is
 * shown. Nothing is cached, so every call downloads again.
 */
package com.app.usf.maps.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the web off the UI thread and sets them on their views.
 */
public class ImageLoader {
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    /**
     * The URL each view waits for, so a recycled list row does not get an older row's image.
     */
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    /**
     * A failed load leaves the view as it was.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        // The URL is recorded before the task is submitted, so if a later call for the same view
        // records a newer URL, this load's result is dropped.
        imageViews.put(imageView, url);
        executorService.submit(new Runnable() {
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        // This runs on the main thread, the only thread allowed to touch the view.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("ImageLoader", "Cannot load " + url, e);
            return null;
        }
    }
}
