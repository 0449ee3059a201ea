package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays /data/sound/<id>.mid, looping. Media errors are printed, never thrown into the run loop.
 */
public final class SoundManager {
    /**
     * The sound playing or paused; null when none is.
     */
    Player player;

    /**
     * Stops what played and clears the queue, which the run loop checks on every pass.
     */
    public void play(int id) {
        GameState.pendingSoundId = -1;
        stop();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/data/sound/" + id + ".mid"), "audio/midi");
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        if (player != null) {
            try {
                player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
