/*
 * Base resource that holds one non-null drawable. It hands out copies built from the drawable's
 * constant state, and it can prepare bitmap-backed drawables for drawing ahead of time.
 */
package app.image.decode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableWrapper implements Resource, Initializable {
  protected final Drawable drawable;

  public DrawableWrapper(Drawable drawable) {
    // A null drawable fails here at construction rather than later in get.
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  @Override
  public final Drawable get() {
    // Each caller gets a new drawable sharing the constant state, so bounds or alpha set by one
    // caller don't affect the others. Without a constant state the held instance itself is shared.
    Drawable.ConstantState constantState = drawable.getConstantState();
    return constantState == null ? drawable : constantState.newDrawable();
  }

  @Override
  public void initialize() {
    // Only bitmap and GIF drawables are prepared, the GIF by its first frame; any other type is
    // left as it is.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
