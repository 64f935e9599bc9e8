/*
 * All-time statistics table using the statstable3 layout with a padded, underlined "Statistic"
 * header.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;

import com.dalnovel.niklasbettingtips.R;
import com.dalnovel.niklasbettingtips.Statistik;

public class StatsTableViewAllTime extends StatsTableVievAbstract {

	public StatsTableViewAllTime(Context c,Statistik stats) {
		super(c,stats.getStatisticData(),R.layout.statstable3);
	}

	@Override
	void setMonthText() {
		String text = "   Statistic   ";
		setTextDateWithUnderline(text);
		
	}

}
