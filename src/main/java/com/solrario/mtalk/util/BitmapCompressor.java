package com.solrario.mtalk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    /**
     * Scales the bitmap down until its JPEG (quality 100) is at most maxSize KB; a bitmap already
     * small enough is returned as it is.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        double size = jpegKb(bitmap);
        // Stops once either side reaches 1 px, so the loop ends even when maxSize can't be
        // reached.
        while (size > maxSize && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            // The JPEG size follows the area, so each side shrinks by the square root.
            double scale = Math.sqrt(size / maxSize);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
                    Math.max(1, (int) (bitmap.getHeight() / scale)), true);
            // Measured again each round, because the JPEG size only roughly follows the area.
            size = jpegKb(bitmap);
        }
        return bitmap;
    }

    private static double jpegKb(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size() / 1024.0;
    }
}
