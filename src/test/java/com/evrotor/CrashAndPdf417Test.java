/*
 * Checks two things under Robolectric. The first is that the application object is installed as
 * the JVM's default uncaught-exception handler. The second is that ZXing's PDF417 detector finds a
 * symbol that PDF417Writer rendered, and finds none on a blank image. Both detection calls use the
 * image helper, which turns a BitMatrix into a binarized bitmap.
 */
package com.evrotor;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.RGBLuminanceSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The running app restarts through its own handler; the PDF417 detector finds a symbol. */
@RunWith(RobolectricTestRunner.class)
public class CrashAndPdf417Test {

    @Test
    public void theRunningAppIsTheDefaultUncaughtExceptionHandler() {
        // assertSame compares identity, so this passes only if the handler is the application
        // instance itself; a separate object that forwards to it would fail.
        assertSame(RuntimeEnvironment.getApplication(), Thread.getDefaultUncaughtExceptionHandler());
    }

    /**
     * Fills ARGB pixels row by row, so pixel (x, y) sits at index y * width + x; for example, (3,
     * 2) in a 400-wide image is index 803. A null matrix paints every pixel white, which gives the
     * blank image.
     */
    private static BinaryBitmap image(BitMatrix matrix, int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix != null && matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer thresholds the luminance back into black and white modules, which is the
        // bitmap form the detector reads.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void pdf417DetectorFindsASymbolAndNothingOnABlankImage() throws Exception {
        BitMatrix symbol = new PDF417Writer().encode("evrotor 0123456789", BarcodeFormat.PDF_417, 400, 200);
        // No hints are passed, and multiple is false, so the detector reports at most the first
        // symbol it locates.
        PDF417DetectorResult found = Detector.detect(image(symbol, symbol.getWidth(), symbol.getHeight()), null, false);
        // Each entry of getPoints() is one symbol's corner array, so a size of 1 means exactly one
        // symbol was found.
        assertEquals(1, found.getPoints().size());
        // A corner can be null when the detector could not place it, so only the corners that are
        // present are checked against the image width.
        for (ResultPoint corner : found.getPoints().get(0)) {
            if (corner != null) {
                assertTrue(corner.getX() >= 0 && corner.getX() < symbol.getWidth());
            }
        }
        assertNotNull(found.getPoints().get(0)[0]);
        // An all-white image must give an empty point list rather than an exception.
        assertEquals(0, Detector.detect(image(null, 400, 200), null, false).getPoints().size());
    }
}
