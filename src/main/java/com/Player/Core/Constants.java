/*
 * Static copies of the build config's version name and two PlayerClient ids, taken when the class
 * initializes; they are not final, so reassigning one changes only this copy.
 */
package com.Player.Core;

/**
 * The SDK's version and the vendor ids the cores pick from a device id; the ids are PlayerClient's.
 */
public class Constants {
	public static String Version = com.pelviRen.BuildConfig.VERSION_NAME;

	public static int NPC_D_MON_VENDOR_ID_HZXM = PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
	public static int NPC_D_MON_VENDOR_ID_UMSP = PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
}
