/*
 * Gives typed access to the arrow_item layout: a title, an arrow image in its container and a
 * divider, plus the root ConstraintLayout, which is exposed a second time as clRootContainer. bind
 * fills the binding from a view tree, and inflate creates that tree first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;

import strings.StringLookup;

public final class ArrowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView. bind takes it from the root by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flArrowContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTitle;

  private ArrowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRootContainer, @NonNull View divider,
      @NonNull FrameLayout flArrowContainer, @NonNull ImageView ivArrow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRootContainer = clRootContainer;
    this.divider = divider;
    this.flArrowContainer = flArrowContainer;
    this.ivArrow = ivArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new layout root, which is what bind
    // expects. The parent only contributes layout params here.
    View root = inflater.inflate(R.layout.arrow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself fills clRootContainer, so no lookup or null check is needed for it. A root
      // of another type fails here with ClassCastException before any child is searched.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_arrow_container;
      FrameLayout flArrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flArrowContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ArrowItemBinding((ConstraintLayout) rootView, clRootContainer, divider,
          flArrowContainer, ivArrow, tvTitle);
    }
    // Reached with id set to the first of the four child ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3539).concat(missingId));
  }
}
