/*
 * Binds the token list layout: cancel and delete buttons, a RecyclerView for the list, a toolbar,
 * a title text view and a dotted-line view under a ConstraintLayout root. bind looks up the six
 * children in a fixed order and builds the binding only if all are present. inflate creates the
 * tree and delegates to bind. The RecyclerView is handed out as found, with no adapter or layout
 * manager set here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class TokenListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HapticButton hbtCancel;

  public final HapticButton hbtDelete;

  public final RecyclerView rvTokenList;

  public final DbsaToolbar toolbar;

  public final TextView tvActivatedTokensTitle;

  public final View vDottedLine;

  private TokenListBinding(
      ConstraintLayout rootView,
      HapticButton hbtCancel,
      HapticButton hbtDelete,
      RecyclerView rvTokenList,
      DbsaToolbar toolbar,
      TextView tvActivatedTokensTitle,
      View vDottedLine
  ) {
    this.rootView = rootView;
    this.hbtCancel = hbtCancel;
    this.hbtDelete = hbtDelete;
    this.rvTokenList = rvTokenList;
    this.toolbar = toolbar;
    this.tvActivatedTokensTitle = tvActivatedTokensTitle;
    this.vDottedLine = vDottedLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TokenListBinding bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hbt_cancel;
      HapticButton hbtCancel = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtCancel == null) {
        break missingId;
      }

      id = R.id.hbt_delete;
      HapticButton hbtDelete = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtDelete == null) {
        break missingId;
      }

      id = R.id.rv_token_list;
      // A view with this id that is not a RecyclerView throws ClassCastException here, before any
      // of the later ids are searched.
      RecyclerView rvTokenList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTokenList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_activated_tokens_title;
      TextView tvActivatedTokensTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivatedTokensTitle == null) {
        break missingId;
      }

      id = R.id.v_dotted_line;
      // vDottedLine is stored as a plain View, so any view class with this id passes; only a null
      // result sends control to the error path.
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      // Reached only after six non-null lookups. The ConstraintLayout cast of the root comes last,
      // so a missing child is always reported before a wrong root type.
      return new TokenListBinding((ConstraintLayout) rootView, hbtCancel, hbtDelete, rvTokenList,
          toolbar, tvActivatedTokensTitle, vDottedLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4797).concat(missingId));
  }

  public static TokenListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TokenListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // bind searches the inflated root, not parent. When the root is attached, it is already inside
    // parent as bind runs, but the lookups still search only under the root.
    View root = inflater.inflate(R.layout.token_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
