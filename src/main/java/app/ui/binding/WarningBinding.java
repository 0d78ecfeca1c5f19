/*
 * Gives typed access to the warning layout under a LinearLayout root: a title, a main message and
 * icon, an additional-warning block with its own icon and message, and a HapticButton. bind
 * resolves the seven children by id in order and fails on the first missing one with a
 * NullPointerException naming it. inflate builds the tree and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class WarningBinding implements ViewBinding {
  /**
   * It is a LinearLayout because bind casts the root to that type, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAdditionalWarning;

  @NonNull
  public final HapticButton hbtMoreInformation;

  @NonNull
  public final ImageView ivAdditionalWarningIcon;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final TextView tvAdditionalWarningMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarningMessage;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked.
   */
  private WarningBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAdditionalWarning, @NonNull HapticButton hbtMoreInformation,
      @NonNull ImageView ivAdditionalWarningIcon, @NonNull ImageView ivWarningIcon,
      @NonNull TextView tvAdditionalWarningMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvWarningMessage) {
    this.rootView = rootView;
    this.clAdditionalWarning = clAdditionalWarning;
    this.hbtMoreInformation = hbtMoreInformation;
    this.ivAdditionalWarningIcon = ivAdditionalWarningIcon;
    this.ivWarningIcon = ivWarningIcon;
    this.tvAdditionalWarningMessage = tvAdditionalWarningMessage;
    this.tvTitle = tvTitle;
    this.tvWarningMessage = tvWarningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is not attached at inflate time, so the call returns the warning root itself,
    // which bind needs.
    View root = inflater.inflate(R.layout.warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningBinding bind(@NonNull View rootView) {
    int id;
    // Each failing check breaks out of this block with id left at that lookup's id, skipping the
    // constructor below.
    missingId: {
      id = R.id.cl_additional_warning;
      ConstraintLayout clAdditionalWarning = ViewBindings.findChildViewById(rootView, id);
      if (clAdditionalWarning == null) {
        break missingId;
      }

      id = R.id.hbt_more_information;
      HapticButton hbtMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (hbtMoreInformation == null) {
        break missingId;
      }

      id = R.id.iv_additional_warning_icon;
      ImageView ivAdditionalWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalWarningIcon == null) {
        break missingId;
      }

      id = R.id.iv_warning_icon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.tv_additional_warning_message;
      TextView tvAdditionalWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalWarningMessage == null) {
        break missingId;
      }

      // tv_title is also looked up by ArrowItemBinding and LinkItemBinding. Lookups only search
      // below the given root, so views with that id in other layouts are not matched.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning_message;
      TextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      // Built only after all seven lookups succeeded; the LinearLayout cast is the last check.
      return new WarningBinding((LinearLayout) rootView, clAdditionalWarning, hbtMoreInformation,
          ivAdditionalWarningIcon, ivWarningIcon, tvAdditionalWarningMessage, tvTitle,
          tvWarningMessage);
    }
    // getResourceName maps the stored id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3551).concat(missingId));
  }
}
