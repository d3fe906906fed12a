/*
 * loadImage tags the view with the path and tries the cache first. A miss puts a DisplayTask in a
 * shared deque and submits one worker to the fixed pool. Each worker holds a semaphore permit,
 * then takes one task from the deque's tail or head, depending on the chosen order. The handler
 * later sets a LoadResult's bitmap on the main thread. The sizing, decoding, rotation and cache
 * helpers are package-visible.
 */
package com.dratavex.widget.selectimagehelper.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Loads local pictures into ImageViews for the image picker: decoded at the view's size, turned
 * upright by their EXIF data and kept in a memory cache. Requests wait in a queue taken first in
 * first out or last in first out (the newest, i.e. visible, cells first), with a fixed number of
 * loader threads.
 */
public class ImageLoader {

	public enum QueueOrder {
		FIFO, LIFO
	}

	/**
	 * Created by the first getInstance call; the thread count and order passed on later calls are
	 * ignored.
	 */
	private static ImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool;
	/**
	 * Reached both by callers of addTask and by pool threads; every access holds this loader's
	 * monitor.
	 */
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final QueueOrder order;
	/** One permit per loader thread; a DisplayTask gives its permit back when done. */
	final Semaphore semaphore;
	/** Puts the loaded bitmaps into their views on the main thread. */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			LoadResult result = (LoadResult) msg.obj;
			// The view may have been reused for another picture meanwhile.
			if (result.imagePath.equals(result.imageView.getTag())) {
				result.imageView.setImageBitmap(result.data);
			}
		}
	};

	class ImageSize {
		int width;
		int height;
	}

	class LoadResult {
		Bitmap data;
		ImageView imageView;
		String imagePath;
	}

	private ImageLoader(int threadCount, QueueOrder order) {
		this.order = order;
		// The budget is in bytes, one eighth of the heap limit: a 256 MB limit gives 32 MB, which
		// sizeOf matches by counting bytes.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxMemory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		pool = Executors.newFixedThreadPool(threadCount);
		semaphore = new Semaphore(threadCount);
	}

	public static synchronized ImageLoader getInstance(int threadCount, QueueOrder order) {
		if (instance == null) {
			instance = new ImageLoader(threadCount, order);
		}
		return instance;
	}

	/** Shows the picture at once when cached, else queues loading it (the view keeps what it shows). */
	public void loadImage(String path, ImageView imageView) {
		// Because the tag is set before the lookup, a newer request on the same view makes older
		// pending results for it fail the handler's check.
		imageView.setTag(path);
		// The tag set above, when the path is not null, keeps displayImage from queueing too, so a
		// miss queues exactly one task.
		if (!displayImage(imageView, path)) {
			addTask(new DisplayTask(this, imageView, path));
		}
	}

	/** True when the picture was cached and is now shown; false leaves the view unchanged. */
	public boolean displayImage(ImageView imageView, String path) {
		Bitmap bitmap = getBitmapFromCache(path);
		if (bitmap == null) {
			// Only an untagged view gets a task here; a tagged view that misses is left for the
			// caller to queue.
			if (imageView.getTag() == null) {
				imageView.setTag(path);
				addTask(new DisplayTask(this, imageView, path));
			}
			return false;
		}
		imageView.setImageBitmap(bitmap);
		return true;
	}

	private synchronized void addTask(Runnable task) {
		tasks.add(task);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				try {
					semaphore.acquire();
				} catch (InterruptedException e) {
					return;
				}
				synchronized (ImageLoader.this) {
					// The task is chosen when a thread frees up, not when it was added: with LIFO
					// and A, B and C waiting, the next free worker runs C.
					next = order == QueueOrder.LIFO ? tasks.pollLast() : tasks.pollFirst();
				}
				if (next != null) {
					next.run();
				} else {
					// Another worker already took the task, so the permit goes back at once.
					semaphore.release();
				}
			}
		});
	}

	ImageSize getImageViewSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = imageView.getWidth();
		// Falls back from the laid-out size to a positive layout-param size, then to the screen
		// size: MATCH_PARENT (-1) or WRAP_CONTENT (-2) on a view not yet laid out gives the screen
		// width.
		if (width <= 0 && params != null) {
			width = params.width;
		}
		int height = imageView.getHeight();
		if (height <= 0 && params != null) {
			height = params.height;
		}
		size.width = width > 0 ? width : metrics.widthPixels;
		size.height = height > 0 ? height : metrics.heightPixels;
		return size;
	}

	Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while one more halving still meets both requested sizes. For 4000 × 3000 asked
		// at 500 × 500 it goes 1, 2, 4 and stops, since 3000 / 8 = 375 < 500, decoding about 1000
		// × 750.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	int getRotationDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flips, unknown or missing tags and an unreadable file all count as upright.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	void addBitmapToCache(String path, Bitmap bitmap) {
		// The first bitmap stored for a path stays; a later one for the same path is dropped.
		if (path != null && bitmap != null && cache.get(path) == null) {
			cache.put(path, bitmap);
		}
	}

	Bitmap getBitmapFromCache(String path) {
		return path == null ? null : cache.get(path);
	}
}
