/*
 * Draws the bitmap as a circle, or an ellipse in a non-square view, with a white ring around it,
 * in place of ImageView's own drawing. Each onDraw maps a square from the bitmap's top-left corner
 * onto the view through a shader matrix and fills it with the shared paint. It then strokes the
 * ring with a fresh paint.
 */
package com.dravovo.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    public float strokeWidth = 6;// 白色边框线宽
    public Paint paint;

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        // Only a bitmap drawable can feed the shader, so any other drawable leaves the view blank.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
            return; // Don't do anything without a proper bitmap
        }
        Shader shader = new BitmapShader(bitmapDrawable.getBitmap(),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());

        int width = bitmapDrawable.getBitmap().getWidth();
        int height = bitmapDrawable.getBitmap().getHeight();
        float ratio = (float) width / (float) height;
        // The square's side is the shorter bitmap side, so a 300x200 bitmap has ratio 1.5 and gets
        // the rectangle 0,0,200,200.
        RectF src;
        if (ratio > 1) {
            src = new RectF(0, 0, height, height);
        } else {
            src = new RectF(0, 0, width, width);
        }
        final Matrix matrix = canvas.getMatrix(); //图片大小和控件一样大
        matrix.setRectToRect(src, rect, Matrix.ScaleToFit.CENTER);
        shader.setLocalMatrix(matrix);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        // Radii of half the width and half the height turn the rounded rectangle into a full
        // ellipse, which is a circle when the view is square.
        canvas.drawRoundRect(rect, getWidth() / 2, getHeight() / 2, paint);

        // This local shadows the field, so the stroke settings never touch the fill paint's
        // shader.
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);//线宽
        paint.setStyle(Paint.Style.STROKE);//空心效果
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // Insetting by half the stroke keeps the ring inside the view: a stroke of 6 on a
        // 100-pixel view spans 3 to 97, so the line covers 0 to 100.
        canvas.drawArc(new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2), -90, 360, false, paint);

    }


    public RoundImageView(Context context) {
        super(context);
        paint = new Paint();

    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

}
