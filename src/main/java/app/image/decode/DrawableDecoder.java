/*
 * Wraps a Drawable as a resource without decoding anything. handlesDrawable accepts every
 * drawable, and decodeDrawable ignores the width, height and options and passes the drawable to
 * SimpleDrawableResource.create, which gives null for a null drawable.
 */
package app.image.decode;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

/**
 * A rudimentary decoder that supports converting {@link Drawable}s into
 * {@link Resource}s.
 */
public class DrawableDecoder implements ResourceDecoder {

  @Override
  public boolean handles(Object source, Options options) {
    // The source is cast unchecked, so a non-Drawable input throws ClassCastException.
    return handlesDrawable((Drawable) source, options);
  }

  @Override
  public Resource decode(
          Object source, int width, int height, Options options) {
    return decodeDrawable((Drawable) source, width, height, options);
  }

  public Resource decodeDrawable(
          Drawable source, int width, int height, Options options) {
    return SimpleDrawableResource.create(source);
  }

  public boolean handlesDrawable(Drawable source, Options options) {
    return true;
  }
}
