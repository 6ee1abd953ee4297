package app.websocket.thread;

import com.dravovo.websocket.service.WebSocketService;

public class HeartbeatThread extends Thread {

    public final WebSocketService service;

    public HeartbeatThread(WebSocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // If reconnectBlocking() throws InterruptedException, the trace is printed and the thread ends.
        try {
            service.webSocketClient.reconnectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
