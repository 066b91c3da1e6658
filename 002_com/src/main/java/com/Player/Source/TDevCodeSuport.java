package com.Player.Source;

import java.io.Serializable;

public class TDevCodeSuport implements Serializable {
}
