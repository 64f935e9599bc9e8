/*
 * Callback that hands a view new StatistikData to display.
 */
package com.dalnovel.niklasbettingtips.views;

import com.dalnovel.niklasbettingtips.StatistikData;

public interface UpdateListener {
	
	public void update(StatistikData stats);

}
