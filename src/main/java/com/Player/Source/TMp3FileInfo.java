package com.Player.Source;

/**
 * MP3 file name paired with its integer size.
 */
public class TMp3FileInfo {
	public String sFileName;
	public int iFileSize;
}
