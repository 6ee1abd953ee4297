/*
 * Socket client that turns connection events into EventBus posts. Each text message becomes a
 * MessageBox, while close and error both become an EmptyHolder, so subscribers cannot tell those
 * two apart. Opening posts nothing.
 */
package app.websocket.client;

import app.websocket.model.EmptyHolder;
import app.websocket.model.MessageBox;

import java.net.URI;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.Protocol;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {


    public WebSocketClient(URI serverUri) {
        // Uses RFC 6455 with no extensions, a single empty protocol entry and Integer.MAX_VALUE as
        // the frame-size limit.
        super(serverUri, new Draft_6455(Collections.emptyList(),
                Collections.singletonList(new Protocol("")), Integer.MAX_VALUE));
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    /**
     * Each text the server sends reaches the screens as a MessageBox.
     */
    @Override
    public void onMessage(String message) {
        EventBus.getDefault().post(new MessageBox(message));
    }

    /**
     * A lost link reaches the screens as an EmptyHolder.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
        EventBus.getDefault().post(new EmptyHolder());
    }

    @Override
    public void onError(Exception ex) {
        EventBus.getDefault().post(new EmptyHolder());
    }
}
