/*
 * Stand-in for GraphView 3 (com.jjoe64.graphview), a chart library whose 3.x API no registry
 * serves. It draws each series as a line inside the viewport and the y bounds, and the y bounds'
 * labels; nothing more.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends LinearLayout {

    public static class GraphViewData {
        final double x;
        final double y;

        public GraphViewData(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /** Height of a label's text: the plot keeps 20 px plus this free above and below. */
    protected Float labelTextHeight;

    private final GraphViewStyle style = new GraphViewStyle();
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private CustomLabelFormatter formatter;
    private double viewportStart;
    private double viewportSize;
    private double maxY;
    private double minY;

    /**
     * The title is ignored here; GraphView 3 draws it at the top of the graph.
     */
    public GraphView(Context context, String title) {
        super(context);
        labelTextHeight = style.textSize;
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    /** The stand-in never scrolls. */
    public void setScrollable(boolean scrollable) {
    }

    /** The stand-in never scales. */
    public void setScalable(boolean scalable) {
    }

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        this.formatter = formatter;
    }

    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
    }

    public void setManualYAxisBounds(double max, double min) {
        maxY = max;
        minY = min;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    /**
     * Draws only the series lines and the labels for the two y bounds; GraphView 3 also draws a
     * grid, x labels and more y labels between the bounds.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        labelTextHeight = style.textSize;
        float border = 20 + labelTextHeight;
        float left = style.verticalLabelsWidth;
        float width = getWidth() - left - 1;
        float height = getHeight() - 2 * border;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.save();
        canvas.clipRect(left, border, left + width, border + height);
        for (GraphViewSeries s : series) {
            paint.setColor(s.style.color);
            paint.setStrokeWidth(s.style.thickness);
            for (int i = 1; i < s.values.length; i++) {
                canvas.drawLine(toX(s.values[i - 1].x, left, width), toY(s.values[i - 1].y, border, height),
                        toX(s.values[i].x, left, width), toY(s.values[i].y, border, height), paint);
            }
        }
        canvas.restore();

        paint.setColor(style.verticalLabelsColor);
        paint.setTextSize(style.textSize);
        canvas.drawText(formatter.formatLabel(maxY, false), 0, border, paint);
        canvas.drawText(formatter.formatLabel(minY, false), 0, border + height, paint);
    }

    private float toX(double x, float left, float width) {
        return left + (float) ((x - viewportStart) / viewportSize * width);
    }

    private float toY(double y, float top, float height) {
        return top + (float) ((maxY - y) / (maxY - minY) * height);
    }
}
