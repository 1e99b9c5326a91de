/*
 * Renders ResponseSearch items as one-line rows, each showing getDataPack() in tv_tittle.
 * getInstances hands out one shared adapter, and setList swaps the whole list and redraws every
 * row.
 */
package net.solsatro.mysports.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseSearch;

public class ProfileListViewAdapter extends RecyclerView.Adapter<ProfileListViewAdapter.HomeItemViewHolder> {

    private List<ResponseSearch> itemList;
    /**
     * Created on the first getInstances call and reused afterwards, so the adapter and the list it
     * holds outlive any single RecyclerView.
     */
    private static ProfileListViewAdapter profileListViewAdapter;

    public static ProfileListViewAdapter getInstances() {
        if (profileListViewAdapter == null) {
            profileListViewAdapter = new ProfileListViewAdapter();
        }
        return profileListViewAdapter;
    }

    /**
     * A private constructor leaves getInstances as the only way to obtain an adapter.
     */
    private ProfileListViewAdapter() {
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coin_list, parent, false);
        return new HomeItemViewHolder(view);
    }

    /**
     * Keeps the caller's list reference itself, not a copy. null is accepted, and getItemCount
     * then reports zero rows.
     */
    public void setList(List<ResponseSearch> result) {
        this.itemList = result;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        holder.bindData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    public class HomeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tittle)
        TextView tv_tittle;


        public HomeItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ResponseSearch item) {
            tv_tittle.setText(item.getDataPack());
        }
    }
}
