/*
 * Runs on the JVM under Robolectric, which supplies the Android classes used here, such as
 * EditText and Bitmap. Checks five helpers by their results: Function.cleanZero trims decimal
 * zeros, Function.addXing masks the middle of a string, and MyWatcher limits the digits typed into
 * an EditText. It also reads a QRCodeUtil bitmap back through ZXing's QRCodeReader, and checks
 * which UserCache fields survive clear.
 */
package com.evrotor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.evrotor.data.UserCache;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void cleanZeroStripsOnlyTrailingDecimalZeros() {
        assertEquals("1.5", Function.cleanZero("1.500"));
        // When the fraction is all zeros, the decimal point goes too, so 2.000 gives 2.
        assertEquals("2", Function.cleanZero("2.000"));
        assertEquals("-0.05", Function.cleanZero("-0.0500"));
        // With no decimal point, zeros in the integer part are kept.
        assertEquals("100", Function.cleanZero("100"));
        // Text that is not a plain decimal, such as this one and the date below, comes back
        // unchanged.
        assertEquals("0x5a00", Function.cleanZero("0x5a00"));
        assertEquals("2018-05-10 12:00", Function.cleanZero("2018-05-10 12:00"));
        assertNull(Function.cleanZero(null));
    }

    @Test
    public void addXingMasksTheMiddle() {
        // With 3 kept at the front and 4 at the back, the 11 characters keep 138 and 5678, and the
        // 4 between become stars.
        assertEquals("138****5678", Function.addXing("13812345678", 3, 4));
        // 7 characters are all used up by the 3 + 4 kept ones, so nothing is masked.
        assertEquals("1234567", Function.addXing("1234567", 3, 4));
        assertEquals("", Function.addXing("", 3, 4));
    }

    @Test
    public void myWatcherCapsIntegerAndDecimalDigits() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // With MyWatcher(8, 4), the integer part is cut to 8 digits and the fraction to 4; each
        // setText below runs the watcher, which rewrites the text.
        edit.addTextChangedListener(new MyWatcher(8, 4));
        edit.setText("123456789");
        assertEquals("12345678", edit.getText().toString());
        edit.setText("0.123456");
        assertEquals("0.1234", edit.getText().toString());
        edit.setText("123456789.123456");
        assertEquals("12345678.1234", edit.getText().toString());
        // A trailing point with no fraction digits yet is left in place.
        edit.setText("12345678.");
        assertEquals("12345678.", edit.getText().toString());
    }

    @Test
    public void qrCodeReadsBackAsTheText() throws Exception {
        // Mixes ASCII with Chinese characters, so the round trip also covers non-Latin text.
        String text = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT 转账";
        Bitmap bitmap = QRCodeUtil.Create2DCode(text);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Fills ARGB ints row by row with stride w; RGBLuminanceSource turns them into luminance,
        // and HybridBinarizer makes them black and white for the reader.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void userCacheClearKeepsThePhone() {
        UserCache.save("7", "13812345678", "13812345678", "tok");
        assertEquals("tok", UserCache.getToken());
        assertEquals("7", UserCache.getId());
        // After clear, token and id read as empty strings, not null, while the phone stays.
        UserCache.clear();
        assertEquals("", UserCache.getToken());
        assertEquals("", UserCache.getId());
        assertEquals("13812345678", UserCache.getPhone());
    }
}
