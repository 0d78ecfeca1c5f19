package com.db.coo.secureauthenticator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import android.widget.LinearLayout;

import com.db.coo.secureauthenticator.R;

import app.ui.binding.NavigationItemBinding;

/**
 * Entry of the navigation drawer: an icon and a label, both from the layout's android:src and
 * android:text. The layout's android:onClick sends a tap to the hosting activity.
 */
public class NavigationDrawerItem extends LinearLayout {

    public NavigationDrawerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        NavigationItemBinding binding = NavigationItemBinding.inflate(LayoutInflater.from(context), this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationDrawerItem);
        try {
            binding.tvNavigationLabel.setText(typedArray.getText(R.styleable.NavigationDrawerItem_android_text));
            binding.ivNavigationIcon.setImageDrawable(typedArray.getDrawable(R.styleable.NavigationDrawerItem_android_src));
        } finally {
            typedArray.recycle();
        }
    }
}
