/*
 * Holds typed references to the views of the success_screen layout, whose root is a
 * ConstraintLayout containing a SwitchCompat, a HapticButton, an ImageView, three TextViews and a
 * plain View. inflate creates the layout without attaching it, optionally adds it to a parent, and
 * passes it to bind. bind resolves seven child views by id in a fixed order and returns the holder
 * only if every one exists. The first absent id ends the search and is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import app.strings.StringLookup;

public final class SuccessScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtHome;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final SwitchCompat scEnableNotifications;

  @NonNull
  public final TextView tvFinishMessage;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvNotificationInfo;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private SuccessScreenBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtHome,
      @NonNull ImageView ivSuccess, @NonNull SwitchCompat scEnableNotifications,
      @NonNull TextView tvFinishMessage, @NonNull TextView tvHeader,
      @NonNull TextView tvNotificationInfo, @NonNull View viewLine) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.ivSuccess = ivSuccess;
    this.scEnableNotifications = scEnableNotifications;
    this.tvFinishMessage = tvFinishMessage;
    this.tvHeader = tvHeader;
    this.tvNotificationInfo = tvNotificationInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects. parent is used
    // only to build layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of the labeled block skips construction and jumps to the throw, with id still
    // set to the lookup that returned null.
    missingId: {
      id = R.id.hbtHome;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.scEnableNotifications;
      SwitchCompat scEnableNotifications = ViewBindings.findChildViewById(rootView, id);
      if (scEnableNotifications == null) {
        break missingId;
      }

      id = R.id.tvFinishMessage;
      TextView tvFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishMessage == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvNotificationInfo;
      TextView tvNotificationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationInfo == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All seven views exist at this point. Casting the root throws ClassCastException if it is
      // not a ConstraintLayout.
      return new SuccessScreenBinding((ConstraintLayout) rootView, hbtHome, ivSuccess,
          scEnableNotifications, tvFinishMessage, tvHeader, tvNotificationInfo, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports lookup entry 4701 joined with the resource name of the missing view.
    throw new NullPointerException(StringLookup.get(4701).concat(missingId));
  }
}
