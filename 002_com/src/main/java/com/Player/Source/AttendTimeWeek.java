package com.Player.Source;

import java.io.Serializable;

public class AttendTimeWeek implements Serializable {
}
