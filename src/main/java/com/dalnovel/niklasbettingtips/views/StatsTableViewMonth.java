/*
 * Statistics table for the current month using statstable3. Its underlined header shows the year
 * and month that DateCommon.getToday reports.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.Statistik;
import com.dalnovel.niklasbettingtips.common.DateCommon;

public class StatsTableViewMonth extends StatsTableVievAbstract {

	public StatsTableViewMonth(Context c,Statistik stats) {
		super(c,stats.getStatisticData(),R.layout.statstable3);
	}

	@Override
	void setMonthText() {
		String text ="   Statistic " + DateCommon.getYearText(DateCommon.getToday()) + " "+DateCommon.getMonthText(DateCommon.getToday())+"   ";
		setTextDateWithUnderline(text);
	}

}
