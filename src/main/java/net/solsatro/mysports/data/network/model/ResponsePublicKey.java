/*
 * Holds one public_key string, read through StringUtil.getNotNullString.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

public class ResponsePublicKey {
    private String public_key;

    public String getPublic_key() {
        return StringUtil.getNotNullString(public_key);
    }
}
