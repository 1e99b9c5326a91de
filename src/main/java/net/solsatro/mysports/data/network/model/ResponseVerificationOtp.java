/*
 * Holds a result string and a uuid, both read through NullRemoveUtil.getNotNull.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.NullRemoveUtil;

public class ResponseVerificationOtp {
    private String result;
    private String uuid;

    public String getResult() {
        return NullRemoveUtil.getNotNull(result);
    }

    public String getUuid() {
        return NullRemoveUtil.getNotNull(uuid);
    }
}
