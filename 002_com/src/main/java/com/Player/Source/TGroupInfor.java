package com.Player.Source;

import java.io.Serializable;

public class TGroupInfor implements Serializable {
}
