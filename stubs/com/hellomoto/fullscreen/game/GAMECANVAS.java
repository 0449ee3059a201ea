/*
 * Stand-in for the handset maker's game canvas, which no registry serves: a MIDP 2.0 GameCanvas
 * that hands the host's key events on to KEYPRESSED, KEYRELEASED and KEYREPEATED.
 */
package com.hellomoto.fullscreen.game;

import com.hellomoto.fullscreen.FullCn;

import javax.microedition.lcdui.game.GameCanvas;

public abstract class GAMECANVAS extends GameCanvas implements FullCn {

    protected GAMECANVAS(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
    }

    public abstract void KEYPRESSED(int keyCode);

    public abstract void KEYRELEASED(int keyCode);

    public abstract void KEYREPEATED(int keyCode);

    protected void keyPressed(int keyCode) {
        KEYPRESSED(keyCode);
    }

    protected void keyReleased(int keyCode) {
        KEYRELEASED(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        KEYREPEATED(keyCode);
    }
}
