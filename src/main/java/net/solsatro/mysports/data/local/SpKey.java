/*
 * Key names under which LocalData keeps its CacheDataUtil entries; each must stay unique, since
 * two equal names would share one stored value. Renaming a key leaves values saved under the old
 * name unread.
 */
package net.solsatro.mysports.data.local;

public interface SpKey {
    // shared key
    String SP_KEY_USER_UUID = "user_UUID";
    String SP_KEY_USER_PHONE_NO = "user_phone_no";
    String SP_KEY_OPERATOR_NAME = "operator_name";
    String SP_KEY_SUBSCRIPTION_STATUS = "USER_SUBSCRIPTION_STATUS";
    String SP_KEY_GUEST_USER = "guest_user";

    String SP_KEY_CONTENT_ALL = "content_all";
    String SP_KEY_MatchResult = "MatchResult";
    String SP_KEY_NewsList = "News_list";
    String SP_KEY_CONTENT_BANNER = "content_banner";

    /**
     * The SERVER key holds the value passed to updateCacheKeyServer, and the LOCAL key holds the
     * last one isNewDataAvailable accepted.
     */
    String SP_KEY_CONTENT_CACHE_KEY_SERVER = "CONTENT_CACHE_KEY_SERVER";
    String SP_KEY_CONTENT_CACHE_KEY_LOCAL = "CONTENT_CACHE_KEY_LOCAL";
    String SP_KEY_hashCertificatePublicKey = "_certificate_public_key";

}
