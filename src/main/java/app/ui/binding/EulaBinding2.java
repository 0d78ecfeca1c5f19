/*
 * Binds the eula layout, which holds a home button, a toolbar, a text view and a WebView for the
 * content. bind looks up these four children under the root and builds the binding only when each
 * is found. inflate routes through bind, so inflated trees and trees inflated elsewhere are
 * checked the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class EulaBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HapticButton hbtHome;

  public final DbsaToolbar toolbar;

  public final TextView tvAcceptedEula;

  public final WebView wvEulaContent;

  private EulaBinding2(
      ConstraintLayout rootView,
      HapticButton hbtHome,
      DbsaToolbar toolbar,
      TextView tvAcceptedEula,
      WebView wvEulaContent
  ) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.toolbar = toolbar;
    this.tvAcceptedEula = tvAcceptedEula;
    this.wvEulaContent = wvEulaContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EulaBinding2 bind(View rootView) {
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

      id = R.id.tv_accepted_eula;
      TextView tvAcceptedEula = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptedEula == null) {
        break missingId;
      }

      id = R.id.wv_eula_content;
      WebView wvEulaContent = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (wvEulaContent == null) {
        break missingId;
      }

      return new EulaBinding2((ConstraintLayout) rootView, hbtHome, toolbar, tvAcceptedEula,
          wvEulaContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the text from StringLookup.lookup followed directly by the resource
    // name of the failed id, with nothing inserted between them.
    throw new NullPointerException(StringLookup.lookup(4801).concat(missingId));
  }

  public static EulaBinding2 inflate(LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater creates no layout params from the root's own
    // layout_ attributes, and the returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  public static EulaBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
