/*
 * Loads an image from a URL into an ImageView asynchronously through Picasso's shared instance.
 */
package net.solsatro.mysports.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLode {
    public static void lodeImage(ImageView view, String url){
        Picasso.get()
                .load(url)
                .into(view);

    }
}
