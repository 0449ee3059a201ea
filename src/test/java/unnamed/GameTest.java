package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

/**
 * The jobs on the default portrait device, in the order a user meets them; quit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static GameController controller;

    @BeforeClass
    public static void startMidlet() {
        start();
        waitFor(() -> GameState.gameController != null && GameState.gameController.currentScene != null
                && GameState.gameController.currentScene.isLoaded());
        controller = GameState.gameController;
    }

    /** Rows below the centre, where the title scene draws the code of the key held. */
    static int keyCodeShown() {
        return white(GameState.height / 2 + 20, GameState.height);
    }

    /** Rows just above the centre, where the pause prompt's first line stands. */
    static int promptShown() {
        return white(GameState.height / 2 - GameState.font.getHeight(), GameState.height / 2);
    }

    @Test
    public void step1_startReachesTheLoadedTitleSceneAndDrawsItsFrame() throws Exception {
        assertTrue(midlet.initialized);
        assertTrue(controller.currentScene instanceof TitleScene);
        assertEquals(GameState.screen, display().getCurrent());
        assertTrue(display().isFullScreenMode());
        passes();
        // The frame cleared the whole screen to black.
        assertEquals(0, white());
    }

    @Test
    public void step2_heldKeyCodeIsDrawnUntilReleased() {
        press(Canvas.KEY_NUM7);
        waitFor(() -> keyCodeShown() > 0);
        release(Canvas.KEY_NUM7);
        waitFor(() -> keyCodeShown() == 0);
    }

    @Test
    public void step3_systemPauseAndHiddenCanvasShowThePromptAndSuspendTheScene() throws Exception {
        press(Canvas.KEY_NUM7);
        waitFor(() -> keyCodeShown() > 0);
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        waitFor(() -> midlet.state == 3 && promptShown() > 0);
        assertTrue(GameState.gamePaused);
        // A key pressed while paused reaches nothing, not even after the resume.
        press(Canvas.KEY_NUM0);
        release(Canvas.KEY_NUM5);
        waitFor(() -> midlet.state == 1);
        passes();
        assertFalse(GameState.soundEnabled);
        // Suspended: the key still held is no longer drawn.
        assertEquals(0, keyCodeShown());
        release(Canvas.KEY_NUM7);
        passes();

        // Another screen covers the canvas.
        display().setCurrent(new Form("other"));
        waitFor(() -> midlet.state == 3);
        display().setCurrent(GameState.screen);
        waitFor(() -> promptShown() > 0);
    }

    @Test
    public void step4_releaseOfFiveResumesAndFramesGoOn() throws Exception {
        assertEquals(3, midlet.state);
        press(Canvas.KEY_NUM5);
        passes();
        assertEquals(3, midlet.state);
        release(Canvas.KEY_NUM5);
        waitFor(() -> midlet.state == 1);
        assertFalse(GameState.gamePaused);
        waitFor(() -> promptShown() == 0);
        press(Canvas.KEY_NUM7);
        waitFor(() -> keyCodeShown() > 0);
        release(Canvas.KEY_NUM7);
    }

    @Test
    public void step5_fiveStartsTheSceneAnewBehindTheLoadingBar() throws Exception {
        final Scene old = controller.currentScene;
        final int x = GameState.width / 2 - 29;
        final int y = GameState.height / 2 + 4;
        press(Canvas.KEY_NUM5);
        waitFor(() -> controller.currentScene != old);
        synchronized (controller) {
            // The game thread waits here before the new scene loads; the loader's own thread
            // draws the bar (its dark frame at x, y).
            waitFor(() -> (screen().getRGB(x, y) & 0xFFFFFF) == 0x2B2B2B);
        }
        waitFor(() -> controller.currentScene != old && controller.currentScene.isLoaded());
        assertFalse(old.isLoaded());
        release(Canvas.KEY_NUM5);
        Thread.sleep(1000);
        // The loader has stopped: the scene's black frame stays.
        assertEquals(0, screen().getRGB(x, y) & 0xFFFFFF);
    }

    @Test
    public void step6_leftSoftKeyPausesTheGameUntilFive() throws Exception {
        press(LEFT_SOFT);
        waitFor(() -> controller.paused);
        release(LEFT_SOFT);
        // "RESUME" stands just below the centre.
        waitFor(() -> white(GameState.height / 2, GameState.height / 2 + 20) > 0);
        Scene scene = controller.currentScene;
        press(Canvas.KEY_NUM7);
        passes();
        assertTrue(controller.paused);
        press(Canvas.KEY_NUM5);
        assertFalse(controller.paused);
        release(Canvas.KEY_NUM5);
        passes();
        // 5 ended the pause and did not start the scene anew.
        assertSame(scene, controller.currentScene);
        press(Canvas.KEY_NUM7);
        waitFor(() -> keyCodeShown() > 0);
        release(Canvas.KEY_NUM7);
    }

    @Test
    public void step7_zeroTurnsSoundOnAndOffAndPausesActOnIt() throws Exception {
        press(Canvas.KEY_NUM0);
        release(Canvas.KEY_NUM0);
        waitFor(() -> GameState.sfxEnabled);
        assertTrue(GameState.soundEnabled && GameState.musicEnabled);
        waitFor(() -> GameState.soundManager.player != null && GameState.pendingSoundId == -1);
        final Player player = GameState.soundManager.player;
        assertEquals(Player.STARTED, player.getState());

        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        waitFor(() -> midlet.state == 3);
        assertEquals(Player.PREFETCHED, player.getState());
        release(Canvas.KEY_NUM5);
        waitFor(() -> midlet.state == 1);
        assertEquals(Player.STARTED, player.getState());

        press(LEFT_SOFT);
        waitFor(() -> GameState.soundManager.player == null);
        assertEquals(Player.CLOSED, player.getState());
        // The end of the in-game pause queues the music again.
        press(Canvas.KEY_NUM5);
        waitFor(() -> GameState.soundManager.player != null && GameState.pendingSoundId == -1);
        assertEquals(Player.STARTED, GameState.soundManager.player.getState());
        release(Canvas.KEY_NUM5);

        press(Canvas.KEY_NUM0);
        release(Canvas.KEY_NUM0);
        waitFor(() -> !GameState.soundEnabled && GameState.soundManager.player == null);
        assertFalse(GameState.musicEnabled || GameState.sfxEnabled);
    }

    @Test
    public void step8_rightSoftKeyQuitsAndEndsTheGameThread() {
        assertTrue(gameThreadAlive());
        press(RIGHT_SOFT);
        waitFor(() -> !gameThreadAlive());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
