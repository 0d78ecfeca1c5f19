/*
 * Concrete DrawableWrapper that reports the drawable's runtime class, estimates its size at 4
 * bytes per intrinsic pixel and releases nothing on recycle.
 */
package app.image.decode;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource extends DrawableWrapper {

  private SimpleDrawableResource(Drawable drawable) {
    super(drawable);
  }

  static Resource create(Drawable drawable) {
    // A null drawable gives a null resource instead of failing the null check in the constructor.
    return drawable != null ? new SimpleDrawableResource(drawable) : null;
  }

  @Override
  public Class getResourceClass() {
    return drawable.getClass();
  }

  @Override
  public int getSize() {
    // A 24 by 24 drawable gives 2304 bytes. A width of -1 with a height of 10 gives -40, which is
    // lifted to 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
