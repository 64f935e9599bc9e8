/*
 * Shows a StatistikData summary in the text views of a layout chosen by the subclass. The
 * constructor inflates the layout, then setAndUpdate caches the views, lets the subclass write the
 * header and fills every value. Later, update() swaps in new data and refills the values without
 * looking the views up again. The graph views call update on their updateStats listener with the
 * selected point's data.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalnovel.niklasbettingtips.MainActivity;
import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.StatistikData;

public abstract class StatsTableVievAbstract  extends TableView implements UpdateListener{

	private StatistikData statistikData;
	
	private TextView textLoses  ;
	private TextView textWon ;
	private TextView textWonUnits ;
	private TextView textBetsUnits ;
	private TextView textTotProfit;
	private TextView textPush ;
	private TextView textLoseUnits;
	private TextView textROI;
	private TextView textTotTips;
	private TextView textDate;
	
	

	/**
	 * The resource must contain the stats ids used in setAllTextViews, and every one except
	 * statsTotTips must be present. setMonthText is an override called during this constructor, so
	 * it runs before any subclass fields are initialized.
	 */
	public StatsTableVievAbstract(Context c,StatistikData statistikData,int resource) {
		super(c);
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resource, this, true);
		setAndUpdate(statistikData);
	}
	
	/**
	 * The views must be looked up before the header and values are written, or the setters would
	 * hit null fields.
	 */
	protected void setAndUpdate(StatistikData statistik) {
		this.statistikData = statistik;
		setAllTextViews();
		setMonthText();
		updateStatistik();
	}
	
	private void setAllTextViews(){
		this.textROI = (TextView) findViewById(R.id.statsROI);
		this.textTotProfit = (TextView) findViewById(R.id.statsProfitUnits);
		this.textLoseUnits = (TextView) findViewById(R.id.statsLoseUnits);
		this.textWonUnits = (TextView) findViewById(R.id.statsWonUnits);
		this.textBetsUnits = (TextView) findViewById(R.id.statsBetsUnits);
		this.textPush = (TextView) findViewById(R.id.statsPush);
		this.textLoses = (TextView) findViewById(R.id.statsLoses);
		this.textWon = (TextView) findViewById(R.id.statsWon);
		this.textTotTips = (TextView) findViewById(R.id.statsTotTips);
		this.textDate = (TextView) findViewById(R.id.firstTableText);
	}
	
	public void updateStatistik() {
		setStatsLayoutWon();
		setStatsLayoutLoses();
		setStatsLayoutPush();
		setStatsLayoutBets();
		setStatsLayoutBetsWon();
		setStatsLayoutBetsLost();
		setStatslayoutBetsProfit();
		setStatsLayoutROI();
		setStatsLayoutTotTips();
	}

	private void setStatsLayoutTotTips() {
		// This is the only optional view. Layouts without statsTotTips skip it. Its value is the
		// sum of lost, push and won counts, e.g. 5+1+4 shows "10".
		if(textTotTips != null ){
			textTotTips.setText((statistikData.getNumberOfLostGames()+statistikData.getNumberOfPushGames()+statistikData.getNumberOfWonGames())+"");
		}
		
	}
	private void setStatsLayoutROI() {
		// String.format uses the default locale, so 3.14159 shows as "3.14" or "3,14" depending on
		// the device.
		textROI.setText(String.format("%.2f",statistikData.get_ROI()));
		
	}
	private void setStatslayoutBetsProfit() {
		double totProfit = statistikData.getTotProfit();
		textTotProfit.setText(String.format("%.2f",totProfit));
		changeColor(textTotProfit, totProfit);
	}
	private void changeColor(TextView textView, double totProfit) {
		// Negative totals are red, positive totals green, and exactly zero is black.
		if(totProfit<0){
			textView.setTextColor(getResources().getColor(R.color.redText));
		}else if(totProfit > 0){
			textView.setTextColor(getResources().getColor(R.color.greenText));
		}else{
			textView.setTextColor(getResources().getColor(R.color.blackNoTransaprant));
		}
	}

	private void setStatsLayoutBetsLost() {
		textLoseUnits.setText(String.format("%.2f", statistikData.getTotLoses()));
	}

	private void setStatsLayoutBetsWon() {
		textWonUnits.setText(String.format("%.2f", statistikData.getTotWon()));
	}

	private void setStatsLayoutBets() {
		textBetsUnits.setText(String.format("%.2f", statistikData.getTotBets()));
			
	}

	private void setStatsLayoutPush() {
		textPush.setText(statistikData.getNumberOfPushGames() +"");
		
	}

	private void setStatsLayoutLoses() {
		textLoses.setText(statistikData.getNumberOfLostGames() +"");
		
	}

	private void setStatsLayoutWon() {
		textWon.setText(statistikData.getNumberOfWonGames()+"");
	}

	@Override
	public void update(StatistikData data) {
		this.statistikData = data;
		updateStatistik();
		
	}
	
	abstract void setMonthText();
	
	/**
	 * Applies the bold MainActivity font and underlines the full text.
	 */
	protected void setTextDateWithUnderline(String text) {
		textDate.setTypeface(MainActivity.fontBeautifulEveryTime, Typeface.BOLD);
		SpannableString spanString = new SpannableString(text);
		// underline the whole text
		spanString.setSpan(new UnderlineSpan(), 0,spanString.length(), 0);
		textDate.setText(spanString);
	}
	
	/**
	 * Sets the header without changing the font or adding an underline.
	 */
	protected void setTextDate(String text) {
		textDate.setText(text);
	}


}
