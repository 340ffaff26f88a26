/*
 * Generates a 100×40 image showing a random 4-character code. Each character has a random colour,
 * random bold and a position jitter, and three random lines are drawn over it. One shared instance
 * stores the latest code, which getCode returns for comparison with user input. Each createBitmap
 * call replaces that code.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码:生成4位字母数字的验证码图片
 */
public class VerificationCode {

    /**
     * 62 symbols: ten digits, then lower-case and upper-case letters. Each code character is drawn
     * uniformly from all of them, so a code can mix cases.
     */
    private static final char[] CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };
    private static final int CODE_LENGTH = 4;//验证码位数
    private static final int LINE_NUMBER = 3;//干扰线条数
    private static final int WIDTH = 100, HEIGHT = 40;//图片宽高
    private static final int FONT_SIZE = 26;

    private static VerificationCode instance;

    private final Random random = new Random();
    private String code;

    private VerificationCode() {
    }

    /**
     * Synchronized lazy singleton, so all callers share one instance and one current code; a
     * createBitmap from any caller replaces the code every other caller reads.
     */
    public static synchronized VerificationCode getInstance() {
        if (instance == null) {
            instance = new VerificationCode();
        }
        return instance;
    }

    /**
     * 生成新的验证码图片
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        // Stored for getCode; before the first createBitmap call, code is null.
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        //画字符
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // x = 10 + i*20 + (0..9), so the characters start within 10–19, 30–39, 50–59 and
            // 70–79, leaving room on the right for the last glyph.
            int x = step / 2 + i * step + random.nextInt(step / 2);
            // Baseline y = 20 + 8 + (0..9) - 5, i.e. 23 to 32 on the 40-pixel image, so the
            // 26-pixel text shifts vertically by up to 9 pixels.
            int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 4) - HEIGHT / 8;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        //画干扰线
        paint.setFakeBoldText(false);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            paint.setStrokeWidth(2);
            // Endpoints fall anywhere in the image, so a line may cross the characters or be very
            // short.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 返回最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel is 0..199, never near 255, so text and lines stay darker than the white
        // background.
        return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
    }
}
