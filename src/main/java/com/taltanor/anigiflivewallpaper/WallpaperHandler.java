/*
 * Passes loader messages to the wallpaper's current engine on the handler's thread: what 0 draws a
 * frame, what 1 draws the load-failure text, and other values are ignored.
 */
package com.taltanor.anigiflivewallpaper;

import android.os.Handler;
import android.os.Message;

final class WallpaperHandler extends Handler
{
  final aniGifLWP wallpaper;
  
  WallpaperHandler (aniGifLWP wallpaper)
  {
    super ();
    this.wallpaper = wallpaper;
  }

  @Override
  public final void handleMessage (Message msg)
  {
    // The load can finish before the wallpaper manager asks for the engine; the engine then
    // starts the frames once it shows, and a failed load shows no message.
    if (wallpaper.engine == null)
      return;
    if (msg.what == 0)
      wallpaper.engine.drawFrame ();
    else if (msg.what == 1)
      wallpaper.engine.drawMessage (wallpaper .getString (R .string .loadfail));
  }
}
