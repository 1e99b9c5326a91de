/*
 * Manages an XMPP connection over TCP through Smack. It receives score updates from a
 * publish-subscribe node and sends and receives chat messages and files. init builds the
 * connection from credentials, attaches the connection, ping and file-transfer listeners, then
 * connects and logs in on an AsyncTask. On authentication the connection listener registers the
 * chat listener and subscribes to the score channel, whose items are cut down to JSON and passed
 * to XmppConfig.iUpdate. The connection, credentials and received file bytes live in static
 * fields, so instances from either getInstance overload share one connection.
 */
package net.solsatro.mysports.ui.xmpp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.google.gson.Gson;
import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.solsatro.mysports.data.network.model.ResponseXmlModel;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;

import timber.log.Timber;

public class SmackConnection {

    /**
     * Overwritten every time the Context constructor runs.
     */
    public static Context mApplicationContext;
    /**
     * Static, so a connection built through one instance is seen and disconnected by every other
     * instance; init replaces it whenever it accepts credentials.
     */
    private static XMPPTCPConnection mConnection;
    /**
     * Holds the bytes of the most recent incoming file and is replaced on each completed transfer.
     */
    private static byte[] dataReceived;
    private static final byte[] dataToSend = StringUtils.randomString(1024 * 12).getBytes();
    /**
     * userName and password hold the credentials from the last init that was accepted; login
     * compares against them to decide whether to rebuild the connection.
     */
    private static String userName;
    private static String password;
    private final String mServiceName = "xmpp.chatserver.example";
    private final int mServicePort = 5222;
    /**
     * instance and smackConnection are separate singletons. getInstance(Context) fills instance
     * and getInstance() fills smackConnection, so the two overloads return different objects that
     * share only the static state.
     */
    public static SmackConnection instance = null;
    private static SmackConnection smackConnection;
    /**
     * Kept per instance after init so login can reuse it. It stays null until init accepts
     * credentials, and login treats null as the signal to call init.
     */
    private XMPPTCPConnectionConfiguration.Builder config;
    private FileTransferManager manager;
    /**
     * Name of the publish-subscribe node that is subscribed to after every authentication.
     */
    private String channelName= "mysports_score_update";
    /**
     * Only authenticated does any work; the other callbacks just log.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {

        @Override
        public void connected(XMPPConnection connection) {
            Timber.e("XMPP connected");
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            Timber.e("authenticated");
            ChatManager chatManager = ChatManager.getInstanceFor(connection);
            chatManager.addChatListener(chatManagerListener);
            subscribeChannel(channelName);
        }

        @Override
        public void connectionClosed() {
            Timber.e("connectionClosed()");
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Timber.e("connectionClosedOnError()");
        }

        @Override
        public void reconnectingIn(int seconds) {
            Timber.e("reconnectingIn()");
        }

        @Override
        public void reconnectionFailed(Exception e) {
            Timber.e("reconnectionFailed()");
        }

        public void reconnectionSuccessful() {
            Timber.e("reconnectionSuccessful()");
        }
    };

    private RosterListener rosterListener = new RosterListener() {
        @Override
        public void entriesAdded(Collection<String> addresses) {
        }

        @Override
        public void entriesUpdated(Collection<String> addresses) {
            Timber.e("entriesUpdated()");
        }

        @Override
        public void entriesDeleted(Collection<String> addresses) {
            Timber.e("entriesDeleted()");
        }

        @Override
        public void presenceChanged(Presence presence) {
            Timber.e("presenceChanged()");
        }
    };

    /**
     * Registered with the PingManager in init; a failed ping is only logged, and no reconnect is
     * started here.
     */
    private PingFailedListener pingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            Timber.e("pingFailed");

        }
    };

    /**
     * Always disconnects the current connection first, even when the new credentials are then
     * rejected, so a rejected call still leaves the connection closed. Accepted credentials get a
     * fresh connection object with its listeners attached before connecting, so the first connect
     * and authenticate events are delivered.
     */
    public void init(String mUsername, String mPassword) {
        disconnect();
        Timber.e("SmackConnection init : Username:" + mUsername);

        String username = StringUtil.getNotNullString(mUsername);
        String password = StringUtil.getNotNullString(mPassword);
        // If either credential normalises to empty, setup stops here, and the stored credentials
        // and config keep their previous values.
        if (username.isEmpty() || password.isEmpty()) {
            Timber.e("Refuge Connection");
            return;
        }

        // The raw arguments are stored, not the normalised copies, and login later compares
        // against them with equals.
        userName = mUsername;
        SmackConnection.password = mPassword;
        this.config =
                XMPPTCPConnectionConfiguration.builder();
        config.setServiceName(mServiceName);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // The service name is also used as the host, on the fixed client port.
        config.setHost(mServiceName);

        config.setPort(mServicePort);
        config.setCompressionEnabled(true);
        config.setUsernameAndPassword(mUsername, mPassword);
        // These static setters change the default for every XMPPTCPConnection created after them,
        // so they must run before the constructor below.
        XMPPTCPConnection.setUseStreamManagementResumptiodDefault(true);
        XMPPTCPConnection.setUseStreamManagementDefault(true);
        config.setCompressionEnabled(true);
        mConnection = new XMPPTCPConnection(config.build());
        mConnection.addConnectionListener(connectionListener);
        PingManager pingManager = PingManager.getInstanceFor(mConnection);
        pingManager.registerPingFailedListener(pingFailedListener);
        // The incoming-file listener is attached here; fileTransfer fetches the same manager again
        // for outgoing files.
        manager = FileTransferManager.getInstanceFor(mConnection);
        FileTransferListener transferListener = new FileTransferIMPL();
        manager.addFileTransferListener(transferListener);
        FileTransferNegotiator.getInstanceFor(mConnection);
        connectAndLoginAnonymously();
    }

    private AsyncTask<Void, Void, Void> mRegisterTask;

    /**
     * Connects and logs in with the credentials from the configuration. Both calls block on the
     * network, so they run on a background task, and a failure is only logged with nothing passed
     * back to the caller.
     */
    public void connectAndLoginAnonymously() {
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    mConnection.connect();
                    mConnection.login();
                } catch (SmackException | XMPPException | IOException e) {
                    Timber.e("Error:" + e.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

            }
        };
        // AsyncTask.execute uses the shared serial executor, so tasks started by init and login
        // run one after another.
        mRegisterTask.execute(null, null, null);
    }

    /**
     * Returns false both when no connection has been built and when the built one is not
     * connected; it says nothing about authentication.
     */
    public boolean isConnected() {
        if (mConnection == null) {
            Timber.e("isConnected");
            return false;
        }
        if (mConnection.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no connection exists. The connection object is kept, so login can connect
     * it again.
     */
    public void disconnect() {
        if (mConnection != null) {
            Timber.e("disconnect");
            mConnection.disconnect();
        }
    }

    /**
     * May connect synchronously, so it must not run on the main thread; registration errors are
     * logged and give false. Whenever a connection exists it is disconnected at the end, even if
     * it was already connected on entry, so any logged-in session ends here.
     */
    public boolean createNewAccount(String username, String password) {
        boolean status = false;
        Timber.e("createNewAccount");
        if (mConnection == null) return status;
        if (!mConnection.isConnected()) {
            try {
                mConnection.connect();
            } catch (SmackException e) {
                Timber.e("Error:" + e.toString());
            } catch (IOException e) {
                Timber.e("Error:" + e.toString());
            } catch (XMPPException e) {
                Timber.e("Error:" + e.toString());
            }
        }
        try {
            mConnection.getServiceName();
            Timber.e("service:" + mConnection.getServiceName());
            AccountManager.getInstance(mConnection).createAccount(username, password);
            status = true;
        } catch (SmackException.NoResponseException e) {
            Timber.e("Error:" + e.toString());
        } catch (XMPPException.XMPPErrorException e) {
            Timber.e("Error:" + e.toString());
        } catch (SmackException.NotConnectedException e) {
            Timber.e("Error:" + e.toString());
        }
        mConnection.disconnect();
        return status;
    }

    public void login(final String username, final String password) {
        // connect() logs a connection's last user back in, so other credentials need the new connection that init builds.
        if (config == null || !username.equals(userName) || !password.equals(SmackConnection.password)) {
            init(username, password);
            return;
        }
        // With the same credentials as last time, the existing connection is reused. The
        // disconnect and reconnect both happen inside the background task, off the main thread.
        mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    disconnect();
                    config.setUsernameAndPassword(username, password);
                    mConnection.connect();
                    mConnection.login();
                } catch (SmackException | XMPPException | IOException e) {
                    Timber.e("Error:" + e.toString());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

            }
        };
        mRegisterTask.execute(null, null, null);
    }

    /**
     * Returns the static connection, so it is null until init has accepted credentials.
     */
    public XMPPTCPConnection getConnection() {
        return this.mConnection;
    }

    /**
     * Called from authenticated. If the node lookup fails or finds nothing, nothing is subscribed.
     * The listener is attached before subscribing, so it is already in place when items start to
     * arrive.
     */
    public void subscribeChannel(final String channelName) {
        PubSubManager pubSubManager = new PubSubManager(getConnection());
        LeafNode node = null;
        try {
            // The cast assumes a leaf node; any other node type throws ClassCastException, which
            // these catches do not cover.
            node = (LeafNode) pubSubManager.getNode(channelName);
            Timber.e(String.valueOf(node));
        } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException e1) {
            e1.printStackTrace();
        }
        if (node == null) {
            Timber.e("node==null");
            return;
        }
        node.addItemEventListener(new ItemEventListener() {

            @Override
            public void handlePublishedItems(ItemPublishEvent items) {
                Timber.e("======================handlePublishedItems==============================");
                // The items are turned into text and the JSON is cut out from the first '{' to the
                // last '}'. For example, text like [<item><x>{&quot;a&quot;:1}</x></item>] becomes
                // {"a":1} once the quote entities are replaced.
                String jsonString = items.getItems().toString();
                Timber.e("jsonString1:" + jsonString);
                int start = jsonString.indexOf("{");
                int end = jsonString.lastIndexOf("}") + 1;
                // If there are no braces, or the last '}' comes before the first '{', the item has
                // no JSON payload and is dropped without notifying anyone.
                if (start < 0 || end <= start) return;
                // Only &quot; is unescaped; other XML entities such as &amp; stay in the string
                // handed to the parser.
                jsonString = jsonString.substring(start, end).replace("&quot;", "\"");

                ResponseXmlModel responseXmlModel = JsonUtil.getModelFromStringJson(jsonString, ResponseXmlModel.class);
                // iUpdate is a static callback; when nothing has registered it, the parsed update
                // is only logged.
                if (XmppConfig.iUpdate != null) XmppConfig.iUpdate.onUpdate(responseXmlModel);
                Timber.e("sub:" + responseXmlModel.toString());

            }
        });

        try {
            // The full address of the logged-in user is used as the subscriber; String.valueOf
            // turns a null user into the text "null" instead of throwing.
            String userName = String.valueOf(getConnection().getUser());
            node.subscribe(userName);
            Timber.e("subscribe:" + node);
            Timber.e("getUser:" + getConnection().getUser());
        } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException e) {
            Timber.e("Error:" + e.toString());
        }

    }

    /**
     * Sends a bitmap as PNG to the address on the buddy's current presence, which needs a roster
     * entry for that buddy. The status is read right after sendStream returns, so the printout
     * shows the state at that moment.
     */
    public void fileTransfer(String buddyName, Bitmap bitmap, String fileName) throws XMPPException {
        Roster roster = Roster.getInstanceFor(mConnection);
        Presence presence = roster.getPresence(buddyName);
        String userID = presence.getFrom();


        FileTransferManager manager = FileTransferManager.getInstanceFor(mConnection);
        OutgoingFileTransfer transfer = manager.createOutgoingFileTransfer(userID);

        transfer.sendStream(new ByteArrayInputStream(convertFileToByte(bitmap)), fileName, convertFileToByte(bitmap).length, "A greeting");

        System.out.println("Status :: " + transfer.getStatus() + " Error :: " + transfer.getError() + " Exception :: " + transfer.getException());
        System.out.println("Is it done? " + transfer.isDone());

         // Any status other than refused, error or cancelled is printed as success, including a
         // transfer that is still in progress.
         if (transfer.getStatus().equals(FileTransfer.Status.refused)) {
            System.out.println("refused  " + transfer.getError());
        } else if (transfer.getStatus().equals(FileTransfer.Status.error)) {
            System.out.println(" error " + transfer.getError());
        } else if (transfer.getStatus().equals(FileTransfer.Status.cancelled)) {
            System.out.println(" cancelled  " + transfer.getError());
        } else {
            System.out.println("Success");
        }
    }

    /**
     * Accepts every incoming request, reads the stream fully into memory, saves it under the
     * sender's file name, then calls processMessage.
     */
    public class FileTransferIMPL implements FileTransferListener {

        @SuppressWarnings("deprecation")
        public void fileTransferRequest(final FileTransferRequest request) {
            IncomingFileTransfer transfer = request.accept();
            try {
                InputStream is = transfer.recieveFile();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
                // loop.
                int size = 1024;
                byte[] buf = new byte[size];
                int len;
                try {
                    while ((len = is.read(buf, 0, size)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    bos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure returns before saving, and the finally block still closes the
                    // stream, so partial data is never written to disk.
                    return;
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Kept in the static field as well as written to disk, so the latest file's bytes
                // stay in memory until the next transfer.
                dataReceived = bos.toByteArray();
                createDirectoryAndSaveFile(dataReceived, request.getFileName());

                Timber.e("File Received:"+transfer.getFileName());

                processMessage(request);
            } catch (XMPPException ex) {
                Logger.getLogger(SmackConnection.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SmackException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Lazily creates the instance through the private constructor, which leaves
     * mApplicationContext unchanged.
     */
    public static SmackConnection getInstance() {
        if (smackConnection == null) {
            smackConnection = new SmackConnection();
        }
        return smackConnection;
    }

    /**
     * Only the first call creates an instance; later calls return it without changing the stored
     * context.
     */
    public static SmackConnection getInstance(Context context) {
        if (instance == null) {
            instance = new SmackConnection(context);
            mApplicationContext = context;
        }
        return instance;
    }

    public SmackConnection(Context mContext) {
        mApplicationContext = mContext;
    }

    /**
     * Encodes the whole image as PNG in memory; PNG is lossless, so the quality value of 100 is
     * ignored.
     */
    public byte[] convertFileToByte(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    private SmackConnection() {
    }

    /**
     * Writes into a Received folder under external storage and creates it if needed. Names that
     * resolve outside that folder are refused; for example, ../x.png resolves to the parent and is
     * dropped. An existing file with the same name is deleted and replaced.
     */
    private void createDirectoryAndSaveFile(byte[] imageToSave, String fileName) {
        File receivedDir = new File(Environment.getExternalStorageDirectory() + "/LocShopie/Received/");
        if (!receivedDir.exists()) {
            receivedDir.mkdirs();
        }
        File file = new File(receivedDir, fileName);
        try {
            // Adding the separator stops a sibling folder such as ReceivedX from passing the
            // prefix test.
            if (!file.getCanonicalPath().startsWith(receivedDir.getCanonicalPath() + File.separator)) {
                Timber.e("Rejected file name:" + fileName);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream even when the write fails; any error is only
        // logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(imageToSave);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processMessage(final FileTransferRequest request) {
    }

    /**
     * Every chat, whether opened locally or by the server, gets the shared message listener, so
     * incoming messages reach processMessage below.
     */
    private ChatManagerListener chatManagerListener = new ChatManagerListener() {
        @Override
        public void chatCreated(Chat chat, boolean createdLocally) {
            Timber.e("chatCreated");
            chat.addMessageListener(chatMessageListener);
        }
    };
    private ChatMessageListener chatMessageListener = new ChatMessageListener() {

        @Override
        public void processMessage(Chat chat, Message message) {
            Timber.e("processMessage");
            // Only chat and normal messages are logged; other message types are ignored.
            if (message.getType().equals(Message.Type.chat) || message.getType().equals(Message.Type.normal)) {
                Timber.e("MyXMPP_MESSAGE_LISTENER:Xmpp message received: '" + message);
                if (message.getType() == Message.Type.chat && message.getBody() != null){
                    String fromName = message.getFrom();
                    Random rand = new Random();
                   String body = fromName.split("\\@")[0];
                 }
            }
        }
    };
    /**
     * Opens a chat to the receiver on a fixed domain and sends the whole ChatMessage as JSON,
     * using its msgid as the stanza id. A send while disconnected is only logged and is not queued
     * or retried here.
     */
    public void sendMessage(ChatMessage chatMessage) {
        Timber.e("sendMessage()");
        Chat chat = ChatManager.getInstanceFor(mConnection).createChat(chatMessage.receiver + "@workstation.example", chatMessageListener);
        Gson gson = new Gson();
        String messageStr = gson.toJson(chatMessage);
        Message message = new Message();
        message.setBody(messageStr);
        message.setStanzaId(chatMessage.msgid);
        message.setType(Message.Type.chat);
        try {
            chat.sendMessage(message);
        } catch (SmackException.NotConnectedException e) {
            Timber.e("Error:" + e.toString());
        }

    }

}
