/*
 * Turns a list of games into running statistics, and into one Profit per calendar day for charts.
 * The constructor cuts the game list into groups of same-day games and builds one StatistikData
 * per group. Each group is linked to the one before it, so it carries running totals. The getters
 * read that chain: one returns the latest totals, and the others list days from the first group to
 * the last. The month and year variants also pad earlier days with empty data and later days with
 * the final totals.
 */
package com.dalnovel.niklasbettingtips;

import com.dalnovel.niklasbettingtips.common.DateCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class Statistik {
	
	ArrayList<Game> games;
	/**
	 * One entry per day group, in the order the groups were built, each chained to the entry
	 * before it, so the last entry holds the totals over all games.
	 */
	ArrayList<StatistikData> data;
	
	public Statistik(ArrayList<Game> games){
		this.games = games;
		data= new ArrayList<StatistikData>();
		addStatisticDataFromAllGames();
	}
	
	public StatistikData getStatisticData(){
		if(data.size()>0)
			return data.get(data.size()-1);
		else{
			return new StatistikData();
		}
	}
	
	
	/**
	 * Covers only the days from the first group through the last group, or through today when
	 * there is a single group; with no games it falls back to zeros from the first of the current
	 * month through today.
	 */
	public ArrayList<Profit> getTotalProfits(){
		ArrayList<Profit> proftis = new ArrayList<Profit>();
		if(data.size()>0)
			addProfitsFromAllGames(proftis);
		else
			addZeroToProfitFromFirstDayInMonthToNow(proftis);
		return proftis;
	}

	public ArrayList<Profit> getTotalProfitsBeginFirstMonthToNow(){
		ArrayList<Profit> proftis = new ArrayList<Profit>();
		if(data.size()>0){
			// The zero days stop the day before the first game and the fill starts the day after
			// the last listed day, so no day is listed twice.
			addZeroToProfitFromFirstDayInMonthToFirstGame(proftis);
			addProfitsFromAllGames(proftis);
			addProfitFromLastGameToNow(proftis);
		}
		else
			addZeroToProfitFromFirstDayInMonthToNow(proftis);
		return proftis;
	}
	
	public ArrayList<Profit> getTotalProfitsBeginFirstYearToNow(){
		ArrayList<Profit> proftis = new ArrayList<Profit>();
		if(data.size()>0){
			addZeroToProfitFromFirstDayInYearToFirstGame(proftis);
			addProfitsFromAllGames(proftis);		
			addProfitFromLastGameToNow(proftis);
		}
		else
			addZeroToProfitFromFirstDayInYearToNow(proftis);
		return proftis;
	}
	
	/**
	 * Fills the days after the last listed day through today. Example: latest game on the 10th and
	 * today the 12th gives the 11th and the 12th, both with the final totals. A single group is
	 * already listed through today, so it adds nothing.
	 */
	private void addProfitFromLastGameToNow(ArrayList<Profit> proftis) {
		DateTime startDate = new DateTime(proftis.get(proftis.size()-1).getDate());
		DateTime endDate = getStartDayOfADate(DateCommon.getToday());
		Days days = Days.daysBetween(startDate, endDate);
		StatistikData sData = data.get(data.size()-1);
		for(int j=0;j<days.getDays();j++){
			startDate=startDate.plusDays(1);
			proftis.add(new Profit(startDate.toDate(),sData));
		}
	}

	private void addProfitsFromAllGames(ArrayList<Profit> proftis) {
		// Each group fills the days from its own date up to, but not including, the next group's
		// date with its own cumulative data. Example: groups on the 3rd and 5th give the 3rd and
		// 4th with the first group's data, then the 5th from the check below.
		for(int i=0; i<data.size()-1;i++){
			DateTime date = data.get(i).getDate();
			int daysBetween = getDaysBetween(date,data.get(i+1).getDate());
			for(int j=0; j<daysBetween;j++){
				proftis.add(new Profit(date.toDate(),data.get(i)));
				date = date.plusDays(1);
			}
			if(i == data.size()-2){
				date = data.get(i+1).getDate();
				proftis.add(new Profit(date.toDate(),data.get(i+1)));
			}
		}
		
		// With one group the loop above does not run; this lists that day through today inclusive,
		// hence the +1.
		if(data.size() == 1){
			DateTime date = data.get(0).getDate();
			int daysBetween = getDaysBetween(date,DateTime.now());
			for(int j=0; j<daysBetween+1;j++){
				proftis.add(new Profit(date.toDate(),data.get(0)));
				date = date.plusDays(1);
			}
		}
	}
	

	private void addStatisticDataFromAllGames() {
		if(games.size()>0){
			// The walk starts at the list's last element and moves toward index 0. A new group
			// starts whenever a game's day differs from the game just before it in the walk, so
			// same-day games are grouped only when they sit next to each other. Example: [C on the
			// 5th, B on the 3rd, A on the 3rd] gives [A, B] then [C].
			Game lastGame = getFirstGame(games);
			ArrayList<Game> tempGames = new ArrayList<Game>();
			tempGames.add(lastGame);
			for(int i=games.size()-2; i > -1;i--){
				Game game = games.get(i);
				if(DateCommon.isSameDay(lastGame.getDateInDefaultTimeZone(), game.getDateInDefaultTimeZone()))
					tempGames.add(game);
				else{
					addStatisticDataFromGames(tempGames);
					tempGames = new ArrayList<Game>();
					tempGames.add(game);
				}
				lastGame = game;
			}
			addStatisticDataFromGames(tempGames);
		}
	}

	private void addStatisticDataFromGames(ArrayList<Game> g) {
		if(data.size()>0)
			data.add(new StatistikData(g,data.get(data.size()-1)));
		else
			data.add(new StatistikData(g,null));
	}

	private void addZeroToProfitFromFirstDayInMonthToFirstGame(ArrayList<Profit> proftis) {
		DateTime startDate = getFirstDayFromMonthFromFirstGame();
		DateTime endDate = getStartDayFromFirstGame();
		Days days = Days.daysBetween(startDate, endDate);
		// The count is exclusive, so days run from the first of the month up to the day before the
		// first game. Example: a first game on the 4th adds zeros for the 1st, 2nd and 3rd.
		for(int j=0;j<days.getDays();j++){
			proftis.add(new Profit(startDate.toDate(),new StatistikData()));
			startDate=startDate.plusDays(1);
		}
	}
	
	private void addZeroToProfitFromFirstDayInMonthToNow(ArrayList<Profit> proftis) {
		DateTime startDate = getFirstDayFromMonthFromNow();
		DateTime endDate = DateTime.now();
		Days days = Days.daysBetween(startDate, endDate);
		for(int j=0;j<days.getDays()+1;j++){
			proftis.add(new Profit(startDate.toDate(),new StatistikData()));
			startDate=startDate.plusDays(1);
		}
	}
	
	private void addZeroToProfitFromFirstDayInYearToNow(ArrayList<Profit> proftis) {
		DateTime startDate = new DateTime(DateCommon.getfirstDayOfThisYear(DateTime.now().toDate())).withTimeAtStartOfDay();
		Days days = Days.daysBetween(startDate, DateTime.now());
		for(int j=0;j<days.getDays()+1;j++){
			proftis.add(new Profit(startDate.toDate(),new StatistikData()));
			startDate=startDate.plusDays(1);
		}
	}

	private void addZeroToProfitFromFirstDayInYearToFirstGame(ArrayList<Profit> proftis) {
		DateTime startDate = getFirstDayThisYear();
		DateTime endDate = getStartDayFromFirstGame();
		Days days = Days.daysBetween(startDate, endDate);
		for(int j=0;j<days.getDays();j++){
			proftis.add(new Profit(startDate.toDate(),new StatistikData()));
			startDate=startDate.plusDays(1);
		}
	}
	

	private Calendar getCalenderYearFromFirstGame()
	{   
		Date from = games.get(games.size()-1).getDateInDefaultTimeZone(); 
		from = DateCommon.getfirstDayOfThisYear(from);
		Calendar fromDate = Calendar.getInstance();
		fromDate.setTime(from);
		return fromDate;
	}

	private int getDaysBetween(DateTime startDate, DateTime endDate){
			// Only the start is truncated to midnight; Days.daysBetween counts whole days, so a
			// later time of day on the end date does not add a day.
			Days days = Days.daysBetween(startDate.withTimeAtStartOfDay(), endDate);
			return days.getDays();
	}
	
	private DateTime getFirstDayFromMonthFromFirstGame(){
		return new DateTime(DateCommon.getfirstDayOfThisMonth(this.getStartDayFromFirstGame().toDate())).withTimeAtStartOfDay();
	}
	
	private DateTime getFirstDayFromMonthFromNow(){
		return new DateTime(DateCommon.getfirstDayOfThisMonth(DateTime.now().toDate())).withTimeAtStartOfDay();
	}

	private DateTime getFirstDayThisYear() {
		Calendar fromDate = getCalenderYearFromFirstGame();
		DateTime startDate = new DateTime(fromDate.getTime());
		return startDate;
	}
	
	private Game getFirstGame(ArrayList<Game> games) {
		return games.get(games.size()-1);
	}
	
	private DateTime getStartDayFromFirstGame(){
		DateTime startDate = new DateTime(games.get(games.size()-1).getDateInDefaultTimeZone());
		return startDate.withTimeAtStartOfDay();
	}

	private DateTime getStartDayOfADate(Date toDate){
		return new DateTime(toDate.getTime()).withTimeAtStartOfDay();
	}

}
