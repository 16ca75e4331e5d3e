/*
 * Renders the wallpaper from state held by the aniGifLWP service: the frame cache, currentFrame,
 * animationReady, background and gradient settings and gravity. drawFrame paints one frame, or a
 * prompt when the cache has no frames, and then reposts frameTask on service.handler with that
 * frame's delay, which makes the animation a self-rescheduling loop. onSurfaceChanged must supply
 * width and height before drawing gives sensible layout. onVisibilityChanged(true) starts the
 * loop, and hiding, surface loss or destroy removes the pending task.
 */
package com.taltanor.anigiflivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.service.wallpaper.WallpaperService;
import android.view.Gravity;
import android.view.SurfaceHolder;

final class GifWallpaperEngine extends WallpaperService.Engine {

	private int width;
	private int height;
	
	private boolean visible;
	
	/**
	 * アニメーション描画タスク
	 */
	private final Runnable frameTask = new FrameRunnable(this);
	
	final aniGifLWP service;
	
	// Constructor ==================================================
	GifWallpaperEngine(aniGifLWP service) {
		// Engine is an inner class of WallpaperService, so its enclosing service instance has to
		// be passed to the superclass constructor explicitly.
		service.super();
		this.service = service;
	}

	/**** private function ********/
	/**
	 * バージョンサフィックスを取得する
	 * @return バージョンサフィックス
	 */
	private String getVersionSuffix() {
		String suffix = " ver.";
		try {
			// If the package lookup throws, the suffix stays " ver." with no version name
			// appended.
			suffix += service.getPackageManager().getPackageInfo(service.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suffix;
	}
	
	/**
	 * フレームを描画する
	 */
	void drawFrame(){
		// Nothing is drawn or rescheduled until the loader sets animationReady, so the loop begins
		// only on a later call such as the one from onVisibilityChanged.
		if (!service.animationReady) return;
		
		SurfaceHolder holder = getSurfaceHolder();
		Canvas canvas = null;
		boolean frameDrawn = false;
		
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				if (service.cache.getFrameCount() == 0) {
					// 案内メッセージを表示
					Paint paint = new Paint();
					paint.setColor(Color.WHITE);
					paint.setTextSize(18);
					paint.setAntiAlias(true);
					String message = service.getString(R.string.assign_gif);
					// Centers the text horizontally: for width 480 and a 200 px message, xPos is
					// 140.
					float xPos = (width - paint.measureText(message)) / 2;
					float yPos = (height - 18) / 2.0f;
					canvas.drawText(message, xPos, yPos, paint);
					frameDrawn = true;
				} else {
					Bitmap bitmap = service.cache.getFrame(service.currentFrame);
					if (bitmap != null) {
						if (!service.gradientEnabled) {
							// 背景色を描く
							canvas.drawColor(service.backgroundColor);
						} else {
							// グラデーション開始座標、終了座標
							float x1 = 0, y1 = 0, x2 = 0, y2 = height;
							// Values 0 to 7 pick the gradient direction, for example 4 runs from
							// top-left to bottom-right. Any other value keeps the top-to-bottom
							// defaults, the same as case 0.
							switch(service.gradientMethod)
							{
								case 0:
									x1 = 0;
									y1 = 0;
									x2 = 0;
									y2 = height;
									break;
								case 1:
									x1 = 0;
									y1 = height;
									x2 = 0;
									y2 = 0;
									break;
								case 2:
									x1 = 0;
									y1 = 0;
									x2 = width;
									y2 = 0;
									break;
								case 3:
									x1 = width;
									y1 = 0;
									x2 = 0;
									y2 = 0;
									break;
								case 4:
									x1 = 0;
									y1 = 0;
									x2 = width;
									y2 = height;
									break;
								case 5:
									x1 = width;
									y1 = 0;
									x2 = 0;
									y2 = height;
									break;
								case 6:
									x1 = 0;
									y1 = height;
									x2 = width;
									y2 = 0;
									break;
								case 7:
									x1 = width;
									y1 = height;
									x2 = 0;
									y2 = 0;
									break;
							}
							
							// CLAMP holds the end colors beyond the endpoints, so the whole
							// rectangle is covered.
							Shader shader = new LinearGradient(x1,
									y1,
									x2,
									y2,
									service.backgroundColor,
									service.gradientEndColor,
									Shader.TileMode.CLAMP
								);
							
							Paint paint = new Paint();
							paint.setShader(shader);
							canvas.drawRect(new Rect(0, 0, width, height), paint);
						}
						
						// The bitmap's size is first clipped to the surface, so a 600x300 frame on
						// a 480x800 surface becomes 480x300.
						int dWidth = bitmap.getWidth();
						int dHeight = bitmap.getHeight();
						if (dWidth > width) dWidth = width;
						if (dHeight > height) dHeight = height;
						int left = 0;
						int top = 0;
						// 配置に応じて描画位置とサイズを決める
						switch (service.gravity) {
						// The cases match exact gravity values only, and each one stretches the
						// frame along zero, one or both axes. An unmatched value keeps the clipped
						// size at the top-left; with CENTER, the 480x300 example gives left 0 and
						// top 250.
						case Gravity.TOP :
							dWidth = width;
							left = 0;
							top = 0;
							break;
						case Gravity.CENTER_HORIZONTAL :
							left = (width - dWidth) / 2;
							dHeight = height;
							top = 0;
							break;
						case Gravity.LEFT :
							dHeight = height;
							left = 0;
							top = 0;
							break;
						case Gravity.CENTER :
							left = (width - dWidth) / 2;
							top = (height - dHeight) / 2;
							break;
						case Gravity.CENTER_VERTICAL :
							dWidth = width;
							left = 0;
							top = (height - dHeight) / 2;
							break;
						case Gravity.RIGHT :
							left = width - dWidth;
							dHeight = height;
							top = 0;
							break;
						case Gravity.FILL :
							dWidth = width;
							dHeight = height;
							left = 0;
							top = 0;
							break;
						case Gravity.BOTTOM :
							dWidth = width;
							left = 0;
							top = height - dHeight;
							break;
						}
						
						// ビットマップを描く
						Rect dst = new Rect(left, top, left + dWidth, top + dHeight);
						
						// The whole source bitmap is scaled into dst.
						canvas.drawBitmap(bitmap,
								new Rect(0, 0,
									bitmap.getWidth(),
									bitmap.getHeight()
								),
								dst,
								null
							);
						
						// クレジット表記
						Paint paint = new Paint();
						paint.setColor(0x99ffffff);
						paint.setTextSize(12);
						paint.setAntiAlias(true);
						// The credit text is right-aligned with a 6 px margin, and its baseline
						// sits at height minus 18.
						String s = service.getString(R.string.credit) + getVersionSuffix();
						float textWidth = paint.measureText(s);
						canvas.drawText(s,
								width - textWidth - 6,
								height - 12.0f - 6,
								paint);
							
						// ビットマップ破棄
						bitmap.recycle();
						// frameDrawn stays false when getFrame returns null, which turns the next
						// delay into 0.
						frameDrawn = true;
					}
				}
			}
		} finally {
			// Unlocks only a canvas that was actually locked, and does so even if drawing throws.
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
		// 次のフレームの描画をセット
		service.handler.removeCallbacks(frameTask);
		// After the removal above, at most one frameTask is queued, and a new one is posted only
		// while visible with frames loaded.
		if (visible) {
			int frameCount = service.cache.getFrameCount();
			if (frameCount > 0) {
				// The delay belongs to the frame just shown and is read before the index advances;
				// an undrawn frame retries at once.
				int delay = (frameDrawn ? service.cache.getDelay(service.currentFrame) : 0);
				service.handler.postDelayed(frameTask, delay);
				// The index wraps to the start: with 5 frames, index 4 becomes 5 and then 0.
				service.currentFrame++;
				if (service.currentFrame >= frameCount)
					service.currentFrame = 0;
			}
		}
	}
	
	/**
	 * メッセージを描画する
	 * @param message メッセージ文字列
	 */
	void drawMessage(String message) {

		// Resetting the index makes the next animation start from its first frame.
		service.currentFrame = 0;
		SurfaceHolder holder = getSurfaceHolder();
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.BLACK);
				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setTextSize(18);
				paint.setAntiAlias(true);
				float x = (width - paint.measureText(message)) / 2;
				float y = (height - 18) / 2.0f;
				canvas.drawText(message, x, y, paint);
			}
		} finally {
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
	}
	
	/**** Override function ******/
	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		
		service.currentFrame = 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the pending frame so the handler no longer calls into a destroyed engine.
		service.handler.removeCallbacks(frameTask);
	}
	
	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset)
	{
	}
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.onSurfaceChanged(holder, format, width, height);
		// Every layout calculation uses these fields, and they stay 0 until this first call.
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);

	}
	
	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		
		// Clearing visible keeps a drawFrame call already running from rescheduling itself.
		visible = false;
		service.handler.removeCallbacks(frameTask);
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		// Showing the wallpaper starts the loop with an immediate draw, and hiding it cancels the
		// queued frame.
		if (visible) {
			drawFrame();
		} else
			service.handler.removeCallbacks(frameTask);
	}
};
