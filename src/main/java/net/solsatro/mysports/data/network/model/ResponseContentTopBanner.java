/*
 * Holds a list of top banners, each Banner carrying id, title, banner and thumbnail paths, link,
 * content type and a premium flag as strings. Callers get the list through getBanner and each text
 * field through StringUtil.getNotNullString. isPremium turns the flag text into a boolean.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.app.AppKey;

public class ResponseContentTopBanner {
    private List<Banner> banner;

    public List<Banner> getBanner() {
        // A null list yields a fresh empty ArrayList on every call, and that list is not stored,
        // so items added to it are lost. A present list is returned itself, so changes to it
        // affect this object.
        return banner==null?new ArrayList<>():banner;
    }

    public static class Banner {
        private String content_id;
        private String content_title;
        private String banner;
        private String thumbnail;
        private String url;
        private String content_type;
        private String is_premium;

        /**
         * Sets all seven fields in the order given without checking any of them, so nulls are only
         * dealt with later by the getters.
         */
        public Banner(String content_id, String content_title, String banner, String thumbnail, String url, String content_type, String is_premium) {
            this.content_id = content_id;
            this.content_title = content_title;
            this.banner = banner;
            this.thumbnail = thumbnail;
            this.url = url;
            this.content_type = content_type;
            this.is_premium = is_premium;
        }

        public String getContent_id() {
            return StringUtil.getNotNullString(content_id);
        }

        public String getContent_title() {
            return StringUtil.getNotNullString(content_title);
        }

        public String getBanner() {
            return StringUtil.getNotNullString(banner);
        }

        public String getThumbnail() {
            return StringUtil.getNotNullString(thumbnail);
        }

        public String getUrl() {
            return StringUtil.getNotNullString(url);
        }

        public String getContent_type() {
            return StringUtil.getNotNullString(content_type);
        }

        /**
         * Only the exact, case-sensitive text true counts, so True or 1 give false. When
         * AppKey.isDebugTesting() returns true, the result is true whatever the flag holds.
         */
        public boolean isPremium() {
            boolean is = StringUtil.getNotNullString(is_premium).equals("true");
            return AppKey.isDebugTesting()?true:is;
        }
    }
}
