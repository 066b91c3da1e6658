package com.Player.Core;

/**
 * Values the cores share. The vendor ids are PlayerClient's, so a value an app sets there is the
 * one read here when the class loads.
 */
public class Constants {
	public static String Version = com.pelviRen.BuildConfig.VERSION_NAME;

	public static int NPC_D_MON_VENDOR_ID_HZXM = PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
	public static int NPC_D_MON_VENDOR_ID_UMSP = PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
}
