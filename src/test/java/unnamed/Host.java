package unnamed;

import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import Main.MainMIDlet;

import static org.junit.Assert.assertTrue;

/**
 * Runs the MIDlet in MicroEmulator's headless host, one per test JVM, and drives it as the host
 * does: keys through the display, the screen read from the device's display image.
 */
final class Host {
    static MainMIDlet midlet;

    static void start(String... args) {
        String[] all = new String[args.length + 3];
        all[0] = "--appclassloader";
        all[1] = "system";
        System.arraycopy(args, 0, all, 2, args.length);
        all[all.length - 1] = "Main.MainMIDlet";
        Headless.main(all);
        midlet = (MainMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        delivered();
    }

    static void release(int keyCode) {
        display().keyReleased(keyCode);
        delivered();
    }

    /**
     * Waits until the host's event thread has handed on what came before.
     */
    static void delivered() {
        final boolean[] done = new boolean[1];
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.yield();
        }
    }

    /**
     * Gives the game thread time for a few passes.
     */
    static void passes() throws InterruptedException {
        Thread.sleep(200);
    }

    static BufferedImage screen() {
        return (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
    }

    /**
     * The white pixels (text) on the screen between rows top and bottom.
     */
    static int white(int top, int bottom) {
        BufferedImage image = screen();
        int count = 0;
        for (int y = Math.max(top, 0); y < Math.min(bottom, image.getHeight()); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF) {
                    count++;
                }
            }
        }
        return count;
    }

    static int white() {
        return white(0, Integer.MAX_VALUE);
    }

    static boolean gameThreadAlive() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("Main.MainMIDlet") && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }
}
