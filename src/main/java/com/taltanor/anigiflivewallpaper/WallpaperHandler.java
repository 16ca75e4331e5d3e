package com.taltanor.anigiflivewallpaper;

import android.os.Handler;
import android.os.Message;

final class WallpaperHandler extends Handler
{
  final aniGifLWP wallpaper;
  
  WallpaperHandler (aniGifLWP lwp)
  {
    super ();
    wallpaper = lwp;
  }

  @Override
  public final void handleMessage (Message msg)
  {
    if (msg.what == 0)
      wallpaper.engine.drawFrame ();
    else if (msg.what == 1)
      wallpaper.engine.drawMessage (wallpaper .getString (R .string .loadfail));
  }
}
