// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members this app calls.
// Charts are plain Views that keep the data they are given and draw it: bars, axis labels, grid, legend and
// the marker of the selected bar; a tap selects a bar, a drag scrolls when fewer x units are shown than exist.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the bar charts. The x axis holds the bar positions (categories), the y axes the values;
 * [isHorizontal] decides whether bars grow upwards or to the right.
 */
public abstract class Chart extends View {
    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;

    private boolean highlightPerDragEnabled = true;
    private boolean pinchZoomEnabled;
    private boolean scaleEnabled = true;
    private boolean fitBars;
    private boolean drawGridBackground;
    private int borderColor = Color.BLACK;
    private float extraRightOffset;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.NaN;

    private float phaseX = 1f;
    private float phaseY = 1f;
    private float viewXMin = Float.NaN;
    private Highlight highlighted;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;
    private ValueAnimator moveAnimator;

    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float yStep;
    private final RectF content = new RectF();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                select(hitTest(e.getX(), e.getY()), true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onDrag(e2, distanceX, distanceY);
            }
        });
    }

    /** True when bars grow to the right and the x axis runs upwards along the left side. */
    protected abstract boolean isHorizontal();

    // ---------------------------------------------------------------------------------------------
    // Settings the app uses

    public BarData getData() {
        return data;
    }

    /** Shows [data]; the selection and the scroll position are reset. */
    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        viewXMin = Float.NaN;
        invalidate();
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

    public Legend getLegend() {
        return legend;
    }

    /** The text in the lower right corner; null draws none. */
    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    /** The popup drawn over the selected bar. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** When true a drag moves the selection; when false a drag scrolls. */
    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** Kept for callers; this chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoomEnabled = enabled;
    }

    /** Kept for callers; this chart does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Widens the x range by half a bar on either side so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /** Fills the plot area with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Kept for callers; this chart draws no border. */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** Room (dp) kept free right of the plot area, e.g. for bar values. */
    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
        invalidate();
    }

    /** The smallest number of x units shown at once. */
    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        invalidate();
    }

    /** The largest number of x units shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Grows the bars in: along the x axis over [durationMillisX], to their values over [durationMillisY]. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (animatorX != null) animatorX.cancel();
        if (animatorY != null) animatorY.cancel();
        animatorX = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisX);
        animatorX.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisY);
        animatorY.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        phaseY = 0f;
        animatorX.start();
        animatorY.start();
    }

    /**
     * Scrolls over [duration] ms so the shown x range starts at [xValue] (as far as the data
     * reaches). The value axes do not scroll, so [yValue] and [axis] change nothing.
     */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        computeRanges();
        float from = viewStart();
        float to = clamp(xValue, xMin, xMax - visibleRange());
        if (moveAnimator != null) moveAnimator.cancel();
        moveAnimator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        moveAnimator.addUpdateListener(a -> {
            viewXMin = (float) a.getAnimatedValue();
            invalidate();
        });
        moveAnimator.start();
    }

    // ---------------------------------------------------------------------------------------------
    // Ranges and mapping

    private boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    private void computeRanges() {
        float dataXMin = 0f, dataXMax = 1f, dataYMin = 0f, dataYMax = 1f;
        if (hasEntries()) {
            dataXMin = Float.MAX_VALUE;
            dataXMax = -Float.MAX_VALUE;
            dataYMin = Float.MAX_VALUE;
            dataYMax = -Float.MAX_VALUE;
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    dataXMin = Math.min(dataXMin, e.getX());
                    dataXMax = Math.max(dataXMax, e.getX());
                    dataYMin = Math.min(dataYMin, e.getY());
                    dataYMax = Math.max(dataYMax, e.getY());
                }
            }
        }
        float pad = fitBars && data != null ? data.getBarWidth() / 2f : 0f;
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? dataXMin - pad : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? dataXMax + pad : xAxis.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1f;

        // The bars are measured against the left axis; the right one shares its range.
        float fixedMin = !Float.isNaN(axisLeft.getAxisMinimum()) ? axisLeft.getAxisMinimum() : axisRight.getAxisMinimum();
        float fixedMax = !Float.isNaN(axisLeft.getAxisMaximum()) ? axisLeft.getAxisMaximum() : axisRight.getAxisMaximum();
        yMin = Float.isNaN(fixedMin) ? Math.min(0f, dataYMin) : fixedMin;
        float top = Float.isNaN(fixedMax) ? Math.max(dataYMax, yMin) : fixedMax;
        YAxis valueAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        yStep = niceStep((top - yMin) / (valueAxis.getLabelCount() - 1), valueAxis.getGranularity());
        yMax = Float.isNaN(fixedMax) ? yMin + (float) Math.ceil((top - yMin) / yStep) * yStep : fixedMax;
        if (yMax <= yMin) yMax = yMin + yStep;
    }

    private static float niceStep(float raw, float granularity) {
        if (!(raw > 0f)) raw = 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double nice = n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10;
        return Math.max((float) (nice * magnitude), granularity);
    }

    private float visibleRange() {
        float total = xMax - xMin;
        float range = Float.isNaN(visibleXRangeMaximum) ? total : Math.min(total, visibleXRangeMaximum);
        return Math.max(range, Math.min(visibleXRangeMinimum, total));
    }

    private float viewStart() {
        float start = Float.isNaN(viewXMin) ? xMin : viewXMin;
        return clamp(start, xMin, xMax - visibleRange());
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    private float categoryToPx(float x) {
        float fraction = (x - viewStart()) / visibleRange();
        return isHorizontal() ? content.bottom - fraction * content.height() : content.left + fraction * content.width();
    }

    private float valueToPx(float value) {
        float fraction = (value - yMin) / (yMax - yMin);
        return isHorizontal() ? content.left + fraction * content.width() : content.bottom - fraction * content.height();
    }

    private RectF barRect(BarEntry e) {
        float half = data.getBarWidth() / 2f;
        float base = clamp(0f, yMin, yMax);
        float value = base + (e.getY() - base) * phaseY;
        float low = Math.min(base, value), high = Math.max(base, value);
        if (isHorizontal()) {
            return new RectF(valueToPx(low), categoryToPx(e.getX() + half), valueToPx(high), categoryToPx(e.getX() - half));
        }
        return new RectF(categoryToPx(e.getX() - half), valueToPx(high), categoryToPx(e.getX() + half), valueToPx(low));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---------------------------------------------------------------------------------------------
    // Labels

    private List<Float> valueTicks() {
        List<Float> ticks = new ArrayList<>();
        double first = Math.ceil(yMin / yStep - 1e-4) * yStep;
        for (double t = first; t <= yMax + yStep * 1e-4; t += yStep) {
            ticks.add((float) t + 0f); // + 0f turns -0 into 0
        }
        return ticks;
    }

    /** The distance between two x grid lines: the granularity, widened so at most labelCount fit. */
    private float categoryStep() {
        float g = xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
        int count = (int) Math.floor(visibleRange() / g) + 1;
        return count > xAxis.getLabelCount() ? g * (float) Math.ceil(count / (double) xAxis.getLabelCount()) : g;
    }

    /** Positions of the x grid lines; the labels sit on them or, when centred, halfway to the next. */
    private List<Float> categorySteps() {
        List<Float> steps = new ArrayList<>();
        float step = categoryStep();
        float start = viewStart(), end = start + visibleRange();
        double first = Math.ceil(start / step - 1e-4) * step - step;
        for (double p = first; p <= end + step * 1e-4; p += step) {
            steps.add((float) p);
        }
        return steps;
    }

    private boolean inView(float x) {
        float start = viewStart();
        return x >= start - 1e-4f && x <= start + visibleRange() + 1e-4f;
    }

    private void useTextOf(com.github.mikephil.charting.components.ComponentBase component) {
        textPaint.setTextSize(dp(component.getTextSize()));
        textPaint.setColor(component.getTextColor());
    }

    private float textHeight() {
        Paint.FontMetrics m = textPaint.getFontMetrics();
        return m.descent - m.ascent;
    }

    private float maxLabelWidth(AxisBase axis, List<Float> values) {
        useTextOf(axis);
        float width = 0f;
        for (float v : values) {
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width;
    }

    private List<Float> categoryLabelValues() {
        List<Float> values = new ArrayList<>();
        float shift = xAxis.isCenterAxisLabelsEnabled() ? categoryStep() / 2f : 0f;
        for (float step : categorySteps()) {
            float pos = step + shift;
            if (inView(pos)) values.add(pos);
        }
        return values;
    }

    // ---------------------------------------------------------------------------------------------
    // Drawing

    private void computeContent() {
        float pad = dp(4f);
        float gap = dp(6f);
        useTextOf(xAxis);
        float lineHeight = textHeight();
        List<Float> ticks = valueTicks();
        float top = pad + (legend.isEnabled() && hasEntries() ? lineHeight + dp(8f) : 0f);
        float bottom = pad + (description != null && description.isEnabled() && !description.getText().isEmpty() ? lineHeight : 0f);
        float left, right;
        if (isHorizontal()) {
            left = xAxis.isEnabled() ? Math.min(maxLabelWidth(xAxis, categoryLabelValues()), getWidth() / 3f) + gap : pad;
            top += axisLeft.isEnabled() ? lineHeight + gap : 0f;
            bottom += axisRight.isEnabled() ? lineHeight + gap : 0f;
            right = pad;
        } else {
            left = axisLeft.isEnabled() ? maxLabelWidth(axisLeft, ticks) + gap : pad;
            right = axisRight.isEnabled() ? maxLabelWidth(axisRight, ticks) + gap : pad;
            bottom += xAxis.isEnabled() ? lineHeight + gap : 0f;
        }
        right += dp(extraRightOffset);
        content.set(left, top, Math.max(left + 1f, getWidth() - right), Math.max(top + 1f, getHeight() - bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setTextSize(dp(12f));
            textPaint.setColor(Color.GRAY);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeRanges();
        computeContent();
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fillPaint);
        }
        drawGrid(canvas);
        drawBars(canvas);
        drawAxisLines(canvas);
        drawCategoryLabels(canvas);
        drawValueLabels(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    /** A grid line across the plot area at pixel position [p] of the value or the x axis. */
    private void drawGridLine(Canvas canvas, float p, boolean ofValueAxis) {
        if (ofValueAxis != isHorizontal()) {
            canvas.drawLine(content.left, p, content.right, p, linePaint);
        } else {
            canvas.drawLine(p, content.top, p, content.bottom, linePaint);
        }
    }

    private void drawGrid(Canvas canvas) {
        YAxis valueAxis = axisLeft.isEnabled() ? axisLeft : axisRight.isEnabled() ? axisRight : null;
        if (valueAxis != null && valueAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(valueAxis.getGridColor());
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setPathEffect(valueAxis.getGridDashPathEffect());
            for (float t : valueTicks()) {
                drawGridLine(canvas, valueToPx(t), true);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            linePaint.setStrokeWidth(dp(1f));
            linePaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float step : categorySteps()) {
                if (inView(step)) drawGridLine(canvas, categoryToPx(step), false);
            }
        }
        linePaint.setPathEffect(null);
    }

    private void drawBars(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(content);
        List<BarDataSet> sets = data.getDataSets();
        for (int j = 0; j < sets.size(); j++) {
            BarDataSet set = sets.get(j);
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = entries.get(i);
                boolean selected = highlighted != null && highlighted.getDataSetIndex() == j && highlighted.getX() == e.getX();
                fillPaint.setColor(selected ? set.getHighLightColor() : set.getColor());
                canvas.drawRect(barRect(e), fillPaint);
            }
        }
        canvas.restoreToCount(save);

        // Bar values may reach beyond the plot area, e.g. into the extra right offset.
        for (BarDataSet set : sets) {
            if (!set.isDrawValuesEnabled()) continue;
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setColor(set.getValueTextColor());
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntries().get(i);
                if (!inView(e.getX())) continue;
                String label = set.getValueFormatter().getBarLabel(e);
                RectF bar = barRect(e);
                if (isHorizontal()) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, bar.right + dp(4f), bar.centerY() + textHeight() / 3f, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, bar.centerX(), bar.top - dp(4f), textPaint);
                }
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        linePaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            if (isHorizontal()) {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
            } else {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            if (isHorizontal()) {
                canvas.drawLine(content.left, content.top, content.right, content.top, linePaint);
            } else {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
            }
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisRight.getAxisLineColor());
            if (isHorizontal()) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            } else {
                canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
            }
        }
    }

    private void drawCategoryLabels(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        useTextOf(xAxis);
        float gap = dp(4f);
        for (float pos : categoryLabelValues()) {
            String label = xAxis.getValueFormatter().getAxisLabel(pos, xAxis);
            if (isHorizontal()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, content.left - gap, categoryToPx(pos) + textHeight() / 3f, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, categoryToPx(pos), content.bottom + gap + textHeight() * 0.8f, textPaint);
            }
        }
    }

    private void drawValueLabels(Canvas canvas) {
        float gap = dp(4f);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            useTextOf(axis);
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            for (float t : valueTicks()) {
                String label = axis.getValueFormatter().getAxisLabel(t, axis);
                float p = valueToPx(t);
                if (isHorizontal()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    float y = left ? content.top - gap : content.bottom + gap + textHeight() * 0.8f;
                    canvas.drawText(label, p, y, textPaint);
                } else {
                    textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = left ? content.left - gap : content.right + gap;
                    canvas.drawText(label, x, p + textHeight() / 3f, textPaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) return;
        useTextOf(legend);
        float form = dp(8f), formGap = dp(4f), entryGap = dp(12f);
        float total = 0f;
        List<BarDataSet> sets = data.getDataSets();
        for (BarDataSet set : sets) {
            total += form + formGap + textPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + entryGap;
        }
        float x = (getWidth() - total + entryGap) / 2f;
        float centerY = dp(4f) + textHeight() / 2f;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (BarDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            fillPaint.setColor(set.getColor());
            canvas.drawCircle(x + form / 2f, centerY, form / 2f, fillPaint);
            x += form + formGap;
            canvas.drawText(label, x, centerY + textHeight() / 3f, textPaint);
            x += textPaint.measureText(label) + entryGap;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description == null || !description.isEnabled() || description.getText().isEmpty()) return;
        useTextOf(description);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(4f), getHeight() - dp(4f), textPaint);
    }

    private void drawMarker(Canvas canvas) {
        BarEntry entry = entryFor(highlighted);
        if (marker == null || entry == null || !inView(entry.getX())) return;
        marker.refreshContent(entry, highlighted);
        RectF bar = barRect(entry);
        if (isHorizontal()) {
            marker.draw(canvas, bar.right, bar.centerY());
        } else {
            marker.draw(canvas, bar.centerX(), bar.top);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) return super.onTouchEvent(event);
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
        }
        return handled || super.onTouchEvent(event);
    }

    private boolean onDrag(MotionEvent e, float distanceX, float distanceY) {
        if (highlightPerDragEnabled) {
            Highlight h = hitTest(e.getX(), e.getY());
            if (h != null) select(h, false);
            return true;
        }
        computeRanges();
        float visible = visibleRange();
        if (visible >= xMax - xMin) return false;
        float along = isHorizontal() ? -distanceY : distanceX;
        float across = isHorizontal() ? distanceX : distanceY;
        if (Math.abs(along) < Math.abs(across)) return false;
        float size = isHorizontal() ? content.height() : content.width();
        if (moveAnimator != null) moveAnimator.cancel();
        viewXMin = clamp(viewStart() + along / size * visible, xMin, xMax - visible);
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    /** The bar under the point (px), from a data set that allows selection, or null. */
    private Highlight hitTest(float px, float py) {
        if (!hasEntries() || !content.contains(px, py)) return null;
        float fraction = isHorizontal() ? (content.bottom - py) / content.height() : (px - content.left) / content.width();
        float x = viewStart() + fraction * visibleRange();
        float half = data.getBarWidth() / 2f;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int j = 0; j < data.getDataSetCount(); j++) {
            BarDataSet set = data.getDataSetByIndex(j);
            if (!set.isHighlightEnabled()) continue;
            for (BarEntry e : set.getEntries()) {
                float distance = Math.abs(e.getX() - x);
                if (distance <= half && distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), j);
                }
            }
        }
        return best;
    }

    private BarEntry entryFor(Highlight h) {
        if (h == null || data == null || h.getDataSetIndex() >= data.getDataSetCount()) return null;
        for (BarEntry e : data.getDataSetByIndex(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX()) return e;
        }
        return null;
    }

    /**
     * Selects [h] and tells the listener; null, or a tap on the selected bar when [toggle], clears
     * the selection.
     */
    private void select(Highlight h, boolean toggle) {
        boolean same = h != null && highlighted != null
                && h.getDataSetIndex() == highlighted.getDataSetIndex() && h.getX() == highlighted.getX();
        if (same && !toggle) return;
        if (h == null || same) {
            highlighted = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlighted = h;
            if (selectionListener != null) selectionListener.onValueSelected(entryFor(h), h);
        }
        invalidate();
    }
}
