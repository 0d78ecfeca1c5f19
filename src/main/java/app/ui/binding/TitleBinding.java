/*
 * Binds the title layout, which has a LinearLayout root holding a home button, a toolbar and a
 * title text view. inflate creates the tree and passes the root to bind. bind finds the three
 * children in order and constructs the binding only if all exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class TitleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HapticButton hbtHome;

  public final DbsaToolbar toolbar;

  public final TextView tvTitle;

  private TitleBinding(
      LinearLayout rootView,
      HapticButton hbtHome,
      DbsaToolbar toolbar,
      TextView tvTitle
  ) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TitleBinding bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hbt_home;
      HapticButton hbtHome = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three lookups succeed, so a missing child
      // is reported before a wrong root type. getRoot then returns that LinearLayout.
      return new TitleBinding((LinearLayout) rootView, hbtHome, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4756).concat(missingId));
  }

  public static TitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a non-null parent, the parent still generates layout params for the root. addView on
    // the next lines keeps those params when attachToParent is true.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
