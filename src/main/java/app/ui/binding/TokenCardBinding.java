/*
 * Binds a token card whose root is a CardView holding two TextViews, one for the token id and one
 * for the name. inflate builds the card, optionally adds it to parent, and binds it. bind requires
 * both text views and otherwise throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.db.coo.secureauthenticator.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class TokenCardBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView tvTokenId;

  public final TextView tvTokenName;

  private TokenCardBinding(CardView rootView, TextView tvTokenId,
      TextView tvTokenName) {
    this.rootView = rootView;
    this.tvTokenId = tvTokenId;
    this.tvTokenName = tvTokenName;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static TokenCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the card itself, so bind works on the card and not on parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.token_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TokenCardBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // tv_token_id is checked first, so when both text views are absent the message names
    // tv_token_id.
    missingId: {
      id = R.id.tv_token_id;
      TextView tvTokenId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTokenId == null) {
        break missingId;
      }

      id = R.id.tv_token_name;
      TextView tvTokenName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTokenName == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other type raises ClassCastException
      // after both children were found.
      return new TokenCardBinding((CardView) rootView, tvTokenId, tvTokenName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3592).concat(missingId));
  }
}
