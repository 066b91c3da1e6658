package com.Player.Source;

import java.io.Serializable;

public class TDevAlarmEvent implements Serializable {
}
