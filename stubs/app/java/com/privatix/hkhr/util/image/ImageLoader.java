// Stand-in for the helper library com.privatix.hkhr.util, which can't be had.
package com.privatix.hkhr.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Loads images from URLs into ImageViews with Picasso. An empty URL clears the view (or shows
 * the placeholder).
 */
public class ImageLoader {

    /**
     * Sets Picasso's shared instance up with this context. A second call keeps the first one.
     */
    public static void init(Context context) {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context.getApplicationContext()).build());
        } catch (IllegalStateException e) {
            // Picasso's shared instance already exists.
        }
    }

    public static void showWithPlaceholder(ImageView imageView, String url) {
        showWithPlaceholder(imageView, url, 0, 0);
    }

    /**
     * @param cornerRadius  corner radius in pixels; 0 leaves the corners square
     * @param placeholderRes drawable shown while loading and on error; 0 for none
     */
    public static void showWithPlaceholder(ImageView imageView, String url, int cornerRadius, int placeholderRes) {
        RequestCreator request = Picasso.get().load(url == null || url.trim().isEmpty() ? null : url);
        if (placeholderRes != 0) {
            request.placeholder(placeholderRes).error(placeholderRes);
        }
        if (cornerRadius > 0) {
            request.transform(new RoundedCorners(cornerRadius));
        }
        request.into(imageView);
    }

    private static class RoundedCorners implements Transformation {
        private final int radius;

        RoundedCorners(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "rounded(" + radius + ")";
        }
    }
}
