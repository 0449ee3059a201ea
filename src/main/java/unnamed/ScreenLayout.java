package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The positions that scenes draw at, for the current screen size.
 */
public final class ScreenLayout {
    public static int centerX;
    public static int centerY;

    public static void apply(Graphics g, int w, int h) {
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        centerX = w / 2;
        centerY = h / 2;
    }
}
