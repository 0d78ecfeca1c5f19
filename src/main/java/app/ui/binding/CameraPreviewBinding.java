/*
 * Wraps a camera_preview layout whose root is itself a PreviewView, so the binding holds that
 * single view twice: as the root and as cameraLayout. inflate creates the view and passes it to
 * bind, which only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import app.strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final PreviewView rootView;

  @NonNull
  public final PreviewView cameraLayout;

  private CameraPreviewBinding(@NonNull PreviewView rootView, @NonNull PreviewView cameraLayout) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
  }

  @Override
  @NonNull
  public PreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the new PreviewView is returned rather than parent. Attaching
    // is done by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringLookup.get(4685));
    }

    // There is no child lookup: cameraLayout is the root view itself, and the cast throws
    // ClassCastException for any other view type.
    PreviewView cameraLayout = (PreviewView) rootView;

    return new CameraPreviewBinding((PreviewView) rootView, cameraLayout);
  }
}
