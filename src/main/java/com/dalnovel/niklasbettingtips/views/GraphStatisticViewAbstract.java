package com.dalnovel.niklasbettingtips.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.dalnovel.niklasbettingtips.Profit;
import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.Statistik;
import com.dalnovel.niklasbettingtips.StatistikData;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class you can graph during the past time. A user can click on the
 * picture and get betting info over a certain point of time.
 */
public abstract class GraphStatisticViewAbstract extends LineGraphView implements UpdateListener {

	protected Paint paintText;
	private Paint paintLines;
	private Paint paint;
	private int verticalLabelWidth;
	private double yMaxValue;
	private double yMinValue;
	private double viewportStart = 0;
	private double viewportSize = 0;
	private float xCord = 0, yCord = 0;
	/**
	 * A 1-based index into profits. setTouchedXValue keeps it in 1..profits.size().
	 */
	protected int xValue = 0;
	private boolean willDraw = false;
	protected UpdateListener updateStats;

	private Statistik statistic;

	protected ArrayList<Profit> profits;

	public GraphStatisticViewAbstract(Context context, String title, Statistik statistic) {
		super(context, title);
		this.statistic = statistic;
		setPaints();

		profits = new ArrayList<Profit>();
		// Runs during construction, so a subclass's setProfitFromStatistic executes before that
		// subclass's own field initializers.
		updateGraph();
	}

	private void updateGraph() {
		// Profits load only while the list is empty, so update() rebuilds the series from the
		// profits already loaded. At least one profit is required, because the y bounds read the
		// first and last sorted values.
		if (profits.size() == 0) {
			setProfitFromStatistic(statistic);
		}
		initGraphView();
		setViewPortSize();
		setYAxisMaxAndMinValue();
		setVerticalLabelWidth();
		GraphViewSeries gamesSeries = getProfitsSeries();
		GraphViewSeries zeroSeries = getZeroSeries();
		addSeries(gamesSeries);
		addSeries(zeroSeries);
	}

	/**
	 * Here I will set the variable xCord and yCord.
	 * 
	 * They represent the position of the profits on the graph and the touch
	 * position in pixels. They are used in ondraw.
	 * 
	 * The input MotionEvent events will give me the information that i need.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = true;
		// Masking removes the pointer index from the action code. ACTION_MOVE carries no index, so
		// comparing it unmasked still matches.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		if (action == MotionEvent.ACTION_UP) {
			// On release the overlay is hidden and the table goes back to the last profit.
			draw(false);
			resetStatsTable();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_DOWN) {
			final int pointerIndex = event.getActionIndex();
			final float x = event.getX(pointerIndex);
			setTouchedXValue(x);
			setXCordForDraw();
			setYCordForDraw();
			draw(true);
			updateStatsTable();
		} else {
			// Other actions are left to GraphView's own handling.
			handled = super.dispatchTouchEvent(event);
		}

		return handled;
	}

	public void registerStatsUpdateListner(UpdateListener l) {
		updateStats = l;
	}

	@Override
	public void update(StatistikData data) {
		this.removeAllSeries();
		updateGraph();
	}

	/**
	 * This method will draw the view. I use dispatchDraw instead of onDraw
	 * because GraphView use dispatchDraw instead of onDraw.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (willDraw) {
			drawCircle(canvas);
			drawDottedLine(canvas);
			drawText(canvas);
		}
	}

	private void drawText(Canvas canvas) {
		canvas.drawText(getText(), getWidth() / 2, getResources().getDimension(R.dimen.graphSpace), paintText);
	}

	private void draw(boolean draw) {
		willDraw = draw;
		postInvalidate();
	}

	private void drawCircle(Canvas canvas) {
		int size = (int) getResources().getDimension(R.dimen.graphDot);
		canvas.drawCircle(xCord, yCord, size, paint);
	}

	private void drawDottedLine(Canvas canvas) {
		drawXDottedLine(canvas);
		drawYDottedLine(canvas);
	}

	private void drawXDottedLine(Canvas canvas) {
		Path mPath = new Path();
		mPath.moveTo(verticalLabelWidth, yCord);
		mPath.quadTo(verticalLabelWidth, yCord, xCord, yCord);
		canvas.drawPath(mPath, paintLines);
	}

	private void drawYDottedLine(Canvas canvas) {
		Path mPath2 = new Path();
		int extraSpace = getHeightExtraSpace();
		mPath2.moveTo(xCord, extraSpace);
		mPath2.quadTo(xCord, extraSpace, xCord, getHeight() - extraSpace);
		canvas.drawPath(mPath2, paintLines);
	}

	private double[] getANewArrayOfSortedProfits() {
		double[] profitss = new double[profits.size()];
		for (int i = 0; i < profits.size(); i++) {
			profitss[i] = profits.get(i).getProfit();
		}
		Arrays.sort(profitss);
		return profitss;
	}

	/**
	 * This is use to determine the y- coordinations value on the surface
	 * view.
	 * 
	 * @return The number that represent how much in percent the y-
	 *         coordination is from the bottom of the waveForm on the surface
	 *         view.
	 */
	private double getDiffernsBetweenYValueAndTheGraph() {
		// Fraction of the y range that lies below the touched profit. Example: yMin -3, yMax 5,
		// profit 1 gives (1+3)/(5+3) = 0.5.
		double diff = getYValueFromBottomToYValue() / getYValueFromBottomToTop();
		return diff;
	}

