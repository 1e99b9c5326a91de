package net.solsatro.mysports.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseXmlModel;
import net.solsatro.mysports.ui.videoList.VideoListActivity;

import timber.log.Timber;

/**
 * Home screen section list. Each row is one section with its title, a "See All" button and its own
 * list: match sections use CricketFootAdapter, video sections a horizontal HorizontalVideoAdapter.
 * A section of any other playlist type gets an empty row.
 */
public class HomeListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_MATCH = 1;
    private static final int TYPE_VIDEO = 2;

    /**
     * One adapter is shared by every caller.
     */
    private static HomeListViewAdapter homeListViewAdapter;
    private List<ResponseContentAll.Item> itemList;
    private Activity activity;
    private OnClickItem onClickItem;

    public static HomeListViewAdapter getInstances() {
        if (homeListViewAdapter == null) {
            homeListViewAdapter = new HomeListViewAdapter();
        }
        return homeListViewAdapter;
    }

    private HomeListViewAdapter() {
    }

    /**
     * Replaces the sections, the activity and the click callback together, then redraws every
     * row.
     */
    public void setList(List<ResponseContentAll.Item> itemList, Activity activity, OnClickItem onClickItem) {
        this.itemList = itemList;
        this.activity = activity;
        this.onClickItem = onClickItem;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_MATCH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false);
                return new MatchSectionViewHolder(view);
            case TYPE_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false);
                return new VideoSectionViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
                return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResponseContentAll.Item item = itemList.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_MATCH:
                ((MatchSectionViewHolder) holder).bind(item);
                break;
            case TYPE_VIDEO:
                ((VideoSectionViewHolder) holder).bind(item);
                break;
            default:
                Timber.e("unknown playlist_type:" + item.getPlaylist_type());
                break;
        }
    }

    /**
     * A score update only redraws the match rows, so the section keeps its "See All" state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty() && holder instanceof MatchSectionViewHolder) {
            ((MatchSectionViewHolder) holder).rvSection.getAdapter().notifyDataSetChanged();
            return;
        }
        onBindViewHolder(holder, position);
    }

    /**
     * Puts a published score into the match with that content_id and redraws its section.
     */
    public void updateScore(ResponseXmlModel score) {
        for (int i = 0; i < getItemCount(); i++) {
            for (ResponseContentAll.Content content : itemList.get(i).getContents()) {
                if (content.getContent_id().equals(score.getContent_id())) {
                    content.setScore(score);
                    notifyItemChanged(i, score);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (itemList.get(position).getPlaylist_type()) {
            case "cricket":
            case "football":
                return TYPE_MATCH;
            case "featured_video":
            case "highlight_video":
            case "regular_video":
                return TYPE_VIDEO;
            default:
                return TYPE_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * The item adapters pass an empty playlist type, so each section hands its own type on to
     * the outer callback.
     */
    private OnClickItem getSectionClick(String playlistType) {
        return new OnClickItem() {
            @Override
            public void onClick(boolean isPremium, String contentId, String type) {
                onClickItem.onClick(isPremium, contentId, playlistType);
            }
        };
    }

    /**
     * A match section shows the short list (every live match and the first upcoming one) first;
     * "See All" switches to the full list and back.
     */
    public class MatchSectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvSectionTittle;
        TextView tvSeeAll;
        RecyclerView rvSection;
        private boolean isCollapsed;

        public MatchSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSectionTittle = itemView.findViewById(R.id.tvSectionTittle);
            tvSeeAll = itemView.findViewById(R.id.tvSeeAll);
            rvSection = itemView.findViewById(R.id.rvSection);
            rvSection.setNestedScrollingEnabled(false);
            rvSection.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        public void bind(ResponseContentAll.Item item) {
            tvSectionTittle.setText(item.getTitle());
            CricketFootAdapter adapter = new CricketFootAdapter(activity, item.getPlaylist_type());
            rvSection.setAdapter(adapter);
            adapter.setContentList(item.getContents(), getSectionClick(item.getPlaylist_type()));

            isCollapsed = true;
            tvSeeAll.setText("See All");
            // Hidden when the short list already holds every match.
            ViewTextUtil.setVisibility(tvSeeAll, adapter.getItemCount() < item.getContents().size());
            tvSeeAll.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    isCollapsed = !isCollapsed;
                    adapter.setContentList(isCollapsed);
                    tvSeeAll.setText(isCollapsed ? "See All" : "See Less");
                }
            });
        }
    }

    /**
     * A video section shows its videos in a horizontal row; "See All" opens the whole section in
     * VideoListActivity.
     */
    public class VideoSectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvSectionTittle;
        TextView tvSeeAll;
        RecyclerView rvSection;

        public VideoSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSectionTittle = itemView.findViewById(R.id.tvSectionTittle);
            tvSeeAll = itemView.findViewById(R.id.tvSeeAll);
            rvSection = itemView.findViewById(R.id.rvSection);
            rvSection.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        public void bind(ResponseContentAll.Item item) {
            tvSectionTittle.setText(item.getTitle());
            HorizontalVideoAdapter adapter = new HorizontalVideoAdapter(activity, item.getPlaylist_type());
            rvSection.setAdapter(adapter);
            adapter.setContentList(item.getContents(), getSectionClick(item.getPlaylist_type()));

            tvSeeAll.setText("See All");
            ViewTextUtil.setVisibility(tvSeeAll, true);
            tvSeeAll.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    VideoListActivity.goVideoListActivity(activity, item.getTitle(),
                            JsonUtil.getJsonStringFromObject(item.getContents()), item.getPlaylist_type());
                }
            });
        }
    }

    /**
     * Row for a section of unknown type, and for other lists' rows that show nothing.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickItem {
        void onClick(boolean isPremium, String contentId, String playlistType);
    }
}
