/*
 * Fetches bitmaps by relative image path, looking first in two in-memory maps, then in the SQLite
 * table imgdata. On a miss, loadRepeatImage, loadImage, loadImageTest and loadImagePic download
 * the image on a three-thread pool. Hits return the bitmap at once. Downloads return null and
 * later hand the bitmap to CallBack.loaded through a Handler. Each downloaded bitmap is kept in
 * cacheBitmap and its path queued in cacheUrlData. The single saveThread wakes every two seconds
 * and writes queued bitmaps as PNG blobs into imgdata. The public static flingFlag pauses saving,
 * blocks new downloads and suppresses callbacks.
 */
package com.dratavex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.UrlData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	protected static CallBack mCallback;
	private static AsyncImageLoader instance = null;
	private CommonLog mCommonLog = LogFactory.createLog();
	private static Context mContext;
	private static Handler mHandler;

	/**
	 * Set by callers. While true, saveThread stops draining, no new download is submitted and
	 * finished downloads skip the callback, though their bitmaps are still cached and queued for
	 * saving.
	 */
	public  static boolean flingFlag = false;
	public  static boolean flingTouchFlag = false;
	private ArrayList<String> pathList;
	private ExecutorService executorService;
	private AsyncImageLoader() {
		super();
		// Three worker threads, so a fourth concurrent request waits in the pool's queue until one
		// finishes.
		executorService = Executors.newFixedThreadPool(3);
		// Instance field initializers run before this line, so the maps the thread reads already
		// exist when it starts.
		saveThread.start();
	}

	/**
	 * Lazily creates the one loader. Every call replaces the static mContext, which saveThread
	 * uses to open its database on each pass.
	 */
	public static AsyncImageLoader getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	MyPreference pref=null;

	// Writes downloaded bitmaps queued in cacheUrlData to the imgdata table
	Thread saveThread = new Thread(){
		public void run() {
			while(true) {
				// Fetched again on each outer pass, so the thread follows whatever context was
				// passed most recently to getInstance.
				SQLiteDatabase db = DBOpenHelper.getDatabase(mContext);
				// Works the queue head first and checks flingFlag before each item, so a fling
				// pauses saving partway through the queue.
				while (!flingFlag && cacheUrlData.size() > 0){
					Bitmap bp = cacheBitmap.get(cacheUrlData.get(0));
					// A null entry means the download did not decode (decodeByteArray returns
					// null) or removeCache cleared the map. The path is dropped without saving.
					if (bp == null){
						cacheBitmap.remove(cacheUrlData.get(0));
						cacheUrlData.remove(0);
						continue;
					}
					byte[] data2 = bitmap2Bytes(bp);

					mCommonLog.i("saveToData url=="+cacheUrlData.get(0));
					try{
						ContentValues values = new ContentValues();
						// Stored with the server prefix, the same form the load methods use in
						// their where url=? queries.
						values.put("url", UrlData.SERVER_IMAGE_URL+cacheUrlData.get(0));
						values.put("idata",data2);
						db.insert("imgdata", null, values);
						// The entry is removed only after insert returns. If insert throws, the
						// path stays at the head and the next inner iteration tries it again.
						cacheBitmap.remove(cacheUrlData.get(0));
						cacheUrlData.remove(0);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					// Poll interval: a newly queued path waits up to about two seconds before it
					// is written.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Strong cache. Downloads key it by relative path; loadAllImage and loadLocalImage key it by
	 * the full url column value.
	 */
	private Map<String, Bitmap> cacheBitmap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Filled only from database hits, keyed by the url column value. The garbage collector may
	 * clear entries under memory pressure.
	 */
	private Map<String, SoftReference<Bitmap>> cacheSoftBitmap = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * FIFO of paths waiting for saveThread. Their bitmaps are read from cacheBitmap at save time.
	 */
	private List<String> cacheUrlData = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Paths whose download task is running, checked by loadImage, loadImageTest and loadImagePic
	 * to avoid starting a second download.
	 */
	private List<String> cacheThreadData = Collections.synchronizedList(new ArrayList<String>());

	public void saveToDataBase(Context context) {
	}

	/**
	 * Decodes every stored row into cacheBitmap, keyed by its full url, so memory use grows with
	 * the size of the table.
	 */
	public void loadAllImage(Context context) {
		SQLiteDatabase db = DBOpenHelper.getDatabase(context);
		Cursor cur = db.rawQuery("select * from imgdata", null);
		if (cur != null) {
			while (cur.moveToNext()){
				byte[] data = cur.getBlob(cur.getColumnIndex("idata"));
				Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length);
				cacheBitmap.put(cur.getString(cur.getColumnIndex("url")), bp);
			}
			cur.close();
		}
	}
	/**
	 * Clears only the strong map. Soft entries and rows stay, and queued paths whose bitmap is
	 * gone are dropped by saveThread.
	 */
	public void removeCache(){
		cacheBitmap.clear();
	}

	/**
	 * Checks only cacheBitmap and the database and never downloads. It returns null when neither
	 * has the image.
	 */
	public Bitmap loadLocalImage(final String path, final CallBack callback, final Context context, final int type) {
		pref = MyPreference.getInstance(context);
		if (cacheBitmap.containsKey(path)) {
			Bitmap bp = cacheBitmap.get(path);
			if (bp != null) {
				return bp;
			}else{
				cacheBitmap.remove(path);
			}
		}
		SQLiteDatabase db = DBOpenHelper.getDatabase(context);
		Cursor cur = db.rawQuery("select * from imgdata where url=?", new String[]{UrlData.SERVER_IMAGE_URL+path});
		if (cur != null && cur.moveToNext()){
			byte[] data = cur.getBlob(cur.getColumnIndex("idata"));
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// The key is the url column, which includes SERVER_IMAGE_URL, not the plain path that
			// was looked up.
			cacheBitmap.put(cur.getString(cur.getColumnIndex("url")), bitmap);
			cur.close();
			return bitmap;
		}
		cur.close();
		return  null;
	}


	/**
	 * Same tiers as loadImage but without the in-flight check, so each call that reaches the
	 * submit starts another download for the path.
	 */
	public Bitmap loadRepeatImage(final String path, final CallBack callback, final Context context, final int type) {
		if (path == null) {
			return null;
		}
		pref = MyPreference.getInstance(context);
		if (cacheSoftBitmap.containsKey(path)) {
			SoftReference<Bitmap> softReference = cacheSoftBitmap.get(path);
			// A cleared reference yields null. The stale entry is removed so the lookup falls
			// through to the next tier.
			if (softReference.get() != null) {
				return softReference.get();
			}else{
				cacheSoftBitmap.remove(path);
			}
		}
		if (cacheBitmap.containsKey(path)) {
			Bitmap bp = cacheBitmap.get(path);
			if (bp != null) {
				return bp;
			}else{
				cacheBitmap.remove(path);
			}
		}
		
		SQLiteDatabase db = DBOpenHelper.getDatabase(context);
		Cursor cur = db.rawQuery("select * from imgdata where url=?", new String[]{UrlData.SERVER_IMAGE_URL+path});
		if (cur != null && cur.moveToNext()){
			byte[] data = cur.getBlob(cur.getColumnIndex("idata"));
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Wrapped softly so the garbage collector can reclaim database-loaded bitmaps.
			cacheSoftBitmap.put(cur.getString(cur.getColumnIndex("url")), new SoftReference<Bitmap>(bitmap));
			cur.close();
			return bitmap;
		}
		cur.close();
		
		// Binds to the calling thread's Looper, so this must be called from a Looper thread,
		// usually the main thread. The callback runs there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// When a fling suppresses the callback, the bitmap is still in cacheBitmap, so
					// the next call for the path returns it directly.
					if (!flingFlag) {
                        synchronized (this){
						final Bitmap bitmap = (Bitmap) msg.obj;
						// Unlike loadImage, this passes a null bitmap through when the download
						// did not decode.
						callback.loaded(path, bitmap);
                        }
					}
					break;
				default:
					break;
				}
			}
		};
		// Offline: returns null and no callback will follow.
		if (!NetworkUtil.isNetworkAvailable(context)){
			return null;
		}
		if (flingFlag) {
			return null;
		}
		// The caller gets null now. The bitmap arrives later through callback.loaded.
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				byte[] data = null;
				mCommonLog.i("AsyncImageLoader=10");
				// Runs downloads at the lowest thread priority so they compete less with the UI
				// thread.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
				try {
					mCommonLog.i("img_url="+UrlData.SERVER_IMAGE_URL + path);
					data = HttpHelper.requestBytes(UrlData.SERVER_IMAGE_URL + path,null,2);
					if (data != null) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						// May store null if decoding failed. Lookups and saveThread remove such
						// entries.
						cacheBitmap.put(path,bitmap);
						final Message message = handler.obtainMessage(0, bitmap);
						handler.sendMessage(message);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Queues a path for saving only if it is not already waiting, so repeat downloads
				// do not insert duplicate rows before the first save.
				if(data != null && !cacheUrlData.contains(path)){
					mCommonLog.i("add to cache--->"+path);
					cacheUrlData.add(path);
					// Starts saveThread only if it has never been started; starting a started
					// thread would throw IllegalThreadStateException.
					if (saveThread.getState() == Thread.State.NEW){
						saveThread.start();
						mCommonLog.i("start thread again");
					}
				}
			}
		});

		return null;
	}
	
	/**
	 * Returns a cached or stored bitmap directly. Otherwise it may start one download per path and
	 * returns null, with the bitmap delivered later by callback.
	 */
	public Bitmap loadImage(final String path, final CallBack callback, final Context context, final int type) {
        if (path == null) {
            return null;
        }
        pref = MyPreference.getInstance(context);
        if (cacheSoftBitmap.containsKey(path)) {
            SoftReference<Bitmap> softReference = cacheSoftBitmap.get(path);
            if (softReference.get() != null) {
                return softReference.get();
            }else{
                cacheSoftBitmap.remove(path);
            }
        }
        if (cacheBitmap.containsKey(path)) {
            Bitmap bp = cacheBitmap.get(path);
            if (bp != null) {
                return bp;
            }else{
                cacheBitmap.remove(path);
            }
        }

        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor cur = db.rawQuery("select * from imgdata where url=?", new String[]{UrlData.SERVER_IMAGE_URL+path});
        if (cur != null && cur.moveToNext()){
            byte[] data = cur.getBlob(cur.getColumnIndex("idata"));
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            cacheSoftBitmap.put(cur.getString(cur.getColumnIndex("url")), new SoftReference<Bitmap>(bitmap));
            cur.close();
            return bitmap;
        }
        cur.close();

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (!flingFlag) {
                            synchronized (this){
                                final Bitmap bitmap = (Bitmap) msg.obj;
                                // Null means the download did not decode, and no callback is made
                                // for it.
                                if(bitmap != null){
                                    callback.loaded(path, bitmap);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        if (!NetworkUtil.isNetworkAvailable(context)){
            return null;
        }
        // A download for this path is already running. Its callback will deliver the result, so
        // none is submitted.
        if(cacheThreadData.contains(path)){
            return null;
        }

        if (flingFlag) {
            return null;
        }

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                mCommonLog.i("AsyncImageLoader=10");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                // Marks the path in flight for the task's duration. It is removed at the end
                // whether or not the download succeeded.
                cacheThreadData.add(path);
                try {
                    mCommonLog.i("img_url="+UrlData.SERVER_IMAGE_URL + path);
                    data = HttpHelper.requestBytes(UrlData.SERVER_IMAGE_URL + path,null,2);
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        cacheBitmap.put(path,bitmap);
                        final Message message = handler.obtainMessage(0, bitmap);
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(data != null && !cacheUrlData.contains(path)){
                    mCommonLog.i("add to cache--->"+path);
                    cacheUrlData.add(path);
                    if (saveThread.getState() == Thread.State.NEW){
                        saveThread.start();
                        mCommonLog.i("start thread again");
                    }
                }

                // Runs after both success and IOException, so a failed path can be requested
                // again.
                cacheThreadData.remove(path);
            }
        });

        return null;
    }

    /**
     * Like loadImage, but downloads from prePath + path. Cache lookups and the saved row still use
     * SERVER_IMAGE_URL + path.
     */
    public Bitmap loadImageTest(final String prePath, final String path, final CallBack callback, final Context context, final int type) {
        if (path == null) {
            return null;
        }
        pref = MyPreference.getInstance(context);
        if (cacheSoftBitmap.containsKey(path)) {
            SoftReference<Bitmap> softReference = cacheSoftBitmap.get(path);
            if (softReference.get() != null) {
                return softReference.get();
            }else{
                cacheSoftBitmap.remove(path);
            }
        }
        if (cacheBitmap.containsKey(path)) {
            Bitmap bp = cacheBitmap.get(path);
            if (bp != null) {
                return bp;
            }else{
                cacheBitmap.remove(path);
            }
        }

        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor cur = db.rawQuery("select * from imgdata where url=?", new String[]{UrlData.SERVER_IMAGE_URL+path});
        if (cur != null && cur.moveToNext()){
            byte[] data = cur.getBlob(cur.getColumnIndex("idata"));
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            cacheSoftBitmap.put(cur.getString(cur.getColumnIndex("url")), new SoftReference<Bitmap>(bitmap));
            cur.close();
            return bitmap;
        }
        cur.close();

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (!flingFlag) {
                            synchronized (this){
                                final Bitmap bitmap = (Bitmap) msg.obj;
                                if(bitmap != null){
                                    callback.loaded(path, bitmap);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        if (!NetworkUtil.isNetworkAvailable(context)){
            return null;
        }
        if(cacheThreadData.contains(path)){
            return null;
        }

        if (flingFlag) {
            return null;
        }

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                mCommonLog.i("AsyncImageLoader=10");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                cacheThreadData.add(path);
                try {
                    mCommonLog.i("img_url="+prePath + path);
                    // The host prefix comes from the caller here instead of SERVER_IMAGE_URL.
                    data = HttpHelper.requestBytes(prePath + path,null,2);
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        cacheBitmap.put(path,bitmap);
                        final Message message = handler.obtainMessage(0, bitmap);
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(data != null && !cacheUrlData.contains(path)){
                    mCommonLog.i("add to cache--->"+path);
                    cacheUrlData.add(path);
                    if (saveThread.getState() == Thread.State.NEW){
                        saveThread.start();
                        mCommonLog.i("start thread again");
                    }
                }

                cacheThreadData.remove(path);
            }
        });

        return null;
    }
	
	/**
	 * Like loadImage, except that database hits decode at reduced size. The callback passes the
	 * bitmap without a null check.
	 */
	public Bitmap loadImagePic(final String path, final CallBack callback, final Context context, final int type) {
		if (path == null) {
			return null;
		}
		pref = MyPreference.getInstance(context);
		if (cacheSoftBitmap.containsKey(path)) {
			SoftReference<Bitmap> softReference = cacheSoftBitmap.get(path);
			if (softReference.get() != null) {
				return softReference.get();
			}else{
				cacheSoftBitmap.remove(path);
			}
		}
		if (cacheBitmap.containsKey(path)) {
			Bitmap bp = cacheBitmap.get(path);
			if (bp != null) {
				return bp;
			}else{
				cacheBitmap.remove(path);
			}
		}
		
		SQLiteDatabase db = DBOpenHelper.getDatabase(context);
		Cursor cur = db.rawQuery("select * from imgdata where url=?", new String[]{UrlData.SERVER_IMAGE_URL+path});
		if (cur != null && cur.moveToNext()){
			byte[] data = cur.getBlob(cur.getColumnIndex("idata"));
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Decodes every second pixel in each direction; for example, an 800x600 stored image
			// comes back as 400x300.
			opts.inSampleSize = 2;
			opts.inPurgeable = true;
			opts.inInputShareable=true;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opts);
			cacheSoftBitmap.put(cur.getString(cur.getColumnIndex("url")), new SoftReference<Bitmap>(bitmap));
			cur.close();
			return bitmap;
		}
		cur.close();
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (!flingFlag) {
                        synchronized (this){
						final Bitmap bitmap = (Bitmap) msg.obj;
						callback.loaded(path, bitmap);
                        }
					}
					break;
				default:
					break;
				}
			}
		};
		if (!NetworkUtil.isNetworkAvailable(context)){
			return null;
		}
		if(cacheThreadData.contains(path)){
			return null;
		}

		if (flingFlag) {
			return null;
		}
		
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				byte[] data = null;
				mCommonLog.i("AsyncImageLoader=10");				
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
				cacheThreadData.add(path);
				try {
					mCommonLog.i("img_url="+UrlData.SERVER_IMAGE_URL + path);
					data = HttpHelper.requestBytes(UrlData.SERVER_IMAGE_URL + path,null,2);
					if (data != null) {
						// Network results decode at full size, unlike the subsampled database path
						// above.
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						cacheBitmap.put(path,bitmap);
						final Message message = handler.obtainMessage(0, bitmap);
						handler.sendMessage(message);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(data != null && !cacheUrlData.contains(path)){
					mCommonLog.i("add to cache--->"+path);
					cacheUrlData.add(path);
					if (saveThread.getState() == Thread.State.NEW){
						saveThread.start();
						mCommonLog.i("start thread again");
					}
				}
				
				cacheThreadData.remove(path);
			}
		});

		return null;
	}

	/**
	 * Receives the requested relative path and the downloaded bitmap on the Handler's thread.
	 */
	public interface CallBack {
		public void loaded(String url, Bitmap bitmap);
	}
	
    /**
     * PNG is lossless and ignores the quality value, so the stored bytes keep every pixel of the
     * bitmap.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
