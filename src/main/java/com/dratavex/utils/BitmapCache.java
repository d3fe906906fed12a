/*
 * Looks up bitmaps by url in two in-memory maps and the imgdata SQLite table, and hands misses to
 * a three-thread pool of network fetch tasks. The four load methods share one order: softCache,
 * then cache, then an imgdata row whose url column equals UrlData.SERVER_IMAGE_URL plus the given
 * url, decoded from its idata blob into softCache. On a database miss they build a handler around
 * the caller's callback, submit a fetch task only when the network is available and paused is
 * false, and return null at once. getCachedBitmap and loadFromDatabase read memory or the table
 * only, filling cache. The instance built by getInstance starts its save thread when constructed.
 */
package com.dratavex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.dratavex.entity.UrlData;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton bitmap cache backed by memory and the imgdata table.
 */
public class BitmapCache {

    private static Handler handler;
    /**
     * Replaced by every getInstance call, so it holds the context of the latest caller, not the
     * first.
     */
    static Context appContext;
    private static BitmapCache instance = null;
    Logger2 logger = LoggerFactory.getDefaultLogger();
    /**
     * At most three fetch tasks run at once; further submissions wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    UserPreferences netHelper = null;
    /**
     * Created with this cache and started by the constructor, so it runs as soon as getInstance
     * first builds the instance.
     */
    Thread loaderThread = new ImageSaveThread(this);
    //Strong references to bitmaps keyed by their urls.
    Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Only the calling thread uses softCache; cache, requestedFiles and failedRequests are shared
     * with the fetch tasks and the save thread, so they are synchronized. Entries here can be
     * cleared by the GC, while cache holds strong references.
     */
    private HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();
    List<String> requestedFiles = Collections.synchronizedList(new ArrayList<String>());
    private ArrayList<String> waitingList;
    //Urls in this list are not fetched from the network again.
    List<String> failedRequests = Collections.synchronizedList(new ArrayList<String>());
    protected static BitmapCallback callback;

    public interface BitmapCallback {
        public void onBitmapLoaded(String url, Bitmap bitmap);
    }

    /**
     * Checked only before submitting a fetch: while true, memory and database hits are still
     * returned, and a miss returns null without any request being queued or recorded, so a later
     * call tries again.
     */
    public static boolean paused = false;
    public static boolean disabled = false;

    /**
     * When the singleton object is first built, the loader thread is started.
     */
    private BitmapCache() {
        loaderThread.start();
    }

    /**
     * The instance is built on the first call only; later calls just swap the stored context and
     * return the same object.
     */
    public static BitmapCache getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * The query can return many rows, but only the first one, if any, is decoded and stored, keyed
     * by its url column. A blob that fails to decode puts a null value into cache.
     */
    public void loadFromDatabase(Context context) {
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);

        Cursor c = db.rawQuery("select * from imgdata", null);
        Bitmap b = null;

