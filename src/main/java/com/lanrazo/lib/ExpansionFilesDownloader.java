/*
 * Downloads APK expansion files (main, patch or both) through the Google Play downloader library
 * and reports to an ExpansionFilesDownloaderBaseObserver. downloadFiles prepares DownloadInfo
 * entries on a worker thread. In BT_AmazonMarket builds they come from the observer's URIs and
 * sizes; in BT_GooglePlay builds they come from a license check whose policy supplies URLs, names
 * and sizes. The entries are posted to the handler, which starts the downloader service and
 * connects a client stub, and the service then reports back through the IDownloaderClient methods.
 * Local file names depend on the static versions from setExpansionFileVersion.
 */
package com.lanrazo.lib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.DownloadInfo;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.quaratra.jqm3.ExpansionFilesDownloaderService;

public class ExpansionFilesDownloader implements IDownloaderClient
{
    /**
     * Handler message codes: MSG_DOWNLOADS carries a DownloadInfo[] in obj, and MSG_ERROR carries
     * the failure code in arg1.
     */
    private static final int MSG_DOWNLOADS = 0;
    private static final int MSG_ERROR = 1;
    
    /**
     * Put in arg2 of MSG_ERROR to tell a denied license apart from a license-checker application
     * error; handleMessage reads only arg1.
     */
    private static final int ERROR_DONT_ALLOW = 1;
    private static final int ERROR_APPLICATION_ERROR = 2;
    
    private static final byte[] SALT = new byte[] {
   		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
        
    /**
     * Version codes used to build expansion file names, shared by every instance; both default to
     * 0 until setExpansionFileVersion runs.
     */
    private static int gsMainVersion = 0;
    private static int gsPatchVersion = 0;
    
	public enum fileTypes
	{ 
		mainExpansionFile,
		patchExpansionFile,
		bothExpansionFiles
	}
	
	/**
	 * Type asked for by the latest downloadFiles call, reported to the observer when a download
	 * completes.
	 */
	private fileTypes files;
    
	private Context context;
    private ExpansionFilesDownloaderBaseObserver observer;
    /**
     * Client side of the service connection; replaced on each started download and disconnected by
     * stopDownload.
     */
    private IStub mDownloaderClientStub;
    /**
     * Proxy to the downloader service, set in onServiceConnected; while it is null, requestState
     * reports 0 directly.
     */
    private IDownloaderService mRemoteService;
	
    public ExpansionFilesDownloader(ExpansionFilesDownloaderBaseObserver observer, Context context)
    {
    	this.observer = observer;
    	this.context = context; 
    }

    /**
     * Starts the service only when the library reports that a download is required. In that case
     * the old stub is disconnected first, so only one client is connected, and a new stub for this
     * object is then connected. A missing own package is only logged.
     */
    private void startDownloadService(DownloadInfo[] downloadInfos)
    {
    	PendingIntent pendingIntent = null;
        
		int startResult;
		try {
			startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(context, pendingIntent, ExpansionFilesDownloaderService.class, downloadInfos);
		
			// If a download has started, connect to the service to receive 
			// download progress
			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) 
			{
				if (mDownloaderClientStub != null)
				{
					mDownloaderClientStub.disconnect(context);
				}
				
				mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, 
								ExpansionFilesDownloaderService.class);
				
				mDownloaderClientStub.connect(context);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(getClass().getSimpleName(), "Cannot find own package! MAYDAY!");
			e.printStackTrace();
		}// !try
    	
    }
    
	/**
	 * Checks each expected file in turn and stops at the first one that does not exist at the
	 * expected size. For example, with bothExpansionFiles, if the main file is present and the
	 * patch file is not, the result is false. Sizes come from observer.getFileSize through
	 * getDownloadInfos.
	 */
	public boolean isFilesDownloaded(fileTypes fileType)
	{
		boolean downloaded = false;

		DownloadInfo[] dummyDownloadInfos = getDownloadInfos(fileType);

		for (DownloadInfo dummyDownloadInfo : dummyDownloadInfos)
		{
			downloaded = Helpers.doesFileExist(context, dummyDownloadInfo.mFileName, dummyDownloadInfo.mTotalBytes, true);
			
			if (!downloaded)
			{
				break;
			}
		}
		
		return downloaded;
	}
	
