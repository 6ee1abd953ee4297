/*
 * Data-free event; WebSocketClient posts it on both close and error.
 */
package app.websocket.model;

public class EmptyHolder {
}
