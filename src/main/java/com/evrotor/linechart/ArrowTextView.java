/*
 * Draws a text view on a filled rounded rectangle with a downward triangle centred under it, which
 * together form a bubble. The triangle takes the bottom arrowHeight pixels of the view. Sizes and
 * colour are read once from XML attributes at construction, and each setter changes one of them
 * and requests a redraw. onDraw substitutes a default for any size that is zero, then paints both
 * shapes before the text.
 */
package com.evrotor.linechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.evrotor.R;

public class ArrowTextView extends TextView {
    /**
     * 圆角
     */
    private float radius;
    /**
     * 箭头宽度
     */
    private float arrowWidth;
    /**
     * 箭头高度
     */
    private float arrowHeight;
    /**
     * 背景颜色
     */
    private int color;

    /**
     * Does not call ini, so all four fields start at zero and onDraw falls back to its defaults.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, attrs);
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini(context, attrs);
    }

    /**
     * Attributes are read by position 0 to 3, so the styleable's attribute order must be radius,
     * arrow width, arrow height, colour. A missing colour gives opaque red.
     */
    private void ini(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ArrowTextView);
        radius = a.getDimension(0, 0);
        arrowWidth = a.getDimension(1, 0);
        arrowHeight = a.getDimension(2, 0);
        color = a.getColor(3, 0xFFFF0000);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        // A zero colour, whether from the one-argument constructor or from setBgColor(0), is drawn
        // as opaque red.
        paint.setColor(color == 0 ? 0xFFFF0000 : color);
        paint.setAntiAlias(true);
        // A zero size is overwritten in the field itself, so the default stays for later draws.
        // With COMPLEX_UNIT_PX, applyDimension returns the number unchanged, giving 5, 20 and 15
        // pixels.
        if (radius == 0) {
            radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 5,
                    getResources().getDisplayMetrics());
        }
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 20,
                    getResources().getDisplayMetrics());
        }
        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 15,
                    getResources().getDisplayMetrics());
        }
        int width = getWidth();
        Float height = getHeight() - arrowHeight;

        // Example: a 100x60 view with a 15-pixel arrow height gets a box from y 0 to 45. Its
        // triangle has the tip at (50, 60) and a base from x 40 to 60 at y 44, one pixel up, so it
        // overlaps the box's bottom edge.
        RectF oval = new RectF(0, 0, getWidth(), height);

        canvas.drawRoundRect(oval, radius, radius, paint);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // Integer division: a width of 101 centres the arrow at 50.
        float center = width / 2;
        float leftLine = center - arrowWidth / 2;
        float rightLine = center + arrowWidth / 2;
        float bottomLine = height + arrowHeight;
        path.moveTo(center, bottomLine);
        path.lineTo(leftLine, height - 1);
        path.lineTo(rightLine, height - 1);
        path.lineTo(center, bottomLine);
        path.close();

        canvas.drawPath(path, paint);
        // Called last so the text is painted over the background shapes.
        super.onDraw(canvas);
    }

    /**
     * Each setter redraws; passing 0 makes onDraw restore the default for that size.
     */
    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int color) {
        this.color = color;
        invalidate();
    }
}
