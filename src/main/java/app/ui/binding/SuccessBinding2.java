/*
 * Gives typed access to the success_message views: the hbtPositive button, an image, five text
 * views and a line. inflate creates the tree and forwards its root to bind. bind resolves the
 * eight children in a fixed order and throws a NullPointerException naming the first missing id.
 * Otherwise it casts the root and builds an instance whose fields cannot be reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

/**
 * Binds the success_message layout, whose root is a ScrollView. There is no single-argument inflate here,
 * so callers always pass a parent, or null, and an attach flag.
 */
public final class SuccessBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HapticButton hbtPositive;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeLabel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNextStepMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Private, so every instance comes from bind after all eight lookups returned non-null views.
   */
  private SuccessBinding2(@NonNull ScrollView rootView, @NonNull HapticButton hbtPositive,
      @NonNull ImageView ivSuccess, @NonNull TextView tvCode, @NonNull TextView tvCodeLabel,
      @NonNull TextView tvMessage, @NonNull TextView tvNextStepMessage, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.hbtPositive = hbtPositive;
    this.ivSuccess = ivSuccess;
    this.tvCode = tvCode;
    this.tvCodeLabel = tvCodeLabel;
    this.tvMessage = tvMessage;
    this.tvNextStepMessage = tvNextStepMessage;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the ScrollView root itself for bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.success_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessBinding2 bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.hbtPositive;
      HapticButton hbtPositive = ViewBindings.findChildViewById(rootView, id);
      if (hbtPositive == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCodeLabel;
      TextView tvCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLabel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNextStepMessage;
      TextView tvNextStepMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStepMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a root of the
      // wrong type; with all children present, a non-ScrollView root throws ClassCastException.
      return new SuccessBinding2((ScrollView) rootView, hbtPositive, ivSuccess, tvCode, tvCodeLabel,
          tvMessage, tvNextStepMessage, tvTitle, viewLine);
    }
    // The error message is the prefix from StringLookup followed by the full resource name of the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4697).concat(missingId));
  }
}
