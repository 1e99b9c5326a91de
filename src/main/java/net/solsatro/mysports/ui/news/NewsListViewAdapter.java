/*
 * Shows news items as rows with a title and an image in a RecyclerView and opens the details
 * screen when a row is tapped. A single shared instance holds the item list: setList replaces it
 * and redraws everything, while addItem appends a page and reports only the new range. Rows are
 * inflated from the item layout, filled by bindData, and read the tapped item's content id from
 * the same list.
 */
package net.solsatro.mysports.ui.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.view.OnSingleClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseNewsList;

public class NewsListViewAdapter extends RecyclerView.Adapter<NewsListViewAdapter.HomeItemViewHolder> {
    private List<ResponseNewsList.News> itemList;
    /**
     * Created on the first getInstances call, it survives the fragment views that show it.
     */
    private static NewsListViewAdapter newsListViewAdapter;
    WeakReference<Activity> activity;

    public static NewsListViewAdapter getInstances() {
        if (newsListViewAdapter == null) {
            newsListViewAdapter = new NewsListViewAdapter();
        }
        return newsListViewAdapter;
    }

    /**
     * Private, so getInstances is the only way to get an adapter.
     */
    private NewsListViewAdapter() {
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new, parent, false);
        return new HomeItemViewHolder(view);
    }

    public void setList(List<ResponseNewsList.News> result, Activity activity) {
        // The given list is kept, not copied, and later pages are appended to it.
        this.itemList = result;
        this.activity = new WeakReference<>(activity);
        notifyDataSetChanged();
    }

    public void addItem(List<ResponseNewsList.News> result) {
        // Needs a prior setList, as itemList is null until then; for example, with 5 rows,
        // appending 6 reports 6 rows inserted at position 5.
        int positionStart = itemList.size();
        this.itemList.addAll(result);
        notifyItemRangeInserted(positionStart, result.size());
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        holder.bindData(itemList.get(position));
    }


    @Override
    public int getItemCount() {
        // Zero before the first setList.
        return itemList != null ? itemList.size() : 0;
    }

    public class HomeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHomeTeamName_2)
        TextView tvHomeTeamName_2;
        @BindView(R.id.tvHomeTeamIcon_2)
        ImageView tvHomeTeamIcon_2;

        public HomeItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // NO_POSITION while the list is being changed. activity is the one from the
                    // last setList call, held weakly so the shared adapter does not keep it alive.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    NewsDetailsActivity.goNewsDetailsActivity(activity.get(), itemList.get(getAdapterPosition()).getContent_id());
                }
            });
        }

        public void bindData(ResponseNewsList.News data) {
            tvHomeTeamName_2.setText(data.getHading());
            // Uses the same loader call and arguments as the details screen's banner.
            ImageLoader.showWithPlaceholder(tvHomeTeamIcon_2, data.getBanner(), 20, 0);
        }


    }
}
