/*
 * Checks what JSONParser.makeHttpRequest returns from a TipsServer running on an empty tips file,
 * both for a path the server does not serve and for a page it does serve.
 */
package com.dalnovel.niklasbettingtips.dataparser;

import static org.junit.Assert.assertEquals;

import com.dalnovel.niklasbettingtips.TestApp;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tipsserver.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anHttpErrorGivesAnEmptyObject() throws Exception
    {
        TipsServer server = TipsServer.start(TestApp.write(folder.newFile()));
        try
        {
            JSONParser parser = new JSONParser();
            String url = "http://data-host.example:19303/";
            // TipsServer sends a 404 with no body for an unknown path, so the parser's result for
            // that failed request must be an object with no keys.
            assertEquals(0, parser.makeHttpRequest(url + "missing.php", "GET", new ArrayList<NameValuePair>()).length());
            // an empty tips file: the server answers, with nothing to list
            assertEquals(0, parser.makeHttpRequest(url + "databaseHistory.php", "GET", new ArrayList<NameValuePair>()).getInt("success"));
        }
        finally
        {
            // Stopping in finally frees the fixed port 19303 for the next test even when an
            // assertion fails.
            server.stop();
        }
    }
}
