/*
 * Image button that writes its content description as black text centred over the image; onDraw
 * lets ImageView paint the image first, so the text lands on top.
 */
package com.app.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @Description: TODO(只有图片的按钮：在图片上写出它的文字 contentDescription)
 */
public class WordImageView extends ImageView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 文字画笔

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		// The size is 14 in scaled pixels, so with scaledDensity 2.0 it is 28.
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Baseline that centres the glyphs, since ascent is negative: height 100, ascent -26 and
		// descent 7 give (100+26-7)/2 = 59.5.
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				(getHeight() - fm.ascent - fm.descent) / 2f, paint);
	}
}
