/*
 * Sends conversion events to the Facebook App Events logger and, for most of them, also to
 * Firebase through FirebaseAnalyticLogEventManager. The logger lives in one static field, and
 * every method calls init when that field is null, so callers need not initialize first. Six
 * methods mirror their event to Firebase, while initiateCheckout, customiseProduct and contact log
 * to Facebook only.
 */
package net.solsatro.mysports.event;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import net.solsatro.mysports.app.MySportsApp;

import timber.log.Timber;

public class FacebookEvent {

    private static AppEventsLogger eventsLogger;

    /**
     * Finishes SDK setup and turns on auto-init before creating the logger on the application
     * context. It does not set up the Firebase side: that class's own init must run, or the
     * mirrored calls drop their events.
     */
    public static  void init() {
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoInitEnabled(true);
        eventsLogger = AppEventsLogger.newLogger(MySportsApp.getAppContext());
    }

    public static void addToCart() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART);
        Timber.e("SendEvent:fb_mobile_add_to_cart");
        FirebaseAnalyticLogEventManager.addToCart();
    }

    public static void subscribe() {
        if (eventsLogger == null) {
            init();
        }
        // Custom names such as Subscribe are passed as plain strings, while the standard ones come
        // from AppEventsConstants.
        eventsLogger.logEvent("Subscribe");
        Timber.e("SendEvent:Subscribe");
        FirebaseAnalyticLogEventManager.subscribe();
    }

    public static void submitApplication() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent("SubmitApplication");
        Timber.e("SendEvent:SubmitApplication");
        FirebaseAnalyticLogEventManager.submitApplication();
    }

    public static void addToWishlist() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent("fb_mobile_add_to_wishlist");
        Timber.e("SendEvent:fb_mobile_add_to_wishlist");
        FirebaseAnalyticLogEventManager.addToWishlist();
    }

    public static  void purchase() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED);
        Timber.e("SendEvent:fb_mobile_purchase");
        FirebaseAnalyticLogEventManager.purchase();
    }

    public static void completeRegistration() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        Timber.e("SendEvent:fb_mobile_complete_registration");
        FirebaseAnalyticLogEventManager.completeRegistration();
    }

    public static void initiateCheckout() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
        // No Firebase counterpart is called for this event.
        Timber.e("SendEvent:fb_mobile_initiated_checkout");
    }

    public static void customiseProduct() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent("CustomizeProduct");
        Timber.e("SendEvent:CustomizeProduct");
    }

    public static void contact() {
        if (eventsLogger == null) {
            init();
        }
        eventsLogger.logEvent("Contact");
        Timber.e("SendEvent:Contact");
    }

}
