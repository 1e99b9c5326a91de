/*
 * Holds a user's name, id and profile image path as strings, each returned through
 * StringUtil.getNotNullString so callers read all three the same way.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

public class ResponseProfile {
    private String user_name;
    private String user_id;
    private String user_profile_image;

    public String getUser_name() {
        return StringUtil.getNotNullString(user_name);
    }

    public String getUser_id() {
        return StringUtil.getNotNullString(user_id);
    }

    public String getUser_profile_image() {
        return StringUtil.getNotNullString(user_profile_image);
    }
}
