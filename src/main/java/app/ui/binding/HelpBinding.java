/*
 * Binds the help layout, whose root is a RelativeLayout rather than a ConstraintLayout, and
 * exposes seven children, including a ViewStub for list items. bind looks up every child under the
 * root in field order and constructs the binding only when all are found. inflate creates the tree
 * and delegates to bind. getRoot returns the RelativeLayout type, so callers get the concrete root
 * without casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class HelpBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout flHomeContainer;

  public final HapticButton hbtHome;

  public final ViewStub helpListItems;

  public final DbsaToolbar toolbar;

  public final TextView tvMessage;

  public final TextView tvTitle;

  public final View viewLine;

  private HelpBinding(
      RelativeLayout rootView,
      FrameLayout flHomeContainer,
      HapticButton hbtHome,
      ViewStub helpListItems,
      DbsaToolbar toolbar,
      TextView tvMessage,
      TextView tvTitle,
      View viewLine
  ) {
    this.rootView = rootView;
    this.flHomeContainer = flHomeContainer;
    this.hbtHome = hbtHome;
    this.helpListItems = helpListItems;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HelpBinding bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The home container is searched first; if it is absent, the remaining six lookups never
      // run.
      id = R.id.fl_home_container;
      FrameLayout flHomeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flHomeContainer == null) {
        break missingId;
      }

      id = R.id.hbt_home;
      HapticButton hbtHome = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.help_list_items;
      // bind expects the ViewStub to still be in the tree. Once a ViewStub is inflated it removes
      // itself from its parent, so binding a tree whose stub was already inflated cannot find this
      // id as a ViewStub.
      ViewStub helpListItems = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (helpListItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast here is to RelativeLayout, so a root of any other class throws ClassCastException
      // after all seven lookups have passed.
      return new HelpBinding((RelativeLayout) rootView, flHomeContainer, hbtHome, helpListItems,
          toolbar, tvMessage, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4781).concat(missingId));
  }

  public static HelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root passed to bind is always the inflated layout, never parent, because attachToRoot is
    // false. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
