/*
 * Gives typed access to the token_item row: two buttons and two text views under a
 * ConstraintLayout root. inflate creates the row and hands its root to bind. bind looks each child
 * up by id in a fixed order and builds the binding only once all four are found; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;

import strings.StringLookup;

public final class TokenItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btEditTokenName;

  @NonNull
  public final Button btRemoveToken;

  @NonNull
  public final TextView tvTokenName;

  @NonNull
  public final TextView tvTokenValue;

  /**
   * Private, so a TokenItemBinding only exists with all four views present.
   */
  private TokenItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btEditTokenName, @NonNull Button btRemoveToken,
      @NonNull TextView tvTokenName, @NonNull TextView tvTokenValue) {
    this.rootView = rootView;
    this.btEditTokenName = btEditTokenName;
    this.btRemoveToken = btRemoveToken;
    this.tvTokenName = tvTokenName;
    this.tvTokenValue = tvTokenValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row root. Attaching through addView afterwards
    // still lets bind receive the row, not the parent.
    View root = inflater.inflate(R.layout.token_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if both tv_token_name and tv_token_value are missing,
    // only tv_token_name is reported.
    missingId: {
      id = R.id.bt_edit_token_name;
      Button btEditTokenName = ViewBindings.findChildViewById(rootView, id);
      if (btEditTokenName == null) {
        break missingId;
      }

      id = R.id.bt_remove_token;
      Button btRemoveToken = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveToken == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      id = R.id.tv_token_value;
      TextView tvTokenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a wrong root
      // type would be.
      return new TokenItemBinding((ConstraintLayout) rootView, btEditTokenName, btRemoveToken,
          tvTokenName, tvTokenValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(4902).concat(missingId));
  }
}
