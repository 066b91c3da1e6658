package com.Player.Source;

import java.io.Serializable;

public class TDevVersionInfo implements Serializable {
}
