/*
 * Gives SurfaceView a working holder under Robolectric, so the game's draw loop runs and its
 * frames can be read. Each view gets one Holder. The attach hook starts watching layout, the first
 * layout with a nonzero size creates the surface, and detaching destroys it and removes both
 * listeners. The game thread locks and posts canvases while the test thread reads posted, so the
 * flags that cross threads are volatile and the callback list copies on write. Every frame gets a
 * new Bitmap and Canvas, so each posted canvas holds only that frame's drawing, which is what
 * Launcher.shows relies on.
 */
package com.dranovik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the display's surface, which Robolectric does not have: the holder keeps its
 * callbacks, calls surfaceCreated and surfaceChanged once the view is attached and laid out, and
 * surfaceDestroyed when it is detached. lockCanvas hands out a Canvas over a Bitmap of the surface's
 * size at most once per 16 ms, as a 60 Hz display would, and unlockCanvasAndPost posts it.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowSurfaceView {

	@RealObject
	private SurfaceView view;

	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		// Layout happens after attach, so creation waits for the global layout listener, where the
		// view has a size.
		view.getViewTreeObserver().addOnGlobalLayoutListener(layout);
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Both listeners are removed, so a later attach registers them once again instead
				// of twice.
				view.removeOnAttachStateChangeListener(this);
				view.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
				// surfaceDestroyed is only sent for a surface that was created, and only once,
				// because created is cleared first.
				if (holder.created) {
					holder.created = false;
					for (SurfaceHolder.Callback c : holder.callbacks) c.surfaceDestroyed(holder);
				}
			}
		});
	}

	private final ViewTreeObserver.OnGlobalLayoutListener layout = () -> {
		// Only the first layout with a nonzero size creates the surface. The frame size is fixed
		// then, and later resizes are not reported.
		if (!holder.created && view.getWidth() > 0 && view.getHeight() > 0) {
			holder.created = true;
			holder.frame.set(0, 0, view.getWidth(), view.getHeight());
			// Every callback gets surfaceCreated before any of them gets surfaceChanged, in the
			// same order a real holder uses.
			for (SurfaceHolder.Callback c : holder.callbacks) c.surfaceCreated(holder);
			for (SurfaceHolder.Callback c : holder.callbacks) {
				c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			}
		}
	};

	/** The last frame the game posted, or null before the first. */
	public Canvas getPostedFrame() {
		return holder.posted;
	}

	private static class Holder implements SurfaceHolder {
		final List<Callback> callbacks = new CopyOnWriteArrayList<>();
		final Rect frame = new Rect();
		volatile boolean created;
		volatile Canvas posted;
		private long lastPost;

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			if (!created) return null;
			// The wait is measured from the last post. A post at t = 1000 followed by a lock at t
			// = 1010 sleeps 6 ms. Before the first post, lastPost is 0, so there is no wait.
			long wait = lastPost + 16 - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					// Restores the interrupt flag, so a game thread that is interrupted while
					// waiting for a frame can still see it.
					Thread.currentThread().interrupt();
				}
			}
			// A fresh bitmap per frame means a posted canvas is never drawn on again.
			return new Canvas(Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888));
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// Holds only the latest frame, which the test thread reads through getPostedFrame.
			posted = canvas;
			lastPost = System.currentTimeMillis();
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return frame;
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