	private int getHeightExtraSpace() {
		int boarder = 20;
		// A 20 px border plus the label text height, used as the top and bottom margin of the plot
		// area.
		int extraSpace = boarder + labelTextHeight.intValue();
		return extraSpace;
	}

	private GraphViewSeries getProfitsSeries() {
		// the first data point is 0, 0
		GraphViewData[] graphViewData = new GraphViewData[profits.size() + 1];
		// Because the series starts at (0,0), profit i sits at x = i+1 and the viewport width
		// equals profits.size().
		graphViewData[0] = new GraphViewData(0, 0);
		for (int i = 0; i < profits.size(); i++) {
			graphViewData[i + 1] = new GraphViewData(i + 1, profits.get(i).getProfit());
		}
		GraphViewSeries gamesSeries = new GraphViewSeries(graphViewData);
		return gamesSeries;
	}

	private double getYValueFromBottomToTop() {
		// Since yMax is at least 1 and yMin at most -1, this equals yMax - yMin.
		return Math.abs(yMaxValue) + Math.abs(yMinValue);
	}

	/**
	 * 
	 * @return difference between the lowes y value and y value at xValue
	 */
	private double getYValueFromBottomToYValue() {
		// xValue is 1-based, hence the -1.
		return profits.get(xValue - 1).getProfit() + Math.abs(yMinValue);
	}

	/**
	 * Get the width of the graph, without the vertical labels and minus 1
	 * extra pixel.
	 * 
	 * @return The width of all viewport.
	 */
	private int getWidthOfAllViewPorts() {
		int extraSpace = 1;
		int width = getWidth() - verticalLabelWidth - extraSpace;
		return width;
	}

	/**
	 * Number of pixels on the graph divided by the number of profits.
	 * 
	 * @return The width between profits. (how many pixels it a way between the
	 * profits)
	 */
	private float getWidthOfAViewPort() {
		int width = getWidthOfAllViewPorts();
		// Example: 500 px across a viewport of 10 gives 50 px per step.
		float viewPortWidth = width / (float) viewportSize;
		return viewPortWidth;
	}

