/*
 * Hosts the game as an Android activity. It binds itself to the shared GameManager, gives access
 * to system services, the UI handler and the content view through the host interface, and passes
 * lifecycle events on so the game can pause and resume. The first instance created is kept in the
 * static activity field, and most service getters and onCreate steps go through that field, so
 * they depend on onCreate having run. Game views go into a black full-screen FrameLayout that is
 * built on first use and attached by a task posted to the handler. Exit goes through the billing
 * SDK's exit flow, and shutdown releases the shared managers and ends the process.
 */
package com.yc.space.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.yc.space.api.ActivityCallbacks;
import com.yc.space.api.ActivityHost;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;

public class YCActivity extends Activity implements Handler.Callback, ActivityHost, ActivityCallbacks {
	/**
	 * Filled in onCreate from the saved-state bundle under the key RES_BASE; it stays unchanged
	 * when there is no bundle.
	 */
	public static String resBase;
	
	/**
	 * Set by the first onCreate and cleared in onDestroy; the service getters dereference it, so
	 * they need a live instance.
	 */
	public static Activity activity = null;
	FrameLayout rootLayout;
	View contentView;
	/**
	 * Cached from the activity in onCreate so that getGameResources can serve code that holds no
	 * Context.
	 */
	private static Resources resources;
	
	public GameManager gameManager;
	/**
	 * Created in the constructor with this activity as its callback, so it posts to the thread
	 * that constructs the activity, and any messages end in handleMessage.
	 */
	private final Handler handler;
	/**
	 * Guards exitGame so that repeated back presses start the exit flow only once.
	 */
	boolean exitPending;
	/**
	 * Holds each registered EditText once; registerEditText skips duplicates through a contains
	 * check.
	 */
	ArrayList editTexts;
	
	public static Resources getGameResources() {
		return resources;
	}

	public YCActivity() {
		gameManager = GameManager.getInstance();
		exitPending = false;
		editTexts = new ArrayList<EditText>();
		handler = new Handler(this);
	}
	
	/**
	 * Shows the SDK exit flow and pauses the game in the same call. The flag is then set, so later
	 * calls do nothing.
	 */
	public final void exitGame() {
		if (!exitPending) {
			GameInterface.exit(activity, new ExitCallback(this));
			gameManager.pause();
			exitPending = true;
		}
	}
	
	@Override
	public final void addGameView(final View view) {
		// The container is built only on the first call, so every game view shares one black
		// full-size root.
		if(rootLayout == null){
			rootLayout = new FrameLayout(activity);
			rootLayout.setBackgroundColor(Color.BLACK);
			rootLayout.setId(792998026);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			rootLayout.setLayoutParams(lp);
		}
		// Attaching the view is posted rather than done here, so it runs later on the handler's
		// thread.
		handler.post(new AddViewTask(this, view));
	}


	@Override
	public final void registerEditText(final EditText editText) {
		if(!editTexts.contains(editText)){
			editTexts.add(editText);
		}
	}
	
	@Override
	public final void showToast(final String msg, final int duration) {
		Toast.makeText(this, msg, duration).show();
	}
	
	@Override
	public final boolean openUri(final String uri) throws ConnectionNotFoundException {
		if (uri.startsWith("http://")) {
			final Uri browserUri = Uri.parse(uri);
			final Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
			startActivity(intent);
		}
		else if (uri.startsWith("tel:")) {
			final Uri uriCall = Uri.parse(uri);
			final Intent intentCall = new Intent(
					Intent.ACTION_DIAL, uriCall);
			startActivity(intentCall);
		} else {
			Log.w("DroidLib", "Not supported " + uri);
			throw new ConnectionNotFoundException(uri);
		}
		return true;
	}
	
