package com.Player.Source;

import java.io.Serializable;

public class FaceContrastRecordRequest implements Serializable {
}
