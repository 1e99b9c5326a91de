/*
 * Fetches home-screen content, user, OTP and subscription data through asynchronous Retrofit calls
 * and hands the results either to LiveData or to small listener interfaces. The banner and
 * all-content lists go into two long-lived MutableLiveData fields. These are filled first from
 * LocalDataCache when it has data and then from the network, and fresh network responses are
 * written back to local storage. Other instance methods create a new LiveData for each request,
 * while the static methods report through a listener argument. Several failure callbacks pass
 * through apiOnFailed, which picks a toast message from the exception type.
 */
package net.solsatro.mysports.ui.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.view.LoadingUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.local.LocalDataCache;
import net.solsatro.mysports.data.network.ApiClient;
import net.solsatro.mysports.data.network.ApiInterface;
import net.solsatro.mysports.data.network.model.RequestSubscription;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseContentDetails;
import net.solsatro.mysports.data.network.model.ResponseContentDetailsPush;
import net.solsatro.mysports.data.network.model.ResponseContentTopBanner;
import net.solsatro.mysports.data.network.model.ResponseContentUpdateStatus;
import net.solsatro.mysports.data.network.model.ResponseMsisdnData;
import net.solsatro.mysports.data.network.model.ResponseNewsDetails;
import net.solsatro.mysports.data.network.model.ResponseOtp;
import net.solsatro.mysports.data.network.model.ResponseProfile;
import net.solsatro.mysports.data.network.model.ResponsePublicKey;
import net.solsatro.mysports.data.network.model.ResponseSearch;
import net.solsatro.mysports.data.network.model.ResponseSubscription;
import net.solsatro.mysports.data.network.model.ResponseVerificationOtp;
import net.solsatro.mysports.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomeViewHolder extends AndroidViewModel {
    /**
     * Set by sendOtp to the most recent OTP request it started; each call replaces the previous
     * reference.
     */
    Call<ResponseOtp> callSendOtp;
    /**
     * Shared banner list returned by getTopBanner. callLocalBannerData fills it from the cache and
     * callApiBannerData fills it from the network, so an observer can receive two values in a row.
     */
    MutableLiveData<List<ResponseContentTopBanner.Banner>> mutableLiveDataTopBanner = new MutableLiveData<>();
    /**
     * Shared all-content list returned by getAllContentsData. It is filled from LocalDataCache or
     * from callApiAllData.
     */
    MutableLiveData<List<ResponseContentAll.Item>> allContentMutableLiveData = new MutableLiveData<>();

    public HomeViewHolder(Application application) {
        super(application);
    }

    public LiveData<List<ResponseContentTopBanner.Banner>> getTopBanner() {
        return mutableLiveDataTopBanner;
    }

    /**
     * Publishes the cached banners first if the cache returns non-null, then always starts a
     * network refresh. When both sources have data, observers get the cached list immediately and
     * the server list when it arrives. A null cache skips only the first step.
     */
    public void callLocalBannerData() {
        Timber.e("callLocalBannerData");
        if (LocalDataCache.getContentBanner() != null) {
            mutableLiveDataTopBanner.setValue(LocalDataCache.getContentBanner().getBanner());
        }
        callApiBannerData();
    }

    public void callApiBannerData() {
        // On a successful response the body is serialized to JSON and saved through
        // LocalData.writeContentBanner before its banner list is published. Unsuccessful HTTP
        // responses are ignored without touching the LiveData.
        ApiClient.getApiInterface().GetContentBanner().enqueue(new Callback<ResponseContentTopBanner>() {
            @Override
            public void onResponse(Call<ResponseContentTopBanner> call, Response<ResponseContentTopBanner> response) {
                // If the body is null, getBanner throws a NullPointerException. The catch then
                // only hides the loading indicator and publishes nothing.
                try {
                    if (response.isSuccessful()) {
                        ResponseContentTopBanner responseTopBanner = response.body();
                        LocalData.writeContentBanner(JsonUtil.getJsonStringFromObject(responseTopBanner));
                        mutableLiveDataTopBanner.setValue(responseTopBanner.getBanner());
                    }

                } catch (Exception e) {
                    LoadingUtil.hide();
                }

            }

            @Override
            public void onFailure(Call<ResponseContentTopBanner> call, Throwable t) {
                Timber.e("Error:" + t.toString());
                LoadingUtil.hide();
                apiOnFailed("GetContentBanner", call, t);
            }
        });

    }

    /**
     * The branch order matters. SocketTimeoutException and SocketException are both subclasses of
     * IOException, so they must be tested before the general IOException branch or they would get
     * its message. For example, a read timeout shows "Network Error!" and a refused connection (a
     * SocketException) shows the connection message. The cancellation check is reached only for
     * throwables that are not IOExceptions.
     */
    private static void apiOnFailed(String apiEndPoint, Call<?> call, Throwable t) {
        Timber.e("Error:" + t.toString());
        if (t instanceof SocketTimeoutException) {
            ToastUtil.showMessage("Network Error!");
        } else if (t instanceof SocketException) {
            Timber.e("Error:" + t.getMessage());
            ToastUtil.showMessage("Please check your internet connection.");
        } else if (t instanceof IOException) {
            Timber.e("Error:" + t.getMessage());
            ToastUtil.showMessage("Timeout");
        } else if (call.isCanceled()) {
            Timber.e("Call was cancelled forcefully");
        } else {
            Timber.e("Network Error :: " + t.getLocalizedMessage());
            ToastUtil.showMessage("something went wrong.!");
        }
    }

    /**
     * Listener for the static banner fetch; it receives the whole response object, not just the
     * banner list.
     */
    public interface IResponseBanner{
        void onResponse(ResponseContentTopBanner responseTopBanner);
    }

    /**
     * Runs the same request and JSON caching as the instance method but hands the result to the
     * listener, so no ViewModel instance is needed. The listener is not called on a failure or an
     * unsuccessful response. If it throws, the catch only hides the loading indicator.
     */
    public static void callApiBannerData( IResponseBanner iResponseBanner ) {
        ApiClient.getApiInterface().GetContentBanner().enqueue(new Callback<ResponseContentTopBanner>() {
            @Override
            public void onResponse(Call<ResponseContentTopBanner> call, Response<ResponseContentTopBanner> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseContentTopBanner responseTopBanner = response.body();
                        LocalData.writeContentBanner(JsonUtil.getJsonStringFromObject(responseTopBanner));
                        iResponseBanner.onResponse(responseTopBanner);
                    }

                } catch (Exception e) {
                    LoadingUtil.hide();
                }

            }

            @Override
            public void onFailure(Call<ResponseContentTopBanner> call, Throwable t) {
                Timber.e("Error:" + t.toString());
                LoadingUtil.hide();
                apiOnFailed("GetContentBanner", call, t);
            }
        });

    }

    public LiveData<List<ResponseContentAll.Item>> getAllContentsData() {
        return allContentMutableLiveData;
    }

    /**
     * Unlike the banners, the network is queried only when the cache returns null. Any non-null
     * cached list is published and no refresh starts from here.
     */
    public void callLocalAllData() {
        if (LocalDataCache.getContentAll() != null) {
            allContentMutableLiveData.setValue(LocalDataCache.getContentAll());
        } else {
            callApiAllData();
        }

    }


    public void callApiAllData() {
        Timber.e("callApiAllContentsData");
        // On success the item list is stored in LocalDataCache before being published, so a later
        // callLocalAllData can serve it without a request. There is no try/catch here, so a null
        // body makes getItems throw inside the callback.
        ApiClient.getApiInterface().getContentAll().enqueue(new Callback<ResponseContentAll>() {
            @Override
            public void onResponse(Call<ResponseContentAll> call, Response<ResponseContentAll> response) {
                if (response.isSuccessful()) {
                    ResponseContentAll contentAll = response.body();
                    LocalDataCache.writeContentAll(contentAll.getItems());
                    allContentMutableLiveData.setValue(contentAll.getItems());

                }
            }

            @Override
            public void onFailure(Call<ResponseContentAll> call, Throwable t) {
                Timber.e("Error:" + t.toString());
                apiOnFailed("GetContentBanner", call, t);
            }
        });

    }

    public interface IContentDetails {
        void onResult(ResponseContentDetails responseContentDetails);
    }

    /**
     * Fetches one item's details by playlist type and content id. The listener gets the body only
     * on a successful response. On a network failure apiOnFailed shows a toast and the listener is
     * not called.
     */
    public static void getContentDetails(String playlistType, String contentId, IContentDetails iContentDetails) {
        ApiClient.getApiInterface().GetContentDetails(playlistType, contentId).enqueue(new Callback<ResponseContentDetails>() {
            @Override
            public void onResponse(Call<ResponseContentDetails> call, Response<ResponseContentDetails> response) {
                if (response.isSuccessful()) {
                    iContentDetails.onResult(response.body());

                }
            }

            @Override
            public void onFailure(Call<ResponseContentDetails> call, Throwable t) {
                Timber.e("Error:" + t.toString());
                apiOnFailed("GetContentBanner", call, t);
            }
        });
    }


    public interface IContentDetailsPush {
        void onResult(ResponseContentDetailsPush responseContentDetails);
    }

    /**
     * Same shape as getContentDetails, but for the push-details endpoint. A failure is only
     * logged: no toast is shown and the listener is not called.
     */
    public static void getContentDetailsPush(String playlistType, String contentId, IContentDetailsPush iContentDetails) {
        ApiClient.getApiInterface().contentPushDetails(playlistType, contentId).enqueue(new Callback<ResponseContentDetailsPush>() {
            @Override
            public void onResponse(Call<ResponseContentDetailsPush> call, Response<ResponseContentDetailsPush> response) {
                if (response.isSuccessful()) {
                    iContentDetails.onResult(response.body());

                }
            }

            @Override
            public void onFailure(Call<ResponseContentDetailsPush> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });
    }

    /**
     * Each call returns a new LiveData that receives at most one value, the successful response
     * body. On an unsuccessful response or a failure it never receives a value, so callers must
     * not wait on it.
     */
    public LiveData<ResponseSearch> searchContent(String searchKey) {

        final MutableLiveData<ResponseSearch> searchMutableLiveData = new MutableLiveData<ResponseSearch>();
        ApiClient.getApiInterface().searchContent(searchKey).enqueue(new Callback<ResponseSearch>() {
            @Override
            public void onResponse(Call<ResponseSearch> call, Response<ResponseSearch> response) {
                if (response.isSuccessful()) {
                    searchMutableLiveData.setValue(response.body());

                }
            }

            @Override
            public void onFailure(Call<ResponseSearch> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });

        return searchMutableLiveData;
    }

    /**
     * Works like searchContent: a fresh LiveData that is set only on success, with failures only
     * logged.
     */
    public LiveData<ResponseNewsDetails> getNewsDetails(String contentId) {
        MutableLiveData<ResponseNewsDetails> newsDetailsMutableLiveData = new MutableLiveData<>();
        ApiClient.getApiInterface().URL_content_content_news_details(contentId).enqueue(new Callback<ResponseNewsDetails>() {
            @Override
            public void onResponse(Call<ResponseNewsDetails> call, Response<ResponseNewsDetails> response) {
                if (response.isSuccessful()) {
                    newsDetailsMutableLiveData.setValue(response.body());

                }
            }

            @Override
            public void onFailure(Call<ResponseNewsDetails> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });
        return newsDetailsMutableLiveData;
    }

    /**
     * Sends the server's current content key to LocalData.updateCacheKeyServer. If
     * LocalData.isNewDataAvailable then reports new data, it refetches banners and all content
     * into the shared LiveData fields. How the two keys are compared is decided inside LocalData.
     */
    public void getContentUpdateStatus() {
        ApiClient.getApiInterface().GetContentUpdateStatus().enqueue(new Callback<ResponseContentUpdateStatus>() {
            @Override
            public void onResponse(Call<ResponseContentUpdateStatus> call, Response<ResponseContentUpdateStatus> response) {
                if (response.isSuccessful()) {
                    LocalData.updateCacheKeyServer(response.body().getKey());
                    if (LocalData.isNewDataAvailable()) {
                        callApiBannerData();
                        getAllContentsData();
                        callApiAllData();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseContentUpdateStatus> call, Throwable t) {

                Timber.e("Error:" + t.toString());
                apiOnFailed("GetContentBanner", call, t);
            }

        });
    }

    public interface IMsisdnData {
        void onSuccess(ResponseMsisdnData responseMsisdnData);
    }

    /**
     * Looks up the subscriber number and operator through an ApiClient built with its own base
     * URL. The listener receives null for an unsuccessful response, an exception thrown while
     * reading the body, or a network failure, so it must handle null.
     */
    public static void getMsisdn(IMsisdnData iMsisdnData) {
        ApiClient
                .getApiInterface(ApiInterface.class, "http://operator-lookup.example/api/")
                .getMsisdn()
                .enqueue(new Callback<ResponseMsisdnData>() {
                    @Override
                    public void onResponse(Call<ResponseMsisdnData> call, Response<ResponseMsisdnData> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResponseMsisdnData responseMsisdnData = response.body();
                                // Both values are read only for logging. A null user_info throws
                                // here before the listener runs, and the catch turns that into a
                                // null result.
                                String msisdn = responseMsisdnData.getUser_info().getMsisdn();
                                String operatorName = responseMsisdnData.getUser_info().getOparetorname();
                                iMsisdnData.onSuccess(responseMsisdnData);
                                Timber.e("msisdn:" + msisdn);
                                Timber.e("operatorName:" + operatorName);
                            } else {
                                iMsisdnData.onSuccess(null);
                            }
                        } catch (Exception e) {
                            iMsisdnData.onSuccess(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseMsisdnData> call, Throwable t) {
                        Timber.e("Error:" + t.toString());
                        iMsisdnData.onSuccess(null);
                    }
                });
    }

    /**
     * Sends RequestSubscription.getRequestSubscription() together with userId and returns a fresh
     * LiveData that is set only when the response succeeds. Failures are only logged, so the
     * LiveData may never emit.
     */
    public LiveData<ResponseOtp> sendOtp(String userId) {

        final MutableLiveData<ResponseOtp> sendOtpLiveData = new MutableLiveData<ResponseOtp>();
        callSendOtp = ApiClient.getApiInterface().sendOtp(RequestSubscription.getRequestSubscription(), userId);
        callSendOtp.enqueue(new Callback<ResponseOtp>() {
            @Override
            public void onResponse(Call<ResponseOtp> call, Response<ResponseOtp> response) {
                if (response.isSuccessful()) {
                    ResponseOtp responseOtp = response.body();
                    Timber.e("getResult:" + responseOtp.getResult());
                    sendOtpLiveData.setValue(responseOtp);
                }

            }

            @Override
            public void onFailure(Call<ResponseOtp> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });
        return sendOtpLiveData;
    }

    /**
     * An unsuccessful response shows a toast asking for the correct OTP and leaves the LiveData
     * empty. A network failure is only logged.
     */
    public LiveData<ResponseVerificationOtp> checkOtp(String msisdn, String otp) {

        final MutableLiveData<ResponseVerificationOtp> checkOtpLiveData = new MutableLiveData<ResponseVerificationOtp>();
        ApiClient.getApiInterface().checkOtp(msisdn,otp).enqueue(new Callback<ResponseVerificationOtp>() {
            @Override
            public void onResponse(Call<ResponseVerificationOtp> call, Response<ResponseVerificationOtp> response) {
                if (response.isSuccessful()) {
                    ResponseVerificationOtp responseOtp = response.body();
                    Timber.e("getResult:" + responseOtp );
                    checkOtpLiveData.setValue(responseOtp);
                }else {
                    ToastUtil.showMessage("Please Provide Correct OTP!");
                }

            }

            @Override
            public void onFailure(Call<ResponseVerificationOtp> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });
        return checkOtpLiveData;
    }

    public interface ISubPack {
        void onSuccess(List<ResponseSubscription.PackList> packLists);
    }

    /**
     * An empty userId returns at once: the listener gets an empty list synchronously and no
     * request is made. A null userId would throw at isEmpty. On success the user's subscribed flag
     * is saved through LocalData.writeSubscriptionStatus before the pack list is passed on. On
     * failure the listener is not called.
     */
    public static void callSubscriptionPackList(String userId, ISubPack iSubPack) {
        if (userId.isEmpty()) {
            Timber.e("User Id Not Found:" + userId);
            iSubPack.onSuccess(new ArrayList<>());
            return;
        }
        ApiClient.getApiInterface().getSubscriptionPack(RequestSubscription.getRequestSubscription(), userId).enqueue(new Callback<ResponseSubscription>() {
            @Override
            public void onResponse(Call<ResponseSubscription> call, Response<ResponseSubscription> response) {
                if (response.isSuccessful()) {
                    ResponseSubscription subPack = response.body();
                    Timber.e((subPack.getPack_list().toString()));
                    LocalData.writeSubscriptionStatus(subPack.getUser_info().isIs_subscribe());
                    iSubPack.onSuccess(subPack.getPack_list());

                }
            }

            @Override
            public void onFailure(Call<ResponseSubscription> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }

        });

    }

    /**
     * Returns a fresh LiveData that is set to the profile on a successful response, after the user
     * id and name are logged. A failure is only logged.
     */
    public LiveData<ResponseProfile> getUsersProfile(String userId) {

        final MutableLiveData<ResponseProfile> userMutableLiveData = new MutableLiveData<>();
        ApiClient.getApiInterface().URL_get_profile(userId).enqueue(new Callback<ResponseProfile>() {
            @Override
            public void onResponse(Call<ResponseProfile> call, Response<ResponseProfile> response) {
                if (response.isSuccessful()) {
                    ResponseProfile responseGetProfile = response.body();
                    Timber.e("getUser_id:" + responseGetProfile.getUser_id());
                    Timber.e("getUser_name:" + responseGetProfile.getUser_name());
                    userMutableLiveData.setValue(responseGetProfile);

                }

            }

            @Override
            public void onFailure(Call<ResponseProfile> call, Throwable t) {
                Timber.e("Error:" + t.toString());
            }
        });
        return userMutableLiveData;
    }

    /**
     * Result listener for requestUnSubscribe, which delivers each outcome through success or
     * error.
     */
    public interface ISubscribeCallback {
        void error(String message);

        void failed(String message);

        void success(String message);
    }

    /**
     * Sends a request to the given url and passes the raw String body to success on a successful
     * response. Any other HTTP status gives error("failed"). An exception thrown while handling
     * the response, or a network failure, reaches error with the throwable's text appended.
     */
    public static void requestUnSubscribe(String url, ISubscribeCallback iSubscribeCallback) {
        ApiClient.getApiInterface().requestSubscription(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        String responseSub = response.body();
                        Timber.e("responseSub:" + responseSub);
                        iSubscribeCallback.success(responseSub);
                    } else {
                        iSubscribeCallback.error("failed");
                    }

                } catch (Exception exception) {
                    iSubscribeCallback.error("Your request is accepted:" + exception.toString());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                iSubscribeCallback.error("Your request is accepted:" + t.toString());
            }
        });

    }

    /**
     * Listener for getHashCertificatePublicKey; success receives the public_key string from the
     * response.
     */
    public interface IHashCertificatePublicKey {
        void failed(String message);

        void success(String publicKey);
    }

    /**
     * Uses the ApiClient overload that takes a boolean, passing false. On a successful response
     * the public key string goes to success. On a network failure apiOnFailed shows a toast and
     * neither listener method is called.
     */
    public static void getHashCertificatePublicKey(IHashCertificatePublicKey iHashCertificatePublicKey) {
        Timber.e("callApiAllContentsData");
        ApiClient.getApiInterface(ApiInterface.class, false).getHashCertificatePublicKey().enqueue(new Callback<ResponsePublicKey>() {
            @Override
            public void onResponse(Call<ResponsePublicKey> call, Response<ResponsePublicKey> response) {
                if (response.isSuccessful()) {
                    ResponsePublicKey publicKey = response.body();
                    Timber.e("Public_key:" + publicKey.getPublic_key());
                    iHashCertificatePublicKey.success(publicKey.getPublic_key());

                }
            }

            @Override
            public void onFailure(Call<ResponsePublicKey> call, Throwable t) {
                Timber.e("Error:" + t.toString());
                apiOnFailed("GetContentBanner", call, t);
            }
        });

    }


}
