/*
 * Runs the game in a MIDlet whose single worker thread polls the state field about every 2 ms
 * until destroyApp asks it to stop. State 1 sets up the screen over two passes and then renders
 * one frame per pass. State 3 redraws the pause prompt and rechecks orientation, and states 2 and
 * 4 fall back to 1 and 3 on the next pass. pause sets state 3 and resume sets state 2, so frames
 * restart one pass after a resume.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.GameState;

public class MainMIDlet extends MIDlet implements Runnable {
    private GameScreen gameCanvas;
    private Display display;
    /**
     * A Thread can be started only once, and startApp runs again after every pause, so this flag
     * guards the start.
     */
    private boolean started = false;
    private boolean paused = false;
    private boolean stopRequested;
    public int state;
    /**
     * GameScreen.initialize returns false on its first call and true on its second, so this
     * becomes true on the second pass of state 1.
     */
    public boolean initialized = false;
    private Thread gameThread;
    
    public MainMIDlet() {
        this.display = Display.getDisplay(this);
        this.gameCanvas = new GameScreen(this);
        this.gameThread = new Thread(this);
        this.state = 1;
        this.stopRequested = false;
    }
    
    public Display getDisplay() {
        return this.display;
    }
    
    public void startApp() {
        this.display.setCurrent(gameCanvas);
        gameCanvas.setFullScreenMode(true);
        paused = false;
        if (!started) {
            gameThread.start();
            started = true;
        }
    }
    
    public void pauseApp() {
        pause();
    }
    
    public void destroyApp(boolean unconditional) {
        // Ends the game thread after its current pass. The interrupt wakes it from a flush that
        // the host no longer serves once the MIDlet is destroyed.
        stopRequested = true;
        this.notifyDestroyed();
        gameThread.interrupt();
    }
    
    public void run() {
        try {
            while (!stopRequested) {
                switch (state) {
                    case 1:
                        if (!initialized) {
                            initialized = gameCanvas.initialize();
                        } else {
                            // A pendingSoundId of -1 means no sound. Any other id goes to the
                            // sound manager on every pass in which sound is on and the game is not
                            // paused.
                            if (GameState.soundEnabled && !paused && GameState.pendingSoundId != -1) {
                                GameState.soundManager.play(GameState.pendingSoundId);
                            }
                            gameCanvas.renderFrame();
                        }
                        break;
                    case 2:
                        state = 1;
                        break;
                    case 3:
                        gameCanvas.drawPausedScreen();
                        GameState.width = GameState.screen.getWidth();
                        GameState.height = GameState.screen.getHeight();
                        if (GameState.screen.getWidth() > GameState.screen.getHeight()) {
                            GameState.unsupportedOrientation = true;
                            GameScreen.drawUnsupportedScreen(GameState.width, GameState.height);
                        } else {
                            GameState.unsupportedOrientation = false;
                        }
                        break;
                    case 4:
                        state = 3;
                        break;
                }
                // The short sleep yields to other threads. An interrupt from destroyApp cuts it
                // short, and the loop then sees stopRequested.
                try {
                    Thread.sleep(2L);
                } catch (InterruptedException e) {
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and with it the game thread, after the trace is
            // printed.
            e.printStackTrace();
        }
    }
    
    public void resume() {
        state = 2;
        gameCanvas.resumeGame();
    }
    
    public void pause() {
        // state is set before the screen pauses, so from the next pass the loop draws the prompt
        // instead of calling renderFrame.
        state = 3;
        gameCanvas.pauseGame();
        gameCanvas.drawPausedScreen();
    }
    
    public void quit() {
        destroyApp(false);
    }
}
