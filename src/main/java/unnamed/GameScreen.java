/*
 * Serves as the canvas the game draws on, and publishes itself, its Graphics and its size in
 * GameState's shared fields for other classes to draw through. The game loop calls initialize once
 * to prepare the canvas, then again to build the localizer, sound, scaling, layout and controller
 * and start the game through GameStarter. After that, renderFrame draws one frame per pass. Host
 * key events go to the controller unless the screen is paused, in which case only a resume release
 * is noted for the game thread. Landscape screens get a rotate-display message instead.
 */
package unnamed;

import Main.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas {
    public MainMIDlet midlet;
    public GameController controller = null;
    public boolean needsInit;
    public boolean suppressPrompt = false;
    public boolean paused = false;
    /**
     * Set on the host's event thread in keyReleased and cleared on the game thread in
     * drawPausedScreen.
     */
    private boolean resumePending = false;

    public GameScreen(MainMIDlet midlet) {
        // Passing false means keyPressed and keyReleased are still called for every key.
        super(false);
        this.needsInit = true;
        this.suppressPrompt = false;
        this.midlet = midlet;
        // Published in the constructor, before the game thread starts, because MainMIDlet's paused
        // state and GameController.update both read GameState.screen.
        GameState.screen = this;
        GameState.random = new Random();
    }

    /**
     * Sets both pause flags: paused stops key forwarding here, and GameState.gamePaused ends the
     * loader thread's loop. Sound is paused only when music or effects are on, and the current
     * scene, if any, is suspended.
     */
    public final void pauseGame() {
        paused = true;
        GameState.gamePaused = true;
        if (GameState.soundManager != null && (GameState.sfxEnabled || GameState.musicEnabled)) {
            GameState.soundManager.pause();
        }
        if (GameState.gameController != null && GameState.gameController.currentScene != null) {
            GameState.gameController.currentScene.suspend();
        }
    }

    public final boolean initialize() {
        // On the first call, graphics and size are read on both sides of a flush and of the switch
        // to full screen, which can change the canvas size. Returning false makes the game loop
        // call again on its next pass.
        if (needsInit) {
            needsInit = false;
            GameState.graphics = getGraphics();
            GameState.width = getWidth();
            GameState.height = getHeight();
            flushGraphics();
            GameState.graphics = getGraphics();
            GameState.width = getWidth();
            GameState.height = getHeight();
            setFullScreenMode(true);
            flushGraphics();
            return false;
        }
        // On the second call, size is read again after full screen has taken effect.
        GameState.graphics = getGraphics();
        GameState.width = getWidth();
        GameState.height = getHeight();
        // A landscape start marks the layout stale, so GameController.update redoes it once the
        // screen turns portrait.
        GameState.layoutChanged = GameState.width > GameState.height;
        setFullScreenMode(true);
        GameState.midlet = this.midlet;
        GameState.localizer = new Localizer();
        GameState.localizer.setLanguage(GameState.language);
        GameState.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        GameState.soundManager = new SoundManager();
        GameState.musicEnabled = false;
        GameState.sfxEnabled = false;
        ResolutionScaler.configure(getWidth(), getHeight(), 176, 220, 240, 320);
        GameState.resourcePath = "/data/interface240/";
        GameState.layoutId = 19;
        ScreenLayout.apply(getGraphics(), getWidth(), getHeight());
        // The controller is published in GameState before GameStarter runs, so pauseGame can reach
        // the current scene. Returning true lets the game loop start rendering.
        controller = new GameController(this);
        GameState.gameController = controller;
        GameStarter.start(controller);
        return true;
    }

    /**
     * Called from GameController.update once the screen is portrait after a landscape start or a
     * size change.
     * Graphics and size are fetched again before layout and scaling are redone.
     */
    public final void resizeLayout() {
        GameState.graphics = getGraphics();
        GameState.width = getWidth();
        GameState.height = getHeight();
        setFullScreenMode(true);
        ScreenLayout.apply(GameState.graphics, GameState.width, GameState.height);
        ResolutionScaler.configure(GameState.width, GameState.height, 176, 220, 240, 320);
    }

    /**
     * The host may give the canvas a new buffer on a size change: draw to it from now on, and
     * redo layout and scaling on the next portrait update.
     */
    protected final void sizeChanged(int w, int h) {
        GameState.graphics = getGraphics();
        GameState.layoutChanged = true;
    }

    /**
     * The controller draws into the off-screen buffer, and flushGraphics then copies it to the
     * display in one step.
     */
    public final synchronized void renderFrame() {
        controller.update();
        flushGraphics();
    }

    /**
     * Runs on every pass of the paused state. Each line is centred with x = width/2 - textWidth/2,
     * the first one font height above the middle and the second one font height below. For
     * example, width 240 and a 60-pixel string give x = 120 - 30 = 90. In landscape nothing is
     * drawn and no resume is taken, but the buffer is still flushed.
     */
    public final void drawPausedScreen() {
        if (!GameState.unsupportedOrientation) {
            if (!suppressPrompt) {
                GameState.graphics.setColor(0);
                GameState.graphics.fillRect(0, 0, GameState.width, GameState.height);
                GameState.graphics.setColor(0xFFFFFF);
                // Codes 1 to 5 each pick their own pair of lines; any other code falls back to
                // English.
                switch (GameState.language) {
                    case 1:
                        GameState.graphics.drawString("Drücke 5", (GameState.width >> 1) - (GameState.font.stringWidth("Drücke 5") >> 1), (GameState.height >> 1) - GameState.font.getHeight(), 0);
                        GameState.graphics.drawString("zum weiterspielen!", (GameState.width >> 1) - (GameState.font.stringWidth("zum weiterspielen!") >> 1), (GameState.height >> 1) + GameState.font.getHeight(), 0);
                        break;
                    case 2:
                        GameState.graphics.drawString("Appuie sur 5", (GameState.width >> 1) - (GameState.font.stringWidth("Appuie sur 5") >> 1), (GameState.height >> 1) - GameState.font.getHeight(), 0);
                        GameState.graphics.drawString("pour continuer !", (GameState.width >> 1) - (GameState.font.stringWidth("pour continuer !") >> 1), (GameState.height >> 1) + GameState.font.getHeight(), 0);
                        break;
                    case 3:
                        GameState.graphics.drawString("Premi 5", (GameState.width >> 1) - (GameState.font.stringWidth("Premi 5") >> 1), (GameState.height >> 1) - GameState.font.getHeight(), 0);
                        GameState.graphics.drawString("per continuare!", (GameState.width >> 1) - (GameState.font.stringWidth("per continuare!") >> 1), (GameState.height >> 1) + GameState.font.getHeight(), 0);
                        break;
                    case 4:
                        GameState.graphics.drawString("¡Pulsar 5", (GameState.width >> 1) - (GameState.font.stringWidth("¡Pulsar 5") >> 1), (GameState.height >> 1) - GameState.font.getHeight(), 0);
                        GameState.graphics.drawString("para continuar!", (GameState.width >> 1) - (GameState.font.stringWidth("para continuar!") >> 1), (GameState.height >> 1) + GameState.font.getHeight(), 0);
                        break;
                    case 5:
                        GameState.graphics.drawString("нажмите 5", (GameState.width >> 1) - (GameState.font.stringWidth("нажмите 5") >> 1), (GameState.height >> 1) - GameState.font.getHeight(), 0);
                        GameState.graphics.drawString("для продолжения", (GameState.width >> 1) - (GameState.font.stringWidth("для продолжения") >> 1), (GameState.height >> 1) + GameState.font.getHeight(), 0);
                        break;
                    default:
                        GameState.graphics.drawString("Press 5", (GameState.width >> 1) - (GameState.font.stringWidth("Press 5") >> 1), (GameState.height >> 1) - GameState.font.getHeight(), 0);
                        GameState.graphics.drawString("to continue!", (GameState.width >> 1) - (GameState.font.stringWidth("to continue!") >> 1), (GameState.height >> 1) + GameState.font.getHeight(), 0);
                }
            }
            // A release of the 5 key queued by keyReleased is honoured here, on the game thread,
            // and only in portrait, so the game stays paused in landscape. suppressPrompt hides
            // the text but still lets a resume through.
            if (resumePending) {
                resumePending = false;
                this.midlet.resume();
            }
        }
        flushGraphics();
    }

    /**
     * Only draws into the shared buffer. The text appears at the next flushGraphics: the one at
     * the end of renderFrame, or, in the paused state, the next pass's drawPausedScreen. Lines are
     * centred on w/2 at h/2 and one line height below, and code 0 and unknown codes both show
     * English.
     */
    public static void drawUnsupportedScreen(int w, int h) {
        GameState.graphics.setColor(0);
        GameState.graphics.fillRect(0, 0, w, w);
        TextRenderer.setAlignment((byte) 2);
        switch (GameState.language) {
            case 0:
                TextRenderer.drawText("The game is not playable in this mode.", w / 2 - TextRenderer.textWidth("The game is not playable in this mode.") / 2, h / 2);
                TextRenderer.drawText("Please rotate your display.", w / 2 - TextRenderer.textWidth("Please rotate your display.") / 2, h / 2 + TextRenderer.lineHeight());
                break;
            case 1:
                TextRenderer.drawText("Das Spiel ist in diesem Modus nicht spielbar.", w / 2 - TextRenderer.textWidth("Das Spiel ist in diesem Modus nicht spielbar.") / 2, h / 2);
                TextRenderer.drawText("Bitte drehe dein Display.", w / 2 - TextRenderer.textWidth("Bitte drehe dein Display.") / 2, h / 2 + TextRenderer.lineHeight());
                break;
            case 2:
                TextRenderer.drawText("Le jeu n’est pas jouable dans ce mode,", w / 2 - TextRenderer.textWidth("Le jeu n’est pas jouable dans ce mode,") / 2, h / 2);
                TextRenderer.drawText("veuillez faire pivoter l’écran.", w / 2 - TextRenderer.textWidth("veuillez faire pivoter l’écran.") / 2, h / 2 + TextRenderer.lineHeight());
                break;
            case 3:
                TextRenderer.drawText("Il gioco in questa modalità non è supportato.", w / 2 - TextRenderer.textWidth("Il gioco in questa modalità non è supportato.") / 2, h / 2);
                TextRenderer.drawText("Ruotare il display.", w / 2 - TextRenderer.textWidth("Ruotare il display.") / 2, h / 2 + TextRenderer.lineHeight());
                break;
            case 4:
                TextRenderer.drawText("Este juego no es compatible con este modo.", w / 2 - TextRenderer.textWidth("Este juego no es compatible con este modo.") / 2, h / 2);
                TextRenderer.drawText("Tendrás que girar la pantalla.", w / 2 - TextRenderer.textWidth("Tendrás que girar la pantalla.") / 2, h / 2 + TextRenderer.lineHeight());
                break;
            default:
                TextRenderer.drawText("The game is not playable in this mode.", w / 2 - TextRenderer.textWidth("The game is not playable in this mode.") / 2, h / 2);
                TextRenderer.drawText("Please rotate your display.", w / 2 - TextRenderer.textWidth("Please rotate your display.") / 2, h / 2 + TextRenderer.lineHeight());
        }
    }

    /**
     * Called through MainMIDlet.resume on the game thread. Clears both pause flags and resumes
     * sound only when music or effects are on. It then blanks and flushes the screen, so the
     * prompt is gone before frames start again.
     */
    public final void resumeGame() {
        if (GameState.soundManager != null && (GameState.musicEnabled || GameState.sfxEnabled)) {
            GameState.soundManager.resume();
        }
        GameState.gamePaused = false;
        paused = false;
        GameState.graphics.setColor(0);
        GameState.graphics.fillRect(0, 0, GameState.width, GameState.height);
        flushGraphics();
    }

    /**
     * While the screen is paused, no press reaches the controller; resuming goes through
     * keyReleased instead.
     */
    public final void keyPressed(int keyCode) {
        if (!paused && controller != null) {
            controller.onKeyPressed(keyCode);
        }
    }

    /**
     * Left empty, so a held key produces one press and one release.
     */
    public final void keyRepeated(int keyCode) {
    }

    /**
     * Hiding the canvas pauses the game through the MIDlet, the same way a host pause does.
     */
    public final void hideNotify() {
        midlet.pauseApp();
    }

    /**
     * While paused, releases other than the resume keys are dropped, so a key held across a pause
     * never has its release queued for the scene.
     */
    public final void keyReleased(int keyCode) {
        if (paused) {
            // 5 or -5 resumes, the same pair GameController checks.
            if (keyCode == KEY_NUM5 || keyCode == -5) {
                resumePending = true;
            }
        } else if (controller != null) {
            controller.onKeyReleased(keyCode);
        }
    }
}
