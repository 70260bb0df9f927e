package com.syrolia.assist.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.syrolia.assist.widget.LiveWallpaperView;

/**
 * The app's live wallpaper: each engine draws through a LiveWallpaperView.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {
        private LiveWallpaperView view;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            view = new LiveWallpaperView(LiveWallpaperService.this);
            view.initView();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            view.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            view.surfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            view.releaseBitmap();
            super.onDestroy();
        }
    }
}
