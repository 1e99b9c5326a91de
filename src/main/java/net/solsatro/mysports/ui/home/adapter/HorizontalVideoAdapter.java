/*
 * Shows a list of content items in a RecyclerView, each as a poster, a premium badge and a title,
 * using one of two item layouts chosen by the ui type given at construction. setContentList
 * supplies both the items and the click callback and redraws everything, and until then the
 * adapter reports zero items. getItemViewType returns the same type for every position,
 * onCreateViewHolder picks the layout from it, and the shared holder binds by position and reports
 * clicks with the item's premium flag and content id.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.app.AppKey;
import net.solsatro.mysports.data.network.model.ResponseContentAll;

import timber.log.Timber;

public class HorizontalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<ResponseContentAll.Content> contentList;
    private String uiType;
    private HomeListViewAdapter.OnClickItem onClickItem;


    /**
     * uiType is fixed for the adapter's life, so every row uses the same layout.
     */
    public HorizontalVideoAdapter(Activity activity, String uiType) {
        this.activity = activity;
        this.uiType = uiType;
        Timber.e("uiType:" + uiType);
    }

    /**
     * Items and callback are replaced together, and notifyDataSetChanged rebinds all rows since no
     * per-item change is reported.
     */
    public void setContentList(List<ResponseContentAll.Content> contentList, HomeListViewAdapter.OnClickItem onClickItem) {
        this.contentList = contentList;
        this.onClickItem = onClickItem;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Timber.e("viewType:" + viewType);
        // Regular videos use item_popular_video. Any other value uses item_highlights_video.
        if (viewType != AppKey.PLAYLIST_TYPE_REGULAR_VIDEO_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlights_video, parent, false);
            return new MoviePortraitViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popular_video, parent, false);
            return new MoviePortraitViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MoviePortraitViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setContentList runs.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "regular_video" yields the regular type, and any other value gives
        // the highlight type. A null uiType makes this String switch throw NullPointerException.
        switch (uiType) {
            case "regular_video":
                return AppKey.PLAYLIST_TYPE_REGULAR_VIDEO_VIEW_TYPE;
            default:
                return AppKey.PLAYLIST_TYPE_HIGHLIGHT_VIDEO_VIEW_TYPE;
        }
    }


    /**
     * Both layouts are bound by this one holder, so each must contain all three ids.
     */
    public class MoviePortraitViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_content_poster_image)
        ImageView iv_content_poster_image;

        @BindView(R.id.iv_content_is_premium)
        ImageView iv_content_is_premium;

        @BindView(R.id.tv_content_type)
        TextView tv_content_type;


        public MoviePortraitViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A click can arrive after the item was removed or before layout settles.
                    // NO_POSITION then ends the handler before the list is indexed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The list is read at click time, so the item reported is the one now at this
                    // position. The third argument is always empty.
                    onClickItem.onClick(contentList.get(getAdapterPosition()).isPremium(), contentList.get(getAdapterPosition()).getContent_id(), "");
                }
            });
        }


        public void bind(final int position) {
            ResponseContentAll.Content content = contentList.get(position);

            String banner = content.getBanner();
            String title = content.getContent_title();

            tv_content_type.setText(title);

            ImageLoader.showWithPlaceholder(iv_content_poster_image, banner);
            // Visibility is set on every bind, so a recycled row never keeps the previous item's
            // badge state.
            ViewTextUtil.setVisibility(iv_content_is_premium, content.isPremium());
        }
    }
}
