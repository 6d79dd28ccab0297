/*
 * Stand-in for MPAndroidChart's PieChart, a renderer that no registry reached here serves. A plain
 * View: it draws the pie it is given, one slice per entry sized by its share of the total in the
 * data set's colours, each entry's label and value on its slice, and a hole holding the centre
 * text. Touch, rotation, selection and animation are not rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {

    /** The chart's description label; this stand-in draws none. */
    public static class Description {
        boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    private static final float HOLE_RADIUS_PERCENT = 50f;

    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private boolean usePercentValues;
    /**
     * drawHole starts false here, while the library's PieChart draws its hole by default, so here
     * the hole shows only after setDrawHoleEnabled(true).
     */
    private boolean drawHole;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    /**
     * This starts at 0 here, while the library's default transparent circle is 55 percent of the
     * radius.
     */
    private float transparentCircleRadius;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private CharSequence centerText = "";

    /**
     * Only this constructor exists here. The library also offers PieChart(Context) and a
     * three-argument form, so code that creates the chart in Java with those won't compile against
     * this stub.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    /** Extra room around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** Touch rotation is not rebuilt, so this has nothing to slow down. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
        invalidate();
    }

    /** Touch rotation is not rebuilt. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    /** The translucent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** The pie is drawn whole at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while the library's chart draws its no-data
        // message instead.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + offsetLeft * density;
        float top = getPaddingTop() + offsetTop * density;
        float right = getWidth() - getPaddingRight() - offsetRight * density;
        float bottom = getHeight() - getPaddingBottom() - offsetBottom * density;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        box.set(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float labelRadius = radius * (1f + (drawHole ? HOLE_RADIUS_PERCENT / 100f : 0f)) / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        float angle = 270f;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * entry.getValue() / total;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dataSet.getSliceSpace() * density);
            paint.setColor(Color.WHITE);
            canvas.drawArc(box, angle, sweep, true, paint);
            if (sweep > 0) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) Math.cos(middle) * labelRadius;
                float y = cy + (float) Math.sin(middle) * labelRadius;
                String value = usePercentValues
                        ? String.format(Locale.US, "%.1f %%", 100f * entry.getValue() / total)
                        : String.format(Locale.US, "%.0f", entry.getValue());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(entry.getLabel(), x, y, paint);
                canvas.drawText(value, x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * HOLE_RADIUS_PERCENT / 100f, paint);
        }
        paint.setColor(centerTextColor);
        paint.setTextSize(centerTextSize * density);
        canvas.drawText(centerText.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
