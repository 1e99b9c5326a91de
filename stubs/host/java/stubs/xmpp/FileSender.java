// Peer stand-in: another chat user who sends the app's user a file through the chat server, over loopback only.
package stubs.xmpp;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.bytestreams.socks5.Socks5Proxy;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

import java.io.File;

public class FileSender {

    /**
     * Sends the file from the peer's account to that full JID and waits until the transfer ends;
     * returns its last status. Smack's own SOCKS5 proxy stays off (it would offer the machine's other
     * addresses), so the bytes go through the chat server's proxy on 127.0.0.1.
     */
    public static FileTransfer.Status send(String to, File file) throws Exception {
        Socks5Proxy.setLocalSocks5ProxyEnabled(false);
        XMPPTCPConnection connection = ChatServer.connect(ChatServer.PEER, ChatServer.PEER_PASSWORD);
        try {
            OutgoingFileTransfer transfer = FileTransferManager.getInstanceFor(connection).createOutgoingFileTransfer(to);
            transfer.sendFile(file, "A file from a peer");
            while (!transfer.isDone()) {
                Thread.sleep(50);
            }
            return transfer.getStatus();
        } finally {
            connection.disconnect();
        }
    }
}
