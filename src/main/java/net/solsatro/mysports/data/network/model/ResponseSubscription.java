/*
 * Holds a subscription reply in three parts: a Success status with a server reference code, a
 * UserInfo record of msisdn, operator name, logo and subscribed flag, and a list of PackList
 * offers. getPack_list goes through NullRemoveUtil.getNotNull. getSuccess, getUser_info and every
 * getter in Success and UserInfo return their fields raw, so those may be null. PackList text
 * getters go through StringUtil.getNotNullString. Its is_subscribe flag is the only field here
 * with a setter, so it can be updated in place.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.NullRemoveUtil;
import com.privatix.hkhr.util.StringUtil;

import java.util.List;

public class ResponseSubscription {
    private Success success;
    private  UserInfo user_info;
    private List<PackList> pack_list;

    public Success getSuccess() {
        return success;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public List<PackList> getPack_list() {
        return NullRemoveUtil.getNotNull(pack_list);
    }

    /**
     * This is a non-static inner class, as are UserInfo and PackList, so each instance needs an
     * enclosing ResponseSubscription.
     */
    public class Success {
        private int statusCode;


        private String serverReferenceCode;

        public int getStatusCode() {
            return statusCode;
        }

        public String getServerReferenceCode() {
            return serverReferenceCode;
        }
    }
    public class UserInfo {
        private String msisdn;
        private String  oparetorname;

        /**
         * A primitive boolean, so it reads false when never set.
         */
        private boolean is_subscribe;
        private String logo;

        public String getOparetorname() {
            return oparetorname;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        public String getLogo() {
            return logo;
        }
    }
    public class PackList {

        private String pack_name;
        private String pack_type;
        private String price;
        private String base_price;
        private String day;
        /**
         * A primitive flag that is false by default. setIs_subscribe changes it on the shared
         * PackList object, so any list that holds this object sees the change.
         */
        private boolean is_subscribe;
        private String sub_unsub_url;

        private String message_en;
        private String message_bn;

        private String billing_message;
        /**
         * Has only a getter and defaults to false.
         */
        private boolean loadSubApi;

        /**
         * The result of StringUtil.getNotNullString is passed to StringUtil.getCapitalizeSentences
         * before it is returned, so the text may differ from the raw field.
         */
        public String getPack_name() {
            return StringUtil.getCapitalizeSentences(StringUtil.getNotNullString(pack_name));
        }

        public String getPack_type() {
            return StringUtil.getNotNullString(pack_type);
        }

        public String getPrice() {
            return StringUtil.getNotNullString(price);
        }

        public String getBase_price() {
            return StringUtil.getNotNullString(base_price);
        }

        public String getDay() {
            return StringUtil.getNotNullString(day);
        }

        public boolean isIs_subscribe() {
            return is_subscribe;
        }

        public String getSub_unsub_url() {
            return StringUtil.getNotNullString(sub_unsub_url);
        }

        public String getBilling_message() {
            return StringUtil.getNotNullString(billing_message);
        }

        public void setIs_subscribe(boolean is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getMessage_en() {
            return StringUtil.getNotNullString(message_en);
        }

        public String getMessage_bn() {
            return StringUtil.getNotNullString(message_bn);
        }

        public boolean isLoadSubApi() {
            return loadSubApi;
        }
    }
}
