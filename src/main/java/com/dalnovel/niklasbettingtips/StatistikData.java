/*
 * Holds win, loss and push counts and unit sums for one group of games, plus a link to the
 * previous group's instance. The constructor tallies each game once and fixes the group's own
 * profit. Every public count or sum getter then adds the linked instance's getter, recursing back
 * along the chain, so the values returned are running totals up to this group.
 */
package com.dalnovel.niklasbettingtips;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class StatistikData {
	private int numberOfWonGames=0;
	private int numberOfLostGames=0;
	private int numberOfPushGames=0;
	private double totBets=0;
	private double totWon=0;
	private double totLoses=0;
	private double totProfit=0;
	private ArrayList<Game> games;
	private StatistikData lastStatisticDay;

	public StatistikData(){
		this.games = null;
		lastStatisticDay = null;
	}
	
	public StatistikData(ArrayList<Game> games, StatistikData lastStatisticData){
		this.games = games;
		lastStatisticDay = lastStatisticData;
		for(Game game : games){
			addOneGameToNumberOfWonLostPushGame(game);
			addUnits(game);
		}
		calculateTotProfit();

	}
	
	/**
	 * Adds profit to stakes and divides by stakes: bets of 10 and profit of 2 give 120; zero
	 * stakes give 0.
	 */
	public double get_ROI(){
		double tot = getTotBets();
		double profit = getTotProfit();
		return tot!=0  ? (tot+profit)/tot*100 : 0;
	}
	
	/**
	 * Null for the empty instance; otherwise the first game's day at midnight in the default time
	 * zone.
	 */
	public DateTime getDate(){
		DateTime time = null;
		if(games != null){
			DateTime date = new DateTime(games.get(0).getDateInDefaultTimeZone());
			time = date.withTimeAtStartOfDay();
		}
		return time;
	}
	
	public int getNumberOfLostGames() {
		return lastStatisticDay != null ? numberOfLostGames+lastStatisticDay.getNumberOfLostGames() : numberOfLostGames;
	}

	public int getNumberOfPushGames() {
		return lastStatisticDay != null ? numberOfPushGames+lastStatisticDay.getNumberOfPushGames() : numberOfPushGames;
	}

	public int getNumberOfWonGames() {
		return lastStatisticDay != null ? numberOfWonGames+lastStatisticDay.getNumberOfWonGames() : numberOfWonGames;
	}

	public double getTotBets() {
		return lastStatisticDay != null ? totBets+lastStatisticDay.getTotBets() : totBets;
	}

	public double getTotLoses() {
		return lastStatisticDay != null ? totLoses+lastStatisticDay.getTotLoses() : totLoses;
	}

	public double getTotProfit() {
		return lastStatisticDay != null ? totProfit+lastStatisticDay.getTotProfit() : totProfit;
	}

	public double getTotWon() {
		return lastStatisticDay != null ? totWon+lastStatisticDay.getTotWon() : totWon;
	}
	
	@Override
	public String toString() {
		return this.getDate().toString();
	}

	private void addOneGameToNumberOfWonLostPushGame(Game game) {
		// The checks are exclusive, so a game adds to at most one count.
		if(game.isLost())
			numberOfLostGames++;
		else if(game.isWon())
			numberOfWonGames++;
		else if(game.isPush())
			numberOfPushGames++;
	}

	private void addUnits(Game game) {
		// Stakes of ongoing games are left out of the total.
		if(!game.isOngoing())
			totBets+=game.getUnits();
		if(game.isWon())
			totWon+=game.getProfit();
		if(game.isLost())
			totLoses+=game.getProfit();
	}

	private void calculateTotProfit() {
		totProfit = totWon+totLoses;
	}
}
