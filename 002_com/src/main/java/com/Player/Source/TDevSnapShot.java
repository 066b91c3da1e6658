package com.Player.Source;

import java.io.Serializable;

public class TDevSnapShot implements Serializable {
}
