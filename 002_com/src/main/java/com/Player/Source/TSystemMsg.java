package com.Player.Source;

import java.io.Serializable;

public class TSystemMsg implements Serializable {
}
