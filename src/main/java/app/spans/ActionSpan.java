/*
 * Clickable text span that, on click, performs an accessibility action on a node. The span's index
 * is passed in a Bundle under a key fetched through StringLookup. The clicked view is ignored, and
 * the node, action code and index are all fixed at construction.
 */
package app.spans;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import strings.StringLookup;

public final class ActionSpan extends ClickableSpan {
    private final int actionCode;
    private final AccessibilityNodeInfoCompat host;
    private final int index;

    public ActionSpan(int index, AccessibilityNodeInfoCompat host, int actionCode) {
        this.index = index;
        this.host = host;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringLookup.get(4030), index);
        host.performAction(actionCode, bundle);
    }
}
