package com.Player.Source;

import java.io.Serializable;

public class TDevRecordPlanEx implements Serializable {
}
