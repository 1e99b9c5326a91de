/*
 * Declares the contract between the news list presenter and its screen: load, next-page and
 * refresh requests go one way, and list, banner and not-found callbacks come back.
 */
package net.solsatro.mysports.ui.news;

import java.util.List;

import net.solsatro.mysports.data.network.model.ResponseNewsList;

public class DataManager {
    public interface INewsListPresenter {
        void getNewsList();

        void getNewsListNext();
        void refreshData();
    }

    public interface INewsListView {
        void onDataSet(List<ResponseNewsList.News> newsList, boolean isFirstTime);

        void onBannerData(ResponseNewsList.News newsData);

        void onNotFound();
    }
}
