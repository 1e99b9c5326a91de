/*
 * Logs app events to Firebase Analytics, tagging each one with the same two parameters. The
 * FirebaseAnalytics instance lives in one static field that only init fills. Every logging method
 * checks that field first; if init has not run, it writes a log line and returns, so the event is
 * lost rather than queued. Otherwise it builds a fresh Bundle holding the Android id and the value
 * LocalData.getPhoneNo returns, logs it under one fixed event name, and echoes the name and
 * parameters to Timber.
 */
package net.solsatro.mysports.event;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.local.LocalData;

import timber.log.Timber;

public class FirebaseAnalyticLogEventManager {

    /**
     * Stays null until init runs; nothing else assigns it.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * These parameter keys are shared by every event. They are neither final nor private, so a
     * change from elsewhere in the package would alter the key for all later events.
     */
    static String DEVICE_UNIQUE_ID = "DEVICE_ID";
    static String USER_ID = "USER_ID";

    /**
     * Must be called before any logging method, since none of them initialize lazily. Calling it
     * again just fetches the same shared FirebaseAnalytics instance.
     */
    public static  void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MySportsApp.getAppContext());
    }

    /**
     * Also reached from FacebookEvent.addToCart, so a Facebook add-to-cart appears here too,
     * provided init has run.
     */
    public static void addToCart() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        // Each call gets a new Bundle, so events never share a parameter object.
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_AddtoCart, params);
        Timber.e(AppEvent.Event_AddtoCart + "-" + params.toString());
    }

    public static void subscribe() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_Subscribe, params);
        Timber.e(AppEvent.Event_Subscribe + "-" + params.toString());
    }

    public static void submitApplication() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_CompleteRegistration, params);
        Timber.e(AppEvent.Event_CompleteRegistration + "-" + params.toString());
    }

    public static void addToWishlist() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_Addtowishlist, params);
        Timber.e(AppEvent.Event_Addtowishlist + "-" + params.toString());
    }

    /**
     * Reached both from FacebookEvent.purchase and from any direct caller, and both paths need
     * init to have run.
     */
    public static void purchase() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_Purchase, params);
        Timber.e(AppEvent.Event_Purchase + "-" + params.toString());
    }

    public static void completeRegistration() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_CompleteRegistration, params);
        Timber.e(AppEvent.Event_CompleteRegistration + "-" + params.toString());
    }


    /**
     * Follows the same pattern as the methods above; only the event name differs, here the
     * lower-case Completeregistration constant.
     */
    public static void aOCPageUser() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_Completeregistration, params);
        Timber.e(AppEvent.Event_Completeregistration + "-" + params.toString());
    }

    public static void cricketTiveStreaming() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_CustomiseProduct, params);
        Timber.e(AppEvent.Event_CustomiseProduct + "-" + params.toString());
    }

    public static void footballLiveStreaming() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_Contact, params);
        Timber.e(AppEvent.Event_Contact + "-" + params.toString());
    }

    /**
     * Page impressions carry the same two parameters; nothing beyond the event name identifies
     * what was shown.
     */
    public static void trackingHomePageImpression() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_APP_Home_page_impression, params);
        Timber.e(AppEvent.Event_APP_Home_page_impression + "-" +  params.toString());
    }

    /**
     * Uses the Facebook SDK's standard event-name constant as the Firebase event name, so this
     * event appears in Firebase under Facebook's naming rather than an AppEvent value.
     */
    public static void sendSpentCredits() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, params);
        Timber.e(AppEventsConstants.EVENT_NAME_SPENT_CREDITS + "-" +  params.toString());
    }

    /**
     * Takes the same approach as sendSpentCredits, with the unlocked-achievement constant.
     */
    public static void sendUnlockAchievement() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, params);
        Timber.e(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT + "-" +  params.toString());
    }

    public static void trackingNewsImpression() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_APP_News_page_impression, params);
        Timber.e(AppEvent.Event_APP_News_page_impression + "-" + params.toString());
    }

    /**
     * Sends notification_foreground every time showNotification runs, regardless of app state or
     * whether the notification is finally posted.
     */
    public static void notificationWhenShowInNotificationBar() {
        // Before init has run, the method returns here and notification_foreground is not recorded
        // for that notification.
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_notification_foreground, params);
        Timber.e(AppEvent.Event_notification_foreground + "-" + params.toString());
    }

    /**
     * Logs notification_open. Together with notification_foreground from
     * notificationWhenShowInNotificationBar, the two counts give notifications shown versus
     * notifications opened.
     */
    public static void trackNotificationClick() {
        if (mFirebaseAnalytics == null) {
            Timber.e("mFirebaseAnalytics==null");
            return;
        }
        Bundle params = new Bundle();
        params.putString(DEVICE_UNIQUE_ID, MySportsApp.getAndroidId());
        params.putString(USER_ID, LocalData.getPhoneNo());
        mFirebaseAnalytics.logEvent(AppEvent.Event_notification_open, params);
        Timber.e(AppEvent.Event_notification_open + "-" + params.toString());
    }
}
