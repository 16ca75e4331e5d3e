package com.taltanor.anigiflivewallpaper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ThumbnailCallback implements DrawableCallback
{
  final FileListAdapter adapter;

  ThumbnailCallback (FileListAdapter fla)
  {
    adapter = fla;
  }

  @Override
  public final void onDrawableLoaded (Drawable drawable, String id)
  {
    ImageView imageView = (ImageView)adapter .listView.findViewWithTag(id);
    if (imageView != null)
      imageView.setImageDrawable (drawable);
  }
}
