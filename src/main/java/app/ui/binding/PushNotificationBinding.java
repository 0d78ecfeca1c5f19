/*
 * Wraps the push_notification layout with typed references to seven child views, among them a
 * SwitchCompat, a home button, a frame container and a toolbar. inflate turns the layout resource
 * into a view tree and passes the root to bind. bind searches the children by id in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. Otherwise it casts the
 * root to ConstraintLayout and builds the instance. Callers holding an already inflated tree can
 * call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class PushNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final HapticButton hbtHome;

  /**
   * Declared as SwitchCompat, so a view of another class under this id makes bind fail with
   * ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final SwitchCompat switchPushNotification;

  @NonNull
  public final DbsaToolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private PushNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull HapticButton hbtHome,
      @NonNull SwitchCompat switchPushNotification, @NonNull DbsaToolbar toolbar,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hbtHome = hbtHome;
    this.switchPushNotification = switchPushNotification;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach: the root is detached and its layout
    // attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false. When attachToParent is true,
    // the caller must pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hbtHome;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.switchPushNotification;
      SwitchCompat switchPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchPushNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though all
      // seven children were found.
      return new PushNotificationBinding((ConstraintLayout) rootView, fragmentContainer, hbtHome,
          switchPushNotification, toolbar, tvMessage, tvTitle, viewLine);
    }
    // getResourceName turns the numeric id into its full name. For example, it gives
    // package:id/tvTitle when tvTitle was the first lookup to return null, and that name is
    // appended to the looked-up prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4736).concat(missingId));
  }
}
