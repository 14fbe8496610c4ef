/*
 * Converts between Drawable, Bitmap and Base64 text, and keeps no state. drawableToBitmap
 * rasterises any drawable, bitmap2String encodes a bitmap as lossless PNG and then Base64, and
 * string2Bitmap undoes the last step. Icons therefore go drawable, then bitmap, then string on the
 * way out.
 */
package com.telvavo.vr.app.launcher.modules.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns icons into text that Unity can take (Base64 of a PNG) and back.
 */
public class ImageUtil {

    /**
     * Null for a null drawable. A drawable with no size of its own is drawn at 1 x 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back its own backing bitmap, so nothing is drawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable reports an intrinsic size of -1, so Math.max gives a 1 x 1 bitmap filled
        // with its colour. That is why the tests' red icon reads back red at pixel (0, 0).
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap before draw, or the drawable paints at whatever bounds
        // it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String bitmap2String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null bitmap throws here, so check drawableToBitmap's null result first. PNG ignores
        // the quality value 100, and Base64.DEFAULT wraps lines, which decode accepts.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Null when the decoded bytes are not an image.
     */
    public static Bitmap string2Bitmap(Context context, String string) {
        // Text that is not valid Base64 makes decode throw IllegalArgumentException before
        // decodeByteArray is reached.
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
