/*
 * Holds a list of match results. Each Result carries team names and icons, scores, status, date,
 * outcome, winning team, game type and a premium flag, all as strings. Text getters go through
 * StringUtil.getNotNullString. The two score getters also replace an empty score with a
 * placeholder chosen by game type, which they read through getGame_type. isPremium turns the flag
 * text into a boolean, with a debug override.
 */
package net.solsatro.mysports.data.network.model;

import com.privatix.hkhr.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.app.AppKey;

public class ResponseMatchResult {
    private List<Result> result;

    public List<Result> getResult() {
        // A null list yields a new ArrayList on every call, and that list is not stored in the
        // field.
        return result==null?new ArrayList<>():result;
    }

    /**
     * This is a non-static inner class, so each Result is tied to an enclosing ResponseMatchResult
     * instance.
     */
    public  class Result {
        private String content_id;
        private String content_title;
        private String home_team;
        private String away_team;
        private String home_team_icon;
        private String away_team_icon;
        private String home_team_score;
        private String away_team_score;
        private String match_status;
        private String match_date;
        private String match_result;
        private String winning_team;
        private String game_type;
        private String is_premium;

        public String getContent_id() {
            return StringUtil.getNotNullString(content_id);
        }

        public String getContent_title() {
            return StringUtil.getNotNullString(content_title);
        }

        public String getHome_team() {
            return StringUtil.getNotNullString(home_team);
        }

        public String getAway_team() {
            return StringUtil.getNotNullString(away_team);
        }

        public String getHome_team_icon() {
            return StringUtil.getNotNullString(home_team_icon);
        }

        public String getAway_team_icon() {
            return StringUtil.getNotNullString(away_team_icon);
        }

        public String getHome_team_score() {
            // An empty score becomes ... when getGame_type() is cricket and 0 for any other type.
            // For example, cricket with no home score gives ..., while football gives 0. The match
            // is case-sensitive, so Cricket falls to 0.
            String home_team_score=StringUtil.getNotNullString(this.home_team_score);
            if (home_team_score.isEmpty()) {
                if (getGame_type().equals("cricket")){
                    home_team_score="...";
                } else {
                    home_team_score="0";
                }
            }
            return home_team_score;
        }

        /**
         * Mirrors getHome_team_score for the away side, with the same cricket rule.
         */
        public String getAway_team_score() {
            String away_team_score=StringUtil.getNotNullString(this.away_team_score);
            if (away_team_score.isEmpty()) {
                if (getGame_type().equals("cricket")){
                    away_team_score="...";
                } else {
                    away_team_score="0";
                }
            }
            return away_team_score;
        }

        public String getMatch_status() {
            return StringUtil.getNotNullString(match_status);
        }

        public String getMatch_date() {
            return StringUtil.getNotNullString(match_date);
        }

        public String getMatch_result() {
            return StringUtil.getNotNullString(match_result);
        }

        public String getWinning_team() {
            return StringUtil.getNotNullString(winning_team);
        }

        public String getGame_type() {
            return StringUtil.getNotNullString(game_type);
        }

        /**
         * Only the exact text true counts, unless AppKey.isDebugTesting() returns true, which
         * forces true.
         */
        public boolean isPremium() {
            boolean is = StringUtil.getNotNullString(is_premium).equals("true");
            return AppKey.isDebugTesting()?true:is;
        }
    }
}
