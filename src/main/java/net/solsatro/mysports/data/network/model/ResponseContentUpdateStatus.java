/*
 * Carries an update date and a key, each read through NullRemoveUtil.getNotNull.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.NullRemoveUtil;

public class ResponseContentUpdateStatus {
    /**
     * These fields are public, so reading them directly skips the getters' NullRemoveUtil pass.
     */
    public String update_date;
    public String key;

    public String getUpdate_date() {
        return NullRemoveUtil.getNotNull(update_date);
    }

    public String getKey() {
        return NullRemoveUtil.getNotNull(key);
    }

}
