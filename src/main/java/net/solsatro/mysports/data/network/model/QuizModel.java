/*
 * Display data for quiz cards: a title, a reward label and a drawable id. getQuizModels builds a
 * fixed set of three entries from literals, and nothing is loaded from the network.
 */
package net.solsatro.mysports.data.network.model;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.R;

public class QuizModel {

    private String tittle;
    /**
     * The reward is shown as text such as "50 coin", not a number to compute with.
     */
    private String earnCoin;
    private int banner;

    public QuizModel(String tittle, String earnCoin, int banner) {
        this.tittle = tittle;
        this.earnCoin = earnCoin;
        this.banner = banner;
    }

    public String getTittle() {
        return tittle;
    }

    public String getEarnCoin() {
        return earnCoin;
    }

    /**
     * A drawable resource id.
     */
    public int getBanner() {
        return banner;
    }

    public static List<QuizModel> getQuizModels() {
        // A new list is built on each call, so one caller can change it without affecting another.
        List<QuizModel> list = new ArrayList<>();
        list.add(new QuizModel("Cricket Quiz", "50 coin", R.drawable.ic_play));
        list.add(new QuizModel("Football Quiz", "50 coin", R.drawable.ic_play));
        list.add(new QuizModel("Daily Quiz", "100 coin", R.drawable.ic_play));
        return list;
    }
}
