/*
 * Receives a loader thread's result message and forwards the drawable, possibly null, together
 * with the requested path to the callback.
 */
package com.taltanor.anigiflivewallpaper;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableResultHandler extends Handler{

       final DrawableCache cache;
                        private final DrawableCallback callback;
                        private final String path;

        DrawableResultHandler(DrawableCache cache, DrawableCallback callback, String path)
        {
                // The no-argument Handler constructor binds to the creating thread's Looper, so
                // getDrawable must run on a looper thread and the callback then runs on that
                // thread.
                super();
                this.cache = cache;
                this.callback = callback;
                this.path = path;
        }

        public final void handleMessage(Message message)
        {
                Drawable drawable = (Drawable)message.obj;
                callback.onDrawableLoaded(drawable, path);
        }
 
}
