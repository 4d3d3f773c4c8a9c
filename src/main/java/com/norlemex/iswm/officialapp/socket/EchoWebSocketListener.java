package com.norlemex.iswm.officialapp.socket;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Forwards OkHttp socket callbacks to an optional WebSocketInterface. When that is null, each
 * event is dropped, except that a peer close is still answered. onClosed is not forwarded.
 */
public final class EchoWebSocketListener extends WebSocketListener {
    /**
     * Status code 1000 is the WebSocket normal-closure code.
     */
    private static final int NORMAL_CLOSURE_STATUS = 1000;
    WebSocketInterface webSocketInterface;

    public EchoWebSocketListener(WebSocketInterface webSocketInterface) {
        this.webSocketInterface = webSocketInterface;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // This is invoked when a WebSocket has been accepted by the remote peer and may begin transmitting messages.
        if (webSocketInterface != null) {
            webSocketInterface.onOpen(webSocket, response);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Invoked when a text (type 0x1) message has been received.
        if (webSocketInterface != null) {
            webSocketInterface.onMessage(webSocket, text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Invoked when a binary (type 0x2) message has been received.
        if (webSocketInterface != null) {
            webSocketInterface.onMessage(webSocket, bytes);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Invoked when the remote peer has indicated that no more incoming messages will be transmitted.
        webSocket.close(NORMAL_CLOSURE_STATUS, null);
        if (webSocketInterface != null) {
            webSocketInterface.onClosing(webSocket, code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (webSocketInterface != null) {
            webSocketInterface.onFailure(webSocket, t, response);
        }
    }
}
