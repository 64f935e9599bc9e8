/*
 * Downloads an audio ad from a URL on a background thread, saves it to app-private storage under
 * one fixed file name, and reports a numeric result code to the ad controller on the main thread.
 * doInBackground returns 0 after a 200 response has been written to the file, 4 on a 404, 2 for a
 * malformed URL, and 3 for any other response or exception. onPostExecute passes that code to
 * audioAdRetrieved. Each download overwrites the same file, because it is opened without append
 * mode.
 */
package com.adsdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdAudioTask extends AsyncTask<String, Integer, Integer> 
{
	private AdController adController = null;
	private Context context = null;
	private final int resultOk = 0;
	private final int resultMalformedUrl = 2;
	private final int resultError = 3;
	private final int resultNotFound = 4;
	private final String audioFileName = "audioads.mp3";
	
    /**
     * The controller must be non-null, because onPostExecute calls it unconditionally once the
     * task finishes.
     */
    public AdAudioTask(AdController ad, Context c) 
    {
    	this.adController = ad;
    	this.context = c;
	}
	@Override
	protected Integer doInBackground(String... uri) 
	{
		Integer returnValue = null;
		
        HttpURLConnection urlConnection = null;
        
        InputStream in = null;
        FileOutputStream output = null;
        
        try 
        {
            // Only the first argument is read; running with no arguments throws
            // ArrayIndexOutOfBoundsException, which the generic catch turns into result 3.
            URL url = new URL(uri[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod( AdJSInterface.decode("") );
            urlConnection.setConnectTimeout(5000);
            urlConnection.connect();
            
            switch (urlConnection.getResponseCode()) 
            {
                case HttpURLConnection.HTTP_OK:
                    // download file
                    in = urlConnection.getInputStream();
                    output = context.openFileOutput(audioFileName, Context.MODE_PRIVATE);
                    byte bytes[] = new byte[128];

                    int count = 0;
                    // read returns -1 at end of stream, so the loop stops there and writes only
                    // the bytes actually filled in each pass.
                    while ((count = in.read(bytes)) > 0)
                    {
                        output.write(bytes, 0, count);
                    }
                    try 
                    {
                        in.close();
                    } 
                    catch (IOException e) 
                    {
                        // a failure closing the input does not fail the download
                    } 
                    finally 
                    {
                        output.flush();
                        output.close();
                    }
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                	returnValue = resultNotFound;
                    break;
                default:
                    returnValue = resultError;
                    break;
            }
        } 
        catch (MalformedURLException e) 
        {
            returnValue = resultMalformedUrl;
        } 
        catch (IOException e)
        {
            returnValue = resultError;
        } 
        catch (Exception e) 
        {
            returnValue = resultError;
        }
        finally 
        {
            // These null checks let every early failure reach cleanup, for example when
            // openConnection throws before any stream exists.
            try
            {
                if (in != null) in.close();
            }
            catch (IOException e)
            {
            }
            try
            {
                if (output != null) output.close();
            }
            catch (IOException e)
            {
            }
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }
        
        // Only the 200 branch leaves the code null, so reaching here with null means the file was
        // fully written.
        if (returnValue == null) 
        {
            returnValue = resultOk;
        }
        return returnValue;
    }

    @Override
    protected void onPreExecute() 
    {

    }

    @Override
    protected void onProgressUpdate(Integer... progress) 
    {

    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so the controller gets no
     * result in that case.
     */
    @Override
    protected void onCancelled()
    {
    	AdLog.d( "LBAdController", AdWakeLock.decode( "" ) );
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer result) 
    {
    	this.adController.audioAdRetrieved( result );
    }
}
