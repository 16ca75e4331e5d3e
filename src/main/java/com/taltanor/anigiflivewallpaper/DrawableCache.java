package com.taltanor.anigiflivewallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public final  class  DrawableCache {
    /**
     * This field is static, so every instance shares the context of the most recently constructed
     * cache.
     */
    private static Context context;
    private int densityDpi =1;

     /**
      * Maps an absolute path to a SoftReference of its Drawable. The garbage collector may clear
      * entries, and a failed load stores a reference to null.
      */
     ConcurrentHashMap drawableMap = new ConcurrentHashMap();

    public DrawableCache(Context ctx) {
        context = ctx;
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        densityDpi = metrics.densityDpi;
    }



    /**
     * Retrieves a cached drawable, or starts a thread to load it from the file system.
     *
     * @param absolutePath The path of the drawable to load
     * @param callback to execute when the drawable is loaded
     * @return a cached drawable, or null if it will be loaded
     * asynchronously.
     */
    public final Drawable getDrawable(final String absolutePath, final DrawableCallback callback)
    {
        // Use a soft reference so the Drawable can be garbage collected
        if ( drawableMap.containsKey( absolutePath) )
        {
            // A cleared or null reference falls through and the file is loaded again.
            Drawable softValue = (Drawable) ((SoftReference) drawableMap.get(absolutePath)).get();
            if (softValue != null)
            {
                return softValue;
            }
        }

        // Drawable hasn't been load yet, so spawn a thread to
        // load it
        final Handler handler = new DrawableResultHandler( this, callback, absolutePath);
        // Each miss starts its own thread, even when a load for the same path is already running.
        final Thread loadThread = new BitmapLoaderThread(this,absolutePath,handler); 
        loadThread.start();

        // Tell the caller the drawable's not in cache
        return null;
    }




}
