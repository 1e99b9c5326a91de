/*
 * Loads the news feed page by page and pushes each result to whichever view was registered last,
 * through the view callbacks. A single shared instance keeps the page counter and the last-page
 * flag. getNewsList and refreshData reset them to page one and rewrite the local cache, while
 * getNewsListNext advances one page and appends it. Every request goes through callApiNewsList,
 * which answers through an INewsData callback, and setNewsListFistData splits a first page into a
 * banner item and the list.
 */
package net.solsatro.mysports.ui.news;

import com.privatix.internetconnection.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.data.local.LocalDataCache;
import net.solsatro.mysports.data.network.ApiClient;
import net.solsatro.mysports.data.network.model.ResponseNewsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DataPresenter implements DataManager.INewsListPresenter {
    /**
     * One presenter serves all callers, and iNewsListView is static too, so it points at the view
     * passed to the latest getDataPresenter call.
     */
    private static DataPresenter dataPresenter;
    private static DataManager.INewsListView iNewsListView;

    /**
     * Paging state shared by every request: pageNo is the last page asked for, pagePerCount is the
     * page size sent to the api, and isLastPage is set once a later page comes back empty.
     */
    private int pageNo = 1;
    private int pagePerCount = 6;
    private boolean isLastPage = false;

    /**
     * Each call replaces the registered view before returning the shared instance, so replies to
     * requests already in flight reach the newest view.
     */
    public static DataPresenter getDataPresenter(DataManager.INewsListView iNewsListView) {
        DataPresenter.iNewsListView = iNewsListView;
        if (dataPresenter == null) {
            dataPresenter = new DataPresenter();
        }
        return dataPresenter;
    }

    /**
     * Only getNewsList checks this; the other entry points use iNewsListView without checking it.
     */
    private boolean isViewMissing() {
        if (iNewsListView == null) {
            Timber.e("DataPresenter.iNewsListView == null");
            return true;
        }
        return false;
    }

    // shows the cached first page, then loads it again from the api
    @Override
    public void getNewsList() {
        if (isViewMissing()) return;
        // With no cached list this reports onNotFound before any request is made.
        setNewsListFistData(LocalDataCache.getNewsList());

        // Resetting here lets a reload resume paging after an earlier list had reached its last
        // page.
        pageNo = 1;
        isLastPage = false;
        callApiNewsList(pageNo, new INewsData() {
            @Override
            public void onNewsData(ResponseNewsList news) {

                setNewsListFistData(news);
                //first data cache
                LocalDataCache.setNewsList(news);
            }
        });
    }

    @Override
    public void refreshData() {
        // Unlike getNewsList, nothing is shown from the cache when offline; the screen is left as
        // it is.
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection");
            return;
        }
        pageNo = 1;
        isLastPage = false;
        callApiNewsList(pageNo, new INewsData() {
            @Override
            public void onNewsData(ResponseNewsList news) {
                // With two or more items the banner is set here and then set again by
                // setNewsListFistData, which uses the same first item.
                if (news.getNews().size() >= 2) {
                    iNewsListView.onBannerData(news.getNews().get(0));
                }
                setNewsListFistData(news);
                //first data cache
                LocalDataCache.setNewsList(news);
            }
        });
    }

    @Override
    public void getNewsListNext() {
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection");
            return;
        }
        // After a page came back empty, no further pages are requested until getNewsList or
        // refreshData clears the flag.
        if (isLastPage) return;
        // pageNo is advanced before the request; a failed request steps it back, so the next call
        // asks for the same page again.
        pageNo += 1;
        callApiNewsList(pageNo, new INewsData() {
            @Override
            public void onNewsData(ResponseNewsList responseNewsList) {

                // Later pages are appended as they come, even when empty; an empty page only marks
                // the end, so an empty page 4 leaves pageNo at 4 and stops paging.
                iNewsListView.onDataSet(responseNewsList.getNews(), false);
                if (responseNewsList.getNews().size() == 0) {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailed() {
                pageNo -= 1;
            }
        });
    }

    // first page: the first item goes to the banner, the rest to the list
    private void setNewsListFistData(ResponseNewsList responseNewsList) {

        // A null response, as from an empty cache, hides the list area through onNotFound.
        if (responseNewsList == null) {
            iNewsListView.onNotFound();
            return;
        }

        List<ResponseNewsList.News> newsList = responseNewsList.getNews();
        // The list is copied so that removing the banner item leaves the response whole, and the
        // callers then store it in the cache with all its items.
        List<ResponseNewsList.News> allNews = new ArrayList<>(responseNewsList.getNews());

        if (newsList.size() >= 1) {
            iNewsListView.onBannerData(newsList.get(0));
        }
        // Example: six items give banner item 0 and a list of five, a single item becomes the
        // banner and also stays as the only list entry, and an empty page sets no banner and an
        // empty list.
        if (allNews.size() > 1) {
            allNews.remove(0);
        }
        iNewsListView.onDataSet(allNews, true);
    }

    /**
     * Nothing happens when offline. Only successful responses reach onNewsData; an unsuccessful
     * response or a failed request reaches onFailed.
     */
    private void callApiNewsList(int pageNo, INewsData newsData) {
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection");
            return;
        }


        // Asks for page pageNo with pagePerCount items, six by default; the request is enqueued
        // and its result arrives later through the callback.
        ApiClient.getApiInterface().Getcontent_content_news(pageNo, pagePerCount).enqueue(new Callback<ResponseNewsList>() {

            @Override
            public void onResponse(Call<ResponseNewsList> call, Response<ResponseNewsList> response) {

                if (response.isSuccessful()) {
                    ResponseNewsList news = response.body();
                    Timber.e(news.getNews().toString());
                    newsData.onNewsData(news);
                } else {
                    newsData.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseNewsList> call, Throwable t) {

                Timber.e("Error:" + t.toString());
                newsData.onFailed();
            }

        });
    }

    /**
     * Callback for one page request: onNewsData for a successful response, onFailed otherwise.
     */
    private interface INewsData {
        void onNewsData(ResponseNewsList news);

        /**
         * The default does nothing, so a failed first-page request leaves the cached data and the
         * reset paging state in place; only getNewsListNext overrides it.
         */
        default void onFailed() {
        }
    }


}
