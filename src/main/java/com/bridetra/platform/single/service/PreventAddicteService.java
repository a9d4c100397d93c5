/*
 * Tracks how long the app has been used per calendar day and drives a repeating check on a Timer.
 * onCreate reads the available time (default 5400) and today's used time from SharedUtil,
 * resetting the stored count when the saved day differs from today. Each onStartCommand schedules
 * timerTask, a d bound to this service, on a fresh Timer every CHECK_INTERVAL_MS, and onDestroy
 * cancels both.
 */
package com.bridetra.platform.single.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bridetra.platform.single.util.SharedUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PreventAddicteService extends Service {

	public static final String DATE_KEY = "prevtadtdate";
	public static final String USED_TIME_KEY = "sp_used_time";
	public static final int CHECK_LIMIT = 5;
	public static final int CHECK_INTERVAL_MS = 5000;

	private Timer timer;
	/**
	 * Year, month and day digits only, so the stored day changes exactly when the calendar day
	 * changes.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	com.bridetra.platform.single.m.a timeManager;
	SharedUtil sharedUtil;

	int usedTime = 0;
	int availableTime = 0;

	/**
	 * Returns the saved count when the saved day equals today; otherwise, including when no day is
	 * saved yet, it clears both keys, stores today and returns 0.
	 */
	public int loadUsedTime() {
		String oldDate = sharedUtil.getString(DATE_KEY);
		String newDate = dateFormat.format(new Date());
		boolean equals = newDate.equals(oldDate);
		if (equals) {
			return sharedUtil.getInt(USED_TIME_KEY, 0);
		} else {
			sharedUtil.removeKey(DATE_KEY);
			sharedUtil.removeKey(USED_TIME_KEY);
			sharedUtil.saveString(DATE_KEY, newDate);
			return 0;
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		sharedUtil = SharedUtil.getInstance(this);

		timeManager = com.bridetra.platform.single.m.a.a(this);
		// The key is spelled "avaliableTime" and must match whatever writes it; 5400 is used when
		// nothing is stored.
		availableTime = sharedUtil.getInt("avaliableTime", 5400);
		usedTime = loadUsedTime();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timerTask.cancel();
		timer.cancel();

	}

	/**
	 * Created at construction, before onCreate, and scheduled on the first start.
	 */
	TimerTask timerTask = new d(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			timer = new Timer();
		} else {
			// a cancelled timer or an already scheduled task cannot be reused
			timer.cancel();
			timer = new Timer();
			timerTask.cancel();
			timerTask = new d(this);
		}
		// Runs first after 5000 ms, then with a 5000 ms delay between runs.
		timer.schedule(timerTask, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS);
		return super.onStartCommand(intent, flags, startId);
	}

}
