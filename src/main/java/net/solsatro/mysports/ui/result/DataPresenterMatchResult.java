/*
 * Loads paged match results and pushes them to one registered view. getMatchResultList shows the
 * cached result first, then fetches page 1 and replaces both the list and the cache. refreshData
 * does the same fetch without the cache step. getMatchResultListNext fetches the following page
 * and appends it, stopping once an empty page arrives. The view and the presenter are static, so
 * every caller of getDataPresenter shares one paging state and the most recently registered view.
 */
package net.solsatro.mysports.ui.result;

import com.privatix.internetconnection.NetworkUtils;

import java.util.List;

import net.solsatro.mysports.data.local.LocalDataCache;
import net.solsatro.mysports.data.network.ApiClient;
import net.solsatro.mysports.data.network.model.ResponseMatchResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DataPresenterMatchResult implements DataManagerMatchResult.IMatchResultListPresenter {
    /**
     * The page most recently requested: reset to 1 by first-page loads and moved by
     * getMatchResultListNext.
     */
    private int pageNo = 1;
    /**
     * The page size sent with every request.
     */
    private int pagePerCount = 6;
    /**
     * Set once a next-page request returns an empty result, and cleared by any first-page load.
     */
    private boolean isLastPage = false;
    /**
     * Because this is static, the latest view passed to getDataPresenter receives the callbacks of
     * every request, including requests started for an earlier view.
     */
    private static DataManagerMatchResult.IMatchResultListView iMatchResultListView;

    private static DataPresenterMatchResult dataPresenterMatchResult;

    /**
     * Replaces the view even when the presenter already exists, so page number and last-page flag
     * carry over to the next screen that calls this.
     */
    public static DataPresenterMatchResult getDataPresenter(DataManagerMatchResult.IMatchResultListView iMatchResultListView) {
        DataPresenterMatchResult.iMatchResultListView = iMatchResultListView;
        if (dataPresenterMatchResult == null) {
            dataPresenterMatchResult = new DataPresenterMatchResult();
        }
        return dataPresenterMatchResult;
    }


    /**
     * Only getMatchResultList consults this check.
     */
    private boolean isViewMissing() {
        if (iMatchResultListView == null) {
            Timber.e("DataPresenter.iNewsListView == null");
            return true;
        }
        return false;
    }

    @Override
    public void getMatchResultList() {
        if (isViewMissing()) return;
        // show the cached data first
        ResponseMatchResult responseMatchResult = LocalDataCache.getMatchResult();
        // With no cached result this calls onNotFound, so the not-found text shows until network
        // data arrives.
        setMatchResultFirstData(responseMatchResult);
        // The reset comes after the cache is shown but before the request, so page 1 is fetched
        // and the next getMatchResultListNext asks for page 2.
        pageNo = 1;
        isLastPage = false;
        // loading data from network in the background
        callApiMatchResult(pageNo, new INewsDataMatchResult() {
            @Override
            public void onMatchResultData(ResponseMatchResult matchResult) {
                setMatchResultFirstData(matchResult);
                LocalDataCache.setMatchResult(matchResult);
            }
        });
    }

    @Override
    public void refreshData() {
        // Unlike getMatchResultList, this does nothing offline: the shown list and the paging
        // state stay as they are.
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection");
            return;
        }
        pageNo = 1;
        isLastPage = false;
        // loading data from network in the background
        callApiMatchResult(pageNo, new INewsDataMatchResult() {
            @Override
            public void onMatchResultData(ResponseMatchResult matchResult) {
                setMatchResultFirstData(matchResult);
                LocalDataCache.setMatchResult(matchResult);
            }
        });
    }

    @Override
    public void getMatchResultListNext() {
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection");
            return;
        }
        // Once an empty page has arrived, further calls send no request until a first-page load
        // clears the flag.
        if (isLastPage)
            return;

        // pageNo is advanced before the request is sent, so after a reset the pages go 2, 3 and
        // on; a failed request steps it back, so the next call asks for the same page again.
        callApiMatchResult(++pageNo, new INewsDataMatchResult() {
            @Override
            public void onMatchResultData(ResponseMatchResult responseMatchResult) {
                // Appends to the shown rows. Example with 6 rows per page: page 2 returning 6 rows
                // gives 12 shown; page 3 returning 0 rows appends nothing and sets isLastPage.
                iMatchResultListView.onDataSet(responseMatchResult.getResult(), false);
                if (responseMatchResult.getResult().size() == 0)
                    isLastPage = true;
            }

            @Override
            public void onFailed() {
                pageNo--;
            }
        });

    }

    /**
     * A null response, such as an empty cache, shows the not-found state; otherwise the result
     * list replaces whatever is shown.
     */
    private void setMatchResultFirstData(ResponseMatchResult responseMatchResult) {
        if (responseMatchResult == null) {
            iMatchResultListView.onNotFound();
            return;
        }
        List<ResponseMatchResult.Result> resultList = responseMatchResult.getResult();
        iMatchResultListView.onDataSet(resultList, true);
    }

    /**
     * onFailed defaults to a no-op, so only the next-page request overrides it to undo its page
     * step.
     */
    private interface INewsDataMatchResult {
        void onMatchResultData(ResponseMatchResult matchResult);

        default void onFailed() {
        }
    }

    /**
     * Does nothing when offline; onMatchResultData runs only for a successful HTTP reply, and
     * onFailed for an unsuccessful reply or a failed request.
     */
    private void callApiMatchResult(int pageNo, final INewsDataMatchResult iNewsData) {
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection");
            return;
        }
        // Retrofit's enqueue runs the request in the background and, on Android, delivers these
        // callbacks on the main thread.
        ApiClient.getApiInterface().GetMatchResult(pageNo, pagePerCount).enqueue(new Callback<ResponseMatchResult>() {
            @Override
            public void onResponse(Call<ResponseMatchResult> call, Response<ResponseMatchResult> response) {
                if (response.isSuccessful()) {
                    ResponseMatchResult responseMatchResult = response.body();
                    Timber.e(responseMatchResult.getResult().toString());
                    iNewsData.onMatchResultData(responseMatchResult);
                } else {
                    iNewsData.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseMatchResult> call, Throwable t) {
                Timber.e("Error:" + t.toString());
                iNewsData.onFailed();
            }
        });
    }

}
