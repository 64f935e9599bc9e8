/*
 * Stand-in for GraphView 3's GraphViewStyle. The stand-in graph draws no grid and no x labels, so
 * their setters keep nothing.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
    int verticalLabelsColor = Color.WHITE;
    float textSize = 30f;
    int verticalLabelsWidth;

    public void setGridColor(int color) {
    }

    public void setHorizontalLabelsColor(int color) {
    }

    public void setVerticalLabelsColor(int color) {
        verticalLabelsColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setNumHorizontalLabels(int count) {
    }

    public void setVerticalLabelsWidth(int width) {
        verticalLabelsWidth = width;
    }
}
