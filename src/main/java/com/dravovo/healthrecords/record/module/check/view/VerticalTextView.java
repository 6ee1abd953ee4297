/*
 * A custom View that draws a single line of text turned ninety degrees, reading either
 * top-to-bottom or bottom-to-top. onMeasure swaps the text's bounds, using text height as the
 * view's width and text width as its height. onDraw then draws the string along a vertical path
 * through the middle of the view. Setters that change the text's size call requestLayout as well
 * as invalidate, while a colour change only redraws.
 */
package com.dravovo.healthrecords.record.module.check.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dravovo.healthrecords.R;

public class VerticalTextView extends View {
    /**
     * Given to TextPaint.setTextSize, which takes pixels, so this default is 15 px and is not
     * scaled for screen density.
     */
    private static final int DEFAULT_TEXT_SIZE = 15;
    private static final int DEFAULT_TEXT_COLOR = 0XFF000000;

    public TextPaint textPaint;
    public String text;
    public final Rect textBounds = new Rect();
    /**
     * 0 draws top-to-bottom; any other value draws bottom-to-top. Set from the XML attribute, with
     * a default of 0.
     */
    public int direction;

    public VerticalTextView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DEFAULT_TEXT_SIZE);
        textPaint.setColor(DEFAULT_TEXT_COLOR);
        // Centre alignment puts the middle of the string at the middle of the path, so the text is
        // centred along the view's height.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        Path textPath = new Path();
        // On a downward path the glyphs rise toward +x, so the baseline sits half the text height
        // left of centre. For a width of 40 and a text height of 20, the baseline is at x = 20 -
        // 10 = 10. That centres the glyphs across the width.
        if (direction == 0) {
            float x = (getWidth() >> 1) - (textBounds.height() >> 1);
            textPath.moveTo(x, 0);
            textPath.lineTo(x, h);
        } else {
            // On an upward path the glyphs rise toward -x, so the baseline moves half the text
            // height right of centre instead.
            float x = (getWidth() >> 1) + (textBounds.height() >> 1);
            textPath.moveTo(x, h);
            textPath.lineTo(x, 0);
        }
        canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Text must be set before the first measure pass, because a null text fails here. The
        // bounds filled in are also what onDraw uses for its offset.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int width;
        int height;

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // The rotated text's height becomes the width. For bounds of 80 by 20 under AT_MOST 15,
        // width = min(20, 15) = 15. EXACTLY ignores the text and takes the spec size.
        if (wSpecMode != MeasureSpec.EXACTLY) {
            width = textBounds.height();
            if (wSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, wSpecSize);
            }
        } else
            width = wSpecSize;

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (hSpecMode != MeasureSpec.EXACTLY) {
            // The text's width becomes the view's height, clamped the same way under AT_MOST.
            height = textBounds.width();
            if (hSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, hSpecSize);
            }
        } else
            height = hSpecSize;

        setMeasuredDimension(width, height);
    }

    public void setText(String text) {
        this.text = text;
        // A new string changes the bounds, and so the measured size, so a layout pass is needed as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        this.textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /**
     * Constructor used when inflating from XML: it reads text, size, colour and direction from the
     * VerticalTextView styleable.
     */
    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView);

        CharSequence text = a.getString(R.styleable.VerticalTextView_text);
        if (text != null) {
            this.text = text.toString();
        }

        int textSize = a.getDimensionPixelOffset(R.styleable.VerticalTextView_textSize, DEFAULT_TEXT_SIZE);
        // A size of zero or less, including a missing attribute read as 0 px, keeps the 15 px set
        // by initPaint.
        if (textSize > 0)
            textPaint.setTextSize(textSize);

        textPaint.setColor(a.getColor(R.styleable.VerticalTextView_textColor, DEFAULT_TEXT_COLOR));
        direction = a.getInt(R.styleable.VerticalTextView_direction, 0);
        a.recycle();

        requestLayout();
        invalidate();
    }
}
