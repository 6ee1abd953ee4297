/*
 * Draws a strength gauge: a 210-degree grey ring from 165 to 15 degrees, a coloured progress arc
 * with rounded caps, five scale labels, a marker circle labelled with 40 percent of the maximum,
 * and the current value as large centred text. onMeasure derives all geometry once from the first
 * non-zero size. onDraw reads that geometry together with currentStrength and maxStrength on every
 * frame. setCurrentStrength sets the value at once, while setCurrentStrengthAnim steps it from a
 * background thread and requests redraws with postInvalidate.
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
import java.text.NumberFormat;

public class BigStrengthProgressBarView extends View {

    /**
     * Upper end of the scale, 100 unless setMaxStrength changes it; the strength setters clamp
     * into 0..maxStrength and onDraw divides by it.
     */
    public int maxStrength;
    public float currentStrength;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint textPaint;
    public Paint pointerPaint;

    /**
     * 控件宽高
     */
    public int measuredWidth;
    public int measuredHeight;
    public int centerX;
    public int centerY;

    /**
     * Stroke width is a tenth of half the smaller side. radius is the ring's centre line, reduced
     * by ringWidth so the stroke stays inside the view.
     */
    public int ringWidth;
    public Rect textBounds;
    public int radius;
    public RectF arcBounds;

    public BigStrengthProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxStrength = 100;
        textBounds = new Rect();
        initPaints();
    }

    public BigStrengthProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxStrength = 100;
        textBounds = new Rect();
        initPaints();
    }

    public BigStrengthProgressBarView(Context context) {
        super(context);
        maxStrength = 100;
        textBounds = new Rect();
        initPaints();
    }

    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#D1D2D4"));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#00a19b"));

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#919191"));
        textPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.parseColor("#00a19b"));
        pointerPaint.setStrokeWidth(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Maps the value onto the 210-degree span: 50 of 100 gives 105 degrees, so the arc runs
        // from 165 to 270, the top of the circle, because canvas angles grow clockwise.
        float sweepAngle = currentStrength / maxStrength * 210f;

        backgroundPaint.setStrokeWidth(0);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Rounded start cap: a filled circle of diameter ringWidth centred on the ring line at 165
        // degrees, covering the stroke's square end.
        canvas.drawCircle(centerX + radius * (float) Math.cos(Math.toRadians(165)), centerY + radius * (float) Math.sin(Math.toRadians(165)), ringWidth / 2f, backgroundPaint);

        backgroundPaint.setStrokeWidth(ringWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds, 165, 210, false, backgroundPaint);

        backgroundPaint.setStrokeWidth(0);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX + radius * (float) Math.cos(Math.toRadians(15)), centerY + radius * (float) Math.sin(Math.toRadians(15)), ringWidth / 2f, backgroundPaint);

        // At zero no progress is drawn, so the grey start cap stays visible instead of a coloured
        // dot.
        if (sweepAngle != 0) {
            progressPaint.setStrokeWidth(0);
            progressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX + radius * (float) Math.cos(Math.toRadians(165)), centerY + radius * (float) Math.sin(Math.toRadians(165)), ringWidth / 2f, progressPaint);

            progressPaint.setStrokeWidth(this.ringWidth);
            progressPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(arcBounds, 165, sweepAngle, false, progressPaint);

            progressPaint.setStrokeWidth(0);
            progressPaint.setStyle(Paint.Style.FILL);
            // Angle of the moving end cap in radians; a 105-degree sweep puts it at 270 degrees,
            // the top of the ring.
            double drawAngle = (float) ((sweepAngle + 165) / 180f * Math.PI);
            canvas.drawCircle(centerX + radius * (float) Math.cos(drawAngle), centerY + radius * (float) Math.sin(drawAngle), ringWidth / 2f, progressPaint);
        }

        NumberFormat format = new DecimalFormat("#");
        float angle;
        textPaint.setTextSize(ringWidth * 1.2f);
        textPaint.setColor(Color.parseColor("#00a19b"));
        canvas.drawText("0", centerX + radius * (float) Math.cos(Math.toRadians(165)) + ringWidth - 5, centerY + radius * (float) Math.sin(Math.toRadians(165)) + ringWidth * 0.8f - 40, textPaint);
        // Labels use integer division: with maxStrength 100 they read 0, 25, 50, 75, 100, but with
        // 10 they read 0, 2, 5, 6, 10, since 10/4 is 2 and 2 times 3 is 6.
        canvas.drawText(format.format(maxStrength / 4), centerX + radius * (float) Math.cos(Math.toRadians(217.5)) + ringWidth * 1.1f - 10, centerY + radius * (float) Math.sin(Math.toRadians(217.5)) + ringWidth * 1.6f - 5, textPaint);
        canvas.drawText(format.format(maxStrength / 2), centerX + radius * (float) Math.cos(Math.toRadians(270)) - ringWidth / 2f, centerY + radius * (float) Math.sin(Math.toRadians(270)) + ringWidth * 2.5f - 5, textPaint);
        canvas.drawText(format.format(maxStrength / 4 * 3), centerX + radius * (float) Math.cos(Math.toRadians(322.5)) - ringWidth * 2.7f + 30, centerY + radius * (float) Math.sin(Math.toRadians(322.5)) + ringWidth * 2 - 5, textPaint);
        canvas.drawText(format.format(maxStrength), centerX + radius * (float) Math.cos(Math.toRadians(375)) - ringWidth * 3.5f + 30, centerY + radius * (float) Math.sin(Math.toRadians(375)) + ringWidth * 0.8f - 40, textPaint);

        // Marker angle is 249 degrees plus the angle that half the ring width subtends at the
        // outer edge. With radius 180 and ringWidth 20 that is atan(10/190), about 3 degrees, so
        // roughly 252.
        angle = (float) ((249 + Math.toDegrees(Math.atan((ringWidth / 2f) / (radius + ringWidth / 2f)))) / 180 * Math.PI);
        canvas.drawCircle(
                centerX + radius * (float) Math.cos(angle) - ringWidth / 2f * (float) Math.cos(angle) - 5,
                centerY + radius * (float) Math.sin(angle) - 5,
                35,
                pointerPaint
        );
        textPaint.setTextSize(ringWidth * 1.2f);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        // The marker text is maxStrength times 0.4, rounded by the "#" pattern, so 40 for 100.
        canvas.drawText(
                format.format(maxStrength * 0.4),
                centerX + radius * (float) Math.cos(angle) - ringWidth / 2f * (float) Math.cos(angle) - ringWidth + 9,
                centerY + radius * (float) Math.sin(angle) + 12,
                textPaint
        );

        textPaint.setTextSize(radius / 2f);
        textPaint.setColor(Color.parseColor("#00a19b"));
        // The cast drops the fraction, so 37.9 in mid-animation shows as 37.
        String strengthText = (int) currentStrength + "";
        float textWidth = textPaint.measureText(strengthText);
        // Height comes from the digit 8 rather than the shown string, so the baseline stays put
        // whatever the value.
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float textHeight = textBounds.height();
        canvas.drawText(strengthText, centerX - textWidth / 2f, centerY - 10 + (textHeight / 2f), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is computed only while a stored size is zero, so later measure passes keep the
        // first values. Example: 400 by 300 gives radius 150, ringWidth 15, radius 135, centre
        // (200, 150).
        if (measuredWidth == 0 || measuredHeight == 0) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            radius = Math.min(measuredWidth, measuredHeight) / 2;
            ringWidth = radius / 10;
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
        // Clamps into 0..maxStrength: with the default maximum, -5 becomes 0 and 150 becomes 100.
        currentStrength = strength < 0 ? 0 : Math.min(strength, maxStrength);
        invalidate();
    }

    public void setCurrentStrengthAnim(int strength) {
        float target = strength < 0 ? 0 : Math.min(strength, maxStrength);
        // Runs 100 steps 200 ms apart, about 20 seconds, moving linearly toward target: from 20 to
        // 60, step 25 sets 30. postInvalidate is used because this thread is not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Start value is read once.
                float start = BigStrengthProgressBarView.this.currentStrength;
                for (int step = 1; step <= 100; step++) {
                    float times = 1f * step / 100;
                    float difference = (target - start) * times;
                    BigStrengthProgressBarView.this.currentStrength = start + difference;
                    postInvalidate();
                    SystemClock.sleep(200);
                }
            }
        }).start();
    }

    /**
     * currentStrength is left as is here; only the next strength setter limits it to the new
     * maximum.
     */
    public void setMaxStrength(int maxStrength) {
        this.maxStrength = maxStrength;
        invalidate();
    }
}
