package com.Player.Source;

/**
 * Node returned by the PlayerClient device-list walk: ids, name, type, connection mode and pop
 * table.
 */
public class TFileListNode {
	public String dwNodeId;
	public String dwParentNodeId;
	public String sNodeName;
	public int iNodeType;
	public int iConnMode;
	public int iDevPopNum;
	public int[] ucDevPopTable;
}
