// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Bars run from left to right, one row per x position with the first at the bottom; each bar's
 * length is its value against the largest one. Row labels come from the x axis' formatter, the
 * text after each bar from the data set's value formatter. The left axis is drawn on top, the
 * right one at the bottom.
 */
public class HorizontalBarChart extends View {
    /**
     * Fixed at four steps, so the value axis always gets five labels and grid lines from 0 to the
     * largest value. MPAndroidChart instead picks a rounded label count and spacing itself.
     */
    private static final int STEPS = 4;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarData data;
    private String description;

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    /** Text at the bottom right; null for none. */
    public void setDescription(String description) { this.description = description; }

    public void setData(BarData data) { this.data = data; }

    /** Draws the final state at once. */
    public void animateXY(int durationX, int durationY) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, nothing at all is drawn here, where MPAndroidChart writes its no-data
        // text.
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float gap = 4 * density;
        paint.setTextSize(10 * density);
        float axisText = paint.getFontSpacing();
        RectF c = viewPortHandler.contentRect;
        c.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, c.right, c.bottom - paint.descent(), paint);
            c.bottom -= axisText;
        }
        if (legend.isEnabled()) {
            paint.setColor(set.getColor(0));
            canvas.drawRect(c.left, c.bottom - axisText + gap, c.left + axisText - gap, c.bottom, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), c.left + axisText, c.bottom - paint.descent(), paint);
            c.bottom -= axisText + gap;
        }
        if (axisLeft.isDrawLabelsEnabled()) c.top += axisText + gap;
        if (axisRight.isDrawLabelsEnabled()) c.bottom -= axisText + gap;

        // Row labels from the x axis, one per granularity step over the entries' x range.
        float minX = entries.get(0).getX(), maxX = minX, maxY = 0;
        for (BarEntry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
        }
        if (maxY <= 0) maxY = 1;
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1;
        int labelCount = (int) Math.floor((maxX - minX) / step + 0.001f) + 1;
        String[] labels = new String[labelCount];
        float labelWidth = 0;
        for (int i = 0; i < labelCount; i++) {
            labels[i] = xAxis.getValueFormatter().getFormattedValue(minX + i * step, xAxis);
            labelWidth = Math.max(labelWidth, paint.measureText(labels[i]));
        }
        float labelRight = c.left + Math.min(labelWidth, c.width() / 2);
        c.left = labelRight + gap;

        // Value texts from the data set's formatter; room for the widest is kept on the right.
        Paint valuePaint = new Paint(paint);
        valuePaint.setTextSize(set.getValueTextSize() * density);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        String[] values = new String[entries.size()];
        float valueWidth = 0;
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getValueFormatter().getFormattedValue(entries.get(i).getY(), entries.get(i), 0, viewPortHandler);
            valueWidth = Math.max(valueWidth, valuePaint.measureText(values[i]));
        }
        c.right -= valueWidth + gap;
        if (c.width() <= 0 || c.height() <= 0) return;

        float rowHeight = c.height() / (maxX - minX + 1);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled())
            for (int i = 0; i <= STEPS; i++) {
                float px = c.left + c.width() * i / STEPS;
                canvas.drawLine(px, c.top, px, c.bottom, paint);
            }
        if (xAxis.isDrawGridLinesEnabled())
            for (int i = 0; i < labelCount; i++) {
                float py = rowCenter(c, minX + i * step, minX, rowHeight);
                canvas.drawLine(c.left, py, c.right, py, paint);
            }
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.right, c.top, paint);
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);

        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= STEPS; i++) {
            float px = c.left + c.width() * i / STEPS;
            String text = String.format("%.0f", maxY * i / STEPS);
            if (axisLeft.isDrawLabelsEnabled()) canvas.drawText(text, px, c.top - gap - paint.descent(), paint);
            if (axisRight.isDrawLabelsEnabled()) canvas.drawText(text, px, c.bottom + gap - paint.ascent(), paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labelCount; i++) {
            float py = rowCenter(c, minX + i * step, minX, rowHeight);
            canvas.drawText(labels[i], labelRight, py - (paint.ascent() + paint.descent()) / 2, paint);
        }

        valuePaint.setColor(set.getValueTextColor());
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float py = rowCenter(c, e.getX(), minX, rowHeight);
            // Negative values are clamped to an empty bar at the axis, where MPAndroidChart draws
            // them on the other side of zero.
            float end = c.left + c.width() * Math.max(0, e.getY()) / maxY;
            paint.setColor(set.getColor(i));
            canvas.drawRect(c.left, py - rowHeight * 0.35f, end, py + rowHeight * 0.35f, paint);
            canvas.drawText(values[i], end + gap, py - (valuePaint.ascent() + valuePaint.descent()) / 2, valuePaint);
        }
    }

    private static float rowCenter(RectF c, float x, float minX, float rowHeight) {
        return c.bottom - (x - minX + 0.5f) * rowHeight;
    }
}
