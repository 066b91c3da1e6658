package com.Player.Source;

import java.io.Serializable;

public class TVideoAttribute implements Serializable {
}
