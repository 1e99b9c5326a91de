/*
 * Declares the Retrofit endpoints for one-time-code sign-in, subscription, home and detail
 * content, news, results, profile, search and chat registration. ApiClient builds the
 * implementation. Each method returns an unstarted Call that the caller runs with execute or
 * enqueue. Response types are parsed by Gson, while Call<String> gets the text through the scalars
 * converter.
 */
package net.solsatro.mysports.data.network;

import net.solsatro.mysports.data.network.model.RequestSubscription;
import net.solsatro.mysports.data.network.model.RequestUserCreateXmpp;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseContentDetails;
import net.solsatro.mysports.data.network.model.ResponseContentDetailsPush;
import net.solsatro.mysports.data.network.model.ResponseContentTopBanner;
import net.solsatro.mysports.data.network.model.ResponseContentUpdateStatus;
import net.solsatro.mysports.data.network.model.ResponseMatchResult;
import net.solsatro.mysports.data.network.model.ResponseMsisdnData;
import net.solsatro.mysports.data.network.model.ResponseNewsDetails;
import net.solsatro.mysports.data.network.model.ResponseNewsList;
import net.solsatro.mysports.data.network.model.ResponseOtp;
import net.solsatro.mysports.data.network.model.ResponseProfile;
import net.solsatro.mysports.data.network.model.ResponsePublicKey;
import net.solsatro.mysports.data.network.model.ResponseSearch;
import net.solsatro.mysports.data.network.model.ResponseSubscription;
import net.solsatro.mysports.data.network.model.ResponseVerificationOtp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths are relative to the base URL the ApiClient was built with. getMsisdn is called on the
 * operator lookup base URL; the two @Url methods take full URLs.
 */
public interface ApiInterface {

    @GET("public-key")
    Call<ResponsePublicKey> getHashCertificatePublicKey();

    @GET("msisdn")
    Call<ResponseMsisdnData> getMsisdn();

    /**
     * The body goes out as JSON built from RequestSubscription's fields and msisdn goes in the
     * query string. Retrofit leaves out a query parameter whose value is null.
     */
    @POST("otp/send")
    Call<ResponseOtp> sendOtp(@Body RequestSubscription requestSubscription, @Query("msisdn") String msisdn);

    @GET("otp/check")
    Call<ResponseVerificationOtp> checkOtp(@Query("msisdn") String msisdn, @Query("otp") String otp);

    @POST("subscription/packs")
    Call<ResponseSubscription> getSubscriptionPack(@Body RequestSubscription requestSubscription, @Query("uuid") String uuid);

    /**
     * The URL is called as given and the response body comes back as raw text, not parsed.
     */
    @GET
    Call<String> requestSubscription(@Url String url);

    @GET("content/update-status")
    Call<ResponseContentUpdateStatus> GetContentUpdateStatus();

    @GET("content/banner")
    Call<ResponseContentTopBanner> GetContentBanner();

    @GET("content/all")
    Call<ResponseContentAll> getContentAll();

    @GET("content/details")
    Call<ResponseContentDetails> GetContentDetails(@Query("playlist_type") String playlistType, @Query("content_id") String contentId);

    @GET("content/push-details")
    Call<ResponseContentDetailsPush> contentPushDetails(@Query("playlist_type") String playlistType, @Query("content_id") String contentId);

    /**
     * page and per_page page through the news list; both are ints, so both are always sent.
     */
    @GET("news")
    Call<ResponseNewsList> Getcontent_content_news(@Query("page") int page, @Query("per_page") int perPage);

    @GET("news/details")
    Call<ResponseNewsDetails> URL_content_content_news_details(@Query("content_id") String contentId);

    @GET("results")
    Call<ResponseMatchResult> GetMatchResult(@Query("page") int page, @Query("per_page") int perPage);

    @GET("profile")
    Call<ResponseProfile> URL_get_profile(@Query("user_id") String userId);

    @GET("search")
    Call<ResponseSearch> searchContent(@Query("key") String key);

    /**
     * Posts the user and password as JSON to a full URL and returns the raw response text.
     */
    @POST
    Call<String> requestXMPPUserRegistration(@Url String url, @Body RequestUserCreateXmpp requestUserCreateXmpp);
}
