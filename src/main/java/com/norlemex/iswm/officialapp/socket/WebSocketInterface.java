/*
 * Declares the callbacks a WebSocket listener forwards to its owner: connection opened, text or
 * binary message received, peer closing, and failure.
 */
package com.norlemex.iswm.officialapp.socket;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public interface WebSocketInterface {
    void onOpen(WebSocket webSocket, Response response);

    void onMessage(WebSocket webSocket, String text);

    void onMessage(WebSocket webSocket, ByteString bytes);

    void onClosing(WebSocket webSocket, int code, String reason);

    void onFailure(WebSocket webSocket, Throwable t, Response response);
}
