/*
 * Decodes animated WebP, and on Android 12 (API level S) and later animated AVIF, into
 * AnimatedImageDrawable resources using the platform ImageDecoder. The two factories wrap one core
 * instance in either a stream or a byte-buffer ResourceDecoder. In handles, that decoder asks the
 * core whether the header parsers report an animated type. In decode, it turns its input into an
 * ImageDecoder.Source and hands it to the core's decode, which wraps the result in a resource that
 * stops the animation on recycle.
 */
package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import strings.StringLookup;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

/**
 * Uses {@link ImageDecoder} to decode animated images.
 */
public final class AnimatedImageDecoder {

  /**
   * Header parsers that ImageHeaderParserUtils tries in turn to classify the input, together with
   * the pool it uses for temporary buffers when it reads a stream.
   */
  private final List parsers;
  private final ArrayPool arrayPool;

  /**
   * Each call builds its own core instance, so a stream decoder and a buffer decoder never share
   * one.
   */
  public static ResourceDecoder forStream(
      List parsers, ArrayPool arrayPool) {
    return new StreamDecoder(new AnimatedImageDecoder(parsers, arrayPool));
  }

  public static ResourceDecoder forByteBuffer(List parsers, ArrayPool arrayPool) {
    return new ByteBufferDecoder(new AnimatedImageDecoder(parsers, arrayPool));
  }

  private AnimatedImageDecoder(List parsers, ArrayPool arrayPool) {
    this.parsers = parsers;
    this.arrayPool = arrayPool;
  }

  /**
   * DefaultOnHeaderDecodedListener applies the requested width, height and options once the header
   * is read. A result that is not an AnimatedImageDrawable, such as a still image, raises an
   * IOException with that drawable appended to the message.
   */
  Resource decode(
      ImageDecoder.Source source, int width, int height, Options options) throws IOException {
    Drawable result = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
    if (result instanceof AnimatedImageDrawable) {
      return new AnimatedDrawableResource((AnimatedImageDrawable) result);
    } else {
      throw new IOException(StringLookup.get(2777) + result);
    }
  }

  boolean isAnimatedStream(InputStream is) throws IOException {
    return isAnimatedFormat(ImageHeaderParserUtils.getType(parsers, is, arrayPool));
  }

  boolean isAnimatedBuffer(ByteBuffer byteBuffer) throws IOException {
    return isAnimatedFormat(ImageHeaderParserUtils.getType(parsers, byteBuffer));
  }

  /**
   * Any other type gives false, so the wrapping decoder declines the input and another decoder can
   * take it.
   */
  private boolean isAnimatedFormat(ImageHeaderParser.ImageType imageType) {
    return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP
        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
  }

  private static final class StreamDecoder implements ResourceDecoder {
    private final AnimatedImageDecoder decoder;

    StreamDecoder(AnimatedImageDecoder decoder) {
      this.decoder = decoder;
    }

    public boolean handlesStream(
        InputStream source, Options options) throws IOException {
      return decoder.isAnimatedStream(source);
    }

    /**
     * The source is cast without a check, so input that is not an InputStream throws
     * ClassCastException.
     */
    @Override
    public boolean handles(Object source, Options options) throws IOException {
      return handlesStream((InputStream) source, options);
    }

    public Resource decodeStream(
        InputStream source, int width, int height, Options options)
        throws IOException {
      // The whole stream is read into a ByteBuffer first, and the source is then built over that
      // buffer.
      ImageDecoder.Source is = ImageDecoder.createSource(ByteBufferUtil.fromStream(source));
      return decoder.decode(is, width, height, options);
    }

    @Override
    public Resource decode(
        Object source, int width, int height, Options options)
        throws IOException {
      return decodeStream((InputStream) source, width, height, options);
    }
  }

  private static final class ByteBufferDecoder implements ResourceDecoder {
    private final AnimatedImageDecoder decoder;

    ByteBufferDecoder(AnimatedImageDecoder decoder) {
      this.decoder = decoder;
    }

    public boolean handlesBuffer(
        ByteBuffer source, Options options) throws IOException {
      return decoder.isAnimatedBuffer(source);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
      return handlesBuffer((ByteBuffer) source, options);
    }

    public Resource decodeBuffer(
        ByteBuffer source, int width, int height, Options options)
        throws IOException {
      ImageDecoder.Source is = ImageDecoder.createSource(source);
      return decoder.decode(is, width, height, options);
    }

    @Override
    public Resource decode(
        Object source, int width, int height, Options options)
        throws IOException {
      return decodeBuffer((ByteBuffer) source, width, height, options);
    }
  }

  /**
   * get returns the same drawable every time, while getResourceClass reports the general Drawable
   * class.
   */
  private static final class AnimatedDrawableResource implements Resource {
    private final AnimatedImageDrawable drawable;

    AnimatedDrawableResource(AnimatedImageDrawable drawable) {
      this.drawable = drawable;
    }

    @Override
    public Class getResourceClass() {
      return Drawable.class;
    }

    @Override
    public AnimatedImageDrawable get() {
      return drawable;
    }

    /**
     * For a 100 by 50 drawable this gives 100 * 50 * 4 * 2 = 40000 bytes.
     */
    @Override
    public int getSize() {
      // Estimated as two ARGB_8888 frames of the intrinsic size.
      return drawable.getIntrinsicWidth()
          * drawable.getIntrinsicHeight()
          * Util.getBitmapByteSize(Bitmap.Config.ARGB_8888)
          * 2;
    }

    /**
     * Stops playback and drops animation callbacks only; nothing else about the drawable is
     * released.
     */
    @Override
    public void recycle() {
      drawable.stop();
      drawable.clearAnimationCallbacks();
    }
  }
}
