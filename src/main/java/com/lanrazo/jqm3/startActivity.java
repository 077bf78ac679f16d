/*
 * Gates launch of jqmApp on the main expansion file being present. onResume launches the game at
 * once unless the build uses expansion assets and the main file is missing; in that case it asks
 * `efd` for its state. The `observer` callbacks then drive the flow: a state of 0 shows the Yes/No
 * download prompt, and Yes leads either to a Wi-Fi retry loop or to the download. Progress updates
 * the bar and text, success launches the game, and an error shows a dialog that closes this
 * screen. `isDialogsVisible` is shared by the listeners and `DownloadFilesIfRequired`, so a
 * repeated state report cannot stack a second prompt.
 */
package com.lanrazo.jqm3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrazo.lib.BuildTypeTracker;
import com.lanrazo.lib.ExpansionFilesDownloader;
import com.quaratra.jqm3.R;
import com.urbanairship.push.PushManager;

import java.util.Timer;
import java.util.TimerTask;

public class startActivity extends Activity {
	private boolean isDialogsVisible;
	private AlertDialog.Builder noExpansionsDialog;
	private AlertDialog.Builder noWifiDialog;
	  
	private final ExpansionFilesDownloader.ExpansionFilesDownloaderBaseObserver observer = new ExpansionFilesDownloader.ExpansionFilesDownloaderBaseObserver() {
	
		@Override
		public int getFileSize(ExpansionFilesDownloader.fileTypes type) {
			// Any file type not matched below keeps 0, and the patch file also reports 0.
			int resultSize = 0;
			switch (type) {
			case mainExpansionFile:				
				resultSize = 351057451;//351m
				break;

			case patchExpansionFile:
				resultSize = 0;
				break;
			}
			return resultSize;
		}
		
		@Override
		public void DownloadedPercent(int percent) {
			setDownloadProgress(percent);
			// The same number drives the bar and the label; for example, 42 sets the bar to 42 and
			// the text to "42%".
			setDownloadText(percent + "%");
		}
		
		@Override
		public void Downloaded(ExpansionFilesDownloader.fileTypes type) {
			setDownloadProgress(100);
			setDownloadText(getString(R.string.download_successful));
			// Any finished file type launches the game, but `beginDownload` only ever requests the
			// main file.
			StartMainActivity();
		}

				
		@Override
		public void DownloadError(int nError) {
			// The dialog cannot be cancelled, so its OK button is the only way out, and it closes
			// this screen.
			setDownloadControlsVisible(false);
			AlertDialog.Builder dlg = new AlertDialog.Builder(startActivity.this);
			dlg.setCancelable(false);
			dlg.setMessage(getString(R.string.download_error));
			dlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			dlg.show();
		}
		
		@Override
		public String getRemoteFileUri(ExpansionFilesDownloader.fileTypes type) {
			// For any other build type, including the BT_GooglePlay value that BuildTypeTracker
			// currently fixes, and for any unmatched file type, the result is null.
			if (BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_AmazonMarket) {
				switch (type) {
				case mainExpansionFile:					
					return "http://files.example/main-expansion";

				case patchExpansionFile:
					return "http://files.example/patch-expansion";
				}
			}
			return null;
		}
		
		@Override
		public void DownloadStateChanged(String msg) {
			startActivity.this.setDownloadText(msg);
		}

		@Override
		public void DownloadStateUpdated(int newState) {
			// Only a state of 0 raises the download prompt, and every other value is ignored here.
			if(newState == 0){
				startActivity.this.DownloadFilesIfRequired();
			}
		}
	};
	
	/**
	 * Field initializers run in textual order, so `observer` is already set when it is passed
	 * here; moving this field above `observer` would hand the downloader null.
	 */
	private ExpansionFilesDownloader efd = new ExpansionFilesDownloader(observer, this);
	
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	// The bar and text are reset before either path, so a retry starts from 0.
	        	setDownloadProgress(0);
	        	setDownloadText("");
	        	// The flag is cleared first and set again only if the Wi-Fi dialog is shown, which
	        	// keeps `DownloadFilesIfRequired` from stacking the prompt over it.
	        	isDialogsVisible = false;
	        	// The download starts only on Wi-Fi; otherwise a Retry/Abort dialog appears,
	        	// handled by `noWifiClickListener`.
	        	if (!isWifiConnected()) {
					noWifiDialog = new AlertDialog.Builder(startActivity.this);
					noWifiDialog.setCancelable(false);
					noWifiDialog.setMessage(getString(R.string.no_wifi));
					noWifiDialog.setPositiveButton(getString(R.string.retry_wifi), noWifiClickListener);
					noWifiDialog.setNegativeButton(getString(R.string.abort), noWifiClickListener);
					isDialogsVisible = true;
					noWifiDialog.show();
				}
	        	else {
	        		beginDownload();
	        	}
	            break;

