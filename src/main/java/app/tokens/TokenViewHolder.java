/*
 * Draws one token row and turns taps into listener calls, toggling the token's removal mark in the
 * adapter's shared list. bind runs again each time the holder is reused, so it resets the text,
 * the remove button state and both click handlers for the new token.
 */
package app.tokens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.transaction.Token;
import app.ui.binding.TokenItemBinding;

import java.util.List;
import com.db.coo.secureauthenticator.R;

public class TokenViewHolder extends RecyclerView.ViewHolder {
    private final TokenItemBinding binding;

    TokenViewHolder(TokenItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private static void notifyEdit(TokenActionListener listener, Token token, View unused) {
        listener.onEditToken(token);
    }

    private void onRemoveClick(
            Token token,
            TokenActionListener listener,
            List<Token> tokensToRemove,
            View button) {
        button.setSelected(
                !button.isSelected());
        // Toggles first, so the new state decides whether the token is added to the list or
        // removed from it.
        applySelection(button.isSelected(), token, listener, tokensToRemove);
    }


    private void applySelection(boolean selected, Token token, TokenActionListener listener, List<Token> tokensToRemove) {
        if(selected) tokensToRemove.add(token);
        else tokensToRemove.remove(token);
        token.setToRemove(selected);
        // Reports whether any token is still marked. With two tokens marked, unmarking one reports
        // true and unmarking the other reports false.
        listener.onSelectionChanged(!tokensToRemove.isEmpty());
    }

    void bind(
            Token token,
            TokenActionListener modificationListener,
            List<Token> tokensToRemove
    ) {
        // An empty name shows the default string instead of a blank label.
        if (token.getTokenName().isEmpty()) {
            binding.tvTokenName.setText(R.string.token_default_name);
        } else {
            binding.tvTokenName.setText(token.getTokenName());
        }
        binding.tvTokenValue.setText(token.getTokenId());

        binding.btEditTokenName.setOnClickListener(
                unused -> notifyEdit(modificationListener, token, unused));
        // Restores the mark from the token, since a recycled button may still show the previous
        // row's state.
        binding.btRemoveToken.setSelected(token.isToRemove());
        binding.btRemoveToken.setOnClickListener(
                button -> onRemoveClick(token, modificationListener, tokensToRemove, button));
    }
}
