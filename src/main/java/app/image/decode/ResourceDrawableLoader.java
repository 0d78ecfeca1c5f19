package app.image.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

import strings.StringLookup;

/** Loads {@link android.graphics.drawable.Drawable}s including app compat resources. */
public abstract class ResourceDrawableLoader {
  private static volatile boolean appCompatAvailable = true;

  static {
    StringLookup.init(ResourceDrawableLoader.class, 181);
  }

  public static Drawable loadDrawableWithTheme(
      Context context, int resourceId, Resources.Theme theme) {
    return loadDrawableInternal(context, context, resourceId, theme);
  }

  /**
   * @param appContext The context whose package name is compared with the package context's.
   * @param packageContext The context the drawable is loaded from.
   */
  public static Drawable loadDrawable(
      Context appContext, Context packageContext, int resourceId) {
    return loadDrawableInternal(appContext, packageContext, resourceId, null /*theme*/);
  }

  private static Drawable loadDrawableInternal(
      Context appContext,
      Context packageContext,
      int resourceId,
      Resources.Theme theme) {
    try {
      if (appCompatAvailable) {
        return loadFromAppCompat(packageContext, resourceId, theme);
      }
    } catch (NoClassDefFoundError e) {
      appCompatAvailable = false;
    } catch (IllegalStateException e) {
      if (appContext.getPackageName().equals(packageContext.getPackageName())) {
        throw e;
      }
      // A context of another package: load without AppCompat.
      return ContextCompat.getDrawable(packageContext, resourceId);
    } catch (android.content.res.Resources.NotFoundException e) {
      // Fall through to resources.
    }

    return loadFromResources(
        packageContext, resourceId, theme == null ? packageContext.getTheme() : theme);
  }

  private static Drawable loadFromResources(
      Context context, int resourceId, Resources.Theme theme) {
    return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
  }

  private static  Drawable loadFromAppCompat(
      Context context, int resourceId, Resources.Theme theme) {
    if (theme != null) {
      ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, theme);
      // Give the wrapper the configuration of the theme's resources.
      themeWrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
      context = themeWrapper;
    }
    return AppCompatResources.getDrawable(context, resourceId);
  }
}
