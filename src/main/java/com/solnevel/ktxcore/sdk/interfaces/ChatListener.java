/*
 * Callback for a chat view: it delivers restored message lists, toggles audio, and reports whether
 * the view is active.
 */
package com.solnevel.ktxcore.sdk.interfaces;

import com.solnevel.ktxcore.data.models.ChatMessage;

import java.util.ArrayList;

public interface ChatListener {
    void retomarMensajes(ArrayList<ChatMessage> mensajesChat);

    void activarAudio(boolean activar);

    boolean isActive();
}
