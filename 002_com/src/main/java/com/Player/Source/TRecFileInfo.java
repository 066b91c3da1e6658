package com.Player.Source;

import java.io.Serializable;

public class TRecFileInfo implements Serializable {
}
