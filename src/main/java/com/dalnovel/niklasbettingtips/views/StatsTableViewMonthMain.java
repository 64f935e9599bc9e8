/*
 * Month statistics table for the main screen. It uses the statstable layout, and its header names
 * the year and month plainly, without padding or underline.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.Statistik;
import com.dalnovel.niklasbettingtips.common.DateCommon;

public class StatsTableViewMonthMain extends StatsTableVievAbstract {

	public StatsTableViewMonthMain(Context c,Statistik stats) {
		super(c,stats.getStatisticData(),R.layout.statstable);
	}

	@Override
	void setMonthText() {
		String text = "Statistic " + DateCommon.getYearText(DateCommon.getToday()) + " "+DateCommon.getMonthText(DateCommon.getToday());
		setTextDate(text);
	}

}
