// Stand-in for the Google Play expansion zip library: reads stored entries of an expansion zip in place.
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ZipResourceFile {
	private final File file;
	private final ZipFile zip;

	public ZipResourceFile(String zipFileName) throws IOException {
		file = new File(zipFileName);
		zip = ZipFile.builder().setFile(file).get();
	}

	/**
	 * A descriptor over the entry's data inside the zip; null when the entry is absent or
	 * compressed, since compressed data can't be read in place.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
		ZipArchiveEntry entry = zip.getEntry(assetPath);
		if (entry == null || entry.getMethod() != ZipArchiveEntry.STORED) {
			return null;
		}
		try {
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry.getDataOffset(), entry.getSize());
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
