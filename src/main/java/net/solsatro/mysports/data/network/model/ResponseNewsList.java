/*
 * Holds a list of news summaries. Each News item carries id, heading, banner and thumbnail paths,
 * content type and a premium flag, but no body text, unlike ResponseNewsDetails. Text getters go
 * through StringUtil.getNotNullString.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.NullRemoveUtil;
import com.privatix.hkhr.util.StringUtil;

import java.util.List;

import net.solsatro.mysports.app.AppKey;

public class ResponseNewsList {
    private List<News>    news;

    /**
     * The null-list case goes through NullRemoveUtil.getNotNull rather than an explicit new
     * ArrayList as in the other list models here.
     */
    public List<News> getNews() {
        return NullRemoveUtil.getNotNull(news);
    }

    /**
     * This is a non-static inner class, so each item needs an enclosing ResponseNewsList instance.
     */
    public class News{
        private String  content_id;
        private String  heading;
        private String  banner;
        private String  thumbnail;
        private String  content_type;
        private String  is_premium;

        public String getContent_id() {
            return StringUtil.getNotNullString(content_id);
        }

        public String getHading() {
            return StringUtil.getNotNullString(heading);
        }

        public String getBanner() {
            return StringUtil.getNotNullString(banner);
        }

        public String getThumbnail() {
            return StringUtil.getNotNullString(thumbnail);
        }

        public String getContent_type() {
            return StringUtil.getNotNullString(content_type);
        }

        /**
         * Only the exact text true counts, unless AppKey.isDebugTesting() returns true, which
         * forces true for every item.
         */
        public boolean isPremium() {
            boolean is = StringUtil.getNotNullString(is_premium).equals("true");
            return AppKey.isDebugTesting()?true:is;
        }
    }
}
