/*
 * Event carrying one server text message from WebSocketClient, posted unchanged.
 */
package app.websocket.model;

public class MessageBox {

    public String text;

    public MessageBox(String text)
    {
        this.text = text;
    }
}
