/*
 * Carries key events from the host's event thread to the current scene on the game thread, and
 * moves scenes through a three-state cycle. onKeyPressed and onKeyReleased queue keys under the
 * controller's lock, and update replays them while holding the same lock. setScene requests a
 * swap; update then unloads the old scene, enters the new one, polls getRemaining until it reaches
 * zero, calls exit, and from then on runs the scene each frame. A pause flag draws a resume prompt
 * over the frame, and an optional LoadingIndicator animates during loading.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameController {
    private GameCanvas canvas;
    private LoadingIndicator loader;
    public Scene currentScene;
    private Scene nextScene;
    /**
     * 0 runs the current scene, 1 swaps in nextScene, and 2 waits until the scene reports nothing
     * left to load. Because it starts at 2 with no scene, update runs no scene until setScene is
     * called.
     */
    private short sceneState;
    private short previousSceneState;
    public boolean paused;
    /**
     * Each array has ten slots, but the length - 1 guard keeps at most nine events per frame.
     * Further events are dropped until update drains the queue.
     */
    private int[] pressedKeys;
    private int[] releasedKeys;
    private int releasedCount;
    private int pressedCount;

    private GameController(GameCanvas canvas, LoadingIndicator loader) {
        this.sceneState = 2;
        this.pressedKeys = new int[10];
        this.releasedKeys = new int[10];
        this.pressedCount = 0;
        this.releasedCount = 0;
        this.canvas = canvas;
        this.loader = loader;
        this.paused = false;
        if (loader != null) {
            loader.canvas = canvas;
            loader.controller = this;
        }
    }

    public GameController(GameCanvas canvas) {
        this(canvas, null);
    }

    /**
     * This method is not synchronized. init runs at once on the caller's thread, while the old
     * scene is unloaded and the new one entered later, in update.
     */
    public final void setScene(Scene scene) {
        this.nextScene = scene;
        this.sceneState = 1;
        if (this.nextScene != null) {
            this.nextScene.init();
        }
    }

    public final synchronized void onKeyPressed(int keyCode) {
        // While paused, a press of 5 or -5 unpauses and reports onBackInput(0, 2) to the scene.
        // Other keys are dropped. In landscape presses are dropped as releases are, so none sticks.
        if (this.paused && (keyCode == -5 || keyCode == Canvas.KEY_NUM5)) {
            this.paused = false;
            if (this.currentScene != null) {
                this.currentScene.onBackInput(0L, 2L);
            }
            if (GameState.unsupportedOrientation) {
                return;
            }
        } else if (!GameState.unsupportedOrientation && this.currentScene != null && this.sceneState == 0 && this.pressedCount < this.pressedKeys.length - 1) {
            this.pressedKeys[this.pressedCount] = keyCode;
            this.pressedCount++;
        }
    }

    public final synchronized void onKeyReleased(int keyCode) {
        if (GameState.unsupportedOrientation) {
            return;
        }
        if (this.currentScene != null && this.sceneState == 0 && this.releasedCount < this.releasedKeys.length - 1) {
            this.releasedKeys[this.releasedCount] = keyCode;
            this.releasedCount++;
        }
    }

    public final synchronized void update() {
        // On a landscape screen update returns before any scene work, so scenes freeze and queued
        // keys wait until the screen is portrait.
        if (GameState.screen.getWidth() > GameState.screen.getHeight()) {
            GameState.unsupportedOrientation = true;
            GameScreen.drawUnsupportedScreen(GameState.screen.getWidth(), GameState.screen.getHeight());
            return;
        }
        GameState.unsupportedOrientation = false;
        if (GameState.layoutChanged) {
            GameState.layoutChanged = false;
            GameState.screen.resizeLayout();
        }
        switch (this.sceneState) {
            case 0:
                if (this.previousSceneState == 2) {
                    this.previousSceneState = 0;
                }
                if (this.currentScene != null && !this.paused) {
                    int i;
                    // Each frame replays all queued presses and then all releases, each in arrival
                    // order, before the scene updates.
                    if (this.pressedCount > 0) {
                        for (i = 0; i < this.pressedCount; i++) {
                            this.currentScene.onKeyPressed(this.pressedKeys[i]);
                        }
                        this.pressedCount = 0;
                    }
                    if (this.releasedCount > 0 && this.releasedCount < this.releasedKeys.length) {
                        for (i = 0; i < this.releasedCount; i++) {
                            this.currentScene.onKeyReleased(this.releasedKeys[i]);
                        }
                        this.releasedCount = 0;
                    }
                    // Until isLoaded is true, the scene receives keys but is not updated or drawn.
                    if (this.currentScene.isLoaded()) {
                        this.currentScene.reset();
                        this.currentScene.update();
                        this.currentScene.render();
                        this.currentScene.postRender();
                    }
                }
                break;
            case 1:
                if (this.currentScene != null) {
                    // The loader thread starts before unload, so it animates while the old scene
                    // is freed and the new one loads.
                    if (this.loader != null && !this.loader.running) {
                        this.loader.start();
                    }
                    this.currentScene.unload();
                }
                System.gc();
                this.currentScene = this.nextScene;
                if (this.currentScene != null) {
                    this.currentScene.enter();
                }
                this.previousSceneState = this.sceneState;
                this.sceneState = 2;
                break;
            case 2:
                if (this.currentScene != null) {
                    // The scene is polled once per frame. For example, counts of 3, 1 and 0 keep
                    // it loading for three frames; exit runs on the third, and state 0 then runs
                    // the scene.
                    int remaining = this.currentScene.getRemaining();
                    if (this.loader != null) {
                        this.loader.remaining = remaining;
                    }
                    if (remaining <= 0) {
                        if (this.loader != null) {
                            this.loader.stop();
                        }
                        this.currentScene.exit();
                        this.previousSceneState = this.sceneState;
                        System.gc();
                        this.sceneState = 0;
                    }
                }
                break;
        }
        // The prompt is drawn after the scene so it covers the frame, and sound is stopped on
        // every paused frame.
        if (this.paused) {
            if (GameState.soundManager != null) {
                GameState.soundManager.stop();
            }
            drawPauseScreen();
        }
        GameState.graphics.setColor(255, 0, 0);
    }

    private void drawPauseScreen() {
        GameState.graphics.setColor(0);
        GameState.graphics.fillRect(0, 0, GameState.width, GameState.height);
        GameState.graphics.setColor(0xFFFFFF);
        GameState.graphics.drawString("RESUME", GameState.width / 2, GameState.height / 2, Graphics.HCENTER | Graphics.TOP);
        // renderFrame flushes after update. A flush here, under this lock, waits for the host's
        // event thread, which may be waiting for the same lock with a key: neither goes on.
    }

    /**
     * Sets the loader's back-references so it can flush the canvas and read paused.
     */
    public final void setLoader(LoadingIndicator loader) {
        this.loader = loader;
        if (this.loader != null) {
            this.loader.canvas = canvas;
            this.loader.controller = this;
        }
    }
}
