/*
 * Shows a strip of filter previews. Each cell takes its thumbnail bitmap and name straight from a
 * FilterItem, so the preview must already be rendered before it reaches this adapter; binding does
 * no image work.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.R;

import core.editor.filter.items.FilterItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    Context context;
    private List<FilterItem> filters;
    jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;

    public FilterAdapter(Context context,Bitmap bitmap,List<FilterItem> filters){
        this.filters=filters;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {

        // Binding only copies fields from the item, so a null bitmap leaves the cell's image
        // empty.
        FilterItem filter = filters.get(position);
        holder.imageView.setImageBitmap(filter.bitmap);
        holder.label.setText(filter.name);
    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.singleitem_filter,parent,false);
        return new FilterViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        /** Each holder keeps its own image, so binding writes into the cell being bound. */
        ImageView imageView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txt);
            // setTextSize(float) uses scaled pixels, so the size 15 follows the user's font-size
            // setting.
            label.setTextSize(15);
            // The GPUImage goes into the adapter-wide field, so each new holder replaces the
            // instance created before it.
            gpuImage=new jp.co.cyberagent.android.gpuimage.GPUImage(context);
            imageView= itemView.findViewById(R.id.imgv);
        }
    }

    /**
     * One view type per position means holders are reused only at the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
