package com.Player.Source;

import java.io.Serializable;

public class TMp3FileInfo implements Serializable {
}
