package com.dalnovel.niklasbettingtips.dataparser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Fetches a URL and reads its body as a JSON object. Any failure gives an empty JSONObject.
 */
public class JSONParser
{
    /**
     * Appends the parameters as a query string, sends the request with the given method, and
     * parses a 200 reply's body as one JSON object. Every failure, whether a bad URL, I/O, a
     * non-200 status or malformed JSON, ends as an empty JSONObject, so callers cannot tell a
     * failure from an empty reply.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
    {
        HttpURLConnection connection = null;
        try
        {
            StringBuilder query = new StringBuilder();
            for(NameValuePair pair : params)
            {
                // The first pair opens the query with "?" and later ones join with "&"; names and
                // values are UTF-8 URL-encoded, so [a=1, b="x y"] gives "?a=1&b=x+y".
                query.append(query.length() == 0 ? "?" : "&");
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                query.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            // The query goes on the URL whatever the method, so no request ever carries a body.
            connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setRequestMethod(method);
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return new JSONObject();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads until read returns -1 at end of stream.
            while((count = in.read(buffer)) > 0)
                body.write(buffer, 0, count);
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        }
        catch(Exception e)
        {
            Log.d("JSONParser", "Request to " + url + " failed: " + e);
            // The failure is only logged at debug level.
            return new JSONObject();
        }
        finally
        {
            // Runs on every path, including the early return for a non-200 status.
            if(connection != null)
                connection.disconnect();
        }
    }
}
