/*
 * Glide bitmap transformation that redraws the whole image inside a rounded rectangle. The corner
 * radius is given in dp and turned into pixels once, when the object is built. The output keeps
 * the source's width and height and ignores the requested size. It draws into a pooled ARGB_8888
 * bitmap of that size when one is available.
 */
package com.talnevex.treasure.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation{

    /**
     * Each instance keeps its own radius, in pixels.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // Without an explicit radius, 4 dp is used.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // Converts dp to pixels with the system display density: a density of 3 and a radius of 4
        // give 12 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        // A null source passes through as null.
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The rounded rectangle covers the full source bounds and uses the same radius on the x
        // and y axes.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }


    @Override
    public String getId() {
        // The cache key includes the rounded pixel radius, so different radii are cached apart.
        // Radii that round to the same integer, such as 11.6 and 12.4, share a key.
        return getClass().getName() + Math.round(radius);
    }

}
