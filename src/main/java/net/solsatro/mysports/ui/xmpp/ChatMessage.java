/*
 * Data holder sent as a chat message; Gson serializes its public fields, so their names become the
 * JSON keys.
 */
package net.solsatro.mysports.ui.xmpp;

public class ChatMessage {
    public String playlist_type;
    public String content_id;
    public String receiver;
    public String home_team_score;
    public String away_team_score;
    public String match_status;
    public String msgid;

    public ChatMessage(String msgid, String receiver){
        this.msgid = msgid;
        this.receiver = receiver;
    }
}
