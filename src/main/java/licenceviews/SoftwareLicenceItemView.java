/*
 * Builds one tappable licence row by inflating the link-item layout into itself and filling it
 * from a single entry.
 */
package licenceviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.util.Consumer;

import app.ui.binding.LinkItemBinding;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;

/**
 * Row of the about screen's licence list. A tap hands the entry to the listener.
 */
public class SoftwareLicenceItemView extends FrameLayout {

    public SoftwareLicenceItemView(Context context, SoftwareLicenceEntry entry, Consumer<SoftwareLicenceEntry> listener) {
        super(context);
        // The third argument attaches the layout to this frame, so no addView is needed.
        LinkItemBinding binding = LinkItemBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvTitle.setText(entry.getName());
        binding.tvType.setText(entry.getLicence());
        binding.tvLink.setText(entry.getLink());
        // The whole row is the tap target, and the listener gets the entry the texts came from.
        setOnClickListener(view -> listener.accept(entry));
    }
}
