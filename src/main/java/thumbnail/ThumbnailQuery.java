package thumbnail;

import android.database.Cursor;
import android.net.Uri;

/** Queries the thumbnail table for the media item of a Uri. */
interface ThumbnailQuery {
  Cursor query(Uri uri);
}
