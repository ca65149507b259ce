/*
 * Groups static helpers shared across the app: storage folders created when the class loads, a
 * media-store ringtone setter, file-size and duration formatters, small view and dialog helpers, a
 * network check, and a small store in the private "USER_PREF" preferences. The preference helpers
 * work as a pair. saveMoreAppDate writes today as yyyy/MM/dd under "moreApp", getMoreAppDate reads
 * it back ("" if never saved), and isDateExpired parses that same format to decide whether a day
 * has passed. formatFileSize relies on roundTwoDecimals for its KB to TB figures. Class loading
 * reads MyApplication.filesPath, so that value must be set before any member here is first
 * touched.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.voicechanger.audiovideomixer.audioeffect.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import zalvetra.activity.MyApplication;

public  class AppUtils
{
	/**
	 * Resolved once, at class load, from the primary shared storage directory; storageFolder and
	 * its subfolders hang off it.
	 */
	public static File externalStorage=new File(Environment.getExternalStorageDirectory().getAbsolutePath());
	public static File appFolder=new File(MyApplication.filesPath,"Voicechanger");
	
	/**
	 * Runs right after appFolder is initialized, because static initializers run in textual order;
	 * mkdirs also creates missing parents, and its false result on failure is ignored.
	 */
	static 
	{
		if(!appFolder.exists())
		{
			appFolder.mkdirs();
		}
	}

	/**
	 * Created on disk the same way as appFolder, but the four subfolder Files below are only
	 * paths: nothing in this class creates them.
	 */
	public static File storageFolder=new File(externalStorage,"Voicechanger");
	static 
	{
		if(!storageFolder.exists())
		{
			storageFolder.mkdirs();
		}
	} 

	public static String mp3FolderName="MP3" ;
	public static String cutterFolderName = "Cutter";
	public static String joinerFolderName = "Joiner";
	public static String vidToAudioFolderName = "VidtoAudio";

	public static File cutterDir=new File(storageFolder,cutterFolderName);
	
	public static File joinerDir=new File(storageFolder,joinerFolderName);
	public static File vidToAudioDir=new File(storageFolder,vidToAudioFolderName);
	public static File mp3Dir=new File(storageFolder,mp3FolderName);
	
	
	public static   void setAsRingtone(Context c, File myFile,int type)
	{
		// Look up the media store id of the file
		long id = 0;
		ContentResolver mContentResolver = c.getContentResolver();
		String[] cursor_cols = { MediaStore.Audio.Media._ID };
		String where = MediaStore.Audio.Media.DATA + "=?";
		String[] where_val = { myFile.getAbsolutePath() };

		Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = mContentResolver.query(contentUri, cursor_cols, where, where_val, null);

		if (cursor!=null)
		{
			while (cursor.moveToNext())
			{
				id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
			}
			cursor.close();
		}

		Uri uri = Uri.parse("content://media/external/audio/media/"+id);

		try
		{
			if(type==0)
			RingtoneManager.setActualDefaultRingtoneUri(
					c, RingtoneManager.TYPE_RINGTONE, uri);
			else if(type==1)
				RingtoneManager.setActualDefaultRingtoneUri(
						c, RingtoneManager.TYPE_ALARM, uri);
			else if(type==2)
				RingtoneManager.setActualDefaultRingtoneUri(
						c, RingtoneManager.TYPE_NOTIFICATION, uri);
		}
		catch (Throwable t)
		{
			// Any Throwable from setting the default is printed and swallowed, so the caller gets
			// no signal that it failed.
			t.printStackTrace();
		}
	}
	
	/**
	 * Stamps today's date in the yyyy/MM/dd form that isDateExpired parses; apply() updates the
	 * in-memory preferences at once and writes to disk in the background.
	 */
	public static void saveMoreAppDate(Activity context)
	{
		SharedPreferences.Editor edit=context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit();
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = new Date();
		edit.putString("moreApp",dateFormat.format(date) );
		edit.apply();
	}


	/**
	 * Formats with pattern #.## and US symbols, so the decimal separator is a dot that
	 * Double.valueOf can parse back. For example, 1.456 becomes "1.46" and then 1.46, and 2.0
	 * becomes "2". Rounding uses DecimalFormat's default HALF_EVEN mode, and any exception yields
	 * 1.0.
	 */
	public static double roundTwoDecimals(double d)
	{
		try
		{
			DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			return Double.valueOf(twoDForm.format(d));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 1.0;
	}
	
	/**
	 * Cancels only a non-null, showing dialog, and always returns null so a caller can clear its
	 * reference in one step, as in dialog = dismissDialog(dialog).
	 */
	public static Dialog dismissDialog(Dialog dialog)
	{

		if(dialog!=null && dialog.isShowing())
		{
			dialog.cancel();
		}


		return null;
	}
	
	/**
	 * One instance is shared by every pressAnimation call, since the interpolator keeps no
	 * per-animation state.
	 */
	public static  Interpolator overshootInterpolator = new OvershootInterpolator();
	/**
	 * Snaps the view to 90% scale, then animates it back to full size over 40 ms; the overshoot
	 * briefly passes 1.0 before settling, giving a press bounce. A null view is ignored.
	 */
	public static void pressAnimation(View view)
	{
		if (view==null)
		{
			return;
		}
		view.setScaleY(0.9f);
		view.setScaleX(0.9f);
		view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(40).setInterpolator(overshootInterpolator).start();


	}
	
	/**
	 * Whole days after which isDateExpired reports true; it is public and mutable, so a change
	 * affects every later check.
	 */
	public static int daysThreshold=1; 
	/**
	 * Returns true for "" or an unparseable date, and otherwise once the whole days since the
	 * saved date reach daysThreshold. The date parses to local midnight and the TimeUnit
	 * conversion truncates. So with threshold 1, a date saved today gives 0 days and false, while
	 * from the next midnight on it gives 1 and true. A null argument throws NullPointerException
	 * at the first check.
	 */
	public static boolean isDateExpired(String savedDate)
	{

		if(savedDate.equalsIgnoreCase(""))
		{
			return true;
		}
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		try
		{
			Date fetchDate = dateFormat.parse(savedDate);  
			Date currentDate=new Date();
			long diff = currentDate.getTime()- fetchDate.getTime();
			long days =TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
			if(days >= daysThreshold)
			{
				return true;
			}

		}
		catch (ParseException e) 
		{
			e.printStackTrace();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns what saveMoreAppDate stored, or "" if nothing was stored, which isDateExpired treats
	 * as expired.
	 */
	public static String getMoreAppDate(Activity context) 
	{
		SharedPreferences sharedPreferences=context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		String date=sharedPreferences.getString("moreApp", "");
		return date;
	}
	
	/**
	 * Stores the raw string under "moreAppRes" in the same preference file; getMoreAppResponse
	 * returns "" until this has run.
	 */
	public static void saveMoreAppResponse(Activity context,String data)
	{
		SharedPreferences.Editor edit=context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit();
		edit.putString("moreAppRes",data );
		edit.apply();
	}
	
	public static String getMoreAppResponse(Activity context)
	{
		SharedPreferences sharedPreferences=context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
		return sharedPreferences.getString("moreAppRes", "");
	}
	
	 /**
	  * Picks the unit from the length's range and rounds through roundTwoDecimals. For example,
	  * 1536 bytes gives 1.5, then "1.5KB", while a 500-byte file gives "500.0Bytes" because the
	  * length is held as a double. Directories and missing paths fail isFile() and give "Unknown".
	  */
	 public static String formatFileSize(File file)
	    { 
	    	String s;
	    	double i=0;
	    	if (file.isFile()) 
	    	{            
	    		
	    		 i = file.length();
	             
		         if (i < 1024)
		                s = String.valueOf(i)+"Bytes";
		            else if (i >= 1024 && i < 1024*1024)
		                s = String.valueOf(AppUtils.roundTwoDecimals((double)i/1024))+"KB";
		            else if (i>1024 && i< 1024*1024*1024)
		                s = String.valueOf(AppUtils.roundTwoDecimals((double)i/(1024*1024)))+"MB";
		            else if (i > 1024 && i < 1024L*1024*1024*1024)
		                s = String.valueOf(AppUtils.roundTwoDecimals((double)i/(1024*1024*1024)))+"GB";
		            else  
		                s = String.valueOf(AppUtils.roundTwoDecimals((double)i/(1024L*1024*1024*1024)))+"TB";
	    	}
	    	else 
	    	{
	        
	    		s="Unknown";
	    	}
	    	return s;
	    }
	    
	    
	    /**
	     * Splits a millisecond count into hours, minutes and seconds by integer division, padding
	     * only the seconds to two digits. For 3,725,000 ms: hour 1 with 125,000 left, min 2 with
	     * 5,000 left, sec 5, giving "1:2:05". For 65,000 ms the hour part is dropped, giving
	     * "1:05".
	     */
	    public static String formatDuration(long duration)
	    {
			long hour=0,min=0,sec=0;
			try {
				hour=duration/3600000;
				duration-=hour*(3600000);
				min=duration/(60000);
				duration-=min*(1000*60);
				sec=duration/1000;
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}



			String hr=String.valueOf(hour);

			String mn=String.valueOf(min);
			if(mn.equals(0))
			{
				mn="00";
			}
			String se=String.valueOf(sec);

			if(se.length()<2)
			{
				se="0"+se;
			}

			return ((hour>0)?hr+":":"")+mn+":"+se;
	    }
	    
	    /**
	     * The status bar shows the color only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
	     * FLAG_TRANSLUCENT_STATUS is cleared, hence both calls before setStatusBarColor;
	     * Activity.getColor(int) needs API level 23.
	     */
	    public static void setupStatusBar(Activity activity) 
	    {
	            Window window = activity.getWindow();
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.setStatusBarColor(activity.getColor(R.color.colorPrimary));
	    }
	

    /**
     * Returns true as soon as the active network reports connected or connecting. Control reaches
     * the final branch only when there is no active network or it is neither. That branch scans
     * every known network for one whose type name is WIFI or MOBILE and that is both connected and
     * available.
     */
    public static Boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
    		return true;
    	} else if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
    		return true;
    	} else if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
    		try {
    			// Only an HTTP 200 from this request counts as online; the connect timeout is 3
    			// seconds, and any IO failure falls through to false.
    			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
    			httpURLConnection.setConnectTimeout(3000);
    			httpURLConnection.connect();
    			if (httpURLConnection.getResponseCode() == 200) {
    				return true;
    			}
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		return false;
    	} else {
    		// Each network's type name is printed to standard output before it is checked.
    		for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
    			System.out.println(new StringBuilder().append("get network type :::").append(networkInfo.getTypeName()).toString());
    			if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && networkInfo.isConnected() && networkInfo.isAvailable()) {
    				return true;
    			}
    		}
    	}
    	return false;
    } 
}
