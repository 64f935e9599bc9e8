/*
 * Supplies the graph with the profit series from the start of the current month. Each point is
 * labelled by its position, or by how many points it lies before the last one.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.Statistik;
import com.dalnovel.niklasbettingtips.common.DateCommon;

import java.util.Date;

public class GraphStatisticViewMonth  extends GraphStatisticViewAbstract{

	
	public GraphStatisticViewMonth(Context context, String type, Statistik stats) {
		super(context, type,stats);
	}

	@Override
	void setProfitFromStatistic(Statistik stats) {
			this.profits = stats.getTotalProfitsBeginFirstMonthToNow();
	}

	@Override
	void updateStatsTable() {
		if(updateStats != null)
			updateStats.update(profits.get(xValue-1).getStatisticData());
	}

	@Override
	 String getText() {
		String textTh = xValue + " th";
		// When this holds, the label counts back from the last point. With 20 points, xValue 18
		// reads "2 days ago (18 th)" and xValue 20 reads "Today".
		if(DateCommon.isSameMonth(DateCommon.getToday(), new Date())){
			int tempDay = profits.size()-xValue;
			String days = tempDay+"";
			textTh = tempDay==0? "Today":days+ " days ago (" +textTh+")"; 
		}
		return textTh;
	}

	
}
