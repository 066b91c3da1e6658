package com.Player.Source;

import java.io.Serializable;

public class TWifiApInfor implements Serializable {
}
