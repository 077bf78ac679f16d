/*
 * Static wrappers over the Urban Airship library. Shutdown calls UAirship.land. Each tag method
 * reads the current tag set from PushManager, changes it and writes it back with setTags.
 * CommitTags has no body, because each change has already been passed to setTags.
 */
package com.lanrazo.lib;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.util.Set;

public class UrbanAirshipProvider {
		public static void Shutdown()
		{
			UAirship.land(); 
		}
		
		public static void AddTag(String tag)
		{
			// Adding a tag that is already present leaves the set unchanged, but setTags is still
			// called.
			Set<String> tagsSet = PushManager.shared().getTags();
			tagsSet.add(tag);
			PushManager.shared().setTags(tagsSet);
		}

		public static void RemoveTag(String tag)
		{
			Set<String> tagsSet = PushManager.shared().getTags();
			tagsSet.remove(tag);
			PushManager.shared().setTags(tagsSet);
		}

		public static void ClearTags()
		{
			Set<String> tagsSet = PushManager.shared().getTags();
			tagsSet.clear();
			PushManager.shared().setTags(tagsSet);
		}

		public static void CommitTags()
		{
		}		
	}
