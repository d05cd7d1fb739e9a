/*
 * Backs a RecyclerView with one row per filter name. Every row shows the same bitmap, so only the
 * label varies by position and the row count is the size of the names list. The holder finds its
 * image and text views once, and binding only sets them. No tap handling happens here.
 */
package app.filters.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.R;

import java.util.List;

/**
 * Shows each filter name with the photo; the screen's touch listener applies the filter.
 */
public class FilterNameAdapter extends RecyclerView.Adapter<FilterNameAdapter.FilterNameViewHolder> {
    Context context;
    List<String> names;
    /**
     * One bitmap shared by every row; each bind sets the same object.
     */
    Bitmap bitmap;

    public FilterNameAdapter(Context context, List<String> names, Bitmap bitmap) {
        this.context = context;
        this.names = names;
        this.bitmap = bitmap;
    }

    @Override
    public FilterNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_filter, parent, false);
        return new FilterNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterNameViewHolder holder, int position) {
        holder.image.setImageBitmap(bitmap);
        // The label is the only per-position data, taken from names at the row's index.
        holder.label.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class FilterNameViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;

        public FilterNameViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgv);
            label = itemView.findViewById(R.id.txt);
        }
    }
}
