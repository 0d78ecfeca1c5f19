/*
 * Gives typed access to the about screen's views under a LinearLayout root: four AboutInfoItem
 * rows, a HapticButton, a toolbar, a licence container, two titles and three divider views.
 * Callers either inflate the about_screen layout or pass an already built tree to bind. Both
 * routes end in bind, which resolves each of the twelve children by id in a fixed order before it
 * builds the object. The first child that cannot be found stops bind with a NullPointerException
 * whose message ends with that id's resource name, so no partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.settings.AboutInfoItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringLookup;

public final class AboutScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type is fixed to LinearLayout by the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AboutInfoItem aiiAppVersion;

  @NonNull
  public final AboutInfoItem aiiDevice;

  @NonNull
  public final AboutInfoItem aiiLanguage;

  @NonNull
  public final AboutInfoItem aiiOsVersion;

  @NonNull
  public final HapticButton hbtHome;

  /**
   * Unlike the root, this LinearLayout is located by an id lookup among the root's descendants.
   */
  @NonNull
  public final LinearLayout llSoftwareLicencesContainer;

  @NonNull
  public final DbsaToolbar toolbar;

  @NonNull
  public final TextView tvChooseActivationTitle;

  @NonNull
  public final TextView tvSoftwareLicencesTitle;

  @NonNull
  public final View vDottedLineAboutBottom;

  @NonNull
  public final View vDottedLineSoftwareBottom;

  @NonNull
  public final View vDottedLineSoftwareTop;

  /**
   * Private, so only bind calls it, and only after all twelve lookups have succeeded.
   */
  private AboutScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AboutInfoItem aiiAppVersion, @NonNull AboutInfoItem aiiDevice,
      @NonNull AboutInfoItem aiiLanguage, @NonNull AboutInfoItem aiiOsVersion,
      @NonNull HapticButton hbtHome, @NonNull LinearLayout llSoftwareLicencesContainer,
      @NonNull DbsaToolbar toolbar, @NonNull TextView tvChooseActivationTitle,
      @NonNull TextView tvSoftwareLicencesTitle, @NonNull View vDottedLineAboutBottom,
      @NonNull View vDottedLineSoftwareBottom, @NonNull View vDottedLineSoftwareTop) {
    this.rootView = rootView;
    this.aiiAppVersion = aiiAppVersion;
    this.aiiDevice = aiiDevice;
    this.aiiLanguage = aiiLanguage;
    this.aiiOsVersion = aiiOsVersion;
    this.hbtHome = hbtHome;
    this.llSoftwareLicencesContainer = llSoftwareLicencesContainer;
    this.toolbar = toolbar;
    this.tvChooseActivationTitle = tvChooseActivationTitle;
    this.tvSoftwareLicencesTitle = tvSoftwareLicencesTitle;
    this.vDottedLineAboutBottom = vDottedLineAboutBottom;
    this.vDottedLineSoftwareBottom = vDottedLineSoftwareBottom;
    this.vDottedLineSoftwareTop = vDottedLineSoftwareTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no parent to build layout params for the root from,
    // and the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root rather than the parent.
    // Attaching happens on the next lines, so bind always receives the about_screen root.
    View root = inflater.inflate(R.layout.about_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still set. For example, a missing hbt_home stops here before the seven later lookups run.
    missingId: {
      id = R.id.aii_app_version;
      AboutInfoItem aiiAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aiiAppVersion == null) {
        break missingId;
      }

      id = R.id.aii_device;
      AboutInfoItem aiiDevice = ViewBindings.findChildViewById(rootView, id);
      if (aiiDevice == null) {
        break missingId;
      }

      id = R.id.aii_language;
      AboutInfoItem aiiLanguage = ViewBindings.findChildViewById(rootView, id);
      if (aiiLanguage == null) {
        break missingId;
      }

      id = R.id.aii_os_version;
      AboutInfoItem aiiOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (aiiOsVersion == null) {
        break missingId;
      }

      id = R.id.hbt_home;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.ll_software_licences_container;
      LinearLayout llSoftwareLicencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSoftwareLicencesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_choose_activation_title;
      TextView tvChooseActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseActivationTitle == null) {
        break missingId;
      }

      id = R.id.tv_software_licences_title;
      TextView tvSoftwareLicencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareLicencesTitle == null) {
        break missingId;
      }

      id = R.id.v_dotted_line_about_bottom;
      View vDottedLineAboutBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLineAboutBottom == null) {
        break missingId;
      }

      id = R.id.v_dotted_line_software_bottom;
      View vDottedLineSoftwareBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLineSoftwareBottom == null) {
        break missingId;
      }

      id = R.id.v_dotted_line_software_top;
      View vDottedLineSoftwareTop = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLineSoftwareTop == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The root is cast to LinearLayout, which
      // throws ClassCastException if the given view is another type.
      return new AboutScreenBinding((LinearLayout) rootView, aiiAppVersion, aiiDevice, aiiLanguage,
          aiiOsVersion, hbtHome, llSoftwareLicencesContainer, toolbar, tvChooseActivationTitle,
          tvSoftwareLicencesTitle, vDottedLineAboutBottom, vDottedLineSoftwareBottom,
          vDottedLineSoftwareTop);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to a
    // message fetched through StringLookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(4894).concat(missingId));
  }
}
