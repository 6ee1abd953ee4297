/*
 * Draws a strength gauge: a grey 210-degree ring running clockwise from 165 to 15 degrees, a teal
 * arc over it sized by currentStrength / maxStrength, round end caps drawn as filled circles,
 * scale labels at 0, a quarter, half, three quarters and the maximum, a fixed marker labelled with
 * 40 percent of the maximum, and the current value as a whole number in the middle. onMeasure
 * fixes centre, radius and ring width once, and onDraw reads them on every frame. Both strength
 * setters clamp the value to 0..maxStrength before a redraw, one at once and one stepwise from a
 * background thread.
 */
package com.dravovo.mass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class StrengthProgressBarView extends View {

    /** 圆弧宽度 */
    public int ringWidth;
    /**
     * Divisor for the arc sweep and base for every scale label; 100 unless setMaxStrength changes
     * it.
     */
    public int maxStrength = 100;
    public Paint basePaint;
    public Paint progressPaint;
    public Paint textPaint;
    public Paint thumbPaint;

    /**
     * Null until the first onMeasure sets it, so onDraw depends on measuring having run first; its
     * square bounds trace the centre line of the ring stroke.
     */
    public RectF arcBounds;
    public Rect textBounds = new Rect();
    /**
     * A float so the animated setter can move it in fractions; the centre text shows it truncated
     * to an int.
     */
    public float currentStrength;

    public int radius;

    public int centerX;
    public int centerY;
    public int measuredWidth;
    public int measuredHeight;

    public StrengthProgressBarView(Context context) {
        super(context);
        initPaints();
    }

    public StrengthProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    public StrengthProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Called from each constructor so the paints exist before any draw; only colour and
     * anti-aliasing are fixed here, while stroke width, style and text size are set again in
     * onDraw before each use.
     */
    public final void initPaints() {
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setColor(Color.parseColor("#D1D2D4"));


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#00a19b"));


        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#919191"));
        textPaint.setAntiAlias(true);


        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.parseColor("#00a19b"));
        thumbPaint.setStrokeWidth(0);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** 计算圆弧 */
        float sweepAngle = (currentStrength / maxStrength) * 210;

        /** 底部灰色圆弧 */
        basePaint.setStrokeWidth(0);
        basePaint.setStyle(Paint.Style.FILL);
        // Canvas angles run clockwise from the positive x axis with y pointing down, so 165
        // degrees lies left of and slightly below the centre; with radius 100 the cap sits near
        // (centerX - 96.6, centerY + 25.9). A filled circle of radius ringWidth / 2 there rounds
        // off the square end of the stroke.
        canvas.drawCircle(centerX + radius * (float) Math.cos(165 * (float) Math.PI / 180), centerY + radius * (float) Math.sin(165 * (float) Math.PI / 180), ringWidth / 2f, basePaint);
        basePaint.setStrokeWidth(ringWidth);
        basePaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the arcBounds circle; 165 + 210 = 375, so the track ends at 15
        // degrees, the mirror of the start on the right side.
        canvas.drawArc(arcBounds, 165, 210, false, basePaint);
        basePaint.setStrokeWidth(0);
        basePaint.setStyle(Paint.Style.FILL);
        // Rounded cap at the 15-degree end of the track.
        canvas.drawCircle(centerX + radius * (float) Math.cos(15 * (float) Math.PI / 180), centerY + radius * (float) Math.sin(15 * (float) Math.PI / 180), ringWidth / 2f, basePaint);

        /** 上部蓝色圆弧 */
        if (sweepAngle != 0) {
            progressPaint.setStrokeWidth(0);
            progressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX + radius * (float) Math.cos(165 * (float) Math.PI / 180), centerY + radius * (float) Math.sin(165 * (float) Math.PI / 180), ringWidth / 2f, progressPaint);
            progressPaint.setStrokeWidth(ringWidth);
            progressPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(arcBounds, 165, sweepAngle, false, progressPaint);
            progressPaint.setStrokeWidth(0);
            progressPaint.setStyle(Paint.Style.FILL);
            // End of the teal arc in radians for the moving cap; e.g. a 105-degree sweep gives 270
            // degrees, the top of the ring (cos 0, sin -1).
            double radians = (float) ((sweepAngle + 165) / 180f * Math.PI);
            canvas.drawCircle(centerX + radius * (float) Math.cos(radians), centerY + radius * (float) Math.sin(radians), ringWidth / 2f, progressPaint);
        }

        // The "#" pattern prints no fraction digits and rounds half-even.
        DecimalFormat df = new DecimalFormat("#");

        /** 刻度 */
        textPaint.setTextSize(ringWidth * 1.5f);
        textPaint.setColor(Color.parseColor("#00a19b"));
        canvas.drawText("0", centerX + radius * (float) Math.cos(165 * (float) Math.PI / 180) + ringWidth, (centerY + radius * (float) Math.sin(165 * (float) Math.PI / 180)) - 40, textPaint);
        // maxStrength / 4 is integer division before formatting: 100 gives 25, but 10 gives 2.
        // Each label sits at its fraction of the 210-degree track, shifted by offsets partly in
        // ringWidth units and partly in fixed pixels (40, 5) that do not scale with the view.
        canvas.drawText(df.format(maxStrength / 4), (centerX + radius * (float) Math.cos((165 + 210 / 4f) * (float) Math.PI / 180) + ringWidth * 1.5f), (centerY + radius * (float) Math.sin((165 + 210 / 4f) * (float) Math.PI / 180) + ringWidth * 1.5f) - 5, textPaint);
        canvas.drawText(df.format(maxStrength / 2), centerX + radius * (float) Math.cos((165 + 210 / 2f) * (float) Math.PI / 180) - (ringWidth / 2f), (centerY + radius * (float) Math.sin((165 + 210 / 2f) * (float) Math.PI / 180) + ringWidth * 2.5f), textPaint);
        // Divides before multiplying, so a maximum of 10 gives 2 * 3 = 6 rather than 7.
        canvas.drawText(df.format(maxStrength / 4 * 3), centerX + radius * (float) Math.cos((165 + 210 * 3 / 4f) * (float) Math.PI / 180) - ringWidth * 3, (centerY + radius * (float) Math.sin((165 + 210 * 3 / 4f) * (float) Math.PI / 180) + ringWidth * 1.5f) - 5, textPaint);
        canvas.drawText(df.format(maxStrength), (centerX + radius * (float) Math.cos((165 + 210) * (float) Math.PI / 180) - ringWidth * 3.5f), (centerY + radius * (float) Math.sin((165 + 210) * (float) Math.PI / 180)) - 40, textPaint);

        /** 中间滑块 */
        double radians = (float) ((Math.toDegrees(Math.atan((ringWidth / 2f) / (ringWidth / 2f + radius))) + 249) / 180 * Math.PI);
        // Only x is pulled inward by half the ring width; the 20-pixel marker radius is fixed and
        // does not scale.
        canvas.drawCircle((centerX + radius * (float) Math.cos(radians)) - ((ringWidth / 2f) * (float) Math.cos(radians)), (centerY + radius * (float) Math.sin(radians)), 20, thumbPaint);
        textPaint.setTextSize(ringWidth * 1f);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        // maxStrength * 0.4 is a double: 100 prints 40, and 12 prints 5 because 4.8 is rounded.
        canvas.drawText(df.format(maxStrength * 0.4), (centerX + radius * (float) Math.cos(radians)) - ((ringWidth / 2f) * (float) Math.cos(radians)) - ringWidth + 12, (centerY + radius * (float) Math.sin(radians)) + 10, textPaint);


        /** 中间力度提示 */
        textPaint.setTextSize(radius / 2f);
        textPaint.setColor(Color.parseColor("#00a19b"));
        // The cast truncates, so 49.9 during an animation shows as 49.
        String content = (int) currentStrength + "";
        float length = textPaint.measureText(content);
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float height = textBounds.height();
        canvas.drawText(content, centerX - (length / 2f), (centerY - 30) + (height / 2f), textPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed only while a stored size is zero; after the first non-zero measure,
        // later size changes keep the first values.
        if (measuredWidth == 0 || measuredHeight == 0) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            // E.g. 400 x 300: half the smaller side is 150, ringWidth is 150 / 12 = 12 and radius
            // becomes 138, so the stroke's outer edge at 138 + 6 = 144 stays inside the view.
            radius = Math.min(measuredWidth, measuredHeight) / 2;
            ringWidth = radius / 12;
            radius = radius - ringWidth;
            centerX = measuredWidth / 2;
            centerY = measuredHeight / 2;
            arcBounds = new RectF();
            arcBounds.left = centerX - radius;
            arcBounds.top = centerY - radius;
            arcBounds.right = centerX + radius;
            arcBounds.bottom = centerY + radius;
        }
    }

    public void setCurrentStrength(int strength) {
        // Clamps to 0..maxStrength: -5 becomes 0, and 150 with the default maximum becomes 100.
        currentStrength = (strength < 0 ? 0 : Math.min(strength, maxStrength));
        invalidate();
    }

    /**
     * Clamps the target like setCurrentStrength, then steps towards it on a new thread.
     */
    public void setCurrentStrengthAnim(final int strength) {
        final float target = (strength < 0 ? 0 : Math.min(strength, maxStrength));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The start is read when the thread runs, from whatever currentStrength holds at
                // that moment.
                final float start = currentStrength;
                // 100 steps 200 ms apart, so an animation lasts about 20 seconds. Step i sets
                // start plus i/100 of the distance, and i = 100 lands exactly on the target.
                // postInvalidate is used because this runs off the UI thread.
                for (int i = 1; i <= 100; i++) {
                    currentStrength = start + (((float) i / 100f) * (target - start));
                    postInvalidate();
                    SystemClock.sleep(200);
                }
            }
        }).start();
    }

    /**
     * currentStrength is not clamped again here; only the two strength setters clamp.
     */
    public void setMaxStrength(int maxStrength) {
        this.maxStrength = maxStrength;
        invalidate();
    }
}
