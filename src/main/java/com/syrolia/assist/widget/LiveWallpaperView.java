/*
 * Fills a SurfaceView with one full-canvas bitmap. It draws the device's current wallpaper when
 * this app's own live wallpaper is active, and otherwise a preview decoded from a drawable
 * resource. The constructor builds the model list and a heap-sized bitmap cache, and initView must
 * then run to load both bitmaps before surfaceChanged can draw. surfaceDestroyed recycles every
 * cached bitmap. The cache is static, so each new instance replaces the one all instances share.
 */
package com.syrolia.assist.widget;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.xinhu.shadu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveWallpaperView extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;

	private List<WallpaperModel> wallpaperModels = new ArrayList<>();

	private int currentIndex = 0;

	private Paint paint;

	private Bitmap previewBitmap;
	private Bitmap systemWallpaperBitmap;

	/**
	 * releaseBitmap empties this cache and recycles its bitmaps, after which previewBitmap may
	 * still refer to a recycled bitmap; the draw methods check isRecycled for that reason.
	 */
	public static LruCache<String, Bitmap> bitmapCache;

	/**
	 * Set after the first successful preview draw, so later surface changes on this view skip
	 * redrawing it.
	 */
	private boolean previewDrawn;

	public LiveWallpaperView(Context context) {
		super(context);
		initWallpaperModels();
		this.context = context;

		currentIndex = 0;
		initBitmapCache();
		initPaint();
	}

	private void initWallpaperModels() {
		wallpaperModels.add(new WallpaperModel("livewallpaper1", R.drawable.frame));
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);//设置画笔的锯齿效果
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
	}

	private void initBitmapCache() {
		// The budget is an eighth of the heap limit in bytes, e.g. a 256 MB limit gives a 32 MB
		// cache.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int cacheSize = maxMemory / 8;
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return sizeOfBitmap(key, bitmap);
			}

			// Weighs entries in bytes to match that budget: a 1080x1920 ARGB_8888 bitmap has 4320
			// row bytes, so it counts 4320 * 1920 = 8,294,400 bytes, about a quarter of a 32 MB
			// cache.
			protected int sizeOfBitmap(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void initView() {
		loadNextWallpaperBitmap();
		systemWallpaperBitmap = getSystemWallpaper(context);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Detaches this view from the holder as soon as the surface exists.
		holder.removeCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			// A live wallpaper from this app's package shows the system wallpaper; anything else,
			// including a static wallpaper, shows the preview. Errors are printed rather than
			// thrown out of the surface callback.
			if (isLiveWallpaperRunning(context)) {
				drawSystemWallpaper(holder);
			} else {
				drawPreviewBitmap(holder);
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}


	}


	private void drawSystemWallpaper(SurfaceHolder holder) {
		if (systemWallpaperBitmap != null && !systemWallpaperBitmap.isRecycled()) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				Rect rect = new Rect();
				rect.top = 0;
				rect.left = 0;
				rect.bottom = canvas.getHeight();
				rect.right = canvas.getWidth();
				// A null source rect takes the whole bitmap and stretches it over the whole
				// canvas, ignoring aspect ratio.
				canvas.drawBitmap(systemWallpaperBitmap, null, rect, paint);
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private void drawPreviewBitmap(SurfaceHolder holder) {
		if (previewBitmap != null && !previewBitmap.isRecycled() && !previewDrawn) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				Rect rect = new Rect();
				rect.top = 0;
				rect.left = 0;
				rect.bottom = canvas.getHeight();
				rect.right = canvas.getWidth();
				canvas.drawBitmap(previewBitmap, null, rect, paint);
				holder.unlockCanvasAndPost(canvas);
				previewDrawn = true;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseBitmap();
	}


	public void loadNextWallpaperBitmap() {
		// Decodes from the resource only on a cache miss; if decoding fails, previewBitmap keeps
		// its earlier value. The index then advances and wraps, so with the one model here it goes
		// 0, 1, back to 0.
		WallpaperModel model = wallpaperModels.get(currentIndex);
		if (model != null) {
			Bitmap currentBitmap = bitmapCache.get(model.getWallpaperKey());
			if (currentBitmap == null) {
				currentBitmap = BitmapFactory.decodeResource(this.getResources(), model.getWallpaperRid());
				if (currentBitmap != null) {
					bitmapCache.put(model.getWallpaperKey(), currentBitmap);
				}
			}
			if (currentBitmap != null) {
				previewBitmap = currentBitmap;
			}
		}
		currentIndex++;
		if (currentIndex >= wallpaperModels.size()) {
			currentIndex = 0;
		}
	}

	public void releaseBitmap() {
		try {
			if (bitmapCache != null && bitmapCache.size() > 0) {
				// The snapshot is taken before evictAll so the bitmaps can still be recycled after
				// the cache has dropped them.
				Map<String, Bitmap> recycleMap = bitmapCache.snapshot();
				bitmapCache.evictAll();
				if (recycleMap != null && recycleMap.size() > 0) {
					for (Map.Entry<String, Bitmap> entry : recycleMap.entrySet()) {
						if (entry != null && entry.getValue() != null && !entry.getValue().isRecycled()) {
							entry.getValue().recycle();
						}
					}
					recycleMap.clear();
				}
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}

	}

	public static Bitmap getSystemWallpaper(Context ctx) {
		try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(ctx);
			// A wallpaper drawable that is not a BitmapDrawable throws ClassCastException here;
			// that and any other failure is logged and yields null.
			return ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
		} catch (Throwable throwable) {
			LogUtils.e("logMaster", "LiveWallpaperView;getSystemWallpaper :" + throwable.getMessage());
			throwable.printStackTrace();
		}
		return null;
	}

	public static boolean isLiveWallpaperRunning(Context context) {
		try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
			WallpaperInfo info = wallpaperManager.getWallpaperInfo();
			// Info is null when no live wallpaper is set, which falls through to false.
			if (info != null) {
				return (info.getPackageName().equals(context.getApplicationContext().getPackageName()));
			}
		}catch (Throwable throwable){
			throwable.printStackTrace();
		}
		return false;
	}

}
