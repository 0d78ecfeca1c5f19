/*
 * Resolves a media Uri to its thumbnail file and opens it, and separately reads an image's
 * orientation from its header. The thumbnail path comes from the injected ThumbnailQuery.
 * FileHelper performs the existence and length checks, and a shared default instance is used when
 * none is passed. Lookup and orientation failures are logged at debug level and become null or -1
 * instead of exceptions.
 */
package thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import strings.StringLookup;

/**
 * Opens the thumbnail file for a local {@link Uri} pointing to an image or video and reads the
 * orientation of an image.
 */
class ThumbnailUriResolver {
  private static final String TAG = StringLookup.get(3861);
  private static final String ORIENTATION_TAG = StringLookup.get(3862);
  private static final FileHelper defaultHelper = new FileHelper();

  private final ThumbnailQuery thumbnailQuery;
  private final List parsers;
  private final ContentResolver resolver;
  private final ArrayPool arrayPool;
  private final FileHelper helper;

  ThumbnailUriResolver(List parsers,
      ThumbnailQuery thumbnailQuery, ArrayPool arrayPool,
      ContentResolver resolver) {
    this(parsers, defaultHelper, thumbnailQuery, arrayPool, resolver);
  }

  ThumbnailUriResolver(List parsers,
      FileHelper helper, ThumbnailQuery thumbnailQuery, ArrayPool arrayPool,
      ContentResolver resolver) {
    this.helper = helper;
    this.thumbnailQuery = thumbnailQuery;
    this.arrayPool = arrayPool;
    this.resolver = resolver;
    this.parsers = parsers;
  }

  /**
   * Returns the first column of the first row. It gives null when the query yields no cursor or no
   * rows, or throws SecurityException, and any cursor it got is closed in the finally block.
   */
  private String queryThumbnailPath(Uri uri) {
    Cursor cursor = null;
    try {
      cursor = thumbnailQuery.query(uri);
      if (cursor == null || !cursor.moveToFirst()) {
        return null;
      }
      return cursor.getString(0 /*column index*/);
    } catch (SecurityException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to query for thumbnail for Uri: " + uri, e);
      }
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * A file that exists but has zero length counts as invalid, so openThumbnail returns null for
   * it.
   */
  private boolean isValidFile(File file) {
    return helper.exists(file) && 0 < helper.length(file);
  }

  /**
   * Determines the orientation for the given image using it's metadata.
   *
   * @param uri The uri pointing to the image.
   * @return The orientation of the image.
   */
  int getOrientation(Uri uri) {
    // Opens the source Uri itself, not the thumbnail. An IOException or NullPointerException while
    // opening or parsing yields -1, and a stream that was opened is closed in the finally block.
    InputStream is = null;
    try {
      is = resolver.openInputStream(uri);
      return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers, is, arrayPool);
    } catch (IOException | NullPointerException e) {
      if (Log.isLoggable(ORIENTATION_TAG, Log.DEBUG)) {
        Log.d(ORIENTATION_TAG, "Failed to open uri: " + uri, e);
      }
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    return -1;
  }

  /** Returns an opened stream for the file containing the thumbnail. */
  public InputStream openThumbnail(Uri uri) throws FileNotFoundException {
    // A null or empty path and an invalid file both yield null. Only a NullPointerException from
    // opening the file Uri is rethrown, as a FileNotFoundException naming both the source and the
    // file Uri.
    String thumbnailPath = queryThumbnailPath(uri);
    if (TextUtils.isEmpty(thumbnailPath)) {
      return null;
    }

    File file = helper.fileFor(thumbnailPath);
    if (!isValidFile(file)) {
      return null;
    }

    Uri fileUri = Uri.fromFile(file);
    try {
      return resolver.openInputStream(fileUri);
    } catch (NullPointerException e) {
      throw (FileNotFoundException) new FileNotFoundException(
        StringLookup.get(3863) + uri + " -> " + fileUri).initCause(e);
    }
  }
}
