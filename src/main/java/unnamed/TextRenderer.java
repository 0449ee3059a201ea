package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws white text in GameState.font on GameState.graphics. x is the left edge; the alignment is
 * vertical: y is the top of the text for 0, its middle for 1 and its bottom for 2.
 */
public final class TextRenderer {
    private static byte alignment = 0;

    public static void setAlignment(byte alignment) {
        TextRenderer.alignment = alignment;
    }

    public static void drawText(String text, int x, int y) {
        drawText(text, x, y, alignment);
    }

    public static void drawText(String text, int x, int y, int alignment) {
        GameState.graphics.setColor(0xFFFFFF);
        GameState.graphics.setFont(GameState.font);
        GameState.graphics.drawString(text, x, y - lineHeight() * alignment / 2, Graphics.TOP | Graphics.LEFT);
    }

    public static int textWidth(String text) {
        return GameState.font.stringWidth(text);
    }

    public static int lineHeight() {
        return GameState.font.getHeight();
    }
}
