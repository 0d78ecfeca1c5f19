/*
 * Displays a settings "about" row with a title and description. Both texts can come from layout
 * attributes, which are read before the layout is inflated so the inflation step can show them.
 * They can also be replaced later through the setters.
 */
package com.db.coo.secureauthenticator.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.AboutItemBinding;

import res.ViewStyleables;

public class AboutInfoItem extends ConstraintLayout {

    private AboutItemBinding binding;
    private String aboutItemDescription;
    private String aboutItemTitle;


    public AboutInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes both fields stay null, so the text views start with no text.
        if (attrs != null) {
            readStyleAttributes(context, attrs, defStyleAttr);
        }

        initBinding(context);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                ViewStyleables.AboutInfoItem,
                defStyleAttr,
                0
        );

        try {
            // The title is read from styleable index 1 and the description from index 0.
            aboutItemTitle = typedArray.getString(1);
            aboutItemDescription = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
    }

    private void initBinding(Context context) {
        binding = AboutItemBinding.inflate(LayoutInflater.from(context), this, true);

        binding.tvAboutItemTitle.setText(aboutItemTitle);
        binding.tvAboutItemDescription.setText(aboutItemDescription);
    }

    /**
     * Only updates the shown text; the field read from attributes keeps its value and is used only
     * during construction.
     */
    public void setDescription(String description) {
        binding.tvAboutItemDescription.setText(description);
        // Requests a redraw after the text change.
        invalidate();
    }

    public void setTitle(String title) {
        binding.tvAboutItemTitle.setText(title);
        invalidate();
    }
}
