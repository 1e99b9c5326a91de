/*
 * Carries a score snapshot for one content id: home and away scores, batting and innings text,
 * match status and playlist type, all as strings fixed at construction. There are no setters, so a
 * new score means building a new instance. Getters pass each field through
 * StringUtil.getNotNullString, while toString prints the raw fields.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

public class ResponseXmlModel {
    private String content_id;
    private String home_team_score;
    private String away_team_score;
    private String batting;
    private String innings;
    private String match_status;
    private String playlist_type;

    /**
     * Takes seven strings in a fixed order. Because every parameter is a String, swapping two
     * arguments still compiles, so call sites must match this order exactly.
     */
    public ResponseXmlModel(String content_id, String home_team_score, String away_team_score, String batting, String innings, String match_status, String playlist_type) {
        this.content_id = content_id;
        this.home_team_score = home_team_score;
        this.away_team_score = away_team_score;
        this.batting = batting;
        this.innings = innings;
        this.match_status = match_status;
        this.playlist_type = playlist_type;
    }

    public String getContent_id() {
        return StringUtil.getNotNullString(content_id);
    }

    /**
     * The score is returned as text, so any numeric use needs parsing by the caller.
     */
    public String getHome_team_score() {
        return StringUtil.getNotNullString(home_team_score);
    }

    public String getAway_team_score() {
        return StringUtil.getNotNullString(away_team_score);
    }

    public String getBatting() {
        return StringUtil.getNotNullString(batting);
    }

    public String getInnings() {
        return StringUtil.getNotNullString(innings);
    }

    public String getMatch_status() {
        return StringUtil.getNotNullString(match_status);
    }

    public String getPlaylist_type() {
        return StringUtil.getNotNullString(playlist_type);
    }

    @Override
    public String toString() {
        return "ResponseXmlModel{" +
                "content_id='" + content_id + '\'' +
                ", home_team_score='" + home_team_score + '\'' +
                ", away_team_score='" + away_team_score + '\'' +
                ", batting='" + batting + '\'' +
                ", innings='" + innings + '\'' +
                ", match_status='" + match_status + '\'' +
                ", playlist_type='" + playlist_type + '\'' +
                '}';
    }
}
