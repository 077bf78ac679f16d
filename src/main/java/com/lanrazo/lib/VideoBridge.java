/*
 * Holds the settings for one video playback, which the activity reads back through the getters.
 * Init stores the path and the skip-button and subtitle options. Start records the loop flag and
 * calls AppActivity.PlayVideo. Stop only clears the playing flag.
 */
package com.lanrazo.lib;

public class VideoBridge {
	AppActivity mainActivity;
	String videoPath;
	boolean skipButtonVisible;
	boolean subtitlesAvailable;
	String subtitlesFilePath;
	int fontColor;
	boolean subtitlesPadAvailable;
	int padColor;
		
	boolean bLoop;
	/**
	 * Volatile because VideoBridgeJni.IsPlaying reads it on the native caller's thread, while
	 * Start runs on the UI thread.
	 */
	volatile boolean isPlaying = false;
	       
	public VideoBridge(AppActivity activity) {
		mainActivity = activity;
	}
	
	public void Init (String path, boolean skipVisible, boolean subtitlesAvailable, String subtitlesFilePath, int fontColor, boolean bSubtitlesPadAvailable, int padColor) {
		this.videoPath = path;
		this.skipButtonVisible = skipVisible;
		this.subtitlesAvailable = subtitlesAvailable;
		this.subtitlesFilePath = subtitlesFilePath;
		this.fontColor = fontColor;
		this.subtitlesPadAvailable = bSubtitlesPadAvailable;
		this.padColor = padColor;
	}

	public boolean Start(boolean bLoop) {
		this.bLoop = bLoop;
		// The PlayVideo result becomes the playing state, so a failed start leaves isPlaying
		// false.
		isPlaying = mainActivity.PlayVideo();
		return isPlaying;
	}

	public void Stop() {
		isPlaying = false;
	}
	
	public String GetPath () {
		return videoPath;
	}
	
	public boolean IsSkipButtonVisible() {	
		return skipButtonVisible;
	}
	
	public boolean IsSubtitlesAvailable() {
		return subtitlesAvailable;
	}
	
	public String GetSubtitlesFilePath() {
		return subtitlesFilePath;
	}
	
	public int GetFontColor() {
		return fontColor;
	}
	
	public boolean IsSubtitlesPadAvailable() {
		return subtitlesPadAvailable;
	}
	
	public int GetPadColor() {
		return padColor;
	}
	
	public boolean IsLoop() {
		return bLoop;
	}
	
	public boolean IsPlaying() {
		return isPlaying;
	}	
}