	private GraphViewSeries getZeroSeries() {
		int num = profits.size() + 1;
		GraphViewData data[] = new GraphViewData[num];

		for (int i = 0; i < num; i++) {
			data[i] = new GraphViewData(i, 0);
		}
		// The zero line spans the same x range, 0..profits.size(), as the profit series.
		GraphViewSeries zeroSeries = new GraphViewSeries("", new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(0, 100, 0), 5), data);
		return zeroSeries;
	}

	private void initGraphView() {
		this.getGraphViewStyle().setGridColor(Color.BLACK);
		this.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
		this.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
		this.getGraphViewStyle().setTextSize(getResources().getDimension(R.dimen.mid));
		this.getGraphViewStyle().setNumHorizontalLabels(1);

		// disable scrolling and scaling on the x-axis.
		setScrollable(false);
		setScalable(false);
		setCustomLabelFormatter(new XYLabelFormatter());

	}

	/**
	 * When the touch event ends, show the statistics of the last profit
	 * again.
	 */
	private void resetStatsTable() {
		// Requires a registered listener and at least one profit.
		updateStats.update(profits.get(profits.size() - 1).getStatisticData());
	}

	private void setPaintForDashLines() {
		paintLines = new Paint();
		paintLines.setColor(Color.BLUE);
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		paintLines.setStrokeWidth(2 * metrics.density);
		paintLines.setARGB(255, 0, 0, 0);
		paintLines.setStyle(Paint.Style.STROKE);
		paintLines.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
	}

	private void setPaintForPoint() {
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAlpha(150);
	}

	private void setPaintForText() {
		paintText = new Paint();
		paintText.setColor(Color.BLACK);
		paintText.setAlpha(150);
		paintText.setTextSize(getResources().getDimension(R.dimen.graphDotText));
		paintText.setTextAlign(Paint.Align.CENTER);
		paintText.setTypeface(Typeface.create("Helvetica", Typeface.BOLD));
	}

	private void setPaints() {
		setPaintForDashLines();
		setPaintForPoint();
		setPaintForText();

	}

	private void setTouchedXValue(float x) {
		int width = getWidthOfAllViewPorts();
		// Example: label width 40, width 500, viewport 10, touch at x=290: (250/500)*10 = 5, then
		// +1 gives 6. The result is clamped to 1..profits.size().
		xValue = (int) (viewportStart + ((x - verticalLabelWidth) / width) * viewportSize);
		xValue++; // this is needed because we took the first game out, so
					// we have to plus it again
		if (xValue < 1) {
			xValue = 1;
		} else if (xValue > profits.size()) {
			xValue = profits.size();
		}
	}

	private void setVerticalLabelWidth() {
		verticalLabelWidth = (int) getResources().getDimension(R.dimen.graphVerticalLabelsWidth);
		this.getGraphViewStyle().setVerticalLabelsWidth(verticalLabelWidth);
	}

	private void setViewPortSize() {
		viewportStart = 0;
		viewportSize = profits.size();
		setViewPort(viewportStart, viewportSize);
	}

	/**
	 * Because of that the left edge is not for the graph we have to take this
	 * into consideration.
	 * 
	 * xValue is the value on the x-axis. Each xValue is increased by the width
	 * of a viewport. But also because the left edge is not for the graph we
	 * have to padd it with verticalLabelWidth in the beginning.
	 */
	private void setXCordForDraw() {
		float viewPortWidth = getWidthOfAViewPort();
		// Matches the series, where the selected profit is plotted at x = xValue.
		xCord = verticalLabelWidth + (xValue * viewPortWidth);
	}

	private void setYAxisMaxAndMinValue() {
		setYMaxValue();
		setYMinValue();
		setManualYAxisBounds(yMaxValue, yMinValue);
	}

	private void setYCordForDraw() {
		double diff = getDiffernsBetweenYValueAndTheGraph();
		int extraSpace = getHeightExtraSpace();
		int viewPixelHeght = (getHeight() - (extraSpace * 2));
		// Measured up from the bottom margin. Example: height 400, margin 40, diff 0.5 gives 400 -
		// 0.5*320 - 40 = 200.
		yCord = getHeight() - (float) diff * viewPixelHeght - extraSpace;
	}

	private void setYMaxValue() {
		double[] profitss = getANewArrayOfSortedProfits();
		double maxProfit = profitss[profitss.length - 1];
		// The cast truncates toward zero: a max of 3.4 gives 4, and a max of -2 gives -1, which is
		// raised to 1 so the zero line stays visible.
		yMaxValue = (int) (maxProfit + 1);
		if (yMaxValue < 1) {
			yMaxValue = 1;
		}
	}

	private void setYMinValue() {
		// Example: a min of -2.5 gives (int)(-3.5) = -3. The clamp keeps the bound at -1 or below.
		yMinValue = (int) (getANewArrayOfSortedProfits()[0] - 1);
		if (yMinValue > -1) {
			yMinValue = -1;
		}
	}

	abstract void updateStatsTable();

	abstract String getText();

	abstract void setProfitFromStatistic(Statistik statistic);

	private class XYLabelFormatter implements CustomLabelFormatter {
		private int space = 4;
		private int next = 0;

		@Override
		public String formatLabel(double value, boolean isValueX) {
			String s = null;
			if (isValueX) {
				setXAxisSpacesBetweenLabels();
				// Only every space-th x value gets null, and the rest get an empty string. next
				// carries over between calls and restarts only with a new formatter.
				if (value == next) {
					s = null;
					next = next + space;
				} else {
					s = "";
				}

			} else {
				// Values above -1 get one leading space; values of -1 and below do not.
				if (value > -1) {
					s = " " + String.format("%.2f", value);
				} else {
					s = String.format("%.2f", value);
				}
			}
			return s;
		}

		private void setXAxisSpacesBetweenLabels() {
			// Label spacing grows with the count: 3 profits give 1, 8 give 2, 16 give 3, and 17 or
			// more give 4.
			if (profits.size() < 4) {
				space = 1;
			} else if (profits.size() < 9) {
				space = 2;
			} else if (profits.size() < 17) {
				space = 3;
			} else {
				space = 4;
			}
		}
	}
}
