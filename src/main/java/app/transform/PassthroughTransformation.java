/*
 * Plugs into Picasso's transformation chain and hands back the same bitmap unchanged.
 */
package app.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso Transformation that does nothing.
 */
public final class PassthroughTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return source;
    }

    /**
     * Picasso uses this fixed key in its cache key, so every instance counts as the same
     * transformation.
     */
    @Override
    public String key() {
        return "passthrough";
    }
}
