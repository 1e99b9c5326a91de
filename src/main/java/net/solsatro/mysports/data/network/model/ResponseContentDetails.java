/*
 * Gson model of the GetContentDetails response: a content title and URL, both read through
 * StringUtil.getNotNullString.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

public class ResponseContentDetails {
    private String content_title;
    private String url;

    public String getContent_title() {
        return StringUtil.getNotNullString(content_title);
    }

    public String getUrl() {
        return StringUtil.getNotNullString(url);
    }
}
