/*
 * Holds one news item in detail: id, heading, banner and thumbnail paths, body text, content type
 * and a premium flag. Each text field is read through StringUtil.getNotNullString.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

import net.solsatro.mysports.app.AppKey;

public class ResponseNewsDetails {
    private String content_id;
    private String heading;
    private String banner;
    private String thumbnail;
    private String news;
    private String content_type;
    private String is_premium;

    public String getContent_id() {
        return StringUtil.getNotNullString(content_id);
    }

    /**
     * Returns the heading field.
     */
    public String getHading() {
        return StringUtil.getNotNullString(heading);
    }

    public String getBanner() {
        return StringUtil.getNotNullString(banner);
    }

    public String getThumbnail() {
        return StringUtil.getNotNullString(thumbnail);
    }

    public String getNews() {
        return StringUtil.getNotNullString(news);
    }

    public String getContent_type() {
        return StringUtil.getNotNullString(content_type);
    }

    /**
     * Only the exact, case-sensitive text true counts, unless AppKey.isDebugTesting() returns
     * true, which forces true.
     */
    public boolean isPremium() {
        boolean is = StringUtil.getNotNullString(is_premium).equals("true");
        return AppKey.isDebugTesting()?true:is;
    }
}
