/*
 * Decodes an image file off the UI thread, scales it to a fixed 72x72 thumbnail, stores it in the
 * cache's map under its path and posts it to the handler. The cache entry is written before the
 * message is sent, so the callback runs after the entry exists. A file that cannot be decoded
 * still produces a cache entry and a message, both holding null.
 */
package com.taltanor.anigiflivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoaderThread extends Thread {
                final DrawableCache cache;
				private final String path;
				private final Handler handler;

				BitmapLoaderThread(DrawableCache cache, String path, Handler handler)
				{
						super();
						this.cache = cache;
						this.path = path;
						this.handler = handler;
				}

				public final void run()
				{
						Drawable drawable =null;
						// decodeFile returns null when the file is missing or not a decodable
						// image, which skips scaling and leaves drawable null.
						Bitmap bitmap = BitmapFactory.decodeFile(path);
						if (bitmap != null) { 
                            // 取得图片旧尺寸 
                            int width = bitmap.getWidth(); 
                            int height = bitmap.getHeight(); 
                
                            int newWidth = 72; 
                            int newHeight = 72; 
                
                            // 计算缩放比例 
                            float scaleWidth = ((float) newWidth) / width; 
                            float scaleHeight = ((float) newHeight) / height; 
                
                            // 取得想要缩放的matrix参数 
                            Matrix matrix = new Matrix(); 
                            matrix.postScale(scaleWidth, scaleHeight); 
                
                            // 得到新的图片 
                            Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                			drawable = new BitmapDrawable(newBitMap);
                        }

						// A SoftReference lets the garbage collector reclaim the thumbnail under
						// memory pressure; getDrawable then finds a cleared reference and starts a
						// new load.
						cache.drawableMap.put(path,new SoftReference<Drawable>(drawable));

						// The drawable travels as the message's obj and is read back by
						// DrawableResultHandler.handleMessage on the handler's own thread.
						Message message = handler.obtainMessage(0, drawable);
						handler.sendMessage(message);
				}

}
