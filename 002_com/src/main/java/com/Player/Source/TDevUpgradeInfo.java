package com.Player.Source;

import java.io.Serializable;

public class TDevUpgradeInfo implements Serializable {
}
