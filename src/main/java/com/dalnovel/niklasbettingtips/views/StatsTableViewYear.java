/*
 * Statistics table for the current year using statstable3. Its header, padded and underlined,
 * shows the year from DateCommon.getToday.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.Statistik;
import com.dalnovel.niklasbettingtips.common.DateCommon;

public class StatsTableViewYear extends StatsTableVievAbstract {

	public StatsTableViewYear(Context c,Statistik stats) {
		super(c,stats.getStatisticData(),R.layout.statstable3);
	}

	@Override
	void setMonthText() {
		String text ="   Statistic " + DateCommon.getYearText(DateCommon.getToday())+"   ";
		setTextDateWithUnderline(text);
	}

}
