// Score server stand-in: publishes live match scores to the chat server's pubsub node mysports_score_update, as the app's score server does.
package stubs.xmpp;

import com.google.gson.Gson;

import net.solsatro.mysports.data.network.model.ResponseXmlModel;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;

public class ScorePublisher {

    private static final String NAMESPACE = "urn:mysports:score";

    /** Publishes one score, as JSON with the field names ResponseXmlModel reads, from the score server's (admin) account. */
    public static void publish(ResponseXmlModel score) throws Exception {
        String json = new Gson().toJson(score);
        XMPPTCPConnection connection = ChatServer.connect(ChatServer.ADMIN, ChatServer.ADMIN_PASSWORD);
        try {
            LeafNode node = new PubSubManager(connection).getNode(ChatServer.NODE);
            node.send(new PayloadItem<>(new SimplePayload("score", NAMESPACE,
                    "<score xmlns='" + NAMESPACE + "'>" + json + "</score>")));
        } finally {
            connection.disconnect();
        }
    }
}
