package com.Player.Source;

import java.io.Serializable;

public class TSearchDev implements Serializable {
}
