/*
 * Glide bitmap transformation that cuts the centered square out of an image and paints it as an
 * anti-aliased circle. It draws into a bitmap taken from Glide's pool when one is available. The
 * requested output width and height are ignored, so the result's side is the source's shorter
 * side.
 */
package com.talnevex.treasure.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {


    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // A null source passes through as null.
        if (source == null) return null;

        // The square's side is the shorter dimension, and x and y center it: a 300x200 source
        // gives size 200, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled ARGB_8888 bitmap of the same size, and allocates a new one only when the
        // pool has none.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(squared, Shader.TileMode
                .CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // The circle's radius is half the side and its center is the middle of the square, so it
        // touches all four edges.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }


    @Override
    public String getId() {
        // The cache key is the class name alone, because no parameter changes the output.
        return getClass().getName();
    }
}
