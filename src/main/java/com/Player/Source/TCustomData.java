package com.Player.Source;

import java.util.List;

/**
 * Lists of channel info, record types and alarm events passed to CustomIntface.
 */
public class TCustomData {
	public List<TDevChannelInfo> tDevChannelInfo;
	public List<TDevRecordType> tDevRecordType;
	public List<TDevAlarmEvent> tDevAlarmEvent;
}
