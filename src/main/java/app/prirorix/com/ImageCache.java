/*
 * Holds two synchronized string-keyed Hashtables, one of URL strings and one of Bitmaps, both
 * empty at construction; neither accepts null keys or values.
 */
package app.prirorix.com;

import android.graphics.Bitmap;

import java.util.Hashtable;

/**
 * Cache per le immagini
 */
public final class ImageCache {
    Hashtable<String, String> urls;
    Hashtable<String, Bitmap> bitmaps;

    public ImageCache() {
        this.bitmaps = new Hashtable<>();
        this.urls = new Hashtable<>();
    }
}
