/*
 * Lists TransactionRecord entries as pending-transaction rows in a RecyclerView and passes the
 * tapped row's position to an optional listener. onCreateViewHolder inflates the row binding.
 * onBindViewHolder casts the holder and delegates to bindTransaction, which formats the date and
 * time, sets the type label and name, and builds a spoken description from them. setTransactions
 * replaces the contents of the held list in place and then asks the RecyclerView to redraw every
 * row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.transaction.TransactionRecord;
import app.ui.binding.PendingTransactionBinding;

import strings.StringLookup;

import org.threeten.bp.format.DateTimeFormatter;

public class TransactionAdapter extends RecyclerView.Adapter {

    private final List<TransactionRecord> mTransactions;
    private final ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void bindTransaction(TransactionViewHolder holder, int position) {
        TransactionRecord transaction = mTransactions.get(position);

        // The date uses a pattern fetched through StringLookup. The time uses a fixed 24-hour
        // pattern, so 2:05:09 pm shows as 14:05:09.
        holder.dateText.setText(transaction.getDate().format(DateTimeFormatter
                .ofPattern(StringLookup.get(1857))));
        holder.timeText.setText(transaction.getDate().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        // getNameResId yields a string resource id, so setText resolves it to text in the current
        // locale instead of showing the number.
        holder.typeText.setText(transaction.getTransactionType().getNameResId());
        holder.contentText.setText(transaction.getName());

        // The listener receives the position captured when this row was bound, not the
        // TransactionRecord.
        holder.view.setOnClickListener(view -> TransactionAdapter.this.notifyItemClick(
                position, view));

        // Built after all four setText calls so it reads back exactly what is shown, for example
        // "date, 14:05:09, type, name" joined by commas for screen readers.
        String content_description = String.format("%s, %s, %s, %s",
                holder.dateText.getText(),
                holder.timeText.getText(),
                holder.typeText.getText(),
                holder.contentText.getText());

        holder.view.setContentDescription(content_description);
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        TextView dateText;
        TextView timeText;
        TextView typeText;
        TextView contentText;

        TransactionViewHolder(PendingTransactionBinding binding) {
            super(binding.getRoot());

            view = binding.getRoot();

            dateText = binding.tvPendingTransactionDate;
            timeText = binding.tvPendingTransactionTime;
            typeText = binding.tvPendingTransactionType;
            contentText = binding.tvPendingTransactionContent;
        }
    }

    public TransactionAdapter(List transactions,
                              ItemClickListener listener) {
        this.mTransactions = transactions;
        this.mListener = listener;
    }

    /**
     * A null listener is accepted, and taps are then ignored.
     */
    private void notifyItemClick(int position, View view) {
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TransactionViewHolder(PendingTransactionBinding.inflate(inflater, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TransactionViewHolder instances.
        bindTransaction((TransactionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    /**
     * Clears and refills the same list object the adapter reads from. It then uses
     * notifyDataSetChanged because the change is not broken down row by row.
     */
    public void setTransactions(List transactions) {
        mTransactions.clear();
        mTransactions.addAll(transactions);
        notifyDataSetChanged();
    }
}
