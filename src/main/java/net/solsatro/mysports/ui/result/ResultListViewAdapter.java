/*
 * Shows match results in a RecyclerView, with one row layout for cricket, one for football and an
 * empty row for anything else. getItemViewType maps each item's game type string to a view type,
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder casts the
 * holder back by the same type and fills its views. The item list is the shared state: setList
 * replaces it and addItem appends to it. A single adapter is handed out by getInstances, so every
 * caller shares one list.
 */
package net.solsatro.mysports.ui.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.app.AppKey;
import net.solsatro.mysports.app.AppResources;
import net.solsatro.mysports.data.network.model.ResponseMatchResult;
import net.solsatro.mysports.ui.home.adapter.HomeListViewAdapter;
import net.solsatro.mysports.utils.ImageLode;

/**
 * Result list adapter. Row type TYPE_CRICKET is a cricket match, TYPE_FOOTBALL a football match,
 * and any other game type gets an empty row.
 */
public class ResultListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created on the first getInstances call and then kept, together with whatever list it holds.
     */
    private static ResultListViewAdapter resultListViewAdapter;
    /**
     * Null until setList runs; getItemCount reports 0 until then.
     */
    private List<ResponseMatchResult.Result> itemList;


    /**
     * The constructor is private, so this is the only way to obtain an adapter.
     */
    public static ResultListViewAdapter getInstances() {
        if (resultListViewAdapter == null) {
            resultListViewAdapter = new ResultListViewAdapter();
        }
        return resultListViewAdapter;
    }


    private ResultListViewAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // viewType comes from getItemViewType, so an unknown game type arrives here as -1 and
        // takes the default branch.
        switch (viewType) {
            // cricket
            case AppKey.TYPE_CRICKET:
                view =
                        LayoutInflater
                                .from(viewGroup.getContext())
                                .inflate(R.layout.item_result, viewGroup, false);
                return new HomeItemViewHolder(view);
            // football
            case AppKey.TYPE_FOOTBALL:
                view =
                        LayoutInflater
                                .from(viewGroup.getContext())
                                .inflate(R.layout.item_football_upcoming, viewGroup, false);
                return new HomeItemViewHolderFootball(view);

            default:
                view =
                        LayoutInflater
                                .from(viewGroup.getContext())
                                .inflate(R.layout.item_empty, viewGroup, false);
                // Unknown types reuse the empty holder from the home list adapter, and
                // onBindViewHolder leaves these rows unbound.
                return new HomeListViewAdapter.EmptyViewHolder(view);
        }
    }

    public void setList(List<ResponseMatchResult.Result> result) {
        // Keeps the caller's list itself, not a copy, so a later addItem appends into that same
        // list.
        this.itemList = result;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current end and reports only the new range. For example, with 10 items and
     * 5 added, rows 10 to 14 are reported inserted. setList must have stored a list that accepts
     * addAll before this is called.
     */
    public void addItem(List<ResponseMatchResult.Result> result) {
        int start = itemList.size();
        this.itemList.addAll(result);
        notifyItemRangeInserted(start, result.size());
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This recomputes the same type the holder was created for, which keeps the casts below
        // valid.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case AppKey.TYPE_CRICKET:
                ((HomeItemViewHolder) holder).bindData(itemList.get(position), position);
                break;
            case AppKey.TYPE_FOOTBALL:
                ((HomeItemViewHolderFootball) holder).bindData(itemList.get(position), position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Matches the game type exactly and case-sensitively. For example, "Cricket" falls to -1
        // and shows an empty row.
        switch (itemList.get(position).getGame_type()) {
            case "cricket":
                return AppKey.TYPE_CRICKET;
            case "football":
                return AppKey.TYPE_FOOTBALL;
            default:
                return -1;
        }
    }

    /**
     * Football row with one combined score text, alongside the name, date, team, icon and result
     * views.
     */
    public class HomeItemViewHolderFootball extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_match_name)
        TextView tv_match_name_1;
        @BindView(R.id.tv_Date)
        TextView tv_Date_1;

        @BindView(R.id.tvHomeTeamName)
        TextView tvHomeTeamName_1;
        @BindView(R.id.tvHomeTeamIcon)
        ImageView tvHomeTeamIcon_1;
        @BindView(R.id.imgVAwayTeamIcon)
        ImageView imgVAwayTeamIcon_1;
        @BindView(R.id.tvAwayTeamName)
        TextView tvAwayTeamName_1;
        @BindView(R.id.tv_schedule)
        TextView tv_schedule_1;
        @BindView(R.id.tvBothTeamScore)
        TextView tvBothTeamScore;

        public HomeItemViewHolderFootball(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ResponseMatchResult.Result result, int position) {

            tv_match_name_1.setText(result.getContent_title());
            tv_Date_1.setText(result.getMatch_date());
            tvHomeTeamName_1.setText(result.getHome_team());
            // Joins both scores into one text. For example, a home score of 2 and an away score of
            // 1 give "2 - 1".
            tvBothTeamScore.setText(result.getHome_team_score() + " - " + result.getAway_team_score());
            ImageLode.lodeImage(tvHomeTeamIcon_1, result.getHome_team_icon());
            ImageLode.lodeImage(imgVAwayTeamIcon_1, result.getAway_team_icon());
            tvAwayTeamName_1.setText(result.getAway_team());
            tv_schedule_1.setText(result.getMatch_result());
            // Both team names get the same colour, whichever team won.
            AppResources.setBattingTeamTextColor(tvHomeTeamName_1, tvAwayTeamName_1);
            switch (result.getWinning_team()) {
                case "home_team":
                    break;
                case "away_team":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Cricket row, with separate home and away score views that are coloured with their team
     * names.
     */
    public class HomeItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_match_name)
        TextView tv_match_name_1;
        @BindView(R.id.tv_Date)
        TextView tv_Date_1;

        @BindView(R.id.tvHomeTeamName)
        TextView tvHomeTeamName_1;
        @BindView(R.id.tvHomeTeamIcon)
        ImageView tvHomeTeamIcon_1;
        @BindView(R.id.imgVAwayTeamIcon)
        ImageView imgVAwayTeamIcon_1;
        @BindView(R.id.tvAwayTeamName)
        TextView tvAwayTeamName_1;
        @BindView(R.id.tv_schedule)
        TextView tv_schedule_1;
        @BindView(R.id.tvHomeTeamScore)
        TextView tvHomeTeamScore;
        @BindView(R.id.tvAwayTeamScore)
        TextView tvAwayTeamScore;

        public HomeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ResponseMatchResult.Result result, int position) {

            tv_match_name_1.setText(result.getContent_title());
            tv_Date_1.setText(result.getMatch_date());
            tvHomeTeamName_1.setText(result.getHome_team());
            tvHomeTeamScore.setText(result.getHome_team_score());
            ImageLode.lodeImage(tvHomeTeamIcon_1, result.getHome_team_icon());
            ImageLode.lodeImage(imgVAwayTeamIcon_1, result.getAway_team_icon());
            tvAwayTeamName_1.setText(result.getAway_team());
            tvAwayTeamScore.setText(result.getAway_team_score());
            tv_schedule_1.setText(result.getMatch_result());

            // Colours each team's name together with its own score. The winner's pair gets the
            // batting colour and the other pair gets the bowling colour. Any other value gives
            // both sides the batting colour.
            switch (result.getWinning_team()) {
                case "home_team":
                    AppResources.setBattingTeamTextColor(tvHomeTeamName_1, tvHomeTeamScore);
                    AppResources.setBowlingTeamTextColor(tvAwayTeamName_1, tvAwayTeamScore);
                    break;
                case "away_team":

                    AppResources.setBowlingTeamTextColor(tvHomeTeamName_1, tvHomeTeamScore);
                    AppResources.setBattingTeamTextColor(tvAwayTeamName_1, tvAwayTeamScore);
                    break;
                default:
                    AppResources.setBattingTeamTextColor(tvHomeTeamName_1, tvHomeTeamScore);
                    AppResources.setBattingTeamTextColor(tvAwayTeamName_1, tvAwayTeamScore);

                    break;
            }
        }
    }
}
