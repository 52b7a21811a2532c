/*
 * Draws a captcha image. A single shared instance holds the text set by setCode. Each createBitmap
 * call paints that text on a new bitmap with random colors, small random offsets and crossing
 * lines.
 */
package com.selmelia.weike.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：把验证码文字画成带干扰线的图片
 */
public class CodeUtils {

    private static final int WIDTH = 180;
    private static final int HEIGHT = 64;
    private static final int FONT_SIZE = 44;
    private static final int LINE_NUMBER = 4;

    private static CodeUtils instance;

    private final Random random = new Random();
    private String code = "";

    private CodeUtils() {
    }

    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public void setCode(String code) {
        // null is stored as an empty string, which draws an image with no characters.
        this.code = code == null ? "" : code;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        int count = Math.max(code.length(), 1);
        // Characters sit at even steps across the width. Example: with 4 characters the step is
        // 180/5 = 36, so x is near 36, 72, 108 and 144, shifted left by 11 and jittered by -4 to
        // 4.
        float step = (float) WIDTH / (count + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            float x = step * (i + 1) - FONT_SIZE / 4f + random.nextInt(9) - 4;
            // The baseline is about 32 + 14.7 = 46.7, plus the same -4 to 4 jitter.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(9) - 4;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
                    random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160, which keeps text and lines darker than the light gray
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
