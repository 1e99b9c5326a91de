/*
 * Shows a list of match items, choosing each row's layout from the item's match status and from
 * the sport string given at construction. setContentList with a list keeps the full list and
 * builds a collapsed copy of it. The boolean overload then points contentList at one of the two
 * and refreshes every row. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on
 * the same status codes. All three, plus the item count and the live-row click handlers, read
 * whichever list contentList points at.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.app.AppKey;
import net.solsatro.mysports.app.AppResources;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.utils.ImageLode;

import timber.log.Timber;

public class CricketFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row shares these two animation objects, and each animated setText call rewrites their
     * duration, fill and offset in place.
     */
    protected AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    protected AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    /**
     * The list setter stores this, and live-row taps call it with the tapped item's premium flag
     * and content id.
     */
    private HomeListViewAdapter.OnClickItem onClickItem;
    /**
     * This is the list on screen; after setContentList it always points at either
     * collapsedContentList or contentListAll.
     */
    private List<ResponseContentAll.Content> contentList;
    private List<ResponseContentAll.Content> collapsedContentList;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list reach the
     * expanded view after the next refresh.
     */
    private List<ResponseContentAll.Content> contentListAll;
    private Activity activity;
    /**
     * Only the exact string football picks the football layouts and holders; any other value, null
     * included, gets the cricket ones.
     */
    private String matchType;

    public CricketFootAdapter(Activity activity, String matchType) {
        this.activity = activity;
        this.matchType = matchType;
    }

    /**
     * Without animation the text is simply set. With animation the view starts fadeOut and then
     * fadeIn, the text is swapped, and the timing of both shared fades is set after they were
     * started.
     */
    public void setText(final TextView txtView, final String text, boolean isAnimation) {
        Timber.e("text:" + text);
        if (!isAnimation) {
            txtView.setText(text);
            return;
        }
        txtView.startAnimation(fadeOut);
        txtView.startAnimation(fadeIn);
        fadeOut.setDuration(1200);
        fadeOut.setFillAfter(true);
        // fadeIn's offset is never set here, so with the default of 0 fadeOut waits 4200 ms and
        // then runs for 1200 ms, ending at 5400 ms.
        fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());
        txtView.setText(text);
        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
    }

    /**
     * Items are scanned once in source order. Example: statuses live, upcoming, live, upcoming,
     * finished give a collapsed list of live, upcoming, live, while the full list keeps all five.
     * A null list, or an item with a null status, throws NullPointerException from the loop after
     * the list fields were already replaced.
     */
    public void setContentList(List<ResponseContentAll.Content> contentList, HomeListViewAdapter.OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
        this.contentList = contentList;
        contentListAll = contentList;
        // Collapsed list: every live match plus only the first upcoming one
        collapsedContentList = new ArrayList<>();
        // Stays true until the first upcoming item is taken, so every later upcoming item is
        // skipped.
        boolean isUpcoming = true;
        for (ResponseContentAll.Content c : contentList) {
            switch (c.getMatch_status()) {
                case "live":
                    collapsedContentList.add(c);
                    break;
                case "upcoming":
                    if (isUpcoming) {
                        collapsedContentList.add(c);
                        isUpcoming = false;
                    }
                    break;
                // Other statuses stay only in the full list, where getItemViewType shows them as
                // empty rows.
                default:
                    Timber.e("NOT FOUNT:" + c.getMatch_status());
                    break;
            }
        }
        // Each new list starts collapsed, whatever mode was shown before.
        setContentList(true);

    }

    /**
     * Swaps the displayed list without rebuilding either one. If called before the list setter, it
     * sets contentList to null, which getItemCount reports as zero rows.
     */
    public void setContentList(boolean isCollapsed) {
        if (isCollapsed) {
            contentList = collapsedContentList;
        } else {
            contentList = contentListAll;
        }
        // A full refresh is used because the two lists can differ in size and in which item sits
        // at each position.
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType: live, upcoming, or anything else for the empty
     * row. Live rows get a different holder class per sport. Upcoming rows share one holder class
     * for both layouts, so both upcoming layouts need the same view ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case AppKey.MATCH_STATUS_LIVE_VIEW_TYPE:

                // Football live rows use their own holder class, which has one combined score view
                // instead of two.
                if ("football".equals(matchType)) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_football_live, parent, false);
                    return new FootballLiveViewHolder(view);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cricket_live, parent, false);
                    return new CricketFootballLiveViewHolder(view);
                }

            case AppKey.MATCH_STATUS_UPCOMING_VIEW_TYPE:
                if ("football".equals(matchType)) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_football_upcoming, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cricket_upcoming, parent, false);
                }
                return new CricketUpcomingViewHolder(view);
            default:
                // Any other code, including MATCH_STATUS_EMPTY, gets the empty layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
                return new EmptyViewHolder(view);
        }

    }

    /**
     * Binds from whichever list is displayed; a null item is only logged, and the holder keeps
     * what it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Timber.e("holder.getItemViewType():" + holder.getItemViewType() + "   || position:" + position);
        ResponseContentAll.Content content = contentList.get(position);
        if (content == null) {
            Timber.e("content == null" + "||position:" + position);
            return;
        }

        // Each cast relies on onCreateViewHolder having built the matching holder class for this
        // view type and matchType; if the two switches disagree, this throws ClassCastException.
        switch (holder.getItemViewType()) {
            case AppKey.MATCH_STATUS_LIVE_VIEW_TYPE:
                if ("football".equals(matchType)) {
                    ((FootballLiveViewHolder) holder).bind(content);
                } else {
                    ((CricketFootballLiveViewHolder) holder).bind(content);
                }
                break;
            case AppKey.MATCH_STATUS_UPCOMING_VIEW_TYPE:
                ((CricketUpcomingViewHolder) holder).bind(content);
                break;
            default:
                ((EmptyViewHolder) holder).bind(position);
                break;
        }
    }

    /**
     * These codes must match the cases in onCreateViewHolder and onBindViewHolder. Any status
     * other than live or upcoming maps to MATCH_STATUS_EMPTY, the empty row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (contentList.get(position).getMatch_status()) {
            case "live":
                return AppKey.MATCH_STATUS_LIVE_VIEW_TYPE;
            case "upcoming":
                return AppKey.MATCH_STATUS_UPCOMING_VIEW_TYPE;
            default:
                return AppKey.MATCH_STATUS_EMPTY;
        }

    }

    /**
     * Returns zero until a list is set, so no row reads the null list before then.
     */
    @Override
    public int getItemCount() {
        if (contentList == null) {
            return 0;
        }
        return contentList.size();
    }

    /**
     * Holder for items whose status is neither live nor upcoming; it binds nothing, so the row
     * keeps its layout as inflated.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(final int position) {

        }
    }

    /**
     * One holder class serves upcoming rows of both sports; it shows the title, date, team names
     * and icons, and a start-time line.
     */
    public class CricketUpcomingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_match_name)
        TextView tv_match_name;
        @BindView(R.id.tv_Date)
        TextView tv_Date;
        @BindView(R.id.tvHomeTeamName)
        TextView tvHomeTeamName;
        @BindView(R.id.tvHomeTeamIcon)
        ImageView tvHomeTeamIcon;
        @BindView(R.id.imgVAwayTeamIcon)
        ImageView imgVAwayTeamIcon;
        @BindView(R.id.tvAwayTeamName)
        TextView tvAwayTeamName;
        @BindView(R.id.tv_schedule)
        TextView tv_schedule;

        public CricketUpcomingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {

                }
            });
        }

        public void bind(ResponseContentAll.Content content) {

            tv_match_name.setText(content.getContent_title());
            tv_Date.setText(content.getMatch_date());
            tvHomeTeamName.setText(content.getHome_team());
            ImageLode.lodeImage(tvHomeTeamIcon, content.getHome_team_icon());
            ImageLode.lodeImage(imgVAwayTeamIcon, content.getAway_team_icon());
            tvAwayTeamName.setText(content.getAway_team());
            // Example: a match time of 19:30 appears as Start at 19:30.
            tv_schedule.setText("Start at " + content.getMatch_time());
            // Both team names get the batting-team style here, whereas live rows style only the
            // side that is batting.
            AppResources.setBattingTeamTextColor(tvHomeTeamName, tvAwayTeamName);
        }
    }

    /**
     * Live-row holder for every sport except football, with a separate score view for each side so
     * that the batting side's score can be animated and styled on its own.
     */
    public class CricketFootballLiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_match_name)
        TextView tv_match_name;
        @BindView(R.id.tv_innings_no)
        TextView tv_innings_no;
        @BindView(R.id.tvHomeTeamIcon)
        ImageView tvHomeTeamIcon;
        @BindView(R.id.tvHomeTeamName)
        TextView tvHomeTeamName;
        @BindView(R.id.tvHomeTeamScore)
        TextView tvHomeTeamScore;
        @BindView(R.id.imgVAwayTeamIcon)
        ImageView imgVAwayTeamIcon;
        @BindView(R.id.tvAwayTeamName)
        TextView tv_away_team_name;
        @BindView(R.id.tv_away_team_score)
        TextView tv_away_team_score;

        public CricketFootballLiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or the list
                    // is mid-refresh; such taps are dropped instead of indexing contentList with
                    // -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The item is read from contentList at tap time, so it follows the mode
                    // currently shown; the third argument is always empty.
                    onClickItem.onClick(contentList.get(getAdapterPosition()).isPremium(), contentList.get(getAdapterPosition()).getContent_id(), "");
                }
            });
        }

        /**
         * Sets the title, innings text, names and icons straight from the item, then styles the
         * scores by which side is batting.
         */
        public void bind(ResponseContentAll.Content content) {

            String home_team_icon = content.getHome_team_icon();
            String home_team = content.getHome_team();
            String home_team_score = content.getHome_team_score();

            String away_team = content.getAway_team();
            String away_team_icon = content.getAway_team_icon();
            String away_team_score = content.getAway_team_score();
            String content_title = content.getContent_title();
            String innings = content.getInnings();


            tv_match_name.setText(content_title);
            tv_innings_no.setText(innings);

            ImageLode.lodeImage(tvHomeTeamIcon, home_team_icon);
            tvHomeTeamName.setText(home_team);
            ImageLode.lodeImage(imgVAwayTeamIcon, away_team_icon);
            tv_away_team_name.setText(away_team);


            Timber.e("getBatting:" + content.getBatting());
            // home_team animates and bolds the home score and gives that side the batting style,
            // while the away side gets the bowling style. away_team mirrors this. Any other value
            // shows both scores unanimated in bowling style. A null batting value throws
            // NullPointerException.
            switch (content.getBatting()) {
                case "home_team":
                    setText(tvHomeTeamScore, home_team_score, true);
                    setText(tv_away_team_score, away_team_score, false);
                    AppResources.setBattingTeamTextColor(tvHomeTeamName, tvHomeTeamScore);
                    AppResources.setBowlingTeamTextColor(tv_away_team_name, tv_away_team_score);
                    AppResources.setTextBold(tvHomeTeamScore, true);
                    AppResources.setTextBold(tv_away_team_score, false);
                    break;
                case "away_team":
                    setText(tvHomeTeamScore, home_team_score, false);
                    setText(tv_away_team_score, away_team_score, true);
                    AppResources.setBowlingTeamTextColor(tvHomeTeamName, tvHomeTeamScore);
                    AppResources.setBattingTeamTextColor(tv_away_team_name, tv_away_team_score);
                    AppResources.setTextBold(tvHomeTeamScore, false);
                    AppResources.setTextBold(tv_away_team_score, true);
                    break;
                default:
                    setText(tvHomeTeamScore, home_team_score, false);
                    setText(tv_away_team_score, away_team_score, false);
                    AppResources.setBowlingTeamTextColor(tvHomeTeamName, tvHomeTeamScore);
                    AppResources.setBowlingTeamTextColor(tv_away_team_name, tv_away_team_score);
                    AppResources.setTextBold(tvHomeTeamScore, false);
                    AppResources.setTextBold(tv_away_team_score, false);
                    break;
            }

        }
    }

    /**
     * Live football row in which both scores share one view and both team names always get the
     * batting-team style.
     */
    public class FootballLiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_match_name)
        TextView tv_match_name;
        @BindView(R.id.tv_innings_no)
        TextView tv_innings_no;
        @BindView(R.id.tvHomeTeamIcon)
        ImageView tvHomeTeamIcon;
        @BindView(R.id.tvHomeTeamName)
        TextView tvHomeTeamName;
        @BindView(R.id.tvBothTeamScore)
        TextView tvBothTeamScore;
        @BindView(R.id.imgVAwayTeamIcon)
        ImageView imgVAwayTeamIcon;
        @BindView(R.id.tvAwayTeamName)
        TextView tv_away_team_name;

        public FootballLiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onClickItem.onClick(contentList.get(getAdapterPosition()).isPremium(), contentList.get(getAdapterPosition()).getContent_id(), "");
                }
            });
        }

        public void bind(ResponseContentAll.Content content) {
            String home_team_icon = content.getHome_team_icon();
            String home_team = content.getHome_team();
            String home_team_score = content.getHome_team_score();

            String away_team = content.getAway_team();
            String away_team_icon = content.getAway_team_icon();
            String away_team_score = content.getAway_team_score();
            String content_title = content.getContent_title();
            String innings = content.getInnings();


            tv_match_name.setText(content_title);
            tv_innings_no.setText(innings);

            ImageLode.lodeImage(tvHomeTeamIcon, home_team_icon);
            ImageLode.lodeImage(imgVAwayTeamIcon, away_team_icon);
            tvHomeTeamName.setText(home_team);
            tv_away_team_name.setText(away_team);

            // Example: home score 2 and away score 1 show as 2 - 1.
            String score = home_team_score + " - " + away_team_score;
            setText(tvBothTeamScore, score, true);
            AppResources.setBattingTeamTextColor(tvHomeTeamName, tv_away_team_name);


        }
    }
}
