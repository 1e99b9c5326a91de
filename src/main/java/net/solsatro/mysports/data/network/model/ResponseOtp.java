/*
 * Wraps a single result string, read through NullRemoveUtil.getNotNull.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.NullRemoveUtil;

public class ResponseOtp {
    private String result;

    public String getResult() {
        return NullRemoveUtil.getNotNull(result);
    }
}
