/*
 * Holds app-wide constants: intent extra keys, int view types for list rows, string tags that
 * classify matches, playlists, banners, player modes and batting sides, plus a debug switch.
 * Fields declared in an interface are implicitly public, static and final, so every name here is a
 * compile-time constant read by direct reference, and the interface holds no state.
 */
package net.solsatro.mysports.app;

public interface AppKey {
    String USER_CHANNEL = "ANDROID";
    String userId = "";
    boolean subStatusDebug = false;
    String premium = "true";

    public static final int MATCH_STATUS_EMPTY = 0;

    /**
     * These int view types of match rows are separate from the string states "live" and
     * "upcoming" below. Compare like with like.
     */
    public static final int MATCH_STATUS_LIVE_VIEW_TYPE = 1;

    public static final int MATCH_STATUS_UPCOMING_VIEW_TYPE = 2;

    public static final String INTENT_KEY_FROM = "INTENT_FROM";
    /**
     * The playlist view types reuse the ints 1 and 2 that the match view types use, so a row type
     * number alone does not say which list it belongs to.
     */
    public static final int PLAYLIST_TYPE_HIGHLIGHT_VIDEO_VIEW_TYPE = 1;
    public static final int PLAYLIST_TYPE_REGULAR_VIDEO_VIEW_TYPE = 2;

    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
    public static final String INTENT_PLAYER_TYPE = "player_type";
    public static final String INTENT_VIDEO_URL = "intent_video";
    public static final String INTENT_URL = "intent_url";
    public static final String PLAYER_VIDEO_LIST = "PLAYER_List";





    /**
     * These string states share the text "live" with PLAYER_TYPE_LIVE, so an equals check cannot
     * tell a match state from a player type; compare only values taken from the same field.
     */
    String MATCH_STATUS_LIVE = "live";
    String MATCH_STATUS_UPCOMING = "upcoming";

    int TYPE_CRICKET = 1;
    int TYPE_FOOTBALL = 2;
    String PLAYLIST_TYPE_CRICKET = "cricket";
    String PLAYLIST_TYPE_FOOTBALL = "football";

    String PLAYLIST_TYPE_FEATURED_VIDEO = "featured_video";
    String PLAYLIST_TYPE_HIGHLIGHT_VIDEO = "highlight_video";
    String PLAYLIST_TYPE_REGULAR_VIDEO = "regular_video";


    String BANNER_TYPE_NEWS = "news";
    String BANNER_TYPE_WEB_LINK = "web_link";
    String BANNER_TYPE_VIDEO = "video";


    String PLAYER_TYPE_LIVE = "live";
    String PLAYER_TYPE_DEFAULT = "default";


    String BATTING_HOME_TEAM = "home_team";
    String BATTING_AWAY_TEAM = "away_team";


     int TYPE_ITEM_CRICKET = 1;
     int TYPE_ITEM_FootBall = 2;
     int TYPE_ITEM_FEATCHER = 3;
     int TYPE_ITEM_VIDEO = 4;



    String INTENT_ID = "intent_ID";
    String INTENT_TITTLE = "intent_tittle";
    String INTENT_DATA = "intent_data";

    String VIDEO_LIST = "Video_List";
    boolean isDebugTestingStatus = false;
    String UI_PAYMENT = "PAYMENT";

    String FROM_NOTIFICATION ="FROM_NOTIFICATION";
    String INTENT_KEY_FULL_SCREEN = "FULL_SCREEN";

    /**
     * Returns the constant flag below, so code guarded by it, such as the debug branch in
     * MySportsApp.onCreate, runs only if that flag is changed to true.
     */
    static boolean isDebugTesting(){
       return isDebugTestingStatus;
    }
}
