package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The first scene: shows the title art and the code of the key held, and gives the keys that
 * reach the engine's jobs.
 */
public final class TitleScene extends Scene {
    private Image title;
    private boolean loaded = false;
    /**
     * The code of the key held; 0, which no key has, when none is.
     */
    private int heldKey = 0;

    /**
     * Loads one item a call; the title art is the only one.
     */
    public int getRemaining() {
        if (!loaded) {
            try {
                title = Image.createImage(GameState.resourcePath + "title.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            loaded = true;
        }
        return 0;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void reset() {
        GameState.graphics.setColor(0);
        GameState.graphics.fillRect(0, 0, GameState.width, GameState.height);
    }

    public void render() {
        if (title != null) {
            GameState.graphics.drawImage(title, ScreenLayout.centerX, ScreenLayout.centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (heldKey != 0) {
            String code = String.valueOf(heldKey);
            TextRenderer.drawText(code, ScreenLayout.centerX - TextRenderer.textWidth(code) / 2, ScreenLayout.centerY + ResolutionScaler.scale(60), 1);
        }
    }

    public void onKeyPressed(int keyCode) {
        heldKey = keyCode;
        switch (keyCode) {
            case Canvas.KEY_NUM5:
            case -5:
                GameState.gameController.setScene(new TitleScene());
                break;
            case Canvas.KEY_NUM0:
                // Key 0 turns sound on or off.
                boolean on = !GameState.soundEnabled;
                GameState.soundEnabled = on;
                GameState.musicEnabled = on;
                GameState.sfxEnabled = on;
                if (on) {
                    GameState.pendingSoundId = 0;
                } else {
                    GameState.soundManager.stop();
                }
                break;
            case -6:
                GameState.gameController.paused = true;
                break;
            case -7:
                GameState.midlet.quit();
                break;
        }
    }

    public void onKeyReleased(int keyCode) {
        heldKey = 0;
    }

    /**
     * The in-game pause stopped the music: queue it again.
     */
    public void onBackInput(long a, long b) {
        if (GameState.soundEnabled) {
            GameState.pendingSoundId = 0;
        }
    }

    public void suspend() {
        heldKey = 0;
    }

    public void unload() {
        title = null;
        loaded = false;
    }
}
