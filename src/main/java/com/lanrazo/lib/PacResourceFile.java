/*
 * Reads a packed archive whose header indexes the files inside it by path, then serves each file
 * as a byte array or as an AssetFileDescriptor covering its byte range. Open must run first: it
 * keeps the RandomAccessFile open, stores the archive path and fills the path-to-entry map that
 * both lookup methods consult. Both lookups return null for a path that is not in the map.
 */
package com.lanrazo.lib;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class PacResourceFile {
		
		/**
		 * Location of one packed file: lStartPos and lLength are byte offsets within the archive,
		 * and path is the map key.
		 */
		private class FileDescription
		{
			public long lStartPos;
			public long lLength;
			
			public String path;
		}
		
		
		private int nFilesCount = 0;
		private RandomAccessFile file;
		
		private Map<String, FileDescription> fileStructure = new HashMap<String, FileDescription>();
		
		String pacFilePath;

		
		/**
		 * Only the first 512000 bytes are read, so the whole header (7 + 4 bytes, plus 20 bytes
		 * and the path length for each entry) must fit there, or getLong, getInt or get throws
		 * BufferUnderflowException. A path repeated in the header replaces the earlier entry in
		 * the map.
		 */
		void Open(String path) throws IOException
		{
			pacFilePath = path;
			file = new RandomAccessFile(path, "r");
			
			byte buf[] = new byte[512000];
			file.read(buf);
			
			ByteBuffer byteBuf = ByteBuffer.wrap(buf);
			
			// Header: 7-byte signature, file count, then one entry per file
			byte lbConstHeader[] = new byte[7];
			byteBuf.get(lbConstHeader);
			@SuppressWarnings("unused")
			String csHeader = new String(lbConstHeader);
			// ByteBuffer reads big-endian by default, so the count, offsets, lengths and path
			// sizes are stored big-endian.
			nFilesCount = byteBuf.getInt();
			
			for (int i = 0; i < nFilesCount; i++)
			{
				FileDescription description = new FileDescription();
				
				description.lStartPos = byteBuf.getLong();
				description.lLength = byteBuf.getLong();
				int nPathSize = byteBuf.getInt();
				byte lbPath[] = new byte[nPathSize];
				byteBuf.get(lbPath);
				// Path bytes are decoded with the platform default charset, and lookups must match
				// the decoded string exactly.
				description.path = new String(lbPath);
				
				fileStructure.put(description.path, description);
			}
		}
		
		byte[] getFileData(String strFilePath) throws IOException
		{
			FileDescription fileDescription = fileStructure.get(strFilePath);
			
			if (fileDescription == null)
				return null;
			
			file.seek(fileDescription.lStartPos);
			
			// An entry longer than Integer.MAX_VALUE bytes does not fit in the int cast and wraps.
			int nSize = (int) fileDescription.lLength;
			byte buf[] = new byte[nSize];
			
			file.read(buf);
			
			return buf;
		}
		
		AssetFileDescriptor getAssetFileDescriptor(String strFilePath)
		{
			FileDescription fileDescription = fileStructure.get(strFilePath);
			
			if (fileDescription == null)
				return null;
			
			ParcelFileDescriptor parcelFileDescriptor;
			
			try {
				// Opens a new read-only descriptor on the whole archive instead of reusing file;
				// the AssetFileDescriptor limits readers to the entry's offset and length. On
				// FileNotFoundException the stack trace is printed and null is returned.
				parcelFileDescriptor = ParcelFileDescriptor.open(new File(pacFilePath), ParcelFileDescriptor.MODE_READ_ONLY);
				return new AssetFileDescriptor(parcelFileDescriptor, fileDescription.lStartPos, fileDescription.lLength);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			return null;
		}
}
