package unnamed;

import Main.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The state that the screen, the controller and the scenes share.
 */
public final class GameState {
    public static Graphics graphics;
    public static int width;
    public static int height;
    public static GameScreen screen;
    public static MainMIDlet midlet;
    public static GameController gameController;
    public static Localizer localizer;
    public static SoundManager soundManager;
    public static Font font;
    public static Random random;
    public static String resourcePath;
    public static int layoutId;
    /**
     * 0 English, 1 German, 2 French, 3 Italian, 4 Spanish, 5 Russian, from the device locale.
     */
    public static int language = 0;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    public static boolean sfxEnabled;
    /**
     * The sound that the run loop plays next; -1 when none is queued.
     */
    public static int pendingSoundId = -1;
    public static boolean gamePaused;
    public static boolean unsupportedOrientation;
    public static boolean layoutChanged;

    static {
        String locale = System.getProperty("microedition.locale");
        String[] codes = { "de", "fr", "it", "es", "ru" };
        for (int i = 0; locale != null && i < codes.length; i++) {
            if (locale.startsWith(codes[i])) {
                language = i + 1;
            }
        }
    }
}
