/*
 * Glide calls transform with the loaded bitmap; the result is a square with the shorter side,
 * taken from the pool when one is free.
 */
package mf.xs.bqzyb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to a centred circle inside a white border of the given width in pixels.
 */
public class CircleTransform extends BitmapTransformation {

    private final int borderWidth;

    public CircleTransform(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Side of the square output; a 200×100 image gives 100.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The offsets centre the crop: for 200×100 they are (200-100)/2 = 50 and 0.
        paint.setShader(new BitmapShader(Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2,
                (toTransform.getHeight() - size) / 2, size, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The fill stops at the inner edge of the border; for size 100 and border 4 its radius is
        // 46.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(borderWidth);
        // A stroke is centred on its path, so radius 48 with width 4 covers 46 to 50 and ends at
        // the bitmap edge.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        return result;
    }

    @Override
    public String getId() {
        // The width is part of the id so that Glide caches results for different borders apart.
        return "CircleTransform" + borderWidth;
    }
}
