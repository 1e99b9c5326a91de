package net.solsatro.mysports.ui.videoList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseContentAll;

import timber.log.Timber;

/**
 * Vertical list of videos: poster, title and premium mark per row. A tap hands the row's content
 * to the caller's IClickItem.
 */
public class VideoListViewAdapter extends RecyclerView.Adapter<VideoListViewAdapter.VideoViewHolder> {

    /**
     * One adapter is shared by every caller, so the list set last is the one every user of it
     * shows.
     */
    private static VideoListViewAdapter videoListViewAdapter;
    private List<ResponseContentAll.Content> contentList;
    private IClickItem iClickItem;

    public static VideoListViewAdapter getInstances() {
        if (videoListViewAdapter == null) {
            videoListViewAdapter = new VideoListViewAdapter();
        }
        return videoListViewAdapter;
    }

    private VideoListViewAdapter() {
    }

    /**
     * Replaces the list and the click callback together, then redraws every row. A null list
     * shows no rows.
     */
    public void setList(List<ResponseContentAll.Content> contentList, Activity activity, String uiType, IClickItem iClickItem) {
        this.contentList = contentList;
        this.iClickItem = iClickItem;
        Timber.e("uiType:" + uiType);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popular_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.bind(contentList.get(position));
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_content_poster_image;
        ImageView iv_content_is_premium;
        TextView tv_content_type;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_content_poster_image = itemView.findViewById(R.id.iv_content_poster_image);
            iv_content_is_premium = itemView.findViewById(R.id.iv_content_is_premium);
            tv_content_type = itemView.findViewById(R.id.tv_content_type);

            // The item is looked up at click time, so it is the content this row shows now.
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    iClickItem.click(contentList.get(getAdapterPosition()));
                }
            });
        }

        public void bind(ResponseContentAll.Content content) {
            tv_content_type.setText(content.getContent_title());
            ImageLoader.showWithPlaceholder(iv_content_poster_image, content.getBanner());
            ViewTextUtil.setVisibility(iv_content_is_premium, content.isPremium());
        }
    }

    public interface IClickItem {
        void click(ResponseContentAll.Content model);
    }
}
