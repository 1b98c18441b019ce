package com.Player.Source;

/**
 * Holds a single integer plan mode, iPlanMode.
 */
public class TDevRecordPlanEx {
	public int iPlanMode;
}
