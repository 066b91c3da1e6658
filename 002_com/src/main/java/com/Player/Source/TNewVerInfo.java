package com.Player.Source;

import java.io.Serializable;

public class TNewVerInfo implements Serializable {
}
