package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/** Utility methods for interacting with {@link ImageHeaderParser} implementations. */
public abstract class a_2 {

  /**
   * Runs one parser against a source; -1 means this parser found nothing and the next one is
   * tried.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Returns the first result other than -1 that one of the given {@link ImageHeaderParser}s reads
   * from the file descriptor of the given {@link ParcelFileDescriptorRewinder}, or -1.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          // is.release() and rewinder.rewindAndGet() run in finally, so they happen after every parser, including
          // one that throws, before the next parser is tried.
          if (is != null) {
            is.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the first result other than -1 that one of the given {@link ImageHeaderParser}s reads
   * from the given {@link InputStream}, or -1.
   *
   * <p>Streams that don't support mark are wrapped in a {@link RecyclableBufferedInputStream}.
   */
  public static int getOrientation(final List<ImageHeaderParser> parsers,
      final InputStream is, final ArrayPool byteArrayPool) throws IOException {
    // A null stream returns -1 without consulting any parser.
    if (is == null) {
      return -1;
    }

    final InputStream wrapped;
    // The reset() between parsers needs mark support, so streams without it are wrapped first.
    if (!is.markSupported()) {
      wrapped = new RecyclableBufferedInputStream(is, byteArrayPool);
    } else {
      wrapped = is;
    }

    // Lets each parser read up to 5 MB before the stream is reset.
    wrapped.mark(5242880);
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        // Reset runs in finally, so the stream is back at the mark after each parser, whether it
        // returned or threw.
        try {
          return parser.getOrientation(wrapped, byteArrayPool);
        } finally {
          wrapped.reset();
        }
      }
    });
  }

  /**
   * Returns the first result other than -1 that one of the given {@link ImageHeaderParser}s reads
   * from the given {@link ByteBuffer}, or -1.
   *
   * @param parsers The {@link ImageHeaderParser}s to try in order.
   * @param byteBuffer A {@link ByteBuffer} containing the image header.
   * @param byteArrayPool The pool handed to each parser.
   * @return The first result other than -1, or -1 if no parser gives one or the buffer is null.
   */
  public static int getOrientation(final List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer, final ArrayPool byteArrayPool) throws IOException {
    // A null buffer returns -1 without consulting any parser.
    if (byteBuffer == null) {
      return -1;
    }
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        // ByteBufferUtil.rewind runs in finally, after each parser whether it returned or threw, so the next
        // parser sees the buffer after that call.
        try {
          return parser.getOrientation(byteBuffer, byteArrayPool);
        } finally {
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * Tries parsers in list order, so order sets priority; the first result other than -1 wins. An
   * empty list gives -1, and an IOException from any parser ends the search.
   */
  private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader parser)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser p = parsers.get(i);
      int result = parser.getOrientation(p);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Same as OrientationReader, with UNKNOWN in place of -1 as the no-result value.
   */
  private interface TypeReader {
    ImageType getType(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Classifies the type of the image, if any, from the file descriptor of the given {@link
   * ParcelFileDescriptorRewinder} using one of the given {@link ImageHeaderParser}s.
   */
  public static ImageType getType(List<ImageHeaderParser> parsers, final
      ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getTypeInternal(parsers, new TypeReader() {
        @Override
        public ImageType getType(ImageHeaderParser parser) throws IOException {
          RecyclableBufferedInputStream is = null;
          try {
            is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
            return parser.getType(is);
          } finally {
            if (is != null) {
              // As above, these run after every parser, including one that throws.
              is.release();
            }
            rewinder.rewindAndGet();
          }
        }
    });
  }

  /**
   * Classifies the type of the image, if any, from the given {@link InputStream} using
   * one of the given {@link ImageHeaderParser}s.
   *
   * <p>Streams that don't support mark are wrapped in a {@link RecyclableBufferedInputStream}.
   */
  public static ImageType getType(List<ImageHeaderParser> parsers,
      final InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream is UNKNOWN without consulting any parser.
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    final InputStream wrapped;
    if (!is.markSupported()) {
      wrapped = new RecyclableBufferedInputStream(is, byteArrayPool);
    } else {
      wrapped = is;
    }

    // Lets each parser read up to 5 MB before the stream is reset.
    wrapped.mark(5242880);
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        // As above, the stream returns to the mark after each parser.
        try {
          return parser.getType(wrapped);
        } finally {
          wrapped.reset();
        }
      }
    });
  }

  /**
   * Classifies the type of the image, if any, from the given {@link ByteBuffer} using
   * one of the given {@link ImageHeaderParser}s.
   */
  public static ImageType getType(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer) throws IOException {

    // A null buffer is UNKNOWN.
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }

    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(byteBuffer);
        } finally {
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * The first result other than UNKNOWN wins, in list order; an empty list gives UNKNOWN.
   */
  private static ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader parser)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser p = parsers.get(i);
      ImageType result = parser.getType(p);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }
}
