/*
 * Serialises response models to JSON with JsonUtil, stores them through LocalData, and parses them
 * back on read. Each getter first passes the stored text through StringUtil.getNotNullString and
 * returns null when the result is empty, so callers must null-check cached banners, content, match
 * results and news. Content is stored as a list of items rather than as one response, and banners
 * have a reader here but no writer.
 */
package net.solsatro.mysports.data.local;

import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.StringUtil;

import java.util.List;

import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseContentTopBanner;
import net.solsatro.mysports.data.network.model.ResponseMatchResult;
import net.solsatro.mysports.data.network.model.ResponseNewsList;

public class LocalDataCache {

    public static ResponseContentTopBanner getContentBanner() {
        String data = LocalData.getContentBanner();
        String json = StringUtil.getNotNullString(data);
        return json.isEmpty() ? null : JsonUtil.getModelFromStringJson(json, ResponseContentTopBanner.class);
    }

    public static void writeContentAll(List<ResponseContentAll.Item> contentAllList) {
        String json = JsonUtil.getJsonStringFromObject(contentAllList);
        LocalData.writeContentAll(json);
    }

    public static List<ResponseContentAll.Item> getContentAll() {
        String data = LocalData.getContentAll();
        String json = StringUtil.getNotNullString(data);
        // The list variant of JsonUtil is used because writeContentAll stores a list of items, not
        // a ResponseContentAll object.
        return json.isEmpty() ? null : JsonUtil.getModelListFromStringJson(json, ResponseContentAll.Item.class);
    }

    public static ResponseMatchResult getMatchResult() {
        String data = LocalData.getMatchResult();
        String json = StringUtil.getNotNullString(data);
        return json.isEmpty() ? null : JsonUtil.getModelFromStringJson(json, ResponseMatchResult.class);
    }

    public static ResponseNewsList getNewsList() {
        String data = LocalData.getNewsList();
        String json = StringUtil.getNotNullString(data);
        return json.isEmpty() ? null : JsonUtil.getModelFromStringJson(json, ResponseNewsList.class);
    }

    public static void setNewsList(ResponseNewsList news_list) {
        String json = JsonUtil.getJsonStringFromObject(news_list);
        LocalData.writeNewsList(json);

    }

    public static void setMatchResult(ResponseMatchResult matchResult) {
        String json = JsonUtil.getJsonStringFromObject(matchResult);
        LocalData.writeMatchResult(json);

    }



}
