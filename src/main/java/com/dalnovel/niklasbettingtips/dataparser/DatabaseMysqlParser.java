/*
 * Loads betting entries from two server scripts and hands them to the main screen. Building the
 * object starts a background task at once. That task fetches the history list and then the ongoing
 * list into one shared list, so history entries come first. Back on the UI thread, the result
 * becomes a new Betting set for the activity and the shared BettingFromXml instance. If any reply
 * could not be read, it becomes a no-contact message instead; in both cases the spinner is removed
 * and the update flag cleared.
 */
package com.dalnovel.niklasbettingtips.dataparser;

import android.os.AsyncTask;

import com.dalnovel.niklasbettingtips.Betting;
import com.dalnovel.niklasbettingtips.BettingFromXml;
import com.dalnovel.niklasbettingtips.Entry;
import com.dalnovel.niklasbettingtips.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseMysqlParser{
	
	JSONParser jParser = new JSONParser();
	/**
	 * Reused by both fetches; each one overwrites it with its own array.
	 */
	JSONArray products = null;
	private static String url_all_OnGoing = "http://data-host.example:19303/databaseOnGoing.php";
	private static String url_all_History = "http://data-host.example:19303/databaseHistory.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "products";
	private static final String TAG_Tips = "tips";
	private static final String TAG_Result = "result";
	private static final String TAG_Match = "match";
	private static final String TAG_Units = "units";
	private static final String TAG_SpelBolag = "spelbolag";
	private static final String TAG_Odds = "odds";
	private static final String TAG_Date = "date";
	private static final String TAG_Sport = "sport";
	private static final String TAG_Comment = "comment";
	
	/**
	 * The activity that the finished load updates; the task writes its bet, canBack and isUpdate
	 * fields.
	 */
	MainActivity main;

	public DatabaseMysqlParser(MainActivity main){
		this.main = main;
		new LoadAllData().execute();
	}
	
	
	class LoadAllData extends AsyncTask<String, String, List<Entry>> {

		// Set when a reply can't be read, so the load ends with the no-contact message.
		boolean failed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Entry> doInBackground(String... args) {
			ArrayList<Entry> entries = new ArrayList<Entry>(); 
			getHistoryEntries(entries);
			getOnGoingEntries(entries);		
			
			// A JSON error in either fetch discards everything, including entries the other fetch
			// already added.
			return failed ? null : entries;
		}

		private void getOnGoingEntries(ArrayList<Entry> entries) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest(url_all_OnGoing, "GET", params);
			try {
				int success = json.getInt(TAG_SUCCESS);
				// A success value other than 1 adds no entries but does not mark the load as
				// failed.
				if (success == 1) {

					products = json.getJSONArray(TAG_PRODUCTS);

					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						Entry entry = new Entry();
						entry.match = getStringFromJSON(c, TAG_Match);
						entry.odds = getStringFromJSON(c, TAG_Odds);
						entry.tips = getStringFromJSON(c, TAG_Tips);
						entry.result = "";
						// Each dash in the date becomes a slash.
						entry.date = getStringFromJSON(c, TAG_Date).replace("-", "/");
						entry.odds =getStringFromJSON(c, TAG_Odds);
						entry.units = getStringFromJSON(c, TAG_Units);
						entry.spelbolag = getStringFromJSON(c, TAG_SpelBolag);
						entry.sport = getStringFromJSON(c, TAG_Sport)+"\n"+"\n";
						entry.comment = getStringFromJSON(c, TAG_Comment);
	
						entries.add(entry);
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
				failed = true;
			}
		}

		/**
		 * The literal text "null" becomes an empty string. A missing key throws, and the whole load
		 * fails.
		 */
		private String getStringFromJSON(JSONObject c, String tag) throws JSONException {
			String text = c.getString(tag);
			if("null".equals(text))
				text = "";
			return text;
		}

		private void getHistoryEntries(ArrayList<Entry> entries) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest(url_all_History, "GET", params);
			try {
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {

					products = json.getJSONArray(TAG_PRODUCTS);
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);
						Entry entry = new Entry();
						entry.match = getStringFromJSON(c, TAG_Match);
						entry.odds = getStringFromJSON(c, TAG_Odds);
						entry.tips = getStringFromJSON(c, TAG_Tips);
						String result =getStringFromJSON(c, TAG_Result);
						// Won stores the tip text, lost a marker string and push a single space;
						// any other value leaves the result as Entry sets it.
						if(result.equals("won"))
							entry.result = entry.tips;
						else if(result.equals("lost"))
							entry.result = "0lost0";
						else if(result.equals("push"))
							entry.result = " ";
						entry.date = getStringFromJSON(c, TAG_Date).replace("-", "/");
						entry.odds =getStringFromJSON(c, TAG_Odds);
						entry.units = getStringFromJSON(c, TAG_Units);
						entry.spelbolag = "";
						entry.sport = "";
						entries.add(entry);
					}
				} 
			} 
			catch (JSONException e) {
				e.printStackTrace();
				failed = true;
			}
		}

		@Override
		protected void onPostExecute(List<Entry> entries) {

			// Null means one of the fetches failed.
			if(entries != null){
				// Replaces any earlier Betting on the activity and initializes the shared instance
				// with the same object.
				main.bet =new Betting(entries);
				BettingFromXml.getInstance().init(main.bet);
				main.addLayouts();
				if(main.layout!=null)
					main.layout.startLayoutAnimation();
				main.canBack = true;
			}
			else
				main.showMessageBox("No contact with the server, try again later");
			
			// Runs on both paths, so the spinner and update flag are reset whether or not the load
			// worked.
			main.removeSpinner();
			main.isUpdate = false;
		}
	}

}
