/*
 * Gives typed access to the transaction_item layout: two text views, tvTransactionKey and
 * tvTransactionValue, under a LinearLayout root. inflate creates the tree, and bind finds both
 * children by id before it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;

import strings.StringLookup;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTransactionKey;

  @NonNull
  public final TextView tvTransactionValue;

  private TransactionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTransactionKey, @NonNull TextView tvTransactionValue) {
    this.rootView = rootView;
    this.tvTransactionKey = tvTransactionKey;
    this.tvTransactionValue = tvTransactionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets it shape the root's layout params. A
    // true attachToParent then needs the parent to be non-null.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it at the id that returned null.
    missingId: {
      id = R.id.tv_transaction_key;
      TextView tvTransactionKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionKey == null) {
        break missingId;
      }

      id = R.id.tv_transaction_value;
      TextView tvTransactionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionValue == null) {
        break missingId;
      }

      return new TransactionItemBinding((LinearLayout) rootView, tvTransactionKey,
          tvTransactionValue);
    }
    // The message is a StringLookup prefix followed by the resource name, for example one ending
    // in id/tv_transaction_value when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3494).concat(missingId));
  }
}
