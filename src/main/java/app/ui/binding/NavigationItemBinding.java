/*
 * Binds the navigation item layout, holding its icon ImageView and label TextView. inflate adds
 * the layout's views straight into the given parent and then binds that parent, so the binding's
 * root is the parent itself, not a new view. bind can also be used alone on any view that already
 * contains both children, and it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.coo.secureauthenticator.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class NavigationItemBinding implements ViewBinding {
  private final View rootView;

  public final ImageView ivNavigationIcon;

  public final TextView tvNavigationLabel;

  private NavigationItemBinding(View rootView, ImageView ivNavigationIcon,
      TextView tvNavigationLabel) {
    this.rootView = rootView;
    this.ivNavigationIcon = ivNavigationIcon;
    this.tvNavigationLabel = tvNavigationLabel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NavigationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the layout's views are added into it; null is rejected before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException(StringLookup.get(3653));
    }
    // With a non-null parent, this two-argument inflate attaches the content to parent, which is
    // why parent, not a new root, is bound next.
    inflater.inflate(R.layout.navigation_item, parent);
    return bind(parent);
  }

  public static NavigationItemBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // On a break, id still holds the view that failed; if only the label is absent, the message
    // ends with the tv_navigation_label resource name.
    missingId: {
      id = R.id.iv_navigation_icon;
      ImageView ivNavigationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationIcon == null) {
        break missingId;
      }

      id = R.id.tv_navigation_label;
      TextView tvNavigationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationLabel == null) {
        break missingId;
      }

      return new NavigationItemBinding(rootView, ivNavigationIcon, tvNavigationLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3652).concat(missingId));
  }
}
