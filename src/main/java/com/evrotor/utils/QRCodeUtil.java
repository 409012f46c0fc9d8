/*
 * Encodes text with ZXing's QRCodeWriter into a bit matrix, then copies it pixel by pixel into an
 * Android Bitmap.
 */
package com.evrotor.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {
    private static final int SIZE = 300;

    /**
     * A black-on-white QR code of the text (UTF-8), SIZE pixels square.
     */
    public static Bitmap Create2DCode(String str) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The character set hint makes the writer encode the text as UTF-8, so non-ASCII text
        // keeps its characters.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        // The bitmap takes the matrix's own size rather than SIZE, so its dimensions match
        // whatever the writer returned.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) goes to y * width + x, which is the layout
                // setPixels reads with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
