/*
 * Once started, waits 5 seconds and then turns off the activity's refresh indicator unless the
 * activity is finishing; ticks do nothing.
 */
package app.prirorix.com;

import android.os.CountDownTimer;

final class ListsbookAutoRefreshTimer extends CountDownTimer {
	
	final Listsbook activity;
	
	    ListsbookAutoRefreshTimer(Listsbook listsbook) {
	        super(5000L, 5000L);
	        activity = listsbook;
	    }
	    
	    public final void onFinish() {
	        if(!activity.isFinishing()) {
	        activity.refreshLayout.setRefreshing(false);
	        }
	    }

	    public final void onTick(long millisUntilFinished) {
	    }
	}
