package app.websocket.thread;

import com.dravovo.websocket.service.WebSocketService;

public class ReceiveThread extends Thread {

    public final WebSocketService service;

    public ReceiveThread(WebSocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // If connectBlocking() throws InterruptedException, the trace is printed and the thread ends.
        try {
            service.webSocketClient.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
