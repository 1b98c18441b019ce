package com.Player.Source;

/**
 * Recorded file entry with start and end time parts, name, size, type and two parameters.
 */
public class TVideoFile {
	public short syear;
	public short smonth;
	public byte sday;
	public byte shour;
	public byte sminute;
	public byte ssecond;
	public short eyear;
	public short emonth;
	public byte eday;
	public byte ehour;
	public byte eminute;
	public byte esecond;
	public String FileName;
	public int nFileSize;
	public int nFileType;
	public int nParam1;
	public int nParam2;

	@Override
	public String toString() {
		// Prints the start and end times without zero padding, so single-digit parts show as one
		// digit; nParam1 and nParam2 are left out.
		return "TVideoFile [" + FileName + ", " + syear + "-" + smonth + "-" + sday + " " + shour + ":" + sminute + ":" + ssecond
				+ " - " + eyear + "-" + emonth + "-" + eday + " " + ehour + ":" + eminute + ":" + esecond
				+ ", nFileSize=" + nFileSize + ", nFileType=" + nFileType + "]";
	}
}
