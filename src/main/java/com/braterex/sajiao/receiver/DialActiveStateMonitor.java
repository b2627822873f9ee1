/*
 * Watches for an outgoing call being answered by polling the radio log on its own thread. Each
 * pass of run dumps the radio buffer through logcat and tests each line against two patterns. On
 * the first match it posts message 1 to the given Handler and sends an ordered broadcast carrying
 * the phone number. Passes repeat with a 200 ms pause, up to 250 times. interrupt clears the
 * running flag and destroys the live logcat process, and the buffer is cleared before and after
 * polling so lines from an earlier call cannot match.
 */
package com.braterex.sajiao.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialActiveStateMonitor extends Thread {
	private static final String TAG = "DialActiveStateMonitor";
	/**
	 * -d dumps the buffer and exits, so each pass reads to end of stream; the filter keeps RILJ
	 * debug lines and silences every other tag.
	 */
	private static final String CMD_LINE = "logcat -b radio -d RILJ:D *:S";
	/**
	 * matches() needs the whole line to fit, so GET_CURRENT_CALLS must begin within the first 100
	 * characters and at least one character must follow ACTIVE.
	 */
	private static final String REGEX_1 = "([\\s|\\S]{0,100})(GET_CURRENT_CALLS)([\\s|\\S]+)(ACTIVE)([\\s|\\S]+)";
	/**
	 * The same 100-character rule applies to the notification class name, which must be followed
	 * later by "code:" and a 3.
	 */
	private static final String REGEX_2 = "([\\s|\\S]{0,100})(com.android.internal.telephony.gsm.SuppCrssNotification)([\\s|\\S]+)(code:)(\\s?)(3)([\\s|\\S]+)";		
	        
	Context context;
    String phoneNumber;
    /**
     * volatile because interrupt runs on another thread and must see, and clear, the process the
     * reader is using.
     */
    volatile Process process = null;
    volatile boolean running = false;
    Handler handler;
    
    public DialActiveStateMonitor(Context context, String phoneNumber, Handler handler){
    	this.context = context.getApplicationContext();
    	this.phoneNumber = phoneNumber;
    	this.handler = handler;
    }
    
    /**
     * Clearing running first makes both loops stop, and destroying the process ends a readLine
     * that is blocked on it.
     */
    public void interrupt(){
    	running = false;
		if(process != null){
			process.destroy();
			process = null;
			}
		super.interrupt();
    }
      
    private void sendAnsweredEvent(){
    	// The Handler is told before the broadcast goes out.
    	handler.sendMessage(handler.obtainMessage(1));
    	Intent intent = new Intent("com.xiaoxiaoniao.telephony.monitor.action.ANSWERED");
        intent.putExtra("phone_number", phoneNumber);
        // An ordered broadcast with no receiver permission required.
        context.sendOrderedBroadcast(intent, null);
    }
    
    /**
     * The clear is waited for, then its process is destroyed so its streams are closed.
     */
    private static void clearRadioBuffer() throws IOException, InterruptedException {
    	// logcat -c empties the radio buffer, so only lines logged after this point can match.
    	Process clear = Runtime.getRuntime().exec("logcat -b radio -c");
    	clear.waitFor();
    	clear.destroy();
    }

    public void run() {
		try {	
			Log.d(TAG, "run");
			running = true;
			clearRadioBuffer();
			boolean bSucceed = false;
			Pattern regex1 = Pattern.compile(REGEX_1);
			Pattern regex2 = Pattern.compile(REGEX_2);
			// 250 passes with 200 ms sleeps add up to about 50 seconds of waiting, plus read time,
			// before it gives up without an event.
			for(int i=0; running && !bSucceed&& i<250; i++){
				// The pass keeps its own reference, as interrupt() may clear the field meanwhile.
				Process current = process = Runtime.getRuntime().exec(CMD_LINE);
				InputStream inputStream = current.getInputStream();
				Log.d(TAG, "i:"+i);
				Log.d(TAG, "begin reading");
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1024);
				while(running){
					String line = reader.readLine();
					// A null line means this dump has been read to the end; the next pass starts a
					// fresh one.
					if(line == null) break;
					Log.d(TAG, ""+line);
					Matcher match1 = regex1.matcher(line);
					// The first matching line ends the pass, and bSucceed also stops the outer
					// loop, so the event is sent only once.
					if(match1.matches()){
						sendAnsweredEvent();
						bSucceed = true;
						break;
					}
					Matcher match2 = regex2.matcher(line);
					if(match2.matches()){
						sendAnsweredEvent();
						bSucceed = true;
						break;
					}
				}
				Log.d(TAG, "end reading");	
				if(bSucceed){
					current.destroy();
					break;
				}
				
				try{
					current.destroy();
				    // The sleep spaces the dumps, and an exception during this cleanup is ignored
				    // so polling goes on.
				    System.gc();
					SystemClock.sleep(200L);
				}catch(Exception ex){
					
				}	
			}
			// Cleared again so that a later monitor does not match this call's lines.
			clearRadioBuffer();
			Log.d(TAG, "end reading");
		} catch (Exception e) {
			// An exception from exec, reading or clearing ends run at that point and is only
			// logged.
			Log.d(TAG, "e:"+e.getMessage());
			e.printStackTrace();
		}
	}
}
