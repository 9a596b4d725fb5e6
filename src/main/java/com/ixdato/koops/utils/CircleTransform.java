/*
 * Implements a Picasso Transformation: transform cuts the largest centered square from the source,
 * then paints it through a bitmap shader as a disc inset inside a full-size white disc, and key
 * names the result for Picasso's cache.
 */
package com.ixdato.koops.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to a centered square and draws it as a circle with a white border.
 */
public final class CircleTransform implements Transformation {
    private final int borderWidth;

    public CircleTransform() {
        this.borderWidth = 5;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap squareBitmap = bitmap;
        // Example: a 300 by 200 source gives size 200 and a crop starting at x 50, y 0; if the
        // crop returns the source itself, the source is kept for the shader instead of being
        // recycled here.
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        if (circleBitmap != squareBitmap) {
            bitmap.recycle();
            squareBitmap = circleBitmap;
        }
        circleBitmap = Bitmap.createBitmap(size, size, squareBitmap.getConfig());
        Canvas canvas = new Canvas(circleBitmap);
        Paint avatarPaint = new Paint();
        avatarPaint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        avatarPaint.setAntiAlias(true);
        float radius = ((float) size) / 2.0f;
        Paint outlinePaint = new Paint();
        // The full-radius white circle drawn here shows as a border around the smaller image
        // circle.
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, outlinePaint);
        // With size 200 the white disc has radius 100 and the image disc radius 95, leaving a
        // 5-pixel border.
        canvas.drawCircle(radius, radius, radius - ((float) this.borderWidth), avatarPaint);
        // The square is recycled only after drawing, because the shader reads it during
        // drawCircle.
        squareBitmap.recycle();
        return circleBitmap;
    }

    @Override
    public final String key() {
        return "circle";
    }
}
