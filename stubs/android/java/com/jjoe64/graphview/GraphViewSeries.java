/*
 * Stand-in for GraphView 3's GraphViewSeries: the points of one line and how it is drawn.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewSeries {

    public static class GraphViewSeriesStyle {
        final int color;
        final int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    final GraphViewSeriesStyle style;
    final GraphView.GraphViewData[] values;

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this("", new GraphViewSeriesStyle(Color.rgb(0, 119, 204), 3), values);
    }

    /**
     * The description is dropped here; GraphView 3 keeps it for the legend.
     */
    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
        this.style = style;
        this.values = values;
    }
}
