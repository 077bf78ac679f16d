/*
 * Sets up push messaging at application start when options are supplied. For builds whose assets
 * come from expansion files, it also reads the main and patch versions from integer resources and
 * passes them to ExpansionFilesDownloader.
 */
package com.lanrazo.lib;

import android.app.Application;

import com.quaratra.jqm3.R;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class LibApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		InitUrbanAirship();
		if(BuildTypeTracker.assetsFileType == BuildTypeTracker.assetType.assetsFileExp)
		{
			int mainVersion = getResources().getInteger(R.integer.mainVersion);
			int patchVersion = getResources().getInteger(R.integer.pathVersion);
			ExpansionFilesDownloader.setExpansionFileVersion(mainVersion, patchVersion);
		}
	}
	
	void InitUrbanAirship()
	{
		AirshipConfigOptions options = GetUrbanAirshipOption();
		if(options != null)
		{
			// Take off
			UAirship.takeOff(this, options);
			
			// Enable sounds
			PushManager.shared().getPreferences().setSoundEnabled(true);
		}
	}
	
	/**
	 * Returns null here, so InitUrbanAirship skips take-off. A subclass can override this to
	 * supply options.
	 */
	public AirshipConfigOptions GetUrbanAirshipOption()
	{
        return null;
	}
}
