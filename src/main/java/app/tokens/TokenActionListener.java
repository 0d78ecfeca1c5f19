/*
 * Callbacks from token rows for edits and for changes in selection.
 */
package app.tokens;

import app.transaction.Token;

public interface TokenActionListener {
    void onEditToken(Token token);

    void onSelectionChanged(boolean isMultiSelectionActive);
}
