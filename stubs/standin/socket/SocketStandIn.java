package standin.socket;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's WebSocket server and the devices on its far side (a server that commands
 * other machines, not rebuilt here): a Java-WebSocket server on 127.0.0.1 that answers the phone's
 * scan-to-log-in events as the scanned device would, from what it has been sent. Event 100 (open)
 * gets 101, or 102 while another user holds that device; 103 (confirm) gets 105 from the holder
 * and 113 from anyone else; 107 (leave) frees the device; a frame that is no JSON gets 9000.
 * Heartbeats (event 0) get no answer. Every frame and every connecting token is kept for a look.
 */
public class SocketStandIn extends WebSocketServer {
    private static SocketStandIn instance;

    /** The frames the phone sent, in order. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** The _token of each connection, in order. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    /** deviceCode -> the user id that holds it. */
    private final Map<String, String> holders = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private SocketStandIn() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /**
     * Starts the server once (a free port) and points the app at it (system property
     * taibang.ws.url), also on later calls.
     */
    public static synchronized SocketStandIn serve() {
        if (instance == null) {
            instance = new SocketStandIn();
            instance.start();
            try {
                instance.started.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("taibang.ws.url", "ws://127.0.0.1:" + instance.getPort() + "/wsv1/phone");
        return instance;
    }

    /** Forgets the frames, tokens and held devices. */
    public SocketStandIn reset() {
        received.clear();
        tokens.clear();
        holders.clear();
        return this;
    }

    /** Drops every link, as a lost network would. */
    public void dropAll() {
        for (WebSocket connection : getConnections()) {
            connection.close();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        tokens.add(resource.substring(resource.indexOf("_token=") + 7));
    }

    @Override
    public void onMessage(WebSocket connection, String text) {
        JSONObject frame;
        try {
            frame = new JSONObject(text);
        } catch (JSONException e) {
            connection.send(reply("", "", 9000));
            return;
        }
        received.add(frame);
        String user = frame.optString("from");
        String device = frame.optString("to");
        switch (frame.optInt("eventCode")) {
            case 100:
                String holder = holders.putIfAbsent(device, user);
                connection.send(reply(device, user, holder == null || holder.equals(user) ? 101 : 102));
                break;
            case 103:
                connection.send(reply(device, user, user.equals(holders.get(device)) ? 105 : 113));
                break;
            case 107:
                holders.remove(device, user);
                break;
            default:
                break;
        }
    }

    private static String reply(String from, String to, int eventCode) {
        try {
            return new JSONObject().put("from", from).put("to", to).put("eventCode", eventCode)
                    .put("timestamp", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
    }
}
