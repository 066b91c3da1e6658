package com.Player.Source;

import java.io.Serializable;

public class TFileOpOrder implements Serializable {
}
