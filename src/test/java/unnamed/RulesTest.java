package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Rules and error paths that the jobs rest on.
 */
public class RulesTest {

    @Test
    public void scalerPicksTheDesignSizeThatTheScreenHolds() {
        // 240x320 fits: twice its size doubles.
        ResolutionScaler.configure(480, 640, 176, 220, 240, 320);
        assertEquals(120, ResolutionScaler.scale(60));
        // Too small for 240x320: scaled from 176x220 by the smaller ratio, 200 / 176 (60 would
        // give 50 from 240x320).
        ResolutionScaler.configure(200, 300, 176, 220, 240, 320);
        assertEquals(67, ResolutionScaler.scale(60));
    }

    @Test
    public void anUnknownStringIdGivesAnEmptyText() {
        new Localizer().setLanguage(0);
        assertEquals("Loading", Localizer.getString(33));
        assertEquals("", Localizer.getString(34));
    }

    @Test
    public void aSoundThatCannotPlayIsPrintedNotThrownAndLeavesTheQueue() {
        SoundManager sound = new SoundManager();
        GameState.pendingSoundId = 7;
        sound.play(7);
        assertEquals(-1, GameState.pendingSoundId);
        sound.pause();
        sound.resume();
        sound.stop();
        assertNull(sound.player);
    }
}
