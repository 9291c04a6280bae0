package map.india.river.gk.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress wheel: a faint full rim with a coloured arc that turns round it once
 * startSpinning() is called.
 */
public class ProgressWheel extends View {

    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float arcAngle = 90f;
    public float stepAngle = 6f;
    public float startAngle;
    public boolean spinning;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.argb(0x44, 0xFF, 0xFF, 0xFF));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
    }

    /** Starts turning the arc; it keeps turning while the view is drawn. */
    public void startSpinning() {
        spinning = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fits the padded content area, inset by half the stroke so it is not clipped.
        float inset = arcPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float size = Math.min(getWidth() - getPaddingRight() - inset - left,
                getHeight() - getPaddingBottom() - inset - top);
        if (size <= 0) {
            return;
        }
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, startAngle - 90, arcAngle, false, arcPaint);
        if (spinning) {
            startAngle = (startAngle + stepAngle) % 360;
            postInvalidateOnAnimation();
        }
    }
}
