package com.Player.Source;

/**
 * Holds a single name string, sName.
 */
public class TCurriculumInfo {
	public String sName;
}
