package com.taltanor.anigiflivewallpaper;

import android.graphics.drawable.Drawable;

/**
 * Receives the result when DrawableCache.getDrawable had to load the file.
 */
public interface DrawableCallback{

        // Called with the loaded drawable (or null) and its file path
       public void  onDrawableLoaded(Drawable drawable, String path);

}