	        // Declining closes this screen without launching the game.
	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	        	startActivity.this.finish();
	            break;
	        }
	    }
	};
	
	/**
	 * Retry shows the same builder again; each `show()` creates a new dialog, so the loop repeats
	 * until Wi-Fi connects or the user aborts.
	 */
	DialogInterface.OnClickListener noWifiClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which) {
	        case DialogInterface.BUTTON_POSITIVE:
	        	isDialogsVisible = false;
	        	if (!isWifiConnected()) {
					isDialogsVisible = true;
					noWifiDialog.show();
				}
	        	else {
	        		beginDownload();
	        	}
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	        	startActivity.this.finish();
	            break;
	        }
	    }
	};
	
	private void DownloadFilesIfRequired(){
		if (!isDialogsVisible) {
			// The builder is built once and reused for later prompts.
			if(noExpansionsDialog == null){
				noExpansionsDialog = new AlertDialog.Builder(this);
				noExpansionsDialog.setCancelable(false);
				noExpansionsDialog.setMessage(getString(R.string.download_expansion_files));
				noExpansionsDialog.setPositiveButton(getString(R.string.yes), dialogClickListener);
				noExpansionsDialog.setNegativeButton(getString(R.string.no), dialogClickListener);
			}
			isDialogsVisible = true;
			noExpansionsDialog.show();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.startactivity);

		// the default for visibility is VISIBLE
		setDownloadControlsVisible(false);

		// Registers UrbanIntentReceiver as the class that receives push intents.
		PushManager.shared().setIntentReceiver(UrbanIntentReceiver.class);
	}

	/**
	 * Returns false when the connectivity service is missing or reports no Wi-Fi network info, and
	 * otherwise returns that network's connected state.
	 */
	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo wifiNetworkInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiNetworkInfo != null) {
				return wifiNetworkInfo.isConnected();
			}
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		boolean isDownloadingStarted = false;
		
		// Builds packaged as assetsFileApk or assetsFileExt skip the check and go straight to the
		// game.
		if (BuildTypeTracker.assetsFileType == BuildTypeTracker.assetType.assetsFileExp) {
			if(!efd.isFilesDownloaded(ExpansionFilesDownloader.fileTypes.mainExpansionFile)){
				// No launch happens on this path; the next step comes from the observer callbacks.
				efd.requestState();
				isDownloadingStarted = true;
			}
		}
		if(!isDownloadingStarted){
			StartMainActivity();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops any running download before teardown.
		efd.stopDownload();
		super.onDestroy();
	}

	private void setDownloadText(String str) {
		TextView txt = (TextView) findViewById(R.id.textView1);
		txt.setText(str);
	}
	
	private void setDownloadProgress(int progress) {
		ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setProgress(progress);
		
	}
	
	private void StartMainActivity() {
		// Stops the download and hides the controls, then launches jqmApp 100 ms later from the
		// timer's thread and closes this screen, so Back leaves the game instead of returning here.
		efd.stopDownload();
		setDownloadControlsVisible(false);

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(), jqmApp.class);
				startActivity(intent);
				finish();
				// Cancelling ends the timer's thread once its single task has run.
				timer.cancel();
			}
		}, 100);
	}

	private void setDownloadControlsVisible(boolean isVisible) {
		// INVISIBLE keeps the views' layout space, unlike GONE, so the screen does not shift when
		// they appear.
		int visibility = (isVisible) ? View.VISIBLE : View.INVISIBLE;

		TextView txt = (TextView) findViewById(R.id.textView1);
		txt.setVisibility(visibility);

		txt = (TextView) findViewById(R.id.textView2);
		txt.setVisibility(visibility);

		ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar1);
		pb.setVisibility(visibility);
	}

	private void beginDownload() {
		efd.downloadFiles(ExpansionFilesDownloader.fileTypes.mainExpansionFile);
		setDownloadControlsVisible(true);
	}
}
