package app.tokens;

import androidx.recyclerview.widget.DiffUtil;

import app.transaction.Token;

/**
 * Content counts as unchanged when equals holds; items count as the same when token ids match,
 * whatever the names.
 */
class TokenDiffCallback extends DiffUtil.ItemCallback<Token> {
    @Override
    public boolean areContentsTheSame(Token oldItem, Token newItem) {
        return isSameToken(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Token oldItem, Token newItem) {
        return hasSameContent(oldItem, newItem);
    }

    public boolean isSameToken(Token o, Token n) {
        return o.equals(n);
    }

    public boolean hasSameContent(Token o, Token n) {
        return o.getTokenId().equals(n.getTokenId());
    }
}
