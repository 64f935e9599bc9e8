/*
 * Stand-in for GraphView 3's GraphViewStyle. The stand-in graph draws no grid and no x labels, so
 * it keeps those settings without using them.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewStyle {
    int gridColor = Color.DKGRAY;
    int horizontalLabelsColor = Color.WHITE;
    int verticalLabelsColor = Color.WHITE;
    float textSize = 30f;
    int numHorizontalLabels;
    int verticalLabelsWidth;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setHorizontalLabelsColor(int color) {
        horizontalLabelsColor = color;
    }

    public void setVerticalLabelsColor(int color) {
        verticalLabelsColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setNumHorizontalLabels(int count) {
        numHorizontalLabels = count;
    }

    public void setVerticalLabelsWidth(int width) {
        verticalLabelsWidth = width;
    }
}
