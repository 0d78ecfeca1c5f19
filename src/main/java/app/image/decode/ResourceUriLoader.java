/*
 * Turns resource URIs into drawable resources. The URI's authority names a package, and its path
 * holds either a numeric id or a type and name pair. decodeUri resolves a context for that package
 * and then the id, and it reads a theme from the options only when the package is the
 * application's own. The drawable is then loaded through ResourceDrawableLoader and wrapped in
 * SimpleDrawableResource.
 */
package app.image.decode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import strings.StringLookup;
import com.bumptech.glide.util.Preconditions;

/** Decodes drawable resources from resource Uris. */
public class ResourceUriLoader implements ResourceDecoder {
  /**
   * A memory-only option with no default; decodeUri reads it only for URIs of the application's
   * own package.
   */
  public static final Option THEME_OPTION = Option.memory(StringLookup.get(2827));

  private final Context context;

  public ResourceUriLoader(Context context) {
    // Keeping the application context makes each package-name comparison below use the
    // application's package.
    this.context = context.getApplicationContext();
  }

  @Override
  public boolean handles(Object source, Options options) {
    return handlesUri((Uri) source, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) {
    return decodeUri((Uri) source, width, height, options);
  }

  public boolean handlesUri(Uri source, Options options) {
    String scheme = source.getScheme();
    // A URI without a scheme is declined rather than causing a NullPointerException.
    return scheme != null && scheme.equals(StringLookup.get(2833));
  }

  public Resource decodeUri(
      Uri source, int width, int height, Options options) {
    String pkg = source.getAuthority();

    // A null or empty authority throws IllegalStateException before any package lookup.
    if (TextUtils.isEmpty(pkg)) {
      throw new IllegalStateException(
          StringLookup.get(2832) + source + " is null or empty");
    }
    Context targetContext = getContextForPackage(source, pkg);
    int id = getResourceId(targetContext, source);
    Resources.Theme theme = null;
    String contextPackageName = context.getPackageName();
    // For another package the theme stays null, so loading goes through loadDrawable with that
    // package's context. With a theme, the application context is used, which is also the target
    // context for the own package.
    if (Preconditions.checkNotNull(pkg).equals(contextPackageName)) {
      theme = (Resources.Theme) options.get(THEME_OPTION);
    }

    return SimpleDrawableResource.create(
        theme == null
            ? ResourceDrawableLoader.loadDrawable(context, targetContext, id)
            : ResourceDrawableLoader.loadDrawableWithTheme(context, id, theme));
  }

  // Uses the own context for its own package, else a context of the given package. If that
  // package is not found but contains the own package name, the own context is used.
  private Context getContextForPackage(Uri uri, String pkg) {
    if (pkg.equals(context.getPackageName())) {
      return context;
    } else {
      try {
        return context.createPackageContext(pkg, /* flags= */ 0);
      } catch (PackageManager.NameNotFoundException e) {
        if (pkg.contains(context.getPackageName())) {
          return context;
        }
        throw new IllegalArgumentException(
            StringLookup.get(2828) + uri, e);
      }
    }
  }

  private int getResourceId(Context context, Uri uri) {
    List<String> segments = uri.getPathSegments();
    // For example "/drawable/icon" gives two segments and a lookup by name, while "/123" gives one
    // segment and a numeric id. Zero segments or three or more throw IllegalArgumentException.
    if (segments.size() == 2) {
      return getIdFromResourceName(context, uri);
    } else if (segments.size() == 1) {
      return getIdFromPath(uri);
    } else {
      throw new IllegalArgumentException(
          StringLookup.get(2831) + uri);
    }
  }

  // Path segments should have only one element, the resource id.
  private int getIdFromPath(Uri uri) {
    List<String> segments = uri.getPathSegments();
    try {
      // A segment that is not an int, such as "icon", throws IllegalArgumentException with the
      // NumberFormatException as its cause.
      return Integer.parseInt(segments.get(0));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(
          StringLookup.get(2829) + uri, e);
    }
  }

  // Path segments should be {resource_type}/{resource_name}
  private int getIdFromResourceName(Context context, Uri uri) {
    List<String> segments = uri.getPathSegments();
    String packageName = uri.getAuthority();
    String resourceType = segments.get(0);
    String resourceName = segments.get(1);
    // getIdentifier returns 0 when nothing matches, and that 0 triggers a second lookup in the
    // system resources. If that also gives 0, IllegalArgumentException is thrown. The lookup uses
    // the authority as the package even when getContextForPackage fell back to the application's
    // own context.
    int id = context.getResources().getIdentifier(resourceName, resourceType, packageName);
    if (id == 0) {
      id =
          Resources.getSystem()
              .getIdentifier(resourceName, resourceType, StringLookup.get(2830));
    }

    if (id == 0) {
      throw new IllegalArgumentException(
          "Failed to find resource id for: " + uri);
    }
    return id;
  }
}
