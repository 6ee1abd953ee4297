package app.websocket.client;

import java.net.URI;
import java.util.Collections;

import k.b.f.c_2;
import k.b.g.b;

public class WebSocketClient extends c_2 {


    /**
     * Only the URI varies. Every other constructor argument is fixed for all instances.
     */
    public WebSocketClient(URI serverUri) {
        super(serverUri, new b(Collections.emptyList(),
                Collections.singletonList(new k.b.m.b("")), Integer.MAX_VALUE));
    }

}
