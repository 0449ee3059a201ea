package unnamed;

/**
 * Picks the design size that the screen holds and scales lengths from it to the screen.
 */
public final class ResolutionScaler {
    /**
     * The scale from design to screen pixels, in 1/256ths.
     */
    private static int scale = 256;

    public static void configure(int w, int h, int smallW, int smallH, int largeW, int largeH) {
        int designW = smallW;
        int designH = smallH;
        if (w >= largeW && h >= largeH) {
            designW = largeW;
            designH = largeH;
        }
        // The smaller of the two ratios, so a design length fits both ways.
        scale = Math.min((w << 8) / designW, (h << 8) / designH);
    }

    /**
     * A length in design pixels, in screen pixels.
     */
    public static int scale(int length) {
        return (length * scale) >> 8;
    }
}
