/*
 * Holds the string names used for analytics events and for deep-link targets. As interface fields
 * they are all implicitly public static final, and FirebaseAnalyticLogEventManager reads several
 * of the Event_ names as Firebase event names.
 */
package net.solsatro.mysports.event;

public interface AppEvent {
    String Event_APP_Video_page_impression = "APP_Video_page_impression";
    String Event_APP_Home_page_impression = "APP_Home_page_impression";
    String Event_APP_News_page_impression = "APP_News_page_impression";
    String Event_app_update =  "app_update";
    String Event_fifa_live_view_event = "fifa_live_view_event";

    String Event_notification_foreground = "notification_foreground";
    String Event_notification_open = "notification_open";

    String DEEP_LINK_HOME = "home";
    String DEEP_LINK_SCORE = "score";
    String DEEP_LINK_FOOTBALL = "football";
    String DEEP_LINK_CRICKET = "cricket";
    String DEEP_LINK_FANTASY_FOOTBALL = "fantasy_football";
    String DEEP_LINK_LIVE = "live";
    String DEEP_LINK_QUIZ = "quiz";
    String DEEP_LINK_VIDEOS = "videos";
    String DEEP_LINK_NEWS = "news";
    String DEEP_LINK_SUBSCRIPTION = "subscription";

    String Event_Subscribe = "Subscribe";
    String Event_Submitapplication = "Submitapplication";
    /**
     * This differs from the next constant only in letter case, so the two are sent as separate
     * event names. aOCPageUser uses this one, and completeRegistration uses the other.
     */
    String Event_Completeregistration= "Completeregistration";
    String Event_CompleteRegistration= "CompleteRegistration";
    String Event_CustomiseProduct= "CustomiseProduct";
    String Event_Contact= "Contact";
    String Event_AddtoCart = "AddtoCart";
    String Event_Purchase = "Purchase";
    String Event_InitiateCheckout = "InitiateCheckout";
    String Event_Addtowishlist = "Addtowishlist";
}
