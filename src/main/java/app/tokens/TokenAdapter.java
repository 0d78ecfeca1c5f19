/*
 * Feeds Token rows to a RecyclerView and keeps the shared list of tokens marked for removal. Every
 * view holder gets that same list and changes it on clicks, while submitList trims it to the new
 * items.
 */
package app.tokens;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import app.transaction.Token;
import app.ui.binding.TokenItemBinding;

import java.util.ArrayList;
import java.util.List;

public class TokenAdapter extends ListAdapter<Token, TokenViewHolder> {
    private final TokenActionListener modificationListener;

    /**
     * Shared with every holder and returned as-is by getTokensToRemove, so callers see and can
     * change the current selection.
     */
    private final List<Token> tokensToRemove;
    private LayoutInflater layoutInflater;

    public TokenAdapter(TokenActionListener modificationListener) {
        super(new TokenDiffCallback());
        this.modificationListener = modificationListener;
        this.tokensToRemove = new ArrayList<>();
    }

    @Override
    public void submitList(List<Token> items) {
        // Drops selected tokens that are not in the new list, so marked tokens never carry
        // over to another list.
        if (items == null) tokensToRemove.clear();
        else tokensToRemove.retainAll(items);
        super.submitList(items);
    }

    public boolean allTokensRemoved() {
        // True when every shown token is marked, for example 3 of 3. It is also true for an empty
        // list with nothing marked, since 0 equals 0.
        return tokensToRemove.size() == getItemCount();
    }

    public List<Token> getTokensToRemove() {
        return tokensToRemove;
    }

    public void bindToken(TokenViewHolder holder, int position) {
        Token token = getItem(position);
        holder.bind(token, modificationListener, tokensToRemove);
    }

    @Override
    public TokenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for later rows.
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.getContext());
        TokenItemBinding binding =
                TokenItemBinding.inflate(layoutInflater, parent, false);
        return new TokenViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TokenViewHolder holder, int position) {
        bindToken(holder, position);
    }
}