	@Override
	public final void shutdown() {
		// Cancels notifications 254 and 255, then resets the core state and releases the resource,
		// device and event singletons before finishing. System.exit ends the process, so the
		// killProcess call after it is a second route to the same end.
		getNotificationManager().cancel(254);
		getNotificationManager().cancel(255);
		CoreState.reset();
		ResourceManager.instance.release();
		DeviceManager.instance.release();
		EventDispatcher.release();
		System.gc();
		this.finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public final Activity getActivity() {
		// Falls back to this instance while the static field is still null, for example before
		// onCreate.
		return activity != null ? activity : this;
	}
	
	@Override
	public final AudioManager getAudioManager() {
		return (AudioManager) activity.getSystemService(AUDIO_SERVICE);
	}

	@Override
	public final TelephonyManager getTelephonyManager() {
		return (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
	}
	
	@Override
	public final NotificationManager getNotificationManager() {
		return (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public final LocationManager getLocationManager() {
		return (LocationManager) activity.getSystemService(LOCATION_SERVICE);
	}


	@Override
	public final ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
	}
	
	@Override
	public final View getContentView() {
		return contentView;
	}
	
	@Override
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * Returns false, so messages sent to the handler are left to its default handling.
	 */
	@Override
	public boolean handleMessage(final Message message) {
		return false;
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		Log.d("DroidLib", "Configuration changed.");
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		if(activity == null){
			super.onCreate(savedInstanceState);		
			activity = this;
		}
		
		Log.d("DroidLib", "OnCreate.");
		
		/* Get Resources */
		try{
			// On a fresh launch savedInstanceState is null, so this throws a NullPointerException;
			// the catch prints the message and leaves resBase unchanged.
			resBase = savedInstanceState.getString("RES_BASE");
		}catch (final Exception e) {
			System.out.print(e.getMessage());
		}
		/* Init GamePlatform */
		GameInterface.initializeApp(this);
		/* Activate */
		gameManager.bindActivity(this);
		Log.d("DroidLib", "Bind Activity success.");
		gameManager.setCallbacks(this);
		// Runs after bindActivity and setCallbacks, so the game manager already has its host when
		// RMS storage is set up.
		GameManager.initRms(activity);
		Log.d("DroidLib", "RMS initilized complete.");
		VMRuntime.getRuntime().setMinimumHeapSize(12 * 1024 * 1024);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		activity.getWindow().setBackgroundDrawable(null);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature only works before content is added, so it has to stay ahead of any
		// call that adds the game view.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The listeners are registered only when the dispatcher reports it is available; onDestroy
		// releases the dispatcher again.
		if(EventDispatcher.isAvailable()){
			EventDispatcher.addListener(new ActivityListener(this));
			EventDispatcher.addListener(new ActivityObserver(this));
		}
		resources = activity.getResources();
		ResourceManager.init(activity);
		/* Load device setting */
		Log.d("DroidLib", "DeviceManager.loadDevice(this);");
		DeviceManager.loadDevice(activity);
		
		// A launcher is requested only when no MIDlet is loaded yet, so a recreated activity keeps
		// the MIDlet that is already running.
		if (gameManager.getCurrentMidlet() == null) {
			Log.d("DroidLib", "No current MIDlet load. Start to request MIDlet Launcher.");
			gameManager.requestLauncher();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference lets the next onCreate register its own instance as the
		// host.
		activity = null;
		EventDispatcher.release();
		if(rootLayout != null){
			rootLayout.removeAllViews();
		}
		Log.d("DroidLib", "OnDestroy.");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first event of a held back key starts the exit flow.
		// The event is then consumed, so the default back action (finishing the activity) does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.exitGame();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onLowMemory() {
		final ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        
        final int mpid = android.os.Process.myPid();
        for(RunningAppProcessInfo appProc : procList)
        {
            // Skips this app's own pid. Processes whose importance value is greater than
            // IMPORTANCE_SERVICE (less important than a running service) are passed to killProcess
            // and logged.
            if (appProc.pid != mpid && appProc.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE)
            {
                android.os.Process.killProcess(appProc.pid);
                Log.d("DroidLib","Kill background process:" + appProc.processName +" pid:" + appProc.pid );
            }
        }
		super.onLowMemory();
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
		this.gameManager.pause();
		Log.d("DroidLib", "OnPause.");
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {

		return true;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("DroidLib", "OnRestart.");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the game after the framework, then invalidates the root so the views are
		// redrawn.
		this.gameManager.resume();
		if(rootLayout != null){
			rootLayout.invalidate();
		}
		Log.d("DroidLib", "OnResume.");
	}
	
	@Override
	protected void onStart() {
		Log.d("DroidLib", "OnStart.");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("DroidLib", "OnStop.");
	}
	
}
