/*
 * Supplies the graph with the profit series from the start of the year, reduced to one point per
 * seven entries. Each point is labelled with its Joda week-of-weekyear number.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.Profit;
import com.dalnovel.niklasbettingtips.Statistik;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class GraphStatisticViewYear extends GraphStatisticViewAbstract{

	
	public GraphStatisticViewYear(Context context, String type, Statistik stats) {
		super(context, type,stats);
	}

	@Override
	void setProfitFromStatistic(Statistik stats) {
		ArrayList<Profit>ps = stats.getTotalProfitsBeginFirstYearToNow();
		this.profits = splitProfitInWeeks(ps);
	}

	/**
	 * Keeps indices 0, 7, 14, … and appends the last entry when the stride passes it. For example,
	 * 10 entries give indices 0, 7 and then 9. An empty list yields an empty result.
	 */
	private ArrayList<Profit> splitProfitInWeeks(ArrayList<Profit> ps) {
		ArrayList<Profit>temp = new ArrayList<Profit>();
		int split = 7;
		for (int i = 0; i < ps.size();i+=split) {
			temp.add(ps.get(i));
			if(i+split >= ps.size() && i+1 < ps.size()){
					temp.add(ps.get(ps.size()-1));
			}	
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
		// ISO week number, taken from the date of the sampled point.
		int week = d.getWeekOfWeekyear();
		return "Week: "+week;
		
	}

	
}
