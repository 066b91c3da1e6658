package com.Player.Source;

import java.io.Serializable;

public class AttendRecordRequest implements Serializable {
}
