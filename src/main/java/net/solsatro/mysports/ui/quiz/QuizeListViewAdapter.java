/*
 * Supplies quiz rows to a RecyclerView from a list of QuizModel. The constructor is private, so
 * getInstances lazily creates the single adapter and returns it on every call. setList swaps the
 * backing list and redraws all rows. Each HomeItemViewHolder copies one model's title, coin text
 * and banner resource into its views.
 */
package net.solsatro.mysports.ui.quiz;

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
import net.solsatro.mysports.data.network.model.QuizModel;

public class QuizeListViewAdapter extends RecyclerView.Adapter<QuizeListViewAdapter.HomeItemViewHolder> {
    private static QuizeListViewAdapter quizListViewAdapter;
    private List<QuizModel> itemList;

    public static QuizeListViewAdapter getInstances() {
        if (quizListViewAdapter == null) {
            quizListViewAdapter = new QuizeListViewAdapter();
        }
        return quizListViewAdapter;
    }


    private QuizeListViewAdapter() {
    }

    @NonNull
    @Override
    public HomeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @NonNull
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quiz, parent, false);
        return new HomeItemViewHolder(itemView);
    }


    /**
     * Keeps the given list by reference, without copying it; passing null leaves the adapter with
     * zero items.
     */
    public void setList(List<QuizModel> result) {
        itemList = result;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull HomeItemViewHolder holder, int position) {
        // position is below getItemCount(), so it is within itemList whenever the list is
        // non-null.
        holder.bindData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, reports zero rows, so onBindViewHolder is
        // never reached in that state.
        return itemList != null ? itemList.size() : 0;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter that created it.
     */
    public class HomeItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tittle)
        TextView tv_tittle;

        @BindView(R.id.tvEarnCoin)
        TextView tvEarnCoin;

        @BindView(R.id.imgVBanner)
        ImageView imgVBanner;


        public HomeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(QuizModel quizModel) {
            tv_tittle.setText(quizModel.getTittle());
            tvEarnCoin.setText(quizModel.getEarnCoin());
            // The model's banner value is used as a drawable resource id.
            imgVBanner.setImageResource(quizModel.getBanner());

        }
    }
}
