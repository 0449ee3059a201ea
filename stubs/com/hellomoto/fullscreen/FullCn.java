/*
 * Stand-in for the handset maker's full-screen canvas library, which no registry serves. It holds
 * only what the game calls: the full-screen switch, which MIDP 2.0 Canvas.setFullScreenMode gives
 * every canvas that implements this type.
 */
package com.hellomoto.fullscreen;

public interface FullCn {
    void setFullScreenMode(boolean mode);
}
