/*
 * Abstract ConstraintLayout base that declares NestedScrollingParent3 and a public static
 * initialized flag; its constructor only passes context and attributes up.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

public abstract class BaseConstraintView extends ConstraintLayout implements NestedScrollingParent3 {

    public static boolean initialized;

    protected BaseConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
