package com.Player.Source;

public interface OnThumbDataListener {
}
