package com.Player.Source;

import java.io.Serializable;

public class TDevSystemInfo implements Serializable {
}
