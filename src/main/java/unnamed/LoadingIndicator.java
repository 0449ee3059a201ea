/*
 * Draws a loading animation on its own thread: a caption from Localizer over a three-box bar whose
 * filled box steps once per redraw, flushed every 500 ms. GameController starts it when a scene
 * swap begins, feeds it remaining, and stops it once loading is done.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class LoadingIndicator implements Runnable {
    public boolean running = false;
    public GameCanvas canvas;
    public GameController controller;
    private Thread thread;
    private int frame = 0;
    public int remaining;

    public void run() {
        // The loop ends when stop clears running, when the game pauses, or when the sleep throws,
        // for example on an interrupt.
        while (this.running && !GameState.gamePaused) {
            drawProgress();
            if (this.canvas != null) {
                this.canvas.flushGraphics();
            }
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
                this.running = false;
            }
        }
    }

    public void drawProgress() {
        if (this.controller != null && !this.controller.paused && !GameState.unsupportedOrientation) {
            GameState.graphics.setColor(0);
            GameState.graphics.fillRect(0, 0, GameState.width, GameState.height);
            TextRenderer.drawText(Localizer.getString(33), GameState.width / 2 - TextRenderer.textWidth(Localizer.getString(33)) / 2, GameState.height / 2 - TextRenderer.lineHeight() / 2 - 10, 0);
            GameState.graphics.setColor(0xFF2B2B2B);
            // The bar is 60 pixels wide and centred on width/2, with boxes starting 1, 20 and 39
            // pixels in. With width 240, the filled block for frame 1 starts at 120 - 30 + 3 + 19
            // = 112.
            GameState.graphics.fillRect(GameState.width / 2 - 30, GameState.height / 2 - 4, 60, 9);
            GameState.graphics.setColor(0xFFEC7A);
            for (int i = 0; i < 3; i++) {
                GameState.graphics.drawRect(GameState.width / 2 - 30 + 1 + 19 * i, GameState.height / 2 - 3, 19, 6);
            }
            GameState.graphics.fillRect(GameState.width / 2 - 30 + 3 + 19 * this.frame, GameState.height / 2 - 1, 16, 3);
            this.frame++;
            if (this.frame > 2) {
                this.frame = 0;
            }
        }
    }

    /**
     * The thread notices only after its current sleep ends, up to 500 ms later.
     */
    public final void stop() {
        this.remaining = 100;
        this.running = false;
    }

    public final void start() {
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }
}
