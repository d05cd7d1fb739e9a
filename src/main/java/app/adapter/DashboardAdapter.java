/*
 * Drives the dashboard grid. Each card shows an AdjustmentItem's title, and a tap launches a
 * screen chosen by the card's position rather than by the item itself. onCreateViewHolder inflates
 * the card layout, the holder caches its label and clickable card, and onBindViewHolder sets the
 * text and attaches a new click listener. The list given to the constructor must be ordered to
 * match the switch, because reordering or inserting items shifts every action by index. Positions
 * 18 and 19 open an email composer instead of an app screen.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavio.R;
import com.velsavio.Utils.DialogUtils;
import com.velsavio.Views.Activities.ArenazFilterz.ARFilters;
import com.velsavio.Views.Activities.ArenazFilterz.CTFilter;
import com.velsavio.Views.Activities.ArenazFilterz.GYFilters;
import com.velsavio.Views.Activities.ArenazFilterz.MNFilters;
import com.velsavio.Views.Activities.PhotoAdjustments.ADJMActivities;
import com.velsavio.Views.Activities.PhotoAdjustments.AddSignature;
import com.velsavio.Views.Activities.PhotoAdjustments.AddText;
import com.velsavio.Views.Activities.PhotoAdjustments.CollagePhoto;
import com.velsavio.Views.Activities.PhotoAdjustments.Cropping;
import com.velsavio.Views.Activities.PhotoAdjustments.Rotationz;
import com.velsavio.Views.Activities.PhotoAdjustments.SelectStickerz;
import com.velsavio.Views.Activities.PhotoAdjustments.StickerART;
import com.velsavio.Views.Activities.SelectAmoledPhoto;

import app.editor.model.AdjustmentItem;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {
    List<AdjustmentItem> items;
    /**
     * This context starts every activity in the click handler, and none of these intents adds a
     * new-task flag, so callers should pass an activity context.
     */
    Context context;
    public DashboardAdapter(Context context, List<AdjustmentItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Runs on every bind, so the card's previous click listener is replaced each time. The
     * listener keeps the position it was bound with, and getItemViewType keeps that position
     * matched to the card.
     */
    @Override
    public void onBindViewHolder(DashboardViewHolder holder,final int position) {
        holder.label.setText(items.get(position).getTitle());
        holder.card.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
                // Cases 1 to 4 each open a different activity from the ArenazFilterz package.
                // Cases 8, 10 and 11 all open ADJMActivities and differ only by a boolean extra:
                // none, "sharpness" or "photovignette". Cases 14 to 17 all open StickerART in the
                // same way, with 15 sending no extra.
                switch (position){

                    // Positions above 19 have no branch, so tapping them does nothing.
                    case 0:
                        // select photo
                        context.startActivity(new Intent(context,SelectAmoledPhoto.class));
                        break;

                    case 1:
                        context.startActivity(new Intent(context,MNFilters.class));
                        break;

                    case 2:
                        context.startActivity(new Intent(context,ARFilters.class));
                        break;

                    case 3:
                        context.startActivity(new Intent(context,GYFilters.class));
                        break;

                    case 4:
                        context.startActivity(new Intent(context,CTFilter.class));
                        break;

                    case 5:
                        context.startActivity(new Intent(context,CollagePhoto.class));
                        break;

                    case 6:
                        context.startActivity(new Intent(context,AddSignature.class));
                        break;

                    case 7:
                        context.startActivity(new Intent(context,AddText.class));
                        break;

                    case 8:
                        context.startActivity(new Intent(context,ADJMActivities.class));
                        break;

                    case 9:
                        context.startActivity(new Intent(context,Cropping.class));
                        break;

                    case 10:
                        context.startActivity(new Intent(context,ADJMActivities.class).putExtra("sharpness",true));
                        break;

                    case 11:
                        context.startActivity(new Intent(context,ADJMActivities.class).putExtra("photovignette",true));
                        break;

                    case 12:
                        context.startActivity(new Intent(context,Rotationz.class));
                        break;

                    case 13:
                        context.startActivity(new Intent(context, SelectStickerz.class));
                        break;

                    case 14:
                        context.startActivity(new Intent(context, StickerART.class).putExtra("girlart",true));
                        break;

                    case 15:
                        context.startActivity(new Intent(context,StickerART.class));
                        break;

                    case 16:
                        context.startActivity(new Intent(context,StickerART.class).putExtra("funart",true));
                        break;

                    case 17:
                        context.startActivity(new Intent(context,StickerART.class).putExtra("tatoart",true));
                        break;

                    case 18:
                        try {
                            // ACTION_SENDTO with a bare mailto: URI matches only apps that handle
                            // mailto links, so only email clients are offered; the recipient and
                            // subject travel as extras.
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@photoapp.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT,"Dream Photo Lab Bug Report");
                            context.startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            DialogUtils.INSTANCE.showAlert(context,"Pleas install Gmail or other Email Apps");
                        }
                        break;

                    // Sends the same email intent as case 18; only the subject line differs.
                    case 19:
                        try {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@photoapp.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT,"Dream Photo Lab Feedback");
                            context.startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            DialogUtils.INSTANCE.showAlert(context,"Pleas install Gmail or other Email Apps");
                        }
                        break;
                }
            }});
    }

    /**
     * The count is read from the list held by reference, so changes to that list appear only after
     * the caller notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself. Parent is still
        // passed so the layout's params are resolved against it.
        View view = layoutInflater.inflate(R.layout.singelitem_dashboard,parent,false);
        return new DashboardViewHolder(view);
    }

    /**
     * Looks up the title text and the clickable card once per holder, so each bind only sets text
     * and a listener.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        View card;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.txt);
            card=itemView.findViewById(R.id.cv);
        }
    }
    /**
     * Returning the position as the view type gives every index its own type. RecyclerView then
     * reuses a holder only at the same index, so the position captured in each click listener
     * always matches its card.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
