/*
 * Supplies the graph base class with the all-time profit series, thinned when it is long, and
 * labels the selected point with its date. The selected position xValue is used 1-based, so every
 * lookup reads profits.get(xValue-1).
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.Profit;
import com.dalnovel.niklasbettingtips.Statistik;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class GraphStatisticViewAllTime extends GraphStatisticViewAbstract{

	
	public GraphStatisticViewAllTime(Context context, String type, Statistik stats) {
		super(context, type,stats);
	}

	@Override
	void setProfitFromStatistic(Statistik stats) {
		ArrayList<Profit>ps = stats.getTotalProfits();
		this.profits = splitProfit(ps);
	}
	
	

	/**
	 * Lists of 50 or fewer are returned unchanged. Longer lists keep every (size/50)-th entry and
	 * then append the final entry if the stride skipped it. For example, 120 entries give split 2,
	 * so indices 0, 2, …, 118 are kept and then 119, for 61 points.
	 */
	private ArrayList<Profit> splitProfit(ArrayList<Profit> ps) {
		ArrayList<Profit>temp = new ArrayList<Profit>();
		int size = ps.size();
		if(size> 50){
			int split = size/50;
			for (int i = 0; i < ps.size();i+=split) {
				temp.add(ps.get(i));
				if(i+split >= ps.size() && i+1 < ps.size()){
						temp.add(ps.get(ps.size()-1));
				}	
			}
		}else{
			temp = ps;
		}
		return temp;
	}

	@Override
	void updateStatsTable() {
		if(updateStats != null)
			updateStats.update(profits.get(xValue-1).getStatisticData());
	}

	@Override
	 String getText() {
		DateTime d = new DateTime(profits.get(xValue-1).getDate());
		// Joda pattern giving year, full month name and day, e.g. "2014 March, 05".
		return d.toString(DateTimeFormat.forPattern("yyyy MMMM, dd"));
		
	}
	
	

	
}
