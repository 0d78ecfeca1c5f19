/*
 * Holds typed references to the views of the main_activity layout: the root itself under a second
 * name, a frame container, two image views and a toolbar. inflate creates the tree from the layout
 * and passes its root to bind. bind checks the four children in order and either builds the
 * binding or throws a NullPointerException naming the missing id. The root is cast before any
 * child is searched, so a tree whose root is not a ConstraintLayout fails with ClassCastException
 * first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;

import strings.StringLookup;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBgHome;

  @NonNull
  public final ImageView ivLoadingAnimation;

  @NonNull
  public final DbsaToolbar toolbar;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMain, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBgHome, @NonNull ImageView ivLoadingAnimation,
      @NonNull DbsaToolbar toolbar) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.fragmentContainer = fragmentContainer;
    this.ivBgHome = ivBgHome;
    this.ivLoadingAnimation = ivLoadingAnimation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout attributes resolve against
    // it and still returns the root itself. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      // Taken from the root rather than looked up by id, so this step cannot break out of the
      // block; it can only throw ClassCastException.
      ConstraintLayout activityMain = (ConstraintLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBgHome;
      ImageView ivBgHome = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHome == null) {
        break missingId;
      }

      id = R.id.ivLoadingAnimation;
      ImageView ivLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The second cast repeats the one above on the same object, so both constructor arguments
      // are the root.
      return new MainActivityBinding((ConstraintLayout) rootView, activityMain, fragmentContainer,
          ivBgHome, ivLoadingAnimation, toolbar);
    }
    // Example: with fragment_container and ivBgHome present but ivLoadingAnimation absent, id
    // holds R.id.ivLoadingAnimation, toolbar is never searched for, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4703).concat(missingId));
  }
}
