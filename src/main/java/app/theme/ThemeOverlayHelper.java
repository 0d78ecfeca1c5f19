/*
 * Wraps a Context in a ContextThemeWrapper for the materialThemeOverlay style, resolved from the
 * view's attributes and default style. Any theme set on the view is then layered on top: the
 * framework theme attribute, or else the library's theme attribute.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayHelper {
    /**
     * Index 0 is the framework theme attribute and index 1 the library one. resolveThemeOverlayId
     * reads them by these positions.
     */
    private static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] styleAttrs = new int[]{R.attr.materialThemeOverlay};

    private static int resolveThemeOverlayId(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        final int themeResId = a.getResourceId(0, 0);
        final int explicitStyleId = a.getResourceId(1, 0);
        a.recycle();
        // The framework attribute wins when both are set. A result of 0 means neither is set.
        if (themeResId != 0) {
            return themeResId;
        }
        return explicitStyleId;
    }

    private static int resolveStyleId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        final int styleResId = a.getResourceId(0, 0);
        a.recycle();
        return styleResId;
    }

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final int styleId = resolveStyleId(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when the context already carries this exact overlay, so repeated calls do
        // not stack wrappers.
        final boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        if (styleId == 0 || alreadyWrapped) {
            return context;
        }
        final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleId);
        // Read from the original context and applied with force true, so a theme set on the view
        // overrides values that come from the overlay style.
        final int themeOverlayId = resolveThemeOverlayId(context, attrs);
        if (themeOverlayId != 0) {
            themedContext.getTheme().applyStyle(themeOverlayId, true);
        }
        return themedContext;
    }
}
