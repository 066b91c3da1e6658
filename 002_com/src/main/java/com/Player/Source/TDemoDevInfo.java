package com.Player.Source;

import java.io.Serializable;

public class TDemoDevInfo implements Serializable {
}
