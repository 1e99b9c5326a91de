/*
 * Gson model of the content/all response: a list of sections, each with a playlist type, a title
 * and its content entries. Fields are named after the JSON keys because Gson maps by field name.
 * Getters return filtered strings and empty lists in place of missing values, so callers need no
 * null checks. Content entries are mutable: setScore changes one in place, and every list holding
 * that object sees the new score.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.app.AppKey;

/**
 * Holds the home sections. Item and Content are static so that Gson can build them on their own
 * from cached JSON.
 */
public class ResponseContentAll {
    private List<Item> items;

    public List<Item> getItems() {
        // When items is null, a new empty list is returned on each call and not stored, so
        // anything added to it is lost.
        return items==null?new ArrayList<>():items;
    }

    public static class Item {
        private String playlist_type;
        private String title;
        private List<Content> contents;

        /**
         * HomeListViewAdapter draws "cricket" and "football" as match lists and the three video
         * types as a horizontal row. Any other value gets an empty row.
         */
        public String getPlaylist_type() {
            return StringUtil.getNotNullString(playlist_type);
        }

        public String getTitle() {
            return StringUtil.getNotNullString(title);
        }

        public List<Content> getContents() {
            return contents==null?new ArrayList<>():contents;
        }
    }

    public static class Content {
        /**
         * HomeListViewAdapter.updateScore matches a live score to its entry by this id.
         */
        private String content_id;
        private String content_title;
        private String banner;
        private String is_premium;
        private String match_status;
        private String match_date;
        private String match_time;
        private String home_team;
        private String home_team_icon;
        private String home_team_score;
        private String away_team;
        private String away_team_icon;
        private String away_team_score;
        private String innings;
        private String batting;

        public String getContent_id() {
            return StringUtil.getNotNullString(content_id);
        }

        public String getContent_title() {
            return StringUtil.getNotNullString(content_title);
        }

        public String getBanner() {
            return StringUtil.getNotNullString(banner);
        }

        public String getMatch_status() {
            return StringUtil.getNotNullString(match_status);
        }

        public String getMatch_date() {
            return StringUtil.getNotNullString(match_date);
        }

        public String getMatch_time() {
            return StringUtil.getNotNullString(match_time);
        }

        public String getHome_team() {
            return StringUtil.getNotNullString(home_team);
        }

        public String getHome_team_icon() {
            return StringUtil.getNotNullString(home_team_icon);
        }

        public String getHome_team_score() {
            return StringUtil.getNotNullString(home_team_score);
        }

        public String getAway_team() {
            return StringUtil.getNotNullString(away_team);
        }

        public String getAway_team_icon() {
            return StringUtil.getNotNullString(away_team_icon);
        }

        public String getAway_team_score() {
            return StringUtil.getNotNullString(away_team_score);
        }

        public String getInnings() {
            return StringUtil.getNotNullString(innings);
        }

        public String getBatting() {
            return StringUtil.getNotNullString(batting);
        }

        /**
         * A live score update: the scores, the innings and the batting side.
         */
        public void setScore(ResponseXmlModel score) {
            // Values are copied as given, nulls included, and the getters filter them when read.
            // Teams, match status and the other fields keep their values.
            home_team_score = score.getHome_team_score();
            away_team_score = score.getAway_team_score();
            innings = score.getInnings();
            batting = score.getBatting();
        }

        /**
         * Only "true" counts (a JSON true reads as "true" too). AppKey.isDebugTesting() makes
         * every item premium.
         */
        public boolean isPremium() {
            // The match is exact and case-sensitive, so "True" or "1" counts as not premium.
            boolean is = StringUtil.getNotNullString(is_premium).equals("true");
            return AppKey.isDebugTesting()?true:is;
        }
    }
}
