package com.Player.Source;

import java.io.Serializable;

public class TDemoSrvInfo implements Serializable {
}
