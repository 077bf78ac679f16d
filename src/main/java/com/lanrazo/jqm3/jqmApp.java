/*
 * Runs the game screen: it loads the native "game" library, shows the main layout, and sets up the
 * cross-promotion and video bridges and the store, ad and resource providers. For builds that use
 * expansion files, it points resources at the main expansion file. The VideoView layer, skip
 * button and progress layout are shown and hidden on demand through overridden AppActivity hooks,
 * and the purchase provider follows the activity's start and stop.
 */
package com.lanrazo.jqm3;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.VideoView;

import com.lanrazo.lib.AppActivity;
import com.lanrazo.lib.BuildTypeTracker;
import com.lanrazo.lib.ChartboostProvider;
import com.lanrazo.lib.ExpansionFilesDownloader;
import com.lanrazo.lib.NetworkStatusObserver;
import com.lanrazo.lib.SmartResourceFile;
import com.lanrazo.lib.StoreProductProvider;
import com.lanrazo.lib.StorePurchaseProvider;
import com.quaratra.jqm3.R;

import java.io.IOException;

/**
 * The game's main activity: hosts the GL view of the native engine, the video layer and the
 * progress indicator.
 */
public class jqmApp extends AppActivity {
	static {
		// Loading in the static initializer binds the native library when the class is first
		// initialised, before any instance exists.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first, because the skip button lookup below and the later view
		// lookups find nothing without it.
		setContentView(R.layout.mainlayout);

		InitCrossPromoBridge();
		InitVideoBridge();

		StorePurchaseProvider.getInstance().Init(this);
		StoreProductProvider.getInstance().Init(this);
		ChartboostProvider.getInstance().Init(this);
		SmartResourceFile.getInstance().Init(this);

		// The game reads its resources from the main expansion file.
		if (BuildTypeTracker.assetsFileType == BuildTypeTracker.assetType.assetsFileExp) {
			String expansionFile = ExpansionFilesDownloader.getFilePath(ExpansionFilesDownloader.fileTypes.mainExpansionFile, this);
			try {
				// An archive that fails to open is only printed, and the path still reaches
				// setResPath below.
				SmartResourceFile.getInstance().SetZipResourceFile(expansionFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			setResPath(expansionFile);
		}

		findViewById(R.id.btnSkipVideo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				StopPlayVideo();
			}
		});

		NetworkStatusObserver.Init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		StorePurchaseProvider.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		// The provider is stopped before super.onStop, the reverse of onStart, where it starts
		// after super.
		StorePurchaseProvider.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChartboostProvider.getInstance().OnResume(this);
	}

	@Override
	protected void ShowProgressIndicator() {
		findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
	}

	@Override
	protected void HideProgressIndicator() {
		findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}

	@Override
	public void ShowCrossPromotion() {
		startActivity(new Intent(this, CrossPromoActivity.class));
	}

	@Override
	public boolean PlayVideo() {
		final VideoView videoView = (VideoView) findViewById(R.id.videoView);

		findViewById(R.id.btnSkipVideo).setVisibility(GetVideoBridge().IsSkipButtonVisible() ? View.VISIBLE : View.GONE);
		findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);

		// Listeners are set anew on every play, so each call replaces those of the previous video.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// A looping video starts again at its end.
				if (GetVideoBridge().IsLoop()) {
					videoView.start();
				} else {
					StopPlayVideo();
				}
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ErrorPlayVideo();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});

		videoView.setVideoPath(GetVideoBridge().GetPath());
		videoView.start();
		return true;
	}

	@Override
	public void StopPlayVideo() {
		((VideoView) findViewById(R.id.videoView)).stopPlayback();
		findViewById(R.id.videoLayout).setVisibility(View.GONE);
		GetVideoBridge().Stop();
	}

	@Override
	public void ErrorPlayVideo() {
		StopPlayVideo();
	}
}
