/*
 * Glide data fetcher that loads media-store thumbnails as an InputStream. A factory picks an image
 * or video query and wraps it in a ThumbnailUriResolver, together with Glide's header parsers and
 * array pool. On loadData the resolver finds and opens the thumbnail file for the Uri, then reads
 * the orientation of the source Uri so the stream can carry it. The opened stream is kept in a
 * field so cleanup can close it after Glide has consumed it.
 */
package thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.ExifOrientationStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import strings.StringLookup;

/** DataFetcher that retrieves thumbnails associated with images and videos on the device. */
public class ThumbnailFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream> {
  private static final String TAG = StringLookup.get(3885);

  private final Uri uri;
  private final ThumbnailUriResolver loader;

  /**
   * Set by loadData and closed by cleanup; stays null when opening throws, in which case cleanup
   * does nothing.
   */
  private InputStream currentStream;

  ThumbnailFetcher(Uri uri, ThumbnailUriResolver loader) {
    this.uri = uri;
    this.loader = loader;
  }

  /**
   * Both public factories share this; only the ThumbnailQuery differs, and it decides whether the
   * image or the video thumbnail table is searched.
   */
  private static ThumbnailFetcher create(Context context, Uri uri, ThumbnailQuery factory) {
    List imageHeaderParsers =
        Glide.get(context).getRegistry().getImageHeaderParsers();
    ArrayPool arrayPool = Glide.get(context).getArrayPool();
    ContentResolver contentResolver = context.getContentResolver();
    ThumbnailUriResolver loader =
        new ThumbnailUriResolver(imageHeaderParsers, factory, arrayPool, contentResolver);
    return new ThumbnailFetcher(uri, loader);
  }

  /**
   * Returns a ThumbnailFetcher for images.
   *
   * @param context The context used to access the contentResolver
   * @param uri the media store image Uri to fetch
   * @return a ThumbnailFetcher for images
   */
  public static ThumbnailFetcher createForImage(Context context, Uri uri) {
    return create(context, uri, new ImageThumbnailQuery(context.getContentResolver()));
  }

  /**
   * Returns a ThumbnailFetcher for videos.
   *
   * @param context The context used to access the contentResolver
   * @param uri the media store video Uri to fetch
   * @return a ThumbnailFetcher for videos
   */
  public static ThumbnailFetcher createForVideo(Context context, Uri uri) {
    return create(context, uri, new VideoThumbnailQuery(context.getContentResolver()));
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public void cleanup() {
    if (currentStream != null) {
      try {
        currentStream.close();
      } catch (IOException e) {
        // Ignored
      }
    }
  }

  /**
   * Nothing to interrupt: loadData finishes all of its work before returning.
   */
  @Override
  public void cancel() {}

  /**
   * A null result means no usable thumbnail was found, so the orientation lookup is skipped and
   * null is returned unchanged. Otherwise an orientation of -1, which getOrientation returns on
   * failure, leaves the stream unwrapped; any other value wraps it in ExifOrientationStream.
   */
  private InputStream openStream() throws FileNotFoundException {
    InputStream result = loader.openThumbnail(uri);
    int orientation = result != null ? loader.getOrientation(uri) : -1;
    return orientation != -1 ? new ExifOrientationStream(result, orientation) : result;
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  @Override
  public void loadData(com.bumptech.glide.Priority priority,
      com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback) {
    // A FileNotFoundException from openThumbnail goes to Glide through onLoadFailed; a null stream
    // is passed to onDataReady as is.
    try {
      currentStream = openStream();
      callback.onDataReady(currentStream);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to find thumbnail file", e);
      }
      callback.onLoadFailed(e);
    }
  }

  /**
   * Uses the Uri's last path segment as the only selection argument against the image thumbnail
   * table; the one-column projection is what the resolver reads as column 0.
   */
  static class ImageThumbnailQuery implements ThumbnailQuery {
    private static final String[] PROJECTION =
        new String[] {StringLookup.get(994)};
    private final ContentResolver resolver;

    ImageThumbnailQuery(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
      String[] selectionArgs = new String[] {uri.getLastPathSegment()};
      return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION,
          StringLookup.get(995), selectionArgs, null);
    }
  }

  /**
   * Same lookup as the image query, but against the video thumbnail table with its own projection
   * and selection.
   */
  static class VideoThumbnailQuery implements ThumbnailQuery {
    private static final String[] PROJECTION =
        new String[] {StringLookup.get(983)};
    private final ContentResolver resolver;

    VideoThumbnailQuery(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public Cursor query(Uri uri) {
      String[] selectionArgs = new String[] {uri.getLastPathSegment()};
      return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION,
          StringLookup.get(984), selectionArgs, null);
    }
  }
}