	/**
	 * Returns null for bothExpansionFiles, because one name cannot cover two files; otherwise
	 * builds the main or patch name from its stored version.
	 */
	public static String getFileName(fileTypes fileType, Context context)
	{
		String filePath = null;
		
		if (fileType != fileTypes.bothExpansionFiles)
		{
			int nFileVersion = getExpansionFileVersion(fileType);
			filePath = Helpers.getExpansionAPKFileName(context, (fileType == fileTypes.mainExpansionFile), nFileVersion);
		}
		
		return filePath;
	}
	
	/**
	 * Joins the library's save directory with the name from getFileName.
	 */
	public static String getFilePath(fileTypes fileType, Context context)
	{
		return Helpers.getSaveFilePath(context) + "/" + getFileName(fileType, context);
	}
	
	/**
	 * Records the requested type for the completion callback, then does all preparation on a new
	 * thread. Results arrive only through the handler, so this returns before any download starts.
	 */
	public void downloadFiles(final fileTypes fileType)
	{
		files = fileType;
		Thread workerThread = new Thread(
				new Runnable()
				{
					Handler mHandler;
					Context mContext;
					
					@Override
					public void run() 
					{
						// The Runnable copies the handler and context into its own fields; the
						// license callbacks below post through the outer handler directly.
						mHandler = handler;
						mContext = context;

						// With a build type that matches neither branch, nothing is posted and the
						// observer hears nothing.
						if (BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_AmazonMarket)
						{
							// The entries already hold local names and observer-supplied sizes, so
							// only the remote URIs are added here. Main is always at index 0, and
							// patch is at index 1 when both are requested.
							DownloadInfo[] downloadInfos = getDownloadInfos(fileType);
							
							switch (fileType) 
							{
								case mainExpansionFile:
									downloadInfos[0].mUri = observer.getRemoteFileUri(fileTypes.mainExpansionFile);
									break;
								case patchExpansionFile:
									downloadInfos[0].mUri = observer.getRemoteFileUri(fileTypes.patchExpansionFile);
									break;
								case bothExpansionFiles:
									downloadInfos[0].mUri = observer.getRemoteFileUri(fileTypes.mainExpansionFile);
									downloadInfos[1].mUri = observer.getRemoteFileUri(fileTypes.patchExpansionFile);
									break;
							}
	
							Message msg = new Message();
							msg.obj = downloadInfos;
							msg.what = MSG_DOWNLOADS;
							
							mHandler.sendMessage(msg);
						}
						else if (BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay)
						{
							// Construct the LicenseChecker with a policy.
							String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
							
							final APKExpansionPolicy aep = new APKExpansionPolicy(mContext, new AESObfuscator(SALT, mContext.getPackageName(), deviceId));
							aep.resetPolicy();
							
							LicenseChecker checker = new LicenseChecker(mContext, aep, "YOUR_LICENSE_PUBLIC_KEY");
							
							// The check answers asynchronously through allow, dontAllow or
							// applicationError, and each of these posts its outcome to the
							// handler.
							checker.checkAccess(new LicenseCheckerCallback() 
							{
								
								@Override
								public void allow(final int reason) 
								{
									//calls getExpansionURLCount()
									int expansionUrlCount = aep.getExpansionURLCount();
									
									// With zero URLs nothing is posted, so this request ends
									// without any further observer call.
									if (expansionUrlCount != 0)
									{
										// The array is sized from the request, not from the URL
										// count. Policy files are matched by the prefix "main" or
										// "patch" and stored in policy order, and a slot stays
										// null if the policy lacks that file.
										DownloadInfo[] downloadInfos = new DownloadInfo[(fileType == fileTypes.bothExpansionFiles) ? 2 : 1];
										int index = 0; 
										
										for (int i = 0; i < expansionUrlCount; ++i)
										{											
											// Each entry takes the policy index as its id and the
											// library save path as its directory.
											DownloadInfo downLoadInfo = new DownloadInfo(i, aep.getExpansionFileName(i), Helpers.getSaveFilePath(mContext), mContext.getPackageName());
											
											downLoadInfo.mUri = aep.getExpansionURL(i);
											downLoadInfo.mTotalBytes = aep.getExpansionFileSize(i);
											
											downLoadInfo.resetDownload();
											downLoadInfo.mStatus = -1;
											
											if (downLoadInfo.mFileName.startsWith("main"))
											{
												if ((fileType == fileTypes.mainExpansionFile) || (fileType == fileTypes.bothExpansionFiles))
												{
													downloadInfos[index] = downLoadInfo;
													++index;
												}
											}
											else if (downLoadInfo.mFileName.startsWith("patch"))
											{
												if ((fileType == fileTypes.patchExpansionFile) || (fileType == fileTypes.bothExpansionFiles))
												{
													downloadInfos[index] = downLoadInfo;
													++index;
												}
											}
										}
										
										Message msg = new Message();
										msg.what = MSG_DOWNLOADS;
										msg.obj = downloadInfos;
										mHandler.sendMessage(msg);
									}
								}
								
								@Override
								public void dontAllow(int reason) 
								{
									// Only NOT_LICENSED and RETRY are named; any other reason logs
									// an empty string but is still forwarded.
									String errorStr = "";
									
									switch (reason) 
									{
										case Policy.NOT_LICENSED:
											errorStr = "NOT_LICENSED";
											break;
										
										case Policy.RETRY:
											errorStr = "RETRY";
											break;
										
										default:
											break;
									}
									
									Log.e(getClass().getSimpleName(), errorStr);
									
									// The policy reason reaches the observer through DownloadError
									// via the handler.
									Message msg = new Message();
									msg.what = MSG_ERROR;
									msg.arg1 = reason;
									msg.arg2 = ERROR_DONT_ALLOW;
									
									handler.sendMessage(msg);
								}
								
								@Override
								public void applicationError(int errorCode) 
								{
									// Known checker errors are named only for the log; the
									// observer receives the raw code.
									String errorStr = "";
									
									switch (errorCode) 
									{
										case LicenseCheckerCallback.ERROR_CHECK_IN_PROGRESS:
											errorStr = "ERROR_CHECK_IN_PROGRESS";
											break;
										
										case LicenseCheckerCallback.ERROR_INVALID_PACKAGE_NAME:
											errorStr = "ERROR_INVALID_PACKAGE_NAME";
											break;
										
										case LicenseCheckerCallback.ERROR_INVALID_PUBLIC_KEY:
											errorStr = "ERROR_INVALID_PUBLIC_KEY";
											break;
										
										case LicenseCheckerCallback.ERROR_MISSING_PERMISSION:
											errorStr = "ERROR_MISSING_PERMISSION";
											break;
											
										case LicenseCheckerCallback.ERROR_NON_MATCHING_UID:
											errorStr = "ERROR_NON_MATCHING_UID";
											break;
											
										case LicenseCheckerCallback.ERROR_NOT_MARKET_MANAGED:
											errorStr = "ERROR_NOT_MARKET_MANAGED";
											break;
										
										default:
											break;
									}

									Log.e(getClass().getSimpleName(), errorStr);
									
									Message msg = new Message();
									msg.what = MSG_ERROR;
									msg.arg1 = errorCode;
									msg.arg2 = ERROR_APPLICATION_ERROR;
									
									handler.sendMessage(msg);
								}
							});
							
						}						
					}					
				});

		workerThread.start();
	}
	
