package com.Player.Source;

import java.io.Serializable;

public class TUpMp3Info implements Serializable {
}
