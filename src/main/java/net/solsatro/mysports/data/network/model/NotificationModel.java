/*
 * Value object for one push notification, filled from all seven fields in the constructor. Only
 * content_id and playlist_type have getters here, and both pass through
 * StringUtil.getNotNullString before callers compare them.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

/**
 * The push data passed to HomeActivity as JSON in the "intent_data" extra.
 */
public class NotificationModel {
    private String title;
    private String description;
    private String content_id;
    private String playlist_type;
    private String web_url;
    private String image_url;
    /**
     * Kept as text, not a boolean.
     */
    private String is_premium;

    public NotificationModel(String title, String description, String content_id, String playlist_type, String web_url, String image_url, String is_premium) {
        this.title = title;
        this.description = description;
        this.content_id = content_id;
        this.playlist_type = playlist_type;
        this.web_url = web_url;
        this.image_url = image_url;
        this.is_premium = is_premium;
    }

    public String getContent_id() {
        return StringUtil.getNotNullString(content_id);
    }

    public String getPlaylist_type() {
        return StringUtil.getNotNullString(playlist_type);
    }
}