	/**
	 * Builds one entry from local data only. The size comes from the observer, the name from the
	 * stored version, and the directory from the library save path; the id is 0 and no URI is set.
	 */
	private DownloadInfo getSingleDownloadInfo(fileTypes fileType)
	{
		long downloadFileSize = observer.getFileSize(fileType); 
		
		int nFileVersion = getExpansionFileVersion(fileType);
		String fileName = Helpers.getExpansionAPKFileName(context, fileType == fileTypes.mainExpansionFile, nFileVersion);
		String savePath = Helpers.getSaveFilePath(context);
    		    		
		DownloadInfo downloadInfo = new DownloadInfo(0, fileName, savePath, context.getPackageName());   
		
		downloadInfo.resetDownload();
		downloadInfo.mTotalBytes = downloadFileSize;
				
		downloadInfo.mStatus = -1;
		
		return downloadInfo;
	}
	
	/**
	 * Returns one entry for main or patch, or two for bothExpansionFiles with main first and patch
	 * second; downloadFiles relies on that order when it fills in URIs by index.
	 */
	private DownloadInfo[] getDownloadInfos(fileTypes fileType)
	{
		DownloadInfo[] dummyDownloadInfos = new DownloadInfo[(fileType == fileTypes.bothExpansionFiles) ? 2 : 1];
		
		switch (fileType) 
		{
			case mainExpansionFile:
				dummyDownloadInfos[0] = getSingleDownloadInfo(fileType);
				break;
				
			case patchExpansionFile:
				dummyDownloadInfos[0] = getSingleDownloadInfo(fileType);
				break;
	
			case bothExpansionFiles:
				dummyDownloadInfos[0] = getSingleDownloadInfo(fileTypes.mainExpansionFile);
				dummyDownloadInfos[1] = getSingleDownloadInfo(fileTypes.patchExpansionFile);
				break;
				
			default:
				
				
				break;
		}
		
		return dummyDownloadInfos; 
	}


