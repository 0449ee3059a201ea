package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

/**
 * A German device that starts on a landscape screen.
 */
public class LandscapeTest {

    @BeforeClass
    public static void startLandscapeInGerman() {
        System.setProperty("microedition.locale", "de");
        start("--resizableDevice", "320", "240");
        waitFor(() -> GameState.gameController != null && GameState.unsupportedOrientation);
    }

    @Test
    public void landscapeWarnsAndHoldsTheGameUntilPortrait() throws Exception {
        // The window's own resize as it is shown: the host gives the canvas a new buffer.
        display().sizeChanged();
        passes();
        // The warning's two lines stand either side of the centre on black, and no scene is
        // swapped in.
        assertEquals(0, screen().getRGB(0, 0) & 0xFFFFFF);
        assertTrue(white(0, 120) > 0 && white(120, 240) > 0);
        assertNull(GameState.gameController.currentScene);

        // The host's Resize button: a portrait screen of another size.
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, 240, 320));
        display().sizeChanged();
        waitFor(() -> GameState.gameController.currentScene != null && GameState.gameController.currentScene.isLoaded());
        assertFalse(GameState.unsupportedOrientation);
        assertEquals(240, GameState.width);
        assertEquals(320, GameState.height);
        assertEquals(120, ScreenLayout.centerX);
        assertEquals(160, ScreenLayout.centerY);
        // The scene draws to the new screen: the code of a held key, 60 design pixels below the
        // centre at scale 1.
        passes();
        assertEquals(0, white(200, 240));
        press(Canvas.KEY_NUM7);
        waitFor(() -> white(200, 240) > 0);
    }

    @Test
    public void deviceLocaleGivesTheGermanTexts() {
        assertEquals(1, GameState.language);
        assertEquals("Laden", Localizer.getString(33));
    }
}
