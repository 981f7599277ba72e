/*
 * Keeps one Volley request queue for the process, backed by a disk cache in the app's cache
 * directory and an HttpURLConnection network stack. It also keeps an ImageLoader that holds
 * decoded bitmaps in memory. getInstance builds the holder on the first call and returns that same
 * object afterwards.
 */
package app.quiz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class VolleySingleton {
    public static VolleySingleton instance;
    public ImageLoader imageLoader;
    public RequestQueue requestQueue;
    public static Context context;

    public VolleySingleton(Context context) {
        VolleySingleton.context = context;
        if (requestQueue == null) {
            // The cache limit is 10 * 1024 * 1024 = 10,485,760 bytes, which is 10 MiB.
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10 * 1024 * 1024);
            BasicNetwork network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(cache, network);
            // start() launches the dispatcher threads; queued requests do not run until it is
            // called.
            requestQueue.start();
        }
        imageLoader = new ImageLoader(this.requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts each entry as 1 by default, so this holds at most 20 bitmaps and
            // drops the least recently used one first.
            private final LruCache<String, Bitmap> memoryCache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String s) {
                return memoryCache.get(s);
            }

            @Override
            public void putBitmap(String s, Bitmap bitmap) {
                memoryCache.put(s, bitmap);
            }
        });
    }

    /**
     * The context passed in is used only on the first call, and later calls return the existing
     * instance.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null)
            instance = new VolleySingleton(context);
        return instance;
    }
}
