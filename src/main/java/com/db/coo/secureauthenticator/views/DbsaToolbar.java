package com.db.coo.secureauthenticator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.db.coo.secureauthenticator.R;

import app.ui.binding.ToolbarBinding;

/**
 * The app's toolbar: a menu button that shows whether the drawer is open, the logo and either a
 * one-line title or the two-line app title.
 */
public class DbsaToolbar extends Toolbar {

    private final ToolbarBinding binding;
    private boolean menuOpened;

    public DbsaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ToolbarBinding.inflate(LayoutInflater.from(context), this);
        refresh();
    }

    /**
     * The menu button shows only once a listener is set.
     */
    public void setNavigationListener(View.OnClickListener listener) {
        binding.llIvMenuContainer.setOnClickListener(listener);
        binding.llIvMenuContainer.setVisibility(VISIBLE);
    }

    /**
     * The look changes on the next refresh().
     */
    public void showMenuOpened() {
        menuOpened = true;
    }

    public void showMenuClosed() {
        menuOpened = false;
    }

    public void refresh() {
        binding.ivToolbarMenu.setImageResource(menuOpened ? R.drawable.ic_menu_opened : R.drawable.ic_menu_closed);
    }

    public void setSingleLineTitle(int titleRes) {
        binding.tvToolbarSingleLineTitle.setText(titleRes);
        binding.tvToolbarSingleLineTitle.setVisibility(VISIBLE);
        twoLineTitle().setVisibility(GONE);
    }

    public View getSingleLineTitleView() {
        return binding.tvToolbarSingleLineTitle;
    }

    public void showTwoLineTitle() {
        binding.tvToolbarSingleLineTitle.setVisibility(GONE);
        twoLineTitle().setVisibility(VISIBLE);
    }

    private View twoLineTitle() {
        return (View) binding.tvToolbarFirstLine.getParent();
    }
}
