package unnamed;

/**
 * A screen of the game, run by GameController: init when it is set, enter when it is swapped in,
 * getRemaining on every pass until it is loaded, exit once loading is done, then a frame of reset,
 * update, render and postRender on every pass while isLoaded.
 */
public abstract class Scene {

    /**
     * Runs at once on the thread that sets the scene.
     */
    public void init() {
    }

    public void enter() {
    }

    /**
     * Loads the next item and returns how many are still to load; 0 or less when done.
     */
    public abstract int getRemaining();

    public void exit() {
    }

    public abstract boolean isLoaded();

    public void reset() {
    }

    public void update() {
    }

    public abstract void render();

    public void postRender() {
    }

    public abstract void onKeyPressed(int keyCode);

    public abstract void onKeyReleased(int keyCode);

    /**
     * The in-game pause has ended.
     */
    public abstract void onBackInput(long a, long b);

    /**
     * The game is paused by the system.
     */
    public abstract void suspend();

    /**
     * Drops what the scene loaded; it is being replaced.
     */
    public abstract void unload();
}