        if (c != null && c.moveToNext()) {
            byte[] img = c.getBlob(c.getColumnIndex("idata"));
            b = BitmapFactory.decodeByteArray(img, 0, img.length);
            String imgId = c.getString(c.getColumnIndex("url"));
            cache.put(imgId, b);
        }
        c.close();
    }
    /**
     * Empties only the strong map; softCache keeps its entries until the GC clears them.
     */
    public void clearMemoryCache(){
        cache.clear();
    }

    /**
     * Never touches softCache or the network: it returns a strong-cache hit, else decodes the
     * matching imgdata row into cache, else null.
     */
    public Bitmap getCachedBitmap(final String url, BitmapCallback cb,
                                  final Context context, int maxSize) {
        netHelper = UserPreferences.getInstance(context);
        Bitmap b = null;

        // A key can map to null, for example after a failed decode, so the entry is dropped and
        // the lookup falls through to the database.
        if (cache.containsKey(url)) {
            Bitmap bb = cache.get(url);
            if (bb != null) {
                return bb;
            } else {
                cache.remove(url);
            }
        }
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor c = db.rawQuery("select * from imgdata where url=?",
                new String[] { UrlData.SERVER_IMAGE_URL + url });
        if (c != null && c.moveToNext()) {
            byte[] img = c.getBlob(c.getColumnIndex("idata"));
            b = BitmapFactory.decodeByteArray(img, 0, img.length);
            String imgId = c.getString(c.getColumnIndex("url"));
            // The key is the stored url column, which carries the SERVER_IMAGE_URL prefix, not the
            // bare url that cache was checked with.
            cache.put(imgId, b);
        } else {
            b = null;
        }
        c.close();

        return b;
    }

    /**
     * Unlike loadBitmapOnce, loadBitmapWithKey and loadBitmapSampled, this one does not consult
     * failedRequests, so a url that failed before is fetched again on each miss. The fetch goes to
     * an ImageFetchTask paired with a DirectBitmapHandler.
     */
    public Bitmap loadBitmap(String remoteUrl, BitmapCallback cb,
                             final Context context, int maxSize) {
        if (remoteUrl == null)
            return null;
        netHelper = UserPreferences.getInstance(context);
        Bitmap b = null;

        if (softCache.containsKey(remoteUrl)) {
            SoftReference<Bitmap> sb = softCache.get(remoteUrl);
            // A reference the GC has cleared is removed so the lookup continues to the strong map
            // and the database.
            if (sb.get() != null) {
                return sb.get();
            } else {
                softCache.remove(remoteUrl);
            }
        }
        if (cache.containsKey(remoteUrl)) {
            Bitmap bb = cache.get(remoteUrl);
            if (bb != null) {
                return bb;
            } else {
                cache.remove(remoteUrl);
            }
        }
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor c = db.rawQuery("select * from imgdata where url=?",
                new String[] { UrlData.SERVER_IMAGE_URL + remoteUrl });

        if (c != null && c.moveToNext()) {
            byte[] img = c.getBlob(c.getColumnIndex("idata"));
            b = BitmapFactory.decodeByteArray(img, 0, img.length);
            String imgId = c.getString(c.getColumnIndex("url"));
            // A soft reference lets the GC reclaim the decoded bitmap under memory pressure, after
            // which the next call decodes the row again.
            softCache.put(imgId, new SoftReference<Bitmap>(b));
            c.close();
        } else {
            c.close();

            DirectBitmapHandler bitmapHandler = new DirectBitmapHandler(
                    this, cb, remoteUrl);
            // Load Network Image
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!paused) {
                    // The task runs on a pool thread; this method returns b, still null, without
                    // waiting for it.
                    executor.submit(new ImageFetchTask(this, remoteUrl,
                            bitmapHandler));
                }
            } else {
                b = null;
            }
        }

        return b;
    }

    /**
     * Same lookup order as loadBitmap, but a url already in failedRequests is never submitted, and
     * the fetch uses PendingImageFetchTask with a CheckedBitmapHandler.
     */
    public Bitmap loadBitmapOnce(String remoteUrl, BitmapCallback cb,
                                 final Context context, int maxSize) {
        if (remoteUrl == null)
            return null;
        netHelper = UserPreferences.getInstance(context);
        Bitmap b = null;

        if (softCache.containsKey(remoteUrl)) {
            SoftReference<Bitmap> sb = softCache.get(remoteUrl);
            if (sb.get() != null) {
                return sb.get();
            } else {
                softCache.remove(remoteUrl);
            }
        }
        if (cache.containsKey(remoteUrl)) {
            Bitmap bb = cache.get(remoteUrl);
            if (bb != null) {
                return bb;
            } else {
                cache.remove(remoteUrl);
            }
        }
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor c = db.rawQuery("select * from imgdata where url=?",
                new String[] { UrlData.SERVER_IMAGE_URL + remoteUrl });

        if (c != null && c.moveToNext()) {
            byte[] img = c.getBlob(c.getColumnIndex("idata"));
            b = BitmapFactory.decodeByteArray(img, 0, img.length);
            String imgId = c.getString(c.getColumnIndex("url"));
            softCache.put(imgId, new SoftReference<Bitmap>(b));
            c.close();
        } else {
            c.close();
            CheckedBitmapHandler bitmapHandler = new CheckedBitmapHandler(
                    this, cb, remoteUrl);
            // Load Network Image
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!failedRequests.contains(remoteUrl)) {
                    if (!paused) {
                        executor.submit(new PendingImageFetchTask(this,
                                remoteUrl, bitmapHandler));
                    }
                }
            } else {
                b = null;
            }
        }

        return b;
    }

    /**
     * Lookups and the database query all use url; key is passed only to the BaseUrlImageFetchTask
     * submitted on a miss.
     */
    public Bitmap loadBitmapWithKey(String key, String url, BitmapCallback cb,
                                    final Context context, int maxSize) {

        if (url == null)
            return null;

        netHelper = UserPreferences.getInstance(context);
        Bitmap b = null;

        if (softCache.containsKey(url)) {
            SoftReference<Bitmap> sb = softCache.get(url);
            if (sb.get() != null) {
                return sb.get();
            } else {
                softCache.remove(url);
            }
        }
        if (cache.containsKey(url)) {
            Bitmap bb = cache.get(url);
            if (bb != null) {
                return bb;
            } else {
                cache.remove(url);
            }
        }
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor c = db.rawQuery("select * from imgdata where url=?",
                new String[] { UrlData.SERVER_IMAGE_URL + url });

        if (c != null && c.moveToNext()) {
            byte[] img = c.getBlob(c.getColumnIndex("idata"));
            b = BitmapFactory.decodeByteArray(img, 0, img.length);
            String imgId = c.getString(c.getColumnIndex("url"));
            softCache.put(imgId, new SoftReference<Bitmap>(b));
            c.close();
        } else {
            c.close();
            SafeBitmapHandler bitmapHandler = new SafeBitmapHandler(this,
                    cb, url);
            // Load Network Image
            if (NetworkUtils.isNetworkAvailable(context)) {

                if (!failedRequests.contains(url)) {
                    if (!paused) {
                        executor.submit(new BaseUrlImageFetchTask(this, url,
                                key, bitmapHandler));
                    }
                }
            } else
                b = null;
        }

        return b;
    }

    /**
     * options.inSampleSize 这个属性提高性能的关键。 当它被设置为2时，解码器就会尝试生成一个1/2宽高，1/4像素的图片。
     * 当被设为4时，就生成1/4宽高，1/16像素的图片。
     */
    public Bitmap loadBitmapSampled(String url, BitmapCallback cb,
                                    final Context context, int maxSize) {

        // Differs from loadBitmapWithKey in the database branch, which decodes at reduced size,
        // and in using ServerImageFetchTask with a PlainBitmapHandler for misses.
        if (url == null)
            return null;

        netHelper = UserPreferences.getInstance(context);
        Bitmap b = null;

        if (softCache.containsKey(url)) {
            SoftReference<Bitmap> sb = softCache.get(url);
            if (sb.get() != null) {
                return sb.get();
            } else {
                softCache.remove(url);
            }
        }
        if (cache.containsKey(url)) {
            Bitmap bb = cache.get(url);
            if (bb != null) {
                return bb;
            } else {
                cache.remove(url);
            }
        }
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        Cursor c = db.rawQuery("select * from imgdata where url=?",
                new String[] { UrlData.SERVER_IMAGE_URL + url });

        if (c != null && c.moveToNext()) {
            byte[] img = c.getBlob(c.getColumnIndex("idata"));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            //将inSamplesize设为2会降低图片尺寸和占用的内存大小。
            opts.inSampleSize = 2;
            // These two flags let older Android versions purge the decoded pixels and rebuild them
            // from the shared input array; newer versions ignore them.
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // For a stored 400 by 300 image this yields a 200 by 150 bitmap, a quarter of the
            // pixels; in this method only the database decode is sampled.
            b = BitmapFactory.decodeByteArray(img, 0, img.length, opts);
            String imgId = c.getString(c.getColumnIndex("url"));
            softCache.put(imgId, new SoftReference<Bitmap>(b));
            c.close();
        } else {
            c.close();
            PlainBitmapHandler bitmapHandler = new PlainBitmapHandler(this,
                    cb, url);
            // Load Network Image
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!failedRequests.contains(url)) {
                    if (!paused) {
                        executor.submit(new ServerImageFetchTask(this, url,
                                bitmapHandler));
                    }
                }
            } else
                b = null;
        }

        return b;
    }

    public void release(Context context) {
    }

    // Serializes a bitmap into a byte array
    public byte[] bitmapToBytes(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output; a null bmp
        // throws a NullPointerException here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

}
