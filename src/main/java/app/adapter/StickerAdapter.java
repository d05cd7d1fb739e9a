package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsavio.R;
import com.velsavio.Utils.PreferenceStore;

import java.util.List;

/**
 * Shows stickers in a grid. With returnOnTap (StickerList) a tapped sticker of the free pack
 * (position 0) or of a bought pack is handed back as the "id" result and the list closes; a pack
 * not bought hands nothing back. Otherwise the screen's own touch listener handles taps.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    Context context;
    List<Integer> drawableIds;
    boolean returnOnTap;
    int position;

    public StickerAdapter(Context context, List<Integer> drawableIds, boolean returnOnTap, int position) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.returnOnTap = returnOnTap;
        this.position = position;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int index) {
        final int id = drawableIds.get(index);
        holder.image.setImageResource(id);
        if (!returnOnTap) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pack's position holds a value in the PreferenceStore once it is bought.
                if (position != 0 && new PreferenceStore(context).getString(String.valueOf(position)).isEmpty()) return;
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("id", id));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgv);
        }
    }
}
