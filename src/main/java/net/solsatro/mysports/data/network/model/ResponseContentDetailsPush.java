/*
 * Gson model of the contentPushDetails response. Unlike ResponseContentDetails, it also carries
 * content_id and is_premium, so content opened from a push can be checked for premium from this
 * response alone.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

import net.solsatro.mysports.app.AppKey;

public class ResponseContentDetailsPush {
    private String content_id;
    private String content_title;
    private String url;
    private String is_premium;

    public String getContent_id() {
        return StringUtil.getNotNullString(content_id);
    }

    public String getContent_title() {
        return StringUtil.getNotNullString(content_title);
    }

    public String getUrl() {
        return StringUtil.getNotNullString(url);
    }

    /**
     * Only "true" counts, and debug testing reports premium regardless.
     */
    public boolean isPremium() {
        // The comparison is case-sensitive, so "True" reads as not premium.
        boolean is = StringUtil.getNotNullString(is_premium).equals("true");
        return AppKey.isDebugTesting()?true:is;
    }
}
