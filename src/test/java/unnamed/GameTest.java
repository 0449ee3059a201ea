package unnamed;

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
    static final int KEY_0 = 48;
    static final int KEY_5 = 53;
    static final int KEY_7 = 55;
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
    public void j1_startReachesTheLoadedTitleSceneAndDrawsItsFrame() throws Exception {
        assertTrue(midlet.initialized);
        assertTrue(controller.currentScene instanceof TitleScene);
        assertEquals(GameState.screen, display().getCurrent());
        assertTrue(display().isFullScreenMode());
        passes();
        // The frame cleared the whole screen to black.
        assertEquals(0, white());
    }

    @Test
    public void j2_heldKeyCodeIsDrawnUntilReleased() {
        press(KEY_7);
        waitFor(() -> keyCodeShown() > 0);
        release(KEY_7);
        waitFor(() -> keyCodeShown() == 0);
    }

    @Test
    public void j3_systemPauseAndHiddenCanvasShowThePromptAndSuspendTheScene() throws Exception {
        press(KEY_7);
        waitFor(() -> keyCodeShown() > 0);
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        waitFor(() -> midlet.state == 3 && promptShown() > 0);
        assertTrue(GameState.gamePaused);
        // A key pressed while paused reaches nothing, not even after the resume.
        press(KEY_0);
        release(KEY_5);
        waitFor(() -> midlet.state == 1);
        passes();
        assertFalse(GameState.soundEnabled);
        // Suspended: the key still held is no longer drawn.
        assertEquals(0, keyCodeShown());
        release(KEY_7);
        passes();

        // Another screen covers the canvas.
        display().setCurrent(new Form("other"));
        waitFor(() -> midlet.state == 3);
        display().setCurrent(GameState.screen);
        waitFor(() -> promptShown() > 0);
    }

    @Test
    public void j4_releaseOfFiveResumesAndFramesGoOn() throws Exception {
        assertEquals(3, midlet.state);
        press(KEY_5);
        passes();
        assertEquals(3, midlet.state);
        release(KEY_5);
        waitFor(() -> midlet.state == 1);
        assertFalse(GameState.gamePaused);
        waitFor(() -> promptShown() == 0);
        press(KEY_7);
        waitFor(() -> keyCodeShown() > 0);
        release(KEY_7);
    }

    @Test
    public void j6_fiveStartsTheSceneAnewBehindTheLoadingBar() throws Exception {
        final Scene old = controller.currentScene;
        final int x = GameState.width / 2 - 29;
        final int y = GameState.height / 2 + 4;
        press(KEY_5);
        waitFor(() -> controller.currentScene != old);
        synchronized (controller) {
            // The game thread waits here before the new scene loads; the loader's own thread
            // draws the bar (its dark frame at x, y).
            waitFor(() -> (screen().getRGB(x, y) & 0xFFFFFF) == 0x2B2B2B);
        }
        waitFor(() -> controller.currentScene != old && controller.currentScene.isLoaded());
        assertFalse(old.isLoaded());
        release(KEY_5);
        Thread.sleep(1000);
        // The loader has stopped: the scene's black frame stays.
        assertEquals(0, screen().getRGB(x, y) & 0xFFFFFF);
    }

    @Test
    public void j7_leftSoftKeyPausesTheGameUntilFive() throws Exception {
        press(LEFT_SOFT);
        waitFor(() -> controller.paused);
        release(LEFT_SOFT);
        // "RESUME" stands just below the centre.
        waitFor(() -> white(GameState.height / 2, GameState.height / 2 + 20) > 0);
        Scene scene = controller.currentScene;
        press(KEY_7);
        passes();
        assertTrue(controller.paused);
        press(KEY_5);
        assertFalse(controller.paused);
        release(KEY_5);
        passes();
        // 5 ended the pause and did not start the scene anew.
        assertSame(scene, controller.currentScene);
        press(KEY_7);
        waitFor(() -> keyCodeShown() > 0);
        release(KEY_7);
    }

    @Test
    public void j8_zeroTurnsSoundOnAndOffAndPausesActOnIt() throws Exception {
        press(KEY_0);
        release(KEY_0);
        waitFor(() -> GameState.sfxEnabled);
        assertTrue(GameState.soundEnabled && GameState.musicEnabled);
        waitFor(() -> GameState.soundManager.player != null && GameState.pendingSoundId == -1);
        final Player player = GameState.soundManager.player;
        assertEquals(Player.STARTED, player.getState());

        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        waitFor(() -> midlet.state == 3);
        assertEquals(Player.PREFETCHED, player.getState());
        release(KEY_5);
        waitFor(() -> midlet.state == 1);
        assertEquals(Player.STARTED, player.getState());

        press(LEFT_SOFT);
        waitFor(() -> GameState.soundManager.player == null);
        assertEquals(Player.CLOSED, player.getState());
        // The end of the in-game pause queues the music again.
        press(KEY_5);
        waitFor(() -> GameState.soundManager.player != null && GameState.pendingSoundId == -1);
        assertEquals(Player.STARTED, GameState.soundManager.player.getState());
        release(KEY_5);

        press(KEY_0);
        release(KEY_0);
        waitFor(() -> !GameState.soundEnabled && GameState.soundManager.player == null);
        assertFalse(GameState.musicEnabled || GameState.sfxEnabled);
    }

    @Test
    public void j9_rightSoftKeyQuitsAndEndsTheGameThread() {
        assertTrue(gameThreadAlive());
        press(RIGHT_SOFT);
        waitFor(() -> !gameThreadAlive());
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
