/*
 * Gives typed access to the pending_transactions layout: its root, repeated as
 * clPendingTransactionsParent, plus eight child views. These include a list, a warning box, a home
 * button and two text views. inflate creates the view tree and forwards its root to bind. bind
 * casts the root first, then resolves the eight children in a fixed order and stops at the first
 * one missing. On success the private constructor stores them in final fields, so a binding keeps
 * pointing at the same views; on failure a NullPointerException carries the name of the id that
 * was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.fraudwarningbox.FraudWarningBoxView;

import strings.StringLookup;

public final class PendingTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout clPendingTransactionsParent;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final FraudWarningBoxView fwbWarningBox;

  @NonNull
  public final HapticButton hbtHome;

  @NonNull
  public final RecyclerView rvPendingTransactions;

  @NonNull
  public final DbsaToolbar toolbar;

  @NonNull
  public final TextView tvPendingTransactionsEmpty;

  @NonNull
  public final TextView tvPendingTransactionsTitle;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vDottedLine;

  /**
   * Arguments are stored without checks. Being private, this constructor is reachable only from
   * bind in this class, which has already rejected null children.
   */
  private PendingTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPendingTransactionsParent,
      @NonNull FrameLayout flFragmentContainer, @NonNull FraudWarningBoxView fwbWarningBox,
      @NonNull HapticButton hbtHome, @NonNull RecyclerView rvPendingTransactions,
      @NonNull DbsaToolbar toolbar, @NonNull TextView tvPendingTransactionsEmpty,
      @NonNull TextView tvPendingTransactionsTitle, @NonNull View vDottedLine) {
    this.rootView = rootView;
    this.clPendingTransactionsParent = clPendingTransactionsParent;
    this.flFragmentContainer = flFragmentContainer;
    this.fwbWarningBox = fwbWarningBox;
    this.hbtHome = hbtHome;
    this.rvPendingTransactions = rvPendingTransactions;
    this.toolbar = toolbar;
    this.tvPendingTransactionsEmpty = tvPendingTransactionsEmpty;
    this.tvPendingTransactionsTitle = tvPendingTransactionsTitle;
    this.vDottedLine = vDottedLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent, which
    // is what bind must receive. Attaching happens separately below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pending_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingTransactionsBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type raises ClassCastException rather than a
      // missing-id error.
      ConstraintLayout clPendingTransactionsParent = (ConstraintLayout) rootView;

      id = R.id.flFragmentContainer;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fwbWarningBox;
      FraudWarningBoxView fwbWarningBox = ViewBindings.findChildViewById(rootView, id);
      if (fwbWarningBox == null) {
        break missingId;
      }

      id = R.id.hbtHome;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.rvPendingTransactions;
      // The lookup is generic, so a view with this id that is not a RecyclerView fails with
      // ClassCastException at this assignment instead of reaching the null check.
      RecyclerView rvPendingTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvPendingTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionsEmpty;
      TextView tvPendingTransactionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionsEmpty == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionsTitle;
      TextView tvPendingTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionsTitle == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      return new PendingTransactionsBinding((ConstraintLayout) rootView, clPendingTransactionsParent,
          flFragmentContainer, fwbWarningBox, hbtHome, rvPendingTransactions, toolbar,
          tvPendingTransactionsEmpty, tvPendingTransactionsTitle, vDottedLine);
    }
    // Example: with every child up to toolbar found but tvPendingTransactionsEmpty absent, id is
    // R.id.tvPendingTransactionsEmpty. tvPendingTransactionsTitle and vDottedLine are not
    // searched, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4715).concat(missingId));
  }
}
