/*
 * Typed accessors over the CacheDataUtil key-value store for user identity, subscription and guest
 * flags, cached JSON for content, match results, news and banners, per-content playback positions,
 * and a content cache-key check. Writing a uuid or a phone number also clears the guest flag, so
 * storing either one marks the user as not a guest. isNewDataAvailable compares the server cache
 * key stored by updateCacheKeyServer with the last key it accepted, and on a mismatch records the
 * server key as seen.
 */
package net.solsatro.mysports.data.local;

import com.privatix.hkhr.util.CacheDataUtil;

import timber.log.Timber;

public class LocalData {

    public static String getUuid() {
        return CacheDataUtil.read(SpKey.SP_KEY_USER_UUID);
    }

    public static void writeUuid(String value) {
        // The guest flag is cleared before the uuid is stored, so the two stay consistent for any
        // reader after this call.
        writeGuestUser(false);
        CacheDataUtil.write(SpKey.SP_KEY_USER_UUID, value);
    }

    public static String getPhoneNo() {
        return CacheDataUtil.read(SpKey.SP_KEY_USER_PHONE_NO);
    }

    public static void writePhoneNo(String value) {
        writeGuestUser(false);
        CacheDataUtil.write(SpKey.SP_KEY_USER_PHONE_NO, value);
    }

    public static String getOperatorName() {
        return CacheDataUtil.read(SpKey.SP_KEY_OPERATOR_NAME);
    }

    public static void writeOperatorName(String value) {
        CacheDataUtil.write(SpKey.SP_KEY_OPERATOR_NAME, value);
    }

    public static boolean getSubscriptionStatus() {
        return CacheDataUtil.readBoolean(SpKey.SP_KEY_SUBSCRIPTION_STATUS);
    }

    public static void writeSubscriptionStatus(boolean value) {
        CacheDataUtil.write(SpKey.SP_KEY_SUBSCRIPTION_STATUS, value);
    }

    public static boolean getGuestUser() {
        return CacheDataUtil.readBoolean(SpKey.SP_KEY_GUEST_USER);
    }

    public static void writeGuestUser(boolean value) {
        CacheDataUtil.write(SpKey.SP_KEY_GUEST_USER, value);
    }

    public static void writeContentAll(String value) {
        CacheDataUtil.write(SpKey.SP_KEY_CONTENT_ALL, value);
    }

    public static String getContentAll() {
        return CacheDataUtil.read(SpKey.SP_KEY_CONTENT_ALL);
    }

    public static void writeMatchResult(String value) {
        CacheDataUtil.write(SpKey.SP_KEY_MatchResult, value);
    }

    public static String getMatchResult() {
        return CacheDataUtil.read(SpKey.SP_KEY_MatchResult);
    }

    public static void writeNewsList(String value) {
        CacheDataUtil.write(SpKey.SP_KEY_NewsList, value);
    }

    public static String getNewsList() {
        return CacheDataUtil.read(SpKey.SP_KEY_NewsList);
    }

    /**
     * The content id is used directly as the key, so it shares one namespace with the fixed SpKey
     * names.
     */
    public static void setPlaybackPosition(String contentId, long position) {
        CacheDataUtil.write(contentId, position);
    }

    public static long getPlaybackPosition(String contentId) {
        return CacheDataUtil.readLong(contentId);
    }

    public static void writeContentBanner(String value) {
        CacheDataUtil.write(SpKey.SP_KEY_CONTENT_BANNER, value);
    }

    public static String getContentBanner() {
        return CacheDataUtil.read(SpKey.SP_KEY_CONTENT_BANNER);
    }

    public static void clearAllData() {
        CacheDataUtil.clearPrefData();

    }

    public static void updateCacheKeyServer(String value) {
        Timber.e("Call updateCacheKeyServer");
        CacheDataUtil.write(SpKey.SP_KEY_CONTENT_CACHE_KEY_SERVER, value);

    }

    /**
     * Example: server "v2" with local "v1" returns true and stores "v2" as local, so an immediate
     * second call returns false. Server "v2" with local "v2" returns false. With an empty server
     * key every call returns true and nothing is recorded.
     */
    public static boolean isNewDataAvailable() {
        String cacheKeyServer = CacheDataUtil.read(SpKey.SP_KEY_CONTENT_CACHE_KEY_SERVER);
        String cacheKeyLocal = CacheDataUtil.read(SpKey.SP_KEY_CONTENT_CACHE_KEY_LOCAL);

        Timber.e("cacheKeyServer:" + cacheKeyServer);
        Timber.e("cacheKeyLocal:" + cacheKeyLocal);

        if (cacheKeyServer.isEmpty()) {
            return true;
        } else if (cacheKeyServer.equals(cacheKeyLocal)) {
            return false;
        } else {
            // remember the server key locally so the next check reports no new data
            Timber.e("Call updateCacheKeyLocal");
            CacheDataUtil.write(SpKey.SP_KEY_CONTENT_CACHE_KEY_LOCAL, cacheKeyServer);
            return true;
        }
    }
}
