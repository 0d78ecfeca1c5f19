/*
 * Shows a list of TokenInfo activations as token cards in a RecyclerView and reports a tapped card
 * to the supplied listener. onCreateViewHolder inflates a TokenCardBinding into an
 * ActivationViewHolder. onBindViewHolder casts that holder back and hands it to bindActivation,
 * which fills in the name and id text and attaches the click handler. The adapter keeps the
 * caller's list instead of copying it, so getItemCount follows whatever that list holds.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.R;
import app.session.TokenInfo;
import app.ui.binding.TokenCardBinding;

import text.StringChecks;

public class ObnezaAdapter extends RecyclerView.Adapter {

    private final List<TokenInfo> obnezaActivations;
    private final ActivationClickListener listener;

    public interface ActivationClickListener {
        void onActivationClick(TokenInfo activation);
    }

    /**
     * Reads the item at the given position on every bind, so a recycled holder's text and click
     * target are overwritten with the new item's values.
     */
    public void bindActivation(ActivationViewHolder holder, int position) {
        TokenInfo obnezaActivation = obnezaActivations.get(position);

        // Falls back to the generic obneza label when the token has no name text.
        if (StringChecks.hasText(obnezaActivation.getTokenName())) {
            holder.nameText.setText(obnezaActivation.getTokenName());
        } else {
            holder.nameText.setText(R.string.obneza);
        }

        holder.idText.setText(obnezaActivation.getTokenId());

        // The lambda captures the bound TokenInfo itself, not the position, so a tap reports
        // exactly the item this holder was showing.
        holder.itemView.setOnClickListener(view -> ObnezaAdapter.this.notifyActivationClick(
                obnezaActivation, view));
    }

    /**
     * Looks up the two text views from the binding once, so later binds reuse them without
     * searching the layout again.
     */
    class ActivationViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView idText;

        ActivationViewHolder(TokenCardBinding binding) {
            super(binding.getRoot());

            nameText = binding.tvTokenName;
            idText = binding.tvTokenId;
        }
    }

    public ObnezaAdapter(List activations,
                           ActivationClickListener listener) {
        this.obnezaActivations = activations;
        this.listener = listener;
    }

    private void notifyActivationClick(TokenInfo activation, View view) {
        listener.onActivationClick(activation);
    }

    @Override
    public ObnezaAdapter.ActivationViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ObnezaAdapter.ActivationViewHolder(TokenCardBinding.inflate(inflater,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ActivationViewHolder
        // instances.
        bindActivation((ObnezaAdapter.ActivationViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return obnezaActivations.size();
    }
}
