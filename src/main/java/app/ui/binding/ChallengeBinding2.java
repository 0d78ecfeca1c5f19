/*
 * Wraps the challenge layout: its root, a frame used as a fragment container, the toolbar, a title
 * text view and a dotted-line view. inflate builds the view tree and calls bind, which finds the
 * four children under the given root in a fixed order. bind constructs the binding only if all
 * four are present; otherwise it throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;

import strings.StringLookup;

public final class ChallengeBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContainer;

  public final DbsaToolbar toolbar;

  public final TextView tvChallengeTitle;

  public final View vDottedLine;

  private ChallengeBinding2(
      ConstraintLayout rootView,
      FrameLayout fragmentContainer,
      DbsaToolbar toolbar,
      TextView tvChallengeTitle,
      View vDottedLine
  ) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.tvChallengeTitle = tvChallengeTitle;
    this.vDottedLine = vDottedLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChallengeBinding2 bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // If a view with this id exists but is not a FrameLayout, the cast throws ClassCastException
      // instead of taking the missing-view path.
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_challenge_title;
      TextView tvChallengeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeTitle == null) {
        break missingId;
      }

      id = R.id.v_dotted_line;
      // No cast is needed here because the field is declared as plain View, so any view type with
      // this id is accepted.
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      return new ChallengeBinding2((ConstraintLayout) rootView, fragmentContainer, toolbar,
          tvChallengeTitle, vDottedLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4813).concat(missingId));
  }

  public static ChallengeBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChallengeBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
