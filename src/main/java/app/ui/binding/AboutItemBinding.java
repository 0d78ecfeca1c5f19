/*
 * Gives typed access to the two text views of the about_item layout. inflate creates the view tree
 * and hands its root to bind. bind looks up each child by id and only then calls the private
 * constructor, so every instance holds non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;

import strings.StringLookup;

public final class AboutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAboutItemDescription;

  @NonNull
  public final TextView tvAboutItemTitle;

  private AboutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAboutItemDescription, @NonNull TextView tvAboutItemTitle) {
    this.rootView = rootView;
    this.tvAboutItemDescription = tvAboutItemDescription;
    this.tvAboutItemTitle = tvAboutItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the parent supply layout params for
    // the root, while attaching is left to the next step. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.about_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null, and the failure path reports that id.
    missingId: {
      id = R.id.tv_about_item_description;
      TextView tvAboutItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutItemDescription == null) {
        break missingId;
      }

      id = R.id.tv_about_item_title;
      TextView tvAboutItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutItemTitle == null) {
        break missingId;
      }

      return new AboutItemBinding((ConstraintLayout) rootView, tvAboutItemDescription, tvAboutItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3601).concat(missingId));
  }
}
