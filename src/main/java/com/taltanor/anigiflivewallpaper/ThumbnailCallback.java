/*
 * Sets a loaded thumbnail on the list ImageView still tagged with its file path; rows recycled to
 * another file no longer match and are left alone.
 */
package com.taltanor.anigiflivewallpaper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ThumbnailCallback implements DrawableCallback
{
  final FileListAdapter adapter;

  ThumbnailCallback (FileListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onDrawableLoaded (Drawable drawable, String path)
  {
    ImageView imageView = (ImageView)adapter .listView.findViewWithTag(path);
    if (imageView != null)
      imageView.setImageDrawable (drawable);
  }
}
