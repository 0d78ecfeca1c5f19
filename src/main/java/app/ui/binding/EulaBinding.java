/*
 * Binds the eula_fragment layout to its ConstraintLayout root and three children: two buttons and
 * a WebView. inflate creates the view and bind looks up the children in field order, so a returned
 * EulaBinding always holds all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class EulaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtAccept;

  @NonNull
  public final HapticButton hbtDecline;

  /**
   * Holds the WebView instance found at bind time; nothing in this class loads content into it.
   */
  @NonNull
  public final WebView wvEulaContent;

  private EulaBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtAccept,
      @NonNull HapticButton hbtDecline, @NonNull WebView wvEulaContent) {
    this.rootView = rootView;
    this.hbtAccept = hbtAccept;
    this.hbtDecline = hbtDecline;
    this.wvEulaContent = wvEulaContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EulaBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false here, so the parent only shapes the layout parameters and the
    // attachToParent flag alone decides whether addView runs.
    View root = inflater.inflate(R.layout.eula_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EulaBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Lookup order is hbtAccept, hbtDecline, then wvEulaContent. When several views are missing,
    // only the first one in this order is named in the exception.
    missingId: {
      id = R.id.hbtAccept;
      HapticButton hbtAccept = ViewBindings.findChildViewById(rootView, id);
      if (hbtAccept == null) {
        break missingId;
      }

      id = R.id.hbtDecline;
      HapticButton hbtDecline = ViewBindings.findChildViewById(rootView, id);
      if (hbtDecline == null) {
        break missingId;
      }

      id = R.id.wvEulaContent;
      WebView wvEulaContent = ViewBindings.findChildViewById(rootView, id);
      if (wvEulaContent == null) {
        break missingId;
      }

      return new EulaBinding((ConstraintLayout) rootView, hbtAccept, hbtDecline, wvEulaContent);
    }
    // Reached only through a break, which leaves id set to the failed lookup. For instance, a
    // layout without wvEulaContent produces the name of R.id.wvEulaContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3712).concat(missingId));
  }
}
