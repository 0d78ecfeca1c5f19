/*
 * Gives typed access to the single NoClipboardEditText inside the token_edit layout, whose root is
 * a FrameLayout. inflate builds the tree, and bind resolves the one child, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.NoClipboardEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringLookup;

public final class TokenEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup result is assigned to this type, so a view of another class with the same id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final NoClipboardEditText etTokenEdit;

  private TokenEditBinding(@NonNull FrameLayout rootView,
      @NonNull NoClipboardEditText etTokenEdit) {
    this.rootView = rootView;
    this.etTokenEdit = etTokenEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokenEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.token_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the failure path can only report et_token_edit.
      id = R.id.et_token_edit;
      NoClipboardEditText etTokenEdit = ViewBindings.findChildViewById(rootView, id);
      if (etTokenEdit == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child was found.
      return new TokenEditBinding((FrameLayout) rootView, etTokenEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(4860).concat(missingId));
  }
}
