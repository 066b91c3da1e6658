package com.Player.Source;

import java.io.Serializable;

public class TImageColor implements Serializable {
}
