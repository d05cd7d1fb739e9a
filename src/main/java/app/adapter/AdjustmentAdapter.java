/*
 * Turns a list of tiles into RecyclerView rows. onCreateViewHolder inflates one row layout, and
 * the holder looks up its three views once. onBindViewHolder then fills them from the item at the
 * row's position. The price view is touched only when a store was passed, so without one it keeps
 * whatever visibility the row layout gives it.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.R;
import com.velsavio.Utils.PreferenceStore;

import app.editor.model.AdjustmentItem;

import java.util.List;

/**
 * Shows each item's icon and title. With a PreferenceStore (the sticker packs) it also shows the
 * pack's price, or that the pack is bought when the store holds a value under its position.
 */
public class AdjustmentAdapter extends RecyclerView.Adapter<AdjustmentAdapter.AdjustmentViewHolder> {
    Context context;
    List<AdjustmentItem> items;
    /**
     * May be null; the null check in onBindViewHolder decides whether prices are shown at all.
     */
    PreferenceStore preferenceStore;

    public AdjustmentAdapter(Context context, List<AdjustmentItem> items, PreferenceStore preferenceStore) {
        this.context = context;
        this.items = items;
        this.preferenceStore = preferenceStore;
    }

    @Override
    public AdjustmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_adjustment, parent, false);
        return new AdjustmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdjustmentViewHolder holder, int position) {
        AdjustmentItem item = items.get(position);
        holder.icon.setImageResource(item.getImageResource());
        holder.title.setText(item.getTitle());
        if (preferenceStore != null) {
            holder.price.setVisibility(View.VISIBLE);
            // The store key is the row position as text, so row 2 reads key "2". An empty value
            // (unset key) shows the item's price; any other value shows "Purchased". Purchase
            // state therefore follows list order, not the item itself.
            holder.price.setText(preferenceStore.getString(String.valueOf(position)).isEmpty() ? item.getPrice() : "Purchased");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AdjustmentViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView price;

        public AdjustmentViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgv);
            title = itemView.findViewById(R.id.txt);
            price = itemView.findViewById(R.id.price);
        }
    }
}
