package ec.com.directv.budget.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.ui.activity.LoginActivity;
import ec.com.directv.budget.ui.activity.MainActivity;

/**
 * Ends the session SESSION_TIMEOUT after login: it records the login time, which LoginActivity
 * checks on the next start, and logs out a logged-in user when the rest of the session has run out.
 */
public class TimeoutService extends Service {

	private final Handler handler = new Handler();

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			SharedPreferences sp = getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
			sp.edit().remove("lastLogin").commit();
			LoginActivity.elapsedSinceLogin = 0;
			if (sp.contains("username"))
				MainActivity.logout();
			stopSelf();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (!sp.contains("lastLogin"))
			sp.edit().putLong("lastLogin", System.currentTimeMillis()).commit();
		handler.removeCallbacks(timeout);
		handler.postDelayed(timeout, AppConfig.SESSION_TIMEOUT - LoginActivity.elapsedSinceLogin);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(timeout);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
