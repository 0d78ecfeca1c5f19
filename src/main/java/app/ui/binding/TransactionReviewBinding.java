/*
 * Binds the transaction_review layout, exposing a frame container, a toolbar and the root, which
 * appears both as rootView and as transactionReviewParent. inflate creates the tree and hands it
 * to bind. bind requires two children by id and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;

import strings.StringLookup;

public final class TransactionReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final DbsaToolbar toolbar;

  /**
   * Same object as rootView; bind assigns it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout transactionReviewParent;

  private TransactionReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull DbsaToolbar toolbar,
      @NonNull ConstraintLayout transactionReviewParent) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.transactionReviewParent = transactionReviewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root itself for bind. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.transaction_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionReviewBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast runs after both lookups. A tree missing a child therefore reports the missing id
      // even if its root is not a ConstraintLayout; with both children present, a wrong root type
      // throws ClassCastException here.
      ConstraintLayout transactionReviewParent = (ConstraintLayout) rootView;

      return new TransactionReviewBinding((ConstraintLayout) rootView, fragmentContainer, toolbar,
          transactionReviewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix from StringLookup is joined with the resource name of the failing id to form the
    // exception message.
    throw new NullPointerException(StringLookup.lookup(4706).concat(missingId));
  }
}
