package com.Player.Core;

public interface SwitchCallBackDateListener {
}
