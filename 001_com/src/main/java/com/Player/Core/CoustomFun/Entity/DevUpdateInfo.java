package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class DevUpdateInfo implements Serializable {
}
