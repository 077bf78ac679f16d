/*
 * Resolves asset names to descriptors or streams. It looks first in a zip expansion file under an
 * "assets/" prefix, then falls back to the app's bundled assets. A single shared instance holds
 * the Context set by Init and the zip set by SetZipResourceFile. Init must run before any lookup
 * that reaches the fallback, since mContext is null until then.
 */
package com.lanrazo.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

public class SmartResourceFile {
		private static SmartResourceFile instance = null;	
		
		private ZipResourceFile mZipResourceFile;
		private Context mContext;

		private SmartResourceFile() {}
		
		public static SmartResourceFile getInstance() {
			if (instance == null)
				synchronized (SmartResourceFile.class) {
					instance = new SmartResourceFile();
				}	
			
			return instance;
		}

		
		public void Init(Context context)
		{
			mContext = context;
		}
		
		public void SetZipResourceFile(String expansionFile) throws IOException
		{
			mZipResourceFile = new ZipResourceFile(expansionFile);
		}
		
		public AssetFileDescriptor GetAssetFileDescriptor(String filename) throws IOException
		{
			AssetFileDescriptor descriptor = null;
			
			if (mZipResourceFile != null)
			{
				// For a filename of "level.png", the zip is searched for "assets/level.png".
				descriptor = mZipResourceFile.getAssetFileDescriptor("assets/" + filename);
			}
			
			if (descriptor != null)
				return descriptor;
			
			return mContext.getAssets().openFd(filename);
		}
		
		public InputStream getInputStream(String filename) throws IOException
		{
			InputStream inputStream = null;
	
			if (mZipResourceFile != null)
			{
				// When a zip is set, this goes through GetAssetFileDescriptor, which already falls
				// back to openFd. The open() call below is therefore reached only when no zip is
				// set.
				AssetFileDescriptor descriptor = GetAssetFileDescriptor(filename);
				inputStream = new AssetFileDescriptor.AutoCloseInputStream(descriptor);
			}
			
			if (inputStream != null)
				return inputStream;
			
			return mContext.getAssets().open(filename);
		}
	}
