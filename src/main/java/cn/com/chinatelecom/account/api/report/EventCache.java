/*
 * Collects per-request report entries and sends them upstream in batches. getEntry creates an
 * entry on first use, and handleResult and updateEntry add result and operator details to it.
 * finishEntry or scheduleFlush then moves it out of the active map, into a single pending slot or
 * onto the finished list. scheduleFlush arms a one-shot eight-second timer, after which
 * flushEntries drains the pending slot and the finished list and passes their string forms to
 * ReportSender as one batch. All three collections are static and guarded by the class lock.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.log.ReportSender;
import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class EventCache {
    /**
     * Active entries keyed by request ID; an entry leaves this map once finishEntry or
     * scheduleFlush is called for its ID.
     */
    private static Map<String, ReportEntry> entries = new HashMap<String, ReportEntry>();
    /**
     * Holds at most one finished entry, which each finishEntry call overwrites.
     */
    private static ReportEntry pendingEntry;
    private static List<ReportEntry> finishedEntries = new ArrayList<ReportEntry>();
    /**
     * 1 while a flush timer is armed, 0 otherwise; flushEntries resets it so the next
     * scheduleFlush can arm a new timer.
     */
    private static int flushScheduled = 0;
    private static final String TAG = "f";    
    
    /**
     * Returns the stored entry for the ID, creating and storing one if absent, so repeated calls
     * with one ID share one entry. If anything throws, a fresh entry is returned that is not
     * stored.
     */
    public static synchronized ReportEntry getEntry(String requestID) {
    	try {
	        ReportEntry entry = null;
	        if (entries.containsKey(requestID)) {
	            entry = entries.get(requestID);
	        }
	        if (entry == null) {
	            entry = new ReportEntry(requestID);
	            entries.put(requestID, entry);
	        }
	        return entry;
    	}catch(Throwable e) {
			e.printStackTrace();
		}
    	return new ReportEntry(requestID);
    }
    
    public static void sendLog(Context context,String traceID) {
    	ReportSender.sendTrace(context, traceID);
    }

    /**
     * For an active entry only the operator text is appended. Otherwise every finished entry with
     * a matching ID gets the message JSON without its "data" field, then the operator text. A
     * message that is not valid JSON ends the loop through the catch.
     */
    public static synchronized void updateEntry(String requestID, String msg, String operator) {
        try {
            if (entries.containsKey(requestID)) {
                entries.get(requestID).appendInfo(operator);
                return;
            } else if (finishedEntries.size() > 0) {
                for (ReportEntry et : finishedEntries) {
                    if (et.getRequestId() != null && et.getRequestId().equals(requestID)) {
                        JSONObject object = new JSONObject(msg);
                        object.remove("data");
                        et.appendInfo(object.toString());
                        et.appendInfo(operator);
                    }
                }
            }
        }catch(Throwable e) {
        	e.printStackTrace();
        }
        
    }

    /**
     * Drains the pending entry and the finished list under the lock, then sends outside it so a
     * slow send does not block other callers. A null context drops nothing and sends nothing, and
     * lets a later scheduleFlush arm a new timer.
     */
    private static void flushEntries(Context context) {
    	if(context == null) {
    		synchronized (EventCache.class) { flushScheduled = 0; }
    		return;
    	}
    	try {
	        List<String> array = new ArrayList<String>();
	        synchronized (EventCache.class) {
	            if (pendingEntry != null) {
	                array.add(pendingEntry.toString());
	                pendingEntry = null;
	            }
	            for (ReportEntry entry : finishedEntries) {
	                array.add(entry.toString());
	            }
	    		flushScheduled = 0;
	            finishedEntries.clear();
	        }
	
	        if (array.isEmpty()) {
	            return;
	        }
	        ReportSender.sendReports(context, array);
	        
	        
    	}catch(Throwable e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Marks the entry ended and parks it in the pending slot. Unlike scheduleFlush this arms no
     * timer, so the entry waits for a flush started by a later scheduleFlush.
     */
    public static synchronized void finishEntry(String requestID) {
        try {
            if (entries.containsKey(requestID)) {
                pendingEntry = entries.get(requestID);
                pendingEntry.markEnd();
                entries.remove(requestID);
            }
        }catch(Throwable e) {
        	e.printStackTrace();
        }
    }

    /**
     * An empty message, unparsable text or a missing "result" field leaves the code at -1 and the
     * reason empty. A zero code records only code and message; any other code also stores the
     * operator as error info. Because getEntry creates on demand, an unknown ID gets a new active
     * entry here.
     */
    public static void handleResult(String requestID, String msg, String operator) {
        int resultCode = -1;
        String reason = "";
        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);
                resultCode = jsonObject.getInt("result");
                reason = jsonObject.optString("msg");
            }
        }catch (Exception e) {
        	 e.printStackTrace();
        }
        if (resultCode == 0) {
        	 getEntry(requestID).setResultCode(resultCode).setResultMessage(reason);
        }
       
        else {
        	getEntry(requestID).setResultCode(resultCode).setResultMessage(reason).setErrorInfo(operator);
        }
    }

    /**
     * Moves the active entry, if any, to the finished list, then arms the timer unless one is
     * already armed or the list is empty. Example: three calls within eight seconds arm one timer,
     * and all three entries go out in one batch.
     */
    public static void scheduleFlush(String requestID) {
    	try {
	        synchronized (EventCache.class) {
	            if (entries.containsKey(requestID)) {
	                ReportEntry entry = entries.get(requestID);
	                entry.markEnd();
	                finishedEntries.add(entry);
	                entries.remove(requestID);
	            }
	            if (flushScheduled == 1 || finishedEntries.isEmpty()){
	                return;
	            }
	            flushScheduled = 1;
	        }
	        // Each flush starts a new Timer thread, which ends after its one task.
	        final Timer timer = new Timer();
	        final TimerTask flushTask = new TimerTask() {
	            @Override
	            public void run() {
	                // The context is read when the timer fires, eight seconds later, not when the
	                // flush was scheduled.
	                flushEntries(CtAuth.mContext);
	                timer.cancel();
	            }
	        };
	        timer.schedule(flushTask, 8000);
	        
    	}catch(Throwable e) {
    		e.printStackTrace();
    	}
    }

}
