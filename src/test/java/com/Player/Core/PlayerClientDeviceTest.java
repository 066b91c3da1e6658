package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.Player.Core.CoustomFun.Entity.DevDeviceInfo;
import com.Player.Core.CoustomFun.Entity.DevOpCodeDef;
import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.Player.Core.CoustomFun.Entity.DevStorageInfo;
import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.Player.Core.CoustomFun.Entity.DevUpdateProcess;
import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.Player.Core.CoustomFun.Entity.DevWiredNet;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TVideoAttribute;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import shadows.DeviceStore;
import shadows.ShadowUmProtocol;

/** Jobs 7 to 11: a device's settings, custom functions, faces, preschool and Kl, files and logs. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientDeviceTest {
	static final String BAD_PWD = "VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=bad";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void newPlatform() {
		PlayerClient.ClientID = 0;
		ShadowUmProtocol.reset();
	}

	/** A logged-in client whose account has CAM1 (two channels, at 127.0.0.10:5000). */
	static PlayerClient withCamera() {
		PlayerClient pc = PlayerClientTest.loggedIn("alice", "pw1");
		assertNotNull(pc.AddDevNodeExEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Door", 0, 0, "CAM1", "127.0.0.10", 5000, "admin", "123", 1, 1, 0));
		return pc;
	}

	static TDateTime time(int year, int hour) {
		TDateTime t = new TDateTime();
		t.iYear = year;
		t.iMonth = 5;
		t.iDay = 4;
		t.iHour = hour;
		return t;
	}

	static Date_Time at(int hour) {
		Date_Time t = new Date_Time();
		t.year = 2024;
		t.month = 5;
		t.day = 4;
		t.hour = (byte) hour;
		return t;
	}

	static AddImgStruct face(String name, int type) {
		AddImgStruct f = new AddImgStruct();
		f.name = name;
		f.type = type;
		return f;
	}

	/** The device's reply to an app's own JSON request. */
	static JSONObject custom(PlayerClient pc, String request) {
		String reply = pc.CallCustomFuncExEx("CAM1", DevOpCodeDef.COUSTOM_FUNC_COMMAND, request.getBytes()).responseJson;
		return JSON.parseObject(reply);
	}

	/** The Value of a reply to a custom function. */
	static JSONObject value(byte[] reply) {
		return JSON.parseObject(new String(reply)).getJSONObject("Value");
	}

	static JSONObject deviceMessage(PlayerClient pc) {
		return custom(pc, "{\"Operation\":101,\"Request_Type\":1}").getJSONObject("Value");
	}

	@Test
	public void job7_cameraSettingsSetAreReadBack() throws InterruptedException {
		PlayerClient pc = withCamera();
		int[] version = {0};
		pc.setVersionCallBack(v -> version[0] = v);
		assertEquals(1, pc.CameraConnect("CAM1"));
		assertEquals(1, version[0]);
		TDevSystemInfo system = new TDevSystemInfo();
		assertEquals(1, pc.CameraGetCameraSystemInfo("CAM1", system));
		assertEquals("CAM1", system.sDevId);
		assertEquals(2, system.iChNum);

		assertEquals(1, pc.CameraSetDevTime("CAM1", time(2024, 7)));
		assertEquals(2024, pc.CameraGetDevTime("CAM1").iYear);
		TDevWifiInfor wifi = new TDevWifiInfor();
		wifi.sWifiSSID = "home";
		assertEquals(1, pc.CameraSetWIFIConfigEx("CAM1", wifi));
		assertEquals("home", pc.CameraGetWIFIConfigEx("CAM1").sWifiSSID);
		assertEquals("the device's own MAC", system.sMac, pc.CameraGetWIFIConfigEx("CAM1").sMac);
		TAlarmMotionDetect motion = new TAlarmMotionDetect();
		motion.iChNo = 1;
		motion.iLevel = 3;
		assertEquals(1, pc.CameraSetAlarmMotion("CAM1", motion));
		TAlarmMotionDetect readMotion = new TAlarmMotionDetect();
		assertEquals(1, pc.CameraGetAlarmMotionEx("CAM1", 1, readMotion));
		assertEquals(3, readMotion.iLevel);
		TAlarmMotionDetect channel0 = new TAlarmMotionDetect();
		assertEquals(1, pc.CameraGetAlarmMotion("CAM1", channel0));
		assertEquals("never set", 0, channel0.iLevel);
		assertEquals(1, pc.CameraSetFaceDetectAlarm("CAM1", motion));
		TCameraParam param = new TCameraParam();
		param.iIfPictureFlip = 1;
		assertEquals(1, pc.CameraSetCameraParam("CAM1", param));
		TCameraParam readParam = new TCameraParam();
		assertEquals(1, pc.CameraGetCameraParam("CAM1", readParam));
		assertEquals(1, readParam.iIfPictureFlip);
		TDevCodeInfo code = new TDevCodeInfo();
		code.iChNo = 1;
		code.mainVideoiBitRate = 2048;
		assertEquals(1, pc.CameraSetDevCode("CAM1", code));
		assertEquals(2048, pc.CameraGetDevCode("CAM1", 1).mainVideoiBitRate);
		TEmailConfig mail = new TEmailConfig();
		mail.sReceiverEMail = "a@mail.test";
		assertEquals(1, pc.CameraSetEmailConfig("CAM1", mail));
		TEmailConfig readMail = new TEmailConfig();
		assertEquals(1, pc.CameraGetEmailConfig("CAM1", readMail));
		assertEquals("a@mail.test", readMail.sReceiverEMail);
		TVideoAttribute widget = new TVideoAttribute();
		widget.iChNo = 1;
		widget.sName = "Yard";
		widget.timebIfEncodeBlend = true;
		assertEquals(1, pc.CameraSetVideoWidgetAttribute("CAM1", widget));
		TVideoAttribute readWidget = new TVideoAttribute();
		readWidget.iChNo = 1;
		assertEquals(1, pc.CameraGetVideoWidgetAttribute("CAM1", readWidget));
		assertEquals("Yard", readWidget.sName);
		assertTrue(readWidget.timebIfEncodeBlend);
		TDevRecordPlanEx plan = new TDevRecordPlanEx();
		plan.iChNo = 1;
		plan.bIfEnable = 1;
		plan.eHour = 18;
		assertEquals(1, pc.CameraSetRecordPlan("CAM1", plan));
		TDevRecordPlanEx readPlan = new TDevRecordPlanEx();
		assertEquals(1, pc.CameraGetRecordPlan("CAM1", 1, readPlan));
		assertEquals(18, readPlan.eHour);
		assertEquals(1, readPlan.iChNo);
		TDevCodeSuport codes = new TDevCodeSuport();
		assertEquals(1, pc.CameraGetCodeSuportParam("CAM1", codes));
		assertEquals(640, codes.iVideoWidth);
		assertEquals(320, codes.iSubVideoWidth);
		assertEquals(2, pc.CameraGetDevChNumEx("CAM1"));
		DevInfo info = new DevInfo();
		assertEquals(0, pc.CameraGetDevInfo("CAM1", info));
		assertEquals(1, info.usDevVerNo);
		assertEquals(0, pc.CameraGetDevInfo(pc.Newstreamparser.PCamera));
		assertEquals(-1, pc.CameraGetDevInfo(12345L));
		assertEquals(1, pc.CameraSetChName("CAM1", 1, "Yard"));
		assertEquals("Yard", deviceMessage(pc).getJSONArray("ChannelNames").getString(1));

		TDevUpgradeInfo offer = new TDevUpgradeInfo();
		long upgrade = pc.CameraQueryDevVersion("CAM1", "600", offer);
		assertTrue(upgrade > 0);
		assertEquals(upgrade, offer.dwUpgradeId);
		assertEquals(1, offer.usDevVerNo);
		assertEquals(1, pc.CameraDownloadNewVersion("CAM1", (int) upgrade));
		TDevVersionInfo installed = new TDevVersionInfo();
		assertEquals(1, pc.CameraSendUpgrade("CAM1", installed));
		assertEquals("600", installed.newVersion);
		TDevSnapShot snap = new TDevSnapShot();
		snap.iChNo = 1;
		assertEquals(0, pc.remoteSnapShot("CAM1", snap));
		assertEquals(640, BitmapFactory.decodeByteArray(snap.iData, 0, snap.iData.length).getWidth());
		assertEquals(1, pc.CameraSetPassword("CAM1", "admin", "123", "456"));
		assertEquals(1, pc.CameraConnect("VendorId=0,DevId=CAM1,DevUserName=admin,DevUserPwd=456"));
		assertEquals("the upgrade is installed", 600, version[0]);
		pc.CameraDisconnectAsync();
		for (int i = 0; i < 200 && pc.Newstreamparser.PCamera != 0; i++)
			Thread.sleep(10);
		assertEquals(0, pc.Newstreamparser.PCamera);
		assertEquals(1, deviceMessage(pc).getIntValue("Snapshots"));
		assertEquals(-1, pc.CameraDisconnect());
	}

	@Test
	public void job7_cloudIdFormsNetworkStorageAndVersions() throws InterruptedException {
		PlayerClient pc = withCamera();
		assertEquals(0, pc.EnableDevDhcp(0, "CAM1", "", "eth0", 1));
		TDevIpInfo ip = pc.CameraGetIpConfig("CAM1", "admin", "123");
		assertEquals("127.0.0.10", ip.sIpaddr);
		assertEquals(1, ip.bDhcpEnable);
		assertEquals("eth0", ip.sNetcardName);
		ip.bDhcpEnable = 0;
		ip.sIpaddr = "127.0.0.20";
		assertEquals(1, pc.CameraSetIpConfig("CAM1", "admin", "123", ip));
		assertEquals("127.0.0.20", pc.CameraGetIpConfig("CAM1", "admin", "123").sIpaddr);
		assertEquals(2, pc.CameraGetDevChNum("CAM1", "admin", "123"));
		assertEquals(2, pc.CameraGetDevChNum(0, "127.0.0.20", 5000, "admin", "123"));

		DeviceStore.insertCard("CAM1", 1, 32000, 100);
		TDevStorageInfo storage = pc.CameraGetDevStorage("CAM1", "admin", "123");
		assertEquals(1, storage.iStorageNum);
		assertEquals(100, storage.tDevSdardInfo[0].dwRemainSize);
		List<Integer> formatted = new ArrayList<>();
		assertEquals(1, pc.CameraFormateStorage("CAM1", "admin", "123", m -> formatted.add(m.what), 1));
		assertEquals("0: index 1 formatted", "[0]", formatted.toString());
		assertEquals(32000, pc.CameraGetDevStorage("CAM1", "admin", "123").tDevSdardInfo[0].dwRemainSize);
		TDevRecordPlanEx afterOneShot = new TDevRecordPlanEx();
		afterOneShot.eHour = 7;
		assertEquals("a camera left closed by a one-shot call is opened again", 1, pc.CameraSetRecordPlan("CAM1", afterOneShot));
		assertNotNull(pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Yard", 0, 0, "CAM2", "admin", "abc", 0, 1));
		assertNotNull(pc.CameraGetDevCode("CAM2", "admin", "abc", 0));
		assertEquals(1, pc.CameraGetRecordPlan("CAM1", 0, afterOneShot = new TDevRecordPlanEx()));
		assertEquals("CAM1's own plan, not one from CAM2's session", 7, afterOneShot.eHour);

		assertEquals(1, pc.CameraSetPasswordByUmid("CAM1", "admin", "123", "456"));
		assertNull("the old password no longer opens it", pc.CameraGetIpConfig("CAM1", "admin", "123"));
		DeviceStore.publishClientVersion(1, "2.1.0");
		assertEquals("2.1.0", pc.QueryNewVerInfo(1, "2.0.9").sNewVerNo);
		assertNull(pc.QueryNewVerInfo(1, "2.1.0"));
		PlayerClient.ClientID = 0;
		assertNull("no server", pc.QueryNewVerInfoEx("127.0.0.1", 0, 1, "1.0", "custom"));
		assertEquals("makes its own client", "2.1.0", pc.QueryNewVerInfoEx("127.0.0.1", 8800, 1, "1.0", "custom").sNewVerNo);
	}

	@Test
	public void job7_cloudIdFormsCloseTheirCameraAndSetsReachTheirDevice() throws InterruptedException {
		PlayerClient pc = withCamera();
		assertNotNull(pc.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Yard", 0, 0, "CAM2", "admin", "abc", 0, 1));
		DeviceStore.insertCard("CAM1", 1, 32000, 100);
		TDevIpInfo ip = pc.CameraGetIpConfig("CAM1", "admin", "123");
		List<Object> results = new ArrayList<>();
		List<Long> cameras = new ArrayList<>();
		for (Supplier<Object> call : List.<Supplier<Object>>of(
				() -> pc.CameraGetWIFIConfig("CAM1", "admin", "123"),
				() -> pc.CameraGetIpConfig("CAM1", "admin", "123"),
				() -> pc.CameraGetDevTime("CAM1", "admin", "123"),
				() -> pc.CameraSetDevTime("CAM1", "admin", "123", time(2024, 7)),
				() -> pc.CameraGetDevStorage("CAM1", "admin", "123"),
				() -> pc.CameraGetDevCode("CAM1", "admin", "123", 0),
				() -> pc.CameraSetIpConfig("CAM1", "admin", "123", ip),
				() -> pc.CameraSetWIFIConfig("CAM1", "admin", "123", new TDevWifiInfor()),
				() -> pc.CameraSetWIFIConfig("127.0.0.10", 5000, 0, "admin", "123", new TDevWifiInfor()),
				() -> pc.CameraGetCameraParam("CAM1", "admin", "123", new TCameraParam()),
				() -> pc.CameraSetCameraParam("CAM1", "admin", "123", new TCameraParam()),
				() -> pc.CameraGetIpConfig("CAM1", "admin", "bad"))) {
			results.add(call.get());
			cameras.add(pc.Newstreamparser.PCamera);
		}
		assertEquals(1L, results.get(3));
		assertEquals(1, results.get(9));
		assertEquals(1L, results.get(10));
		assertNull("a wrong password reads nothing", results.get(11));
		assertEquals(1, pc.CameraFormateStorage("CAM1", "admin", "123", m -> false, 1));
		cameras.add(pc.Newstreamparser.PCamera);
		assertEquals("each call destroys the camera it opened", List.of(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L), cameras);

		// a set after a read of another device goes to its own device
		TDevWifiInfor wifi = new TDevWifiInfor();
		wifi.sWifiSSID = "yard";
		pc.CameraGetWIFIConfigEx("CAM2", "admin", "abc");
		assertEquals(1, pc.CameraSetWIFIConfigEx("CAM1", "admin", "123", wifi));
		assertEquals("yard", pc.CameraGetWIFIConfigEx("CAM1", "admin", "123").sWifiSSID);
		wifi.sWifiSSID = "door";
		pc.CameraGetWIFIConfigEx("CAM2");
		assertEquals(1, pc.CameraSetWIFIConfigEx("CAM1", wifi));
		assertEquals("door", pc.CameraGetWIFIConfigEx("CAM1").sWifiSSID);
		TDevCodeInfo code = new TDevCodeInfo();
		code.mainVideoiBitRate = 4096;
		pc.CameraGetWIFIConfigEx("CAM2");
		assertEquals(1, pc.CameraSetDevCode("CAM1", code));
		assertEquals(4096, pc.CameraGetDevCode("CAM1", 0).mainVideoiBitRate);
		TDevRecordPlanEx plan = new TDevRecordPlanEx();
		plan.eHour = 20;
		pc.CameraGetWIFIConfigEx("CAM2");
		assertEquals(1, pc.CameraSetRecordPlan("CAM1", plan));
		pc.CameraGetWIFIConfigEx("CAM2");
		assertEquals(1, pc.CameraGetRecordPlan("CAM1", 0, plan = new TDevRecordPlanEx()));
		assertEquals(20, plan.eHour);
		long upgrade = pc.CameraQueryDevVersion("CAM1", "600", new TDevUpgradeInfo());
		assertNotNull(pc.CameraGetDevCode("CAM2", 0));
		assertEquals(1, pc.CameraDownloadNewVersion("CAM1", (int) upgrade));
		assertNotNull(pc.CameraGetDevCode("CAM2", 0));
		TDevVersionInfo installed = new TDevVersionInfo();
		assertEquals(1, pc.CameraSendUpgrade("CAM1", installed));
		assertEquals("CAM1 is upgraded", "600", installed.newVersion);
	}

	@Test
	public void job7_unknownDeviceWrongPasswordAndRefusedSettings() {
		PlayerClient pc = withCamera();
		assertEquals("create fails", 0, pc.CameraConnect("NOPE"));
		assertNull(pc.CameraGetDevTime("NOPE"));
		assertEquals(0, pc.CameraSetDevTime("NOPE", time(2024, 7)));
		assertEquals(-1, pc.CameraConnect(BAD_PWD));
		assertEquals("logs in again", 1, pc.CameraSetDevCode("CAM1", new TDevCodeInfo()));
		assertEquals(-1, pc.CameraGetCameraParam("CAM1", "admin", "bad", new TCameraParam()));
		assertNull(pc.CameraGetDevStorage("CAM1", "admin", "bad"));

		assertNull(pc.CameraGetDevCode("CAM1", 5));
		assertEquals("no channel 5 on CAM1", pc.GetLastError());
		assertEquals(-1, pc.CameraSetPassword("CAM1", "admin", "bad", "456"));
		assertEquals("wrong device user or password", pc.GetLastError());
		assertEquals("not newer", 0, pc.CameraQueryDevVersion("CAM1", "1", new TDevUpgradeInfo()));
		assertEquals(-1, pc.CameraDownloadNewVersion("CAM1", 12345));
		assertEquals(-1, pc.CameraSendUpgrade("CAM1", new TDevVersionInfo()));
		assertEquals(-1, pc.remoteSnapShot("CAM1", null));
		assertEquals("no camera, no snapshot", -1, pc.remoteSnapShot("NOPE", new TDevSnapShot()));
		pc.CameraDisconnect();
		assertEquals("no storage card", 0, pc.CameraGetDevStorage("CAM1", "admin", "123").iStorageNum);
		pc.CameraDisconnectAsyncAndRelease();
		assertEquals("after a release a failed connect reports -1", -1, pc.CameraConnect("NOPE"));
	}

	@Test
	public void job8_customFunctionsGetWhatWasSet() {
		PlayerClient pc = withCamera();
		int[] ops = pc.getDeviceSupportCoustomFun("CAM1").Value.Operations;
		assertEquals(DevOpCodeDef.GET_SUPPORT_FUNCTION_LIST, ops[0]);
		assertEquals(DevOpCodeDef.REMOTE_SNAP, ops[ops.length - 1]);
		assertEquals(1, pc.CameraSetChName("CAM1", 1, "Yard"));
		DevDeviceInfo info = pc.getDeviceInfo("CAM1").Value;
		assertEquals("CAM1", info.DeviceId);
		assertEquals("by its address", "CAM1", pc.getDeviceInfo("VendorId=0,DevId=,DevIp=127.0.0.10,DevPort=5000,DevUserName=admin,DevUserPwd=123,DevChNo=0").Value.DeviceId);
		assertEquals(2, info.Channels);
		assertArrayEquals(new String[] {"", "Yard"}, info.ChannelNames);
		DevVideoImg img = new DevVideoImg();
		img.Channel = 1;
		img.iBrightness = 70;
		img.iHue = 40;
		assertEquals(0, pc.setDeviceVideoImgConfig("CAM1", img).Result);
		DevVideoImg readImg = pc.getDeviceVideoImgConfig("CAM1", 1).Value;
		assertEquals(1, readImg.Channel);
		assertEquals(70, readImg.iBrightness);
		assertEquals(40, readImg.iHue);
		assertEquals("channel 0 keeps its own picture", 0, pc.getDeviceVideoImgConfig("CAM1", 0).Value.iBrightness);

		DevCodeConfig code = new DevCodeConfig();
		code.mainVideoiBitRate = 2048;
		code.subVideoiResolution = 3;
		assertEquals(0, pc.setDeviceCodeConfig("CAM1", 1, code).Result);
		DevCodeConfig readCode = pc.getDeviceCodeConfig("CAM1", 1).Value;
		assertEquals("the channel chNo names", 1, readCode.Channel);
		assertEquals(2048, readCode.mainVideoiBitRate);
		assertEquals(3, readCode.subVideoiResolution);
		assertEquals("channel 0 untouched", 0, pc.getDeviceCodeConfig("CAM1", 0).Value.mainVideoiBitRate);
		DevWifi wifi = new DevWifi();
		wifi.sWifiSSID = "home";
		wifi.sWifiPwd = "secret";
		assertEquals(0, pc.setDeviceWifiConfig("CAM1", wifi).Result);
		DevWifi readWifi = pc.getDeviceWifiConfig("CAM1").Value;
		assertEquals("home", readWifi.sWifiSSID);
		assertEquals("secret", readWifi.sWifiPwd);
		DevRecordPlan plan = new DevRecordPlan();
		plan.Channel = 1;
		plan.bIfEnable = 1;
		plan.sHour = 8;
		plan.eHour = 18;
		assertEquals(0, pc.setDeviceWifiConfig("CAM1", plan).Result);
		DevRecordPlan readPlan = pc.getDeviceRecordPlan("CAM1", 1).Value;
		assertEquals(8, readPlan.sHour);
		assertEquals(18, readPlan.eHour);
		// the camera calls keep the same settings
		assertEquals(2048, pc.CameraGetDevCode("CAM1", 1).mainVideoiBitRate);
		assertEquals("secret", pc.CameraGetWIFIConfigEx("CAM1").sWifiPwd);
		TDevRecordPlanEx cameraPlan = new TDevRecordPlanEx();
		assertEquals(1, pc.CameraGetRecordPlan("CAM1", 1, cameraPlan));
		assertEquals(1, cameraPlan.bIfEnable);

		int command = DevOpCodeDef.COUSTOM_FUNC_COMMAND;
		byte[] request = "{\"Operation\":101,\"Request_Type\":1}".getBytes(), codeRequest = "{\"Operation\":102,\"Request_Type\":1,\"Value\":{\"Channel\":1}}".getBytes();
		assertEquals("CAM1", value(pc.CallCustomFunc("CAM1", command, request)).getString("DeviceId"));
		assertEquals(2, value(pc.CallCustomFunc("CAM1", "admin", "123", command, request)).getIntValue("Channels"));
		assertEquals(2048, value(pc.CallCustomFunc(0, "127.0.0.10", 5000, "admin", "123", command, codeRequest)).getIntValue("mainVideoiBitRate"));
		assertEquals(0, pc.CallCustomFuncEx("CAM1", command, codeRequest));
		assertEquals(3, value(pc.CallCustomFuncData()).getIntValue("subVideoiResolution"));
		assertEquals("Yard", value(pc.CallCustomFuncExExEx("CAM1", command, request).responseJson.getBytes()).getJSONArray("ChannelNames").getString(1));
		assertEquals(1, value(pc.CallCustomFuncExExHaveConnect("CAM1", command, codeRequest).responseJson.getBytes()).getIntValue("iChNo"));
		assertEquals(2048, value(pc.CallCustomFuncData()).getIntValue("mainVideoiBitRate"));

		DevWiredNet net = pc.getDeviceWiredNetConfig("CAM1").Value;
		assertEquals("the device's address", "127.0.0.10", net.sIpaddr);
		net.sIpaddr = "127.0.0.20";
		net.sGateway = "127.0.0.1";
		assertEquals(0, pc.setDeviceWiredNetConfig("CAM1", net).Result);
		assertEquals("127.0.0.20", pc.getDeviceWiredNetConfig("CAM1").Value.sIpaddr);
		assertEquals("127.0.0.1", pc.CameraGetIpConfig("CAM1", "admin", "123").sGateway);
	}

	@Test
	public void job8_storageRestartUpdateRecordAndSnapChangeTheDevice() {
		PlayerClient pc = withCamera();
		DeviceStore.insertCard("CAM1", 1, 1000, 10);
		DeviceStore.insertCard("CAM1", 2, 500, 400);
		DevStorageInfo storage = pc.getDeviceStorageInfo("CAM1").Value;
		assertEquals(2, storage.iStorageNum);
		assertEquals(10, storage.tDevSdardInfo[0].dwRemainSize);
		assertEquals(2, storage.tDevSdardInfo[1].iSerialNo);
		assertEquals(500, storage.tDevSdardInfo[1].dwStorageSize);
		assertEquals(0, pc.setDeviceStorageFormat("CAM1").Result);
		assertEquals(1000, pc.getDeviceStorageInfo("CAM1").Value.tDevSdardInfo[0].dwRemainSize);
		assertEquals(0, pc.setDeviceRestart("CAM1").Result);
		DevVideoImg img = new DevVideoImg();
		img.iBrightness = 70;
		assertEquals(0, pc.setDeviceVideoImgConfig("CAM1", img).Result);
		assertEquals(0, pc.setDeviceRecovery("CAM1").Result);
		assertEquals("recovery is no restart", 1, deviceMessage(pc).getIntValue("Restarts"));
		assertEquals("recovery brings back the factory picture", 0, pc.getDeviceVideoImgConfig("CAM1", 0).Value.iBrightness);

		DevUpdateInfo update = pc.checkDeviceUpdate("CAM1", "600").Value;
		assertEquals("600", update.nsv);
		assertEquals(1, update.Update);
		int ugid = pc.setDeviceUpdate("CAM1", update).Value.ugid;
		assertTrue(ugid > 0);
		DevUpdateProcess process = pc.getDeviceUpdateProcess("CAM1", ugid).Value;
		assertEquals(ugid, process.ugid);
		assertEquals(100, process.Progress);
		assertEquals(600, pc.getDeviceInfo("CAM1").Value.Version);
		assertEquals("up to date", 0, pc.checkDeviceUpdate("CAM1", "600").Value.Update);
		assertEquals("nothing newer checked", -1, custom(pc, "{\"Operation\":110,\"Request_Type\":2}").getIntValue("Result"));
		assertEquals(0, pc.setDeviceRemoteRecord("CAM1", 1).Result);
		assertEquals(1, pc.getDeviceInfo("CAM1").Value.Recording);
		assertEquals(0, pc.setDeviceRemoteSnap("CAM1").Result);
		assertEquals(1, deviceMessage(pc).getIntValue("Snapshots"));
	}

	@Test
	public void job8_failedCallsAndRefusalsGiveResponseFail() {
		PlayerClient pc = withCamera();
		assertEquals(DevOpCodeDef.RESPONSE_FAIL, pc.getDeviceInfo("NOPE").Result);
		assertEquals(DevOpCodeDef.RESPONSE_FAIL, pc.getDeviceSupportCoustomFun(BAD_PWD).Result);
		assertEquals(-1, pc.CallCustomFuncExEx("CAM1", DevOpCodeDef.COUSTOM_FUNC_COMMAND, "reboot".getBytes()).ret);
		assertEquals("the request is not JSON", pc.GetLastError());
		assertNull("an unknown command", pc.CallCustomFunc("CAM1", 1, "{}".getBytes()));
		assertEquals("no channel 7", DevOpCodeDef.RESPONSE_FAIL, pc.getDeviceCodeConfig("CAM1", 7).Result);
		assertEquals("no card", DevOpCodeDef.RESPONSE_FAIL, pc.setDeviceStorageFormat("CAM1").Result);
		assertEquals(DevOpCodeDef.RESPONSE_FAIL, pc.checkDeviceUpdate("CAM1", "new").Result);
		assertEquals(DevOpCodeDef.RESPONSE_FAIL, pc.setDeviceUpdate("CAM1", new DevUpdateInfo()).Result);
		assertEquals(DevOpCodeDef.RESPONSE_FAIL, pc.getDeviceUpdateProcess("CAM1", 12345).Result);
		assertEquals("no address without DHCP", DevOpCodeDef.RESPONSE_FAIL, pc.setDeviceWiredNetConfig("CAM1", new DevWiredNet()).Result);
		DeviceStore.of("CAM1").functions.remove((Integer) DevOpCodeDef.REMOTE_SNAP);
		int[] ops = pc.getDeviceSupportCoustomFun("CAM1").Value.Operations;
		assertEquals("a device without remote snap", DevOpCodeDef.REMOTE_RECORD, ops[ops.length - 1]);
		assertEquals(DevOpCodeDef.RESPONSE_FAIL, pc.setDeviceRemoteSnap("CAM1").Result);
	}

	@Test
	public void job9_facesAreAddedListedFetchedAndDeleted() throws Exception {
		PlayerClient pc = withCamera();
		File ann = tmp.newFile("ann.png"), bob = tmp.newFile("bob.png");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", ann);
		ImageIO.write(new BufferedImage(6, 5, BufferedImage.TYPE_INT_RGB), "png", bob);
		assertEquals(0, pc.addUserImg("CAM1", face("Ann", 1), ann.getPath()));
		assertEquals(0, pc.addUserImg("CAM1", face("Bob", 1), bob.getPath()));
		ArrayList<UserImgStruct> faces = pc.getAllUserImg("CAM1", 1);
		assertEquals("Ann", faces.get(0).name);
		assertEquals("Bob", faces.get(1).name);
		assertTrue("no face of type 2", pc.getAllUserImg("CAM1", 2).isEmpty());
		assertEquals(6, pc.getUserImgByIndex("CAM1", faces.get(1)).getWidth());
		DelImgStruct del = new DelImgStruct();
		del.index = faces.get(0).index;
		assertEquals(0, pc.deleteUserImg("CAM1", del));
		assertEquals("Bob", pc.getAllUserImg("CAM1", 1, 0).get(0).name);
		assertNull("deleted", pc.getUserImgByIndex("CAM1", faces.get(0)));

		AttendTimeWeek week = new AttendTimeWeek();
		week.week[1] = true;
		week.eHour = 17;
		assertEquals(0, pc.CameraSetAttendTime("CAM1", week));
		AttendTimeWeek readWeek = new AttendTimeWeek();
		assertEquals(0, pc.CameraGetAttendTime("CAM1", readWeek));
		assertTrue(readWeek.week[1]);
		assertEquals(17, readWeek.eHour);

		List<long[]> thumbs = new ArrayList<>();
		pc.setOnThumbDataListener((dataHandler, length) -> thumbs.add(new long[] {dataHandler, length}));
		byte[] bobSeen = Files.readAllBytes(bob.toPath());
		DeviceStore.see("CAM1", 1, bobSeen, at(9));
		DeviceStore.see("CAM1", 0, new byte[] {1, 2}, at(10));
		UserImgCompareInfo match = pc.JLImageCompareInfo(thumbs.get(0)[0], (int) thumbs.get(0)[1]);
		assertEquals("Bob", match.name);
		assertEquals(100, match.score);
		assertEquals("a stranger", -1, pc.JLImageCompareInfo2(thumbs.get(1)[0], (int) thumbs.get(1)[1]).index);
		UserImgSnapImgInfo picture = pc.JLImageSnapInfo2(thumbs.get(0)[0], (int) thumbs.get(0)[1]);
		assertEquals(1, picture.channel);
		assertArrayEquals(bobSeen, picture.image);
		assertNull("no data", pc.JLImageCompareInfo(0, 64));
		AttendRecordRequest days = new AttendRecordRequest();
		days.StartTime = at(0);
		days.EndTime = at(23);
		UserImgCompareInfo[] attended = pc.CameraGetAttendRecords("CAM1", days).records;
		assertEquals(1, attended.length);
		assertEquals(9, attended[0].time.hour);
		FaceContrastRecordRequest morning = new FaceContrastRecordRequest();
		morning.StartTime = at(0);
		morning.EndTime = at(10);
		UserImgCompareInfo[] seen = pc.CameraGetFaceContrastRecords("CAM1", morning).records;
		assertEquals("Bob", seen[0].name);
		assertEquals(-1, seen[1].index);
		morning.StartTime = at(10);
		assertEquals("from 10:00", 1, pc.CameraGetFaceContrastRecords("CAM1", morning).records.length);
	}

	@Test
	public void job9_missingFileUnknownDeviceAndNoFaceToDelete() throws Exception {
		PlayerClient pc = withCamera();
		assertEquals(-2, pc.addUserImg("CAM1", new AddImgStruct(), tmp.getRoot() + "/none.png"));
		assertEquals(-1, pc.addUserImg("", new AddImgStruct(), tmp.newFile("f.png").getPath()));
		assertEquals(-1, pc.deleteUserImg("CAM1", new DelImgStruct()));
		assertEquals("no face 0 on CAM1", pc.GetLastError());
		assertTrue(pc.getAllUserImg("CAM1", 0).isEmpty());
		pc.CameraDisconnect();
		assertNull(pc.getAllUserImg("NOPE", 0));
		assertEquals(-1, pc.CameraGetAttendTime(BAD_PWD, new AttendTimeWeek()));
		assertEquals(-1, pc.addUserImg(BAD_PWD, new AddImgStruct(), tmp.getRoot() + "/f.png"));
		assertEquals(-1, pc.deleteUserImg("", new DelImgStruct()));
		assertEquals(-1, pc.deleteUserImg(BAD_PWD, new DelImgStruct()));
		assertEquals("logs in again", 0, pc.addUserImg("CAM1", new AddImgStruct(), tmp.getRoot() + "/f.png"));
		assertEquals(1, pc.getAllUserImg("CAM1", 0).size());
		pc.CameraDisconnect();
		assertNull(pc.CameraGetFaceContrastRecords("NOPE", new FaceContrastRecordRequest()));
		pc.needRequestResult = true;
		assertEquals(-1, pc.CameraGetFaceContrastRecords("NOPE", new FaceContrastRecordRequest()).ret);
	}

	@Test
	public void job10_preschoolListsAndKlRobotState() {
		PlayerClient pc = withCamera();
		DeviceStore.School school = DeviceStore.school("alice");
		school.baby = new TBabyInfo();
		school.baby.out_pBabyName = "Mia";
		for (String name : new String[] {"Music", "Art"}) {
			TCurriculumInfo course = new TCurriculumInfo();
			course.out_pCurriName = name;
			school.curriculum.add(course);
			TFoodInfo food = new TFoodInfo();
			food.out_pMenuName = name + " lunch";
			school.food.add(food);
		}
		assertEquals("Mia", pc.preSchoolGetBabyInfo().out_pBabyName);
		long courses = pc.preSchoolGetCurriculumTable();
		assertEquals(0, pc.preSchoolGetCurriculumMoveFirst(courses));
		assertEquals("Music", pc.preSchoolGetCurriculumNext(courses).out_pCurriName);
		assertEquals("Art", pc.preSchoolGetCurriculumNext(courses).out_pCurriName);
		assertNull(pc.preSchoolGetCurriculumNext(courses));
		assertEquals(0, pc.preSchoolGetCurriculumRelease(courses));
		long menu = pc.preSchoolGetFoodList();
		assertEquals(0, pc.preSchoolGetFoodListMoveFirst(menu));
		assertEquals("Music lunch", pc.preSchoolGetFoodListNext(menu).out_pMenuName);
		assertEquals("Art lunch", pc.preSchoolGetFoodListNext(menu).out_pMenuName);
		assertEquals(0, pc.preSchoolGetFoodListRelease(menu));

		assertEquals(1, pc.KlGetPowerState("CAM1"));
		assertEquals(1, pc.KlPowerOff("CAM1"));
		assertEquals(0, pc.KlGetPowerState("CAM1"));
		assertEquals(1, pc.KlPowerOn("CAM1"));
		DeviceStore.of("CAM1").battery = 40;
		assertEquals(40, pc.KlGetBatteryState("CAM1"));
		assertEquals(1, pc.KlSetWorkState("CAM1", 2));
		assertEquals(2, pc.KlGetWorkState("CAM1"));
		assertEquals(1, pc.KlControlDirection("CAM1", 3));
		assertEquals(3, DeviceStore.of("CAM1").direction);
		assertEquals(1, pc.KlSyncTime("CAM1", time(2025, 9)));
		assertEquals(9, pc.CameraGetDevTime("CAM1").iHour);
		assertEquals(1, pc.KlSetCleanPlan("CAM1", new TDCleanPlanInfo[] {new TDCleanPlanInfo(true, 8, 0, 9, 30), new TDCleanPlanInfo(false, 20, 0, 21, 15)}, time(2025, 10), true));
		TDCleanPlanInfo[] cleanPlan = pc.KlGetCleanPlan("CAM1");
		assertEquals(30, cleanPlan[0].eMinute);
		assertEquals(15, cleanPlan[1].eMinute);
		assertTrue(DeviceStore.of("CAM1").cleanTimeModel);
		assertEquals("the plan's time is synced", 10, pc.CameraGetDevTime("CAM1").iHour);
	}

	@Test
	public void job10_noSessionEmptyListsAndUnknownRobot() {
		PlayerClient pc = withCamera();
		assertNull("nothing published", pc.preSchoolGetBabyInfo());
		long menu = pc.preSchoolGetFoodList();
		assertEquals(0, pc.preSchoolGetFoodListMoveFirst(menu));
		assertNull(pc.preSchoolGetFoodListNext(menu));
		assertEquals(0, pc.KlGetCleanPlan("CAM1").length);
		assertEquals(0, pc.KlPowerOff("NOPE"));
		assertNull(pc.KlGetCleanPlan("NOPE"));
		assertEquals(-1, pc.KlSetWorkState(BAD_PWD, 1));
		assertEquals("wrong password", pc.GetLastError());
		assertEquals("the camera that failed to log in is destroyed", 0, pc.Newstreamparser.PCamera);
		PlayerClient bob = PlayerClientTest.loggedIn("bob", "pwb");
		assertNotNull(bob.AddDevNodeEx(null, PlayerClient.NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA, "Guess", 0, 0, "CAM1", "admin", "guess", 0, 1));
		assertEquals("another account's node leaves the device's password", 1, bob.KlGetPowerState(BAD_PWD.replace("bad", "123")));
		PlayerClient.ClientID = 0;
		assertEquals(0, pc.preSchoolGetCurriculumTable());
		assertEquals(-1, pc.preSchoolGetCurriculumRelease(0));
	}

	@Test
	public void job11_fileOrdersAndLogs() {
		PlayerClient pc = withCamera();
		DeviceStore.Order read = DeviceStore.orderFile(PlayerClient.ClientID, "app.cfg", null);
		DeviceStore.Order write = DeviceStore.orderFile(PlayerClient.ClientID, "new.cfg", "x=1".getBytes());
		TFileOpOrder order = new TFileOpOrder();
		assertEquals("a read", 0, pc.PlayerClient_SFIGetOpFileOrder(order, 100).length);
		assertEquals("app.cfg", order.sFileName);
		assertEquals(0, pc.PlayerClient_SFIReturnReadFileResp(0, order.iRequId, order.sFileName, "y=2;".getBytes(), 3));
		assertArrayEquals("y=2".getBytes(), read.answer);
		assertArrayEquals("x=1".getBytes(), pc.PlayerClient_SFIGetOpFileOrder(order, 100));
		assertEquals("new.cfg", order.sFileName);
		assertEquals(0, pc.PlayerClient_SFIReturnWriteFileResp(0, order.iRequId, order.sFileName));
		assertTrue(write.answered);
		assertNull("no order left", pc.PlayerClient_SFIGetOpFileOrder(new TFileOpOrder(), 100));
		assertEquals("answered already", -1, pc.PlayerClient_SFIReturnWriteFileResp(0, write.requId, "new.cfg"));
		assertEquals("no write order " + write.requId, pc.GetLastError());
		assertEquals(-1, pc.GetLastErrorEx());

		String mac = pc.CameraGetWIFIConfig("CAM1").sMac;
		assertFalse(pc.Client_TraceDevLogInfo("00:00:00:00:00:00"));
		assertNull("nothing traced", pc.Client_CLTGetDevLogInfo());
		assertTrue(pc.Client_TraceDevLogInfo(mac));
		assertEquals("", pc.CLTGetLogData(100));
		assertEquals(1, pc.CameraSetChName("CAM1", 0, "Gate"));
		assertEquals("channel 0 named", pc.Client_CLTGetDevLogInfo());
		assertEquals("", pc.Client_CLTGetDevLogInfo());
		assertEquals("CAM1: channel 0 named", pc.CLTGetLogData(100));
	}
}
