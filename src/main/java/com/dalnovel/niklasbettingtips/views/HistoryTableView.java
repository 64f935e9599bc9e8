/*
 * Builds a table of past games when it is constructed, reading them from the BettingFromXml
 * singleton. Each game becomes three inflated rows. The first two rows carry match/tips and
 * date/odds/profit and are coloured by the game's outcome. The third row is added as-is after
 * them.
 */
package com.dalnovel.niklasbettingtips.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dalnovel.niklasbettingtips.Betting;
import com.dalnovel.niklasbettingtips.BettingFromXml;
import com.dalnovel.niklasbettingtips.CommonLayout;
import com.dalnovel.niklasbettingtips.Game;
import com.dalnovel.niklasbettingtips.R;

import java.util.ArrayList;

public class HistoryTableView extends TableView {
	
	LayoutInflater inflater;
	TableLayout table;
	
	/**
	 * Optional limit on how many games are shown. The loop stops only when i equals length-1, so
	 * -1 (the default) and 0 both show every game, while 3 shows the first three.
	 */
	int length = -1;

	public HistoryTableView(Context c) {
		super(c);
		init(c);
	}
	
	public HistoryTableView(Context c,int length) {
		super(c);
		this.length = length;
		init(c);
	}
	
	public TableLayout getTable(){
		return table;
	}

	private void getHistoryTable(ArrayList<Game> games) {
		for(int i = 0; i < games.size(); i++){
			Game game = games.get(i);
			// The rows are inflated without a parent so they can be added to the table later.
			// Because no parent supplies layout params, setlayoutParamToRows sets them explicitly.
			TableRow row = (TableRow) inflater.inflate(R.layout.historyrow, null,false); 
			TableRow row2 = (TableRow) inflater.inflate(R.layout.historyrow2, null,false); 
			TableRow rowend = (TableRow) inflater.inflate(R.layout.historyrowend, null,false); 
			setHistoryRowBackgroundColor(game, row);
			setHistoryRowBackgroundColor(game, row2);
			setlayoutParamToRows(row, row2);
			setText(game, row, row2);
			addGameTable(row,row2,rowend);
			// The check comes after the game has been added, so the game at index length-1 is
			// still included.
			if(i==length-1)
				break;
		}
		
	}

	private void setlayoutParamToRows(TableRow row, TableRow row2) {
		TableLayout.LayoutParams tableRowParams=getLayoutparam();
		row.setLayoutParams(tableRowParams);
		row2.setLayoutParams(tableRowParams);
	}

	private void addGameTable(TableRow row, TableRow row2 ,TableRow rowend) {
		getTable().addView(row);
		getTable().addView(row2);
		getTable().addView(rowend);
	}

	private void setText(Game game, TableRow row, TableRow row2) {
		CommonLayout.setGameMatch(game, row);
		CommonLayout.setGameTips(game, row);
		
		CommonLayout.setGameDate(game, row2);
		CommonLayout.setGameOdds(game, row2);
		CommonLayout.setGameProfit(game, row2);
	}

	/**
	 * A new params object is created for each call. The row fills the width with 20-pixel left and
	 * right margins.
	 */
	private TableLayout.LayoutParams getLayoutparam() {
		TableLayout.LayoutParams tableRowParams= new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
		int leftMargin=20;
		int rightMargin=20;
		tableRowParams.setMargins(leftMargin, 0, rightMargin, 0);
		return tableRowParams;
	}

	private void setHistoryRowBackgroundColor(Game game, TableRow row) {
		// Won games are green, lost games red, and anything else (e.g. push) white.
		if(game.isWon()){
			row.setBackgroundColor(getResources().getColor(R.color.green));
		} else if(game.isLost()){
			row.setBackgroundColor(getResources().getColor(R.color.red));
		}else{
			row.setBackgroundColor(getResources().getColor(R.color.white));
		}
		
	}

	


	private void init(Context c){
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must be inflated into this view before findViewById can find tableLayout. The
		// rows are then added to that table. The two-argument constructor sets length before
		// calling init so the limit is already in place.
		inflater.inflate(R.layout.historytable, this, true);
		table = (TableLayout) findViewById(R.id.tableLayout);
		Betting bet = BettingFromXml.getInstance().getBetting();
		ArrayList<Game> games = bet.getHistoryGames();
		getHistoryTable(games);
	}




}
