package com.Player.Source;

/**
 * Record type name with a copy method that builds a new instance.
 */
public class TDevRecordType {
	public String name;

	public static TDevRecordType copy(TDevRecordType info) {
		TDevRecordType copy = new TDevRecordType();
		copy.name = info.name;
		return copy;
	}
}
