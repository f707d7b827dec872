// Stand-in for MPAndroidChart's LineChart: draws its data sets as lines of points inside the axis ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.text.DecimalFormat;

public class LineChart extends Chart {

    private static final int Y_LABEL_COUNT = 5;
    private static final int X_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("0.#");
    private final float density;

    // The mapping from values to pixels, worked out by layoutRanges().
    private float xMin, xMax, yMin, yMax;
    private float left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.GRAY);
        axisPaint.setTextSize(10 * density);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** This stand-in neither zooms nor scales, so the setting changes nothing. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This stand-in neither zooms nor scales, so the setting changes nothing. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** This stand-in neither zooms nor scales, so the setting changes nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected boolean hasData() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) return true;
        }
        return false;
    }

    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        // The axis argument is ignored, so every value maps through the left axis range;
        // MPAndroidChart maps through the transformer of the named axis. The ranges and content
        // area are worked out again on each call, so the point follows the current data and view
        // size.
        layoutRanges();
        return new MPPointD(pixelX(x), pixelY(y));
    }

    private float pixelX(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float pixelY(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    /** Works out the value ranges from the axes and the data, then the content area in pixels. */
    private void layoutRanges() {
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE, dataYMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    dataXMin = Math.min(dataXMin, e.getX());
                    dataXMax = Math.max(dataXMax, e.getX());
                    dataYMin = Math.min(dataYMin, e.getY());
                    dataYMax = Math.max(dataYMax, e.getY());
                }
            }
        }
        if (dataXMin > dataXMax) {
            dataXMin = dataYMin = 0f;
            dataXMax = dataYMax = 1f;
        }
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : dataXMin;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : dataXMax;
        if (xMax <= xMin) xMax = xMin + 1f;

        float min = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : dataYMin;
        float max = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dataYMax;
        if (max <= min) {
            max = min + 1f;
            if (axisLeft.getAxisMinimum() == null) min -= 1f;
        }
        float range = max - min;
        yMin = axisLeft.getAxisMinimum() != null ? min : min - range * axisLeft.getSpaceBottom() / 100f;
        yMax = axisLeft.getAxisMaximum() != null ? max : max + range * axisLeft.getSpaceTop() / 100f;

        float pad = 10 * density;
        left = pad;
        if (axisLeft.isEnabled()) {
            float widest = 0f;
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                widest = Math.max(widest, axisPaint.measureText(format.format(yLabel(i))));
            }
            left += widest + axisLeft.getXOffset() * density;
        }
        top = pad;
        right = getWidth() - pad;
        bottom = getHeight() - pad;
        if (xAxis.isEnabled()) {
            bottom -= axisPaint.getTextSize() + 4 * density;
        }
    }

    private float yLabel(int i) {
        return yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        layoutRanges();
        drawAxes(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        String description = getDescription().getText();
        if (description != null && !description.isEmpty()) {
            axisPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 5 * density, getHeight() - 5 * density, axisPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
        axisPaint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
            axisPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                float y = pixelY(yLabel(i));
                canvas.drawText(format.format(yLabel(i)), left - axisLeft.getXOffset() * density,
                        y + axisPaint.getTextSize() / 3, axisPaint);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, axisPaint);
            }
        }
        // Only the right axis line is drawn here, with no labels or grid, and its range is never
        // used; MPAndroidChart labels an enabled right axis and scales it from its own settings.
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, axisPaint);
        }
        if (xAxis.isEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
            axisPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(1f, (float) Math.ceil((xMax - xMin) / X_LABEL_COUNT));
            for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
                String label = format.format(x);
                float px = pixelX(x);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = axisPaint.measureText(label) / 2;
                    px = Math.max(half, Math.min(getWidth() - half, px));
                }
                canvas.drawText(label, px, bottom + axisPaint.getTextSize() + 2 * density, axisPaint);
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(pixelX(x), top, pixelX(x), bottom, axisPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        Path path = new Path();
        boolean first = true;
        for (Entry e : set.getEntries()) {
            if (first) path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            else path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            first = false;
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawPath(path, linePaint);
        canvas.restore();

        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
        float radius = set.getCircleRadius() * density;
        for (Entry e : set.getEntries()) {
            if (e.getX() < xMin || e.getX() > xMax || e.getY() < yMin || e.getY() > yMax) continue;
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            pointPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, pointPaint);
            pointPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, pointPaint);
            pointPaint.setColor(Color.BLACK);
            // Every point inside the ranges gets its value label, with no switch to turn labels
            // off; MPAndroidChart draws values only while they are enabled on the data set and the
            // visible entries stay under the chart's maximum count.
            canvas.drawText(format.format(e.getY()), x, y - radius - 3 * density, pointPaint);
        }
    }
}
