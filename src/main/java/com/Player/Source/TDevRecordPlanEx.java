package com.Player.Source;

public class TDevRecordPlanEx {
}