	/**
	 * Asks the service to abort, then disconnects the stub, skipping either step whose object is
	 * null.
	 */
	public void stopDownload()
	{
		if (mRemoteService != null)
		{
			mRemoteService.requestAbortDownload();
		}
		
		if (mDownloaderClientStub != null)
		{
			mDownloaderClientStub.disconnect(context);
		}		
	}

	/**
	 * Without a connected service the observer gets 0 at once; otherwise the service answers later
	 * through the client callbacks.
	 */
	public void requestState()
	{
		if (mRemoteService != null)
		{
			mRemoteService.requestDownloadStatus();
		}
		else
		{
			observer.DownloadStateUpdated(0);
		}				
	}

	/**
	 * Passes the readable download state to the observer and reports the 
	 * downloaded files on STATE_COMPLETED.
	 */
	@Override
	public void onDownloadStateChanged(int newState) 
	{
		// Turns the library state code into a string resource and passes the localized text to the
		// observer.
		int strId = Helpers.getDownloaderStringResourceIDFromState(newState);
		String strStatus = context.getString(strId);
		
		observer.DownloadStateChanged(strStatus);
		
		// On completion the observer receives the type from the latest downloadFiles call.
		if (newState == STATE_COMPLETED)
		{
			observer.Downloaded(files);
		}
	}

	/**
	 * Reports the overall download progress to the observer in percent.
	 */
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) 
	{
		// The cast makes the division floating point. For example, 30 of 120 bytes gives 25.0 and
		// is reported as 25; the int cast truncates, so 99.9 is reported as 99.
		float fPercent = (float)progress.mOverallProgress/progress.mOverallTotal*100.0f;
		observer.DownloadedPercent((int)fPercent);
	}

	/**
	 * Creates the proxy to the downloader service and registers this client's 
	 * messenger with it.
	 */
	@Override
	public void onServiceConnected(Messenger m) 
	{
        // Relies on mDownloaderClientStub, which startDownloadService sets before connecting.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	public void onUpdateDownloadState(int value) 
	{
		// Collapses the value into a flag for the observer: 1 for the listed values and 0 for any
		// other.
		switch (value) 
		{
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				observer.DownloadStateUpdated(1);
				break;
	
			default:
				observer.DownloadStateUpdated(0);
				break;
			}
	}
	
    /**
     * Created without a looper argument, so it handles messages on the looper of the thread that
     * built this object. Service start-up and observer error calls therefore run there, not on the
     * worker or license threads.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
    		{
    			case MSG_DOWNLOADS:
    				DownloadInfo[] downloadInfos = (DownloadInfo[])msg.obj;
    				
    				if (downloadInfos != null)
    				{
    					startDownloadService(downloadInfos);
    				}
    				break;
    				
    			case MSG_ERROR:
					observer.DownloadError(msg.arg1);
					break;

            }
        }
    };	
	
    /**
     * Set these before isFilesDownloaded, getFileName or downloadFiles, because local file names
     * are built from them.
     */
    static public void setExpansionFileVersion(int mainVersion, int patchVersion)
    {
    	ExpansionFilesDownloader.gsMainVersion = mainVersion;
    	ExpansionFilesDownloader.gsPatchVersion = patchVersion;
    }
    
    static private int getExpansionFileVersion(fileTypes fileType)
    {
		// bothExpansionFiles maps to 0; the name builders call this only for main or patch.
		return (fileType == fileTypes.mainExpansionFile) ? gsMainVersion : (fileType == fileTypes.patchExpansionFile) ? gsPatchVersion : 0;
    }
	/**
	 * Callbacks the app implements. getRemoteFileUri and getFileSize supply data for the
	 * BT_AmazonMarket path and for isFilesDownloaded. The other callbacks receive percent
	 * progress, the 0/1 state flag, state text, completion and error codes.
	 */
	public static abstract class ExpansionFilesDownloaderBaseObserver
	{
		public abstract void DownloadedPercent(int percent);
		public abstract void Downloaded(fileTypes fileType);
		public abstract void DownloadError(int error);
		public abstract String getRemoteFileUri(fileTypes fileType);
		public abstract int getFileSize(fileTypes fileType);
		public abstract void DownloadStateUpdated(int value);
		public abstract void DownloadStateChanged(String newState);
	}

}
