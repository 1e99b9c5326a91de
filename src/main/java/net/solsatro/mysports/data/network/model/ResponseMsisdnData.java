/*
 * Holds a reply in two parts: a Success part with a numeric status code and a message, and a
 * UserInfo part with logo, msisdn, operator name and uuid.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.NullRemoveUtil;
import com.privatix.hkhr.util.StringUtil;

public class ResponseMsisdnData {
    private Success success;

    private UserInfo user_info;

    /**
     * Returns the field as is, so it stays null when never set, and callers must check it before
     * reading the status code.
     */
    public Success getSuccess() {
        return success;
    }

    /**
     * Also returned raw, so it may be null.
     */
    public UserInfo getUser_info() {
        return user_info;
    }

    public class Success {
        private int statusCode;
        private String successMessage;

        public int getStatusCode() {
            return statusCode;
        }

        public String getSuccessMessage() {
            return StringUtil.getNotNullString(successMessage);
        }
    }
    public class UserInfo {
        private String logo;
        private String msisdn;
        private String oparetorname;
        private String uuid;

        /**
         * Uses NullRemoveUtil.getNotNull, while the other UserInfo getters use
         * StringUtil.getNotNullString.
         */
        public String getUuid() {
            return NullRemoveUtil.getNotNull(uuid);
        }

        public String getOparetorname() {
            return StringUtil.getNotNullString(oparetorname);
        }

        public String getMsisdn() {
            return StringUtil.getNotNullString(msisdn);
        }

        public String getLogo() {
            return StringUtil.getNotNullString(logo);
        }
    }
}
