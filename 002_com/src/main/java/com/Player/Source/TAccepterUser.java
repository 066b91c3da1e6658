package com.Player.Source;

import java.io.Serializable;

public class TAccepterUser implements Serializable {
}
