/*
 * Defines the contract between the match result screen and its presenter. The presenter can load
 * the first page, load the next page or refresh. The view receives result lists or a not-found
 * signal.
 */
package net.solsatro.mysports.ui.result;

import java.util.List;

import net.solsatro.mysports.data.network.model.ResponseMatchResult;

public class DataManagerMatchResult {
    public interface IMatchResultListPresenter {
        void getMatchResultList();
        void getMatchResultListNext();
        void refreshData();
    }
    public interface IMatchResultListView {
        void onDataSet(List<ResponseMatchResult.Result> matchResultList, boolean isFirstTime);
        void onNotFound();

    }
}
