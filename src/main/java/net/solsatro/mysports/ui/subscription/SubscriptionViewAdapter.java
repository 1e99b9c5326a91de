/*
 * Shows subscription packs in a RecyclerView through one shared adapter instance. A caller gets it
 * with getInstances and passes the packs and an ISubscription callback to setList, which redraws
 * every row. Each row binds the pack's name, price and an action label. A tap sends the pack's
 * sub_unsub_url and pack_type to one of the three ISubscription methods, chosen from the pack's
 * flags. Before the first setList the list is null and the adapter reports no rows.
 */
package net.solsatro.mysports.ui.subscription;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatix.hkhr.util.view.OnSingleClickListener;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseSubscription;

/**
 * Pack list. Each row shows the pack's name and price and one action button whose text and
 * callback follow the pack's fields.
 */
public class SubscriptionViewAdapter extends RecyclerView.Adapter<SubscriptionViewAdapter.PackViewHolder> {

    /**
     * One adapter is shared by every caller.
     */
    private static SubscriptionViewAdapter subscriptionViewAdapter;
    /**
     * Null until setList runs, and getItemCount counts that as empty. Only the reference is
     * stored, so later changes to the caller's list show only after another notify.
     */
    private List<ResponseSubscription.PackList> packList;
    /**
     * Replaced on every setList. The row listeners read this field when tapped, so rows already on
     * screen call the newest callback.
     */
    private ISubscription iSubscription;

    /**
     * Creates the adapter on the first call and returns that same one afterwards, so list and
     * callback from an earlier setList stay on it until replaced.
     */
    public static SubscriptionViewAdapter getInstances() {
        if (subscriptionViewAdapter == null) {
            subscriptionViewAdapter = new SubscriptionViewAdapter();
        }
        return subscriptionViewAdapter;
    }

    /**
     * Private, so getInstances is the only way to obtain an adapter.
     */
    private SubscriptionViewAdapter() {
    }

    /**
     * Replaces the packs and the callback together, then redraws every row.
     */
    public void setList(List<ResponseSubscription.PackList> packList, Activity activity, ISubscription iSubscription) {
        this.packList = packList;
        this.iSubscription = iSubscription;
        // The old and new lists are not compared, so every visible row rebinds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);
        return new PackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so packList is non-null here.
        holder.bind(packList.get(position));
    }

    @Override
    public int getItemCount() {
        return packList == null ? 0 : packList.size();
    }

    public class PackViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackName;
        TextView tvPackPrice;
        TextView tvPackAction;

        public PackViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused each time the holder is recycled
            // for another pack.
            tvPackName = itemView.findViewById(R.id.tvPackName);
            tvPackPrice = itemView.findViewById(R.id.tvPackPrice);
            tvPackAction = itemView.findViewById(R.id.tvPackAction);
        }

        public void bind(ResponseSubscription.PackList pack) {
            tvPackName.setText(pack.getPack_name());
            tvPackPrice.setText(pack.getPrice());
            // The label follows is_subscribe: a subscribed pack reads "Unsubscribe", any other
            // "Subscribe".
            tvPackAction.setText(pack.isIs_subscribe() ? "Unsubscribe" : "Subscribe");
            // A new listener is set on each bind and replaces the one from the holder's previous
            // pack, so a recycled row acts on the pack it now shows.
            tvPackAction.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // A subscribed pack is unsubscribed; otherwise loadSubApi chooses the direct API
                    // call over the operator consent (AOC) page. All go to sub_unsub_url.
                    if (pack.isIs_subscribe()) {
                        iSubscription.callUnsubApi(pack.getSub_unsub_url(), pack.getPack_type());
                    } else if (pack.isLoadSubApi()) {
                        // For example, a pack with is_subscribe false and loadSubApi true goes to
                        // callSubApi. With both false it goes to callAoc.
                        iSubscription.callSubApi(pack.getSub_unsub_url(), pack.getPack_type());
                    } else {
                        iSubscription.callAoc(pack.getSub_unsub_url(), pack.getPack_type());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that calls setList. Every method receives the pack's sub_unsub_url
     * first and its pack_type second.
     */
    public interface ISubscription {
        void callSubApi(String subApi, String packType);

        void callUnsubApi(String url, String packType);

        void callAoc(String subUrl, String packType);
    }
}
