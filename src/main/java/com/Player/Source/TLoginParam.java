/*
 * Empty serializable type with no fields, so it carries no login data itself.
 */
package com.Player.Source;

import java.io.Serializable;

public class TLoginParam implements Serializable {
}
