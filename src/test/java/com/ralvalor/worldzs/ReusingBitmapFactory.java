/*
 * Replaces Robolectric's BitmapFactory.decodeStream. It decodes through the stock shadow and then,
 * when the caller passed Options.inBitmap, reshapes that bitmap to the decoded size and config and
 * returns it instead of the new one.
 */
package com.ralvalor.worldzs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * The host's BitmapFactory, decoding into the bitmap handed in for reuse as a device does:
 * Fresco's decoder gives one and takes no other back.
 */
@Implements(BitmapFactory.class)
public class ReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        // Bounds-only decodes, calls without options or without an inBitmap, and null results all
        // pass through unchanged.
        if (decoded != null && opts != null && opts.inBitmap != null && !opts.inJustDecodeBounds) {
            // The handed-in bitmap takes the decoded dimensions; for example, a 200 x 100 decode
            // turns it into 200 x 100 before it is returned.
            opts.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
            return opts.inBitmap;
        }
        return decoded;
    }
}
