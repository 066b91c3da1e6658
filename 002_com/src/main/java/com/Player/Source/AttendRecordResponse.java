package com.Player.Source;

import java.io.Serializable;

public class AttendRecordResponse implements Serializable {
}
