// Stand-in for the devices behind the camera calls of jobs 7 to 11 and for the platform's side of
// those jobs: what each device keeps (settings it was sent, storage cards, faces, attendance times,
// the faces its camera saw, firmware upgrades, the robot's state, its serial ports, its log) and
// how it answers the JSON custom-function commands; the preschool information, the file orders
// sent to clients and the client versions the operator publishes. Kept in memory;
// ShadowUmProtocol's part for jobs 7 to 11 works on it.
package shadows;

import com.Player.Core.CoustomFun.Entity.DevOpCodeDef;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.Date_Time;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TImageColor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadows.Platform.Device;

public class DeviceStore {
	/** A storage card of a device; sizes in MB. */
	public static class Card {
		public int serialNo, size, remain;
	}

	/** What one device keeps. */
	public static class State {
		/** Copies of what the Set calls and the custom-function SETs stored, by setting ("time", "wifi", "motion.0"...). */
		public final Map<String, Object> settings = new LinkedHashMap<>();
		public final List<Card> cards = new ArrayList<>();
		/** The custom functions the device has (DevOpCodeDef operations): all it can answer. */
		public final List<Integer> functions = new ArrayList<>();
		/** Faces added (what each was added with, and its index), oldest first, and their images by index. */
		public final List<UserImgStruct> faces = new ArrayList<>();
		public final Map<Integer, byte[]> images = new LinkedHashMap<>();
		/** The faces its camera saw, as they compared with the faces it keeps. */
		public final List<UserImgCompareInfo> seen = new ArrayList<>();
		/** Upgrades offered to the device: upgrade id -> firmware version; and the one downloaded. */
		public final Map<Integer, Integer> upgrades = new LinkedHashMap<>();
		public int downloaded, checkedVersion;
		public int restarts, snapshots, recording;
		/** The robot's state (the Kl calls). */
		public int power = 1, battery = 100, workState, direction;
		public int led, monitorMode;
		public TDCleanPlanInfo[] cleanPlan = new TDCleanPlanInfo[0];
		public boolean cleanTimeModel;
		public final List<String> log = new ArrayList<>();
		/** The serial ports open ("type.port") and the bytes each port was sent. */
		public final java.util.Set<String> openPorts = new java.util.LinkedHashSet<>();
		public final Map<String, java.io.ByteArrayOutputStream> portData = new LinkedHashMap<>();

		State() {
			for (int op : OPERATIONS)
				functions.add(op);
		}
	}

	/** A file operation the platform orders a client to do: a read (no data) or a write. */
	public static class Order {
		public int requId;
		public String fileName;
		public byte[] data;
		/** The client's answer: its result, and the file's data for a read. */
		public boolean answered;
		public int result;
		public byte[] answer;
	}

	/** What a kindergarten publishes to an account. */
	public static class School {
		public TBabyInfo baby;
		public final List<TCurriculumInfo> curriculum = new ArrayList<>();
		public final List<TFoodInfo> food = new ArrayList<>();
	}

	static final Map<String, State> states = new LinkedHashMap<>();
	static final Map<String, School> schools = new LinkedHashMap<>();
	/** Orders waiting for each client (by client id), and all orders sent. */
	static final Map<Long, List<Order>> pending = new LinkedHashMap<>();
	public static final List<Order> orders = new ArrayList<>();
	/** Newest client version the operator publishes, by client type. */
	static final Map<Integer, String> clientVersions = new LinkedHashMap<>();
	/** The library's log ("device: what it did") not yet read, and the device whose log is traced. */
	static String traced;
	static int tracedRead;
	/** The face data the cameras handed to thumb listeners, by its handle: {UserImgCompareInfo, UserImgSnapImgInfo}. */
	static final Map<Long, Object[]> thumbs = new LinkedHashMap<>();
	/** The stand-in instances a thumb listener was set on. */
	static final List<ShadowUmProtocol> watching = new ArrayList<>();

	public static synchronized void reset() {
		states.clear();
		schools.clear();
		pending.clear();
		orders.clear();
		clientVersions.clear();
		traced = null;
		tracedRead = 0;
		thumbs.clear();
		watching.clear();
	}

	public static synchronized State of(String devId) {
		return states.computeIfAbsent(devId, k -> new State());
	}

	/** A device gets a storage card (the world's setup, as the device would have it). */
	public static synchronized void insertCard(String devId, int serialNo, int size, int remain) {
		Card c = new Card();
		c.serialNo = serialNo;
		c.size = size;
		c.remain = remain;
		of(devId).cards.add(c);
	}

	public static synchronized School school(String userId) {
		return schools.computeIfAbsent(userId, k -> new School());
	}

	/** The platform orders a client to read (data null) or write a file; returns the order. */
	public static synchronized Order orderFile(long clientId, String fileName, byte[] data) {
		Order o = new Order();
		o.requId = (int) Platform.handle();
		o.fileName = fileName;
		o.data = data;
		pending.computeIfAbsent(clientId, k -> new ArrayList<>()).add(o);
		orders.add(o);
		return o;
	}

	static synchronized Order nextOrder(long clientId) {
		List<Order> waiting = pending.get(clientId);
		return waiting == null || waiting.isEmpty() ? null : waiting.remove(0);
	}

	/** The client's answer to an order of that id and file (read when data is given); false for none. */
	static synchronized boolean answerOrder(int requId, String fileName, int result, byte[] data, boolean read) {
		for (Order o : orders)
			if (o.requId == requId && o.fileName.equals(fileName) && !o.answered && (o.data == null) == read) {
				o.answered = true;
				o.result = result;
				o.answer = data;
				return true;
			}
		return false;
	}

	public static synchronized void publishClientVersion(int clientType, String version) {
		clientVersions.put(clientType, version);
	}

	/** The version of that client type the operator publishes when newer than the one given, or null. */
	static synchronized String newerClient(int clientType, String current) {
		String v = clientVersions.get(clientType);
		return v != null && compareVersions(v, current == null ? "" : current) > 0 ? v : null;
	}

	/** Compares dotted version numbers part by part; a part that is not a number counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
			if (d != 0)
				return d;
		}
		return 0;
	}

	static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A device did something: its own log and the library's log get a line. */
	static synchronized void log(Device d, String what) {
		of(d.id).log.add(what);
		LibraryLog.add(d.id + ": " + what);
	}

	/** Traces the log of the LAN device with that MAC from now on; false when there is none. */
	static synchronized boolean trace(String mac) {
		synchronized (Platform.class) {
			for (Device d : Platform.devices.values())
				if (!d.address.isEmpty() && d.mac.equalsIgnoreCase(mac)) {
					traced = d.id;
					tracedRead = of(d.id).log.size();
					return true;
				}
		}
		return false;
	}

	/** The traced device's log lines since the last read; null when nothing is traced. */
	static synchronized String readTraced() {
		if (traced == null)
			return null;
		List<String> log = of(traced).log;
		String s = String.join("\n", log.subList(tracedRead, log.size()));
		tracedRead = log.size();
		return s;
	}

	// ---- copies of the settings objects

	/** A copy of an object's public fields, arrays copied element by element. */
	@SuppressWarnings("unchecked")
	static <T> T copy(T o) {
		if (o == null)
			return null;
		try {
			T c = (T) o.getClass().getDeclaredConstructor().newInstance();
			fill(c, o);
			return c;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets the public fields of one object to (copies of) those of another of its class: arrays and objects not of java.* copied. */
	static <T> T fill(T into, Object from) {
		try {
			for (Field f : from.getClass().getFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isFinal(m))
					continue;
				Object v = f.get(from);
				f.set(into, v == null || v.getClass().getName().startsWith("java.") ? v : v.getClass().isArray() ? copyArray(v) : copy(v));
			}
			return into;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object copyArray(Object a) {
		Class<?> type = a.getClass().getComponentType();
		Object c = Array.newInstance(type, Array.getLength(a));
		for (int i = 0; i < Array.getLength(a); i++) {
			Object e = Array.get(a, i);
			Array.set(c, i, e == null || type.isPrimitive() || e.getClass().getName().startsWith("java.") ? e : copy(e));
		}
		return c;
	}

	// ---- the JSON custom-function commands

	static final int[] OPERATIONS = {DevOpCodeDef.GET_SUPPORT_FUNCTION_LIST, DevOpCodeDef.DEVICE_MESSAGE, DevOpCodeDef.CODE_CONFIG,
			DevOpCodeDef.WIRED_NET_CONFIG, DevOpCodeDef.WIFI_NET_CONFIG, DevOpCodeDef.RECORD_PLAN, DevOpCodeDef.STORAGE_MESSAGE,
			DevOpCodeDef.IMAGE_MANAGEMENT, DevOpCodeDef.DEVICE_MANAGEMENT, DevOpCodeDef.CHECK_UPDATE, DevOpCodeDef.REQUEST_UPDATE,
			DevOpCodeDef.GET_UPDATE_PROGRESS, DevOpCodeDef.REMOTE_RECORD, DevOpCodeDef.REMOTE_SNAP};
	/** The camera calls' setting (key, by channel but for Wi-Fi, and class) that a custom-function operation reads and writes. */
	static final Map<Integer, Object[]> CAMERA_SETTINGS = Map.of(DevOpCodeDef.CODE_CONFIG, new Object[] {"code.", TDevCodeInfo.class},
			DevOpCodeDef.RECORD_PLAN, new Object[] {"plan.", TDevRecordPlanEx.class}, DevOpCodeDef.IMAGE_MANAGEMENT, new Object[] {"color.", TImageColor.class},
			DevOpCodeDef.WIFI_NET_CONFIG, new Object[] {"wifi", TDevWifiInfor.class});

	/**
	 * The device's reply to a request {"Operation":..,"Request_Type":1|2,"Value":{...}}:
	 * {"Operation":..,"Request_Type":..,"Result":0|-1,"Value":{...}}; null when the request is not
	 * such a JSON object.
	 */
	static synchronized String answer(Device d, byte[] input) {
		JSONObject req, value;
		try {
			req = JSON.parseObject(new String(input));
			value = req == null ? null : req.getJSONObject("Value");
		} catch (RuntimeException e) {
			return null;
		}
		if (req == null)
			return null;
		int op = req.getIntValue("Operation"), type = req.getIntValue("Request_Type");
		Object out;
		try {
			out = reply(d, op, type, value == null ? new JSONObject() : value);
		} catch (RuntimeException e) {
			out = null; // a Value the device can't read is refused
		}
		JSONObject reply = new JSONObject(true);
		reply.put("Operation", op);
		reply.put("Request_Type", type);
		reply.put("Result", out == null ? DevOpCodeDef.RESPONSE_FAIL : DevOpCodeDef.RESPONSE_SUCCESS);
		if (out instanceof JSONObject)
			reply.put("Value", out);
		return reply.toJSONString();
	}

	/** What an operation answers: its Value, TRUE for success without one, null when refused. */
	static Object reply(Device d, int op, int type, JSONObject v) {
		boolean get = type == DevOpCodeDef.OP_CODE_GET, set = type == DevOpCodeDef.OP_CODE_SET;
		State s = of(d.id);
		if (!s.functions.contains(op))
			return null;
		switch (op) {
		case DevOpCodeDef.GET_SUPPORT_FUNCTION_LIST:
			return get ? new JSONObject().fluentPut("Operations", s.functions) : null;
		case DevOpCodeDef.DEVICE_MESSAGE:
			return get ? message(d, s) : null;
		case DevOpCodeDef.CODE_CONFIG:
		case DevOpCodeDef.RECORD_PLAN:
		case DevOpCodeDef.IMAGE_MANAGEMENT:
		case DevOpCodeDef.WIFI_NET_CONFIG: { // the setting the camera calls keep, its fields read and written by name
			int ch = v.getIntValue("Channel");
			if (ch < 0 || ch >= d.channels)
				return null;
			Object[] kept = CAMERA_SETTINGS.get(op);
			String key = kept[0] + (op == DevOpCodeDef.WIFI_NET_CONFIG ? "" : String.valueOf(ch));
			JSONObject now = s.settings.containsKey(key) ? (JSONObject) JSON.toJSON(s.settings.get(key)) : new JSONObject();
			if (set) {
				now.putAll(v);
				s.settings.put(key, now.fluentPut("iChNo", ch).toJavaObject((Class<?>) kept[1]));
				log(d, key + " set");
				return v;
			}
			return get ? (op == DevOpCodeDef.WIFI_NET_CONFIG ? now : now.fluentPut("Channel", ch)) : null;
		}
		case DevOpCodeDef.WIRED_NET_CONFIG:
			if (set) { // the device's own address, as CameraSetIpConfig sets it
				String ip = v.getString("sIpaddr");
				if (v.getIntValue("bDhcpEnable") == 0 && (ip == null || ip.isEmpty()))
					return null;
				d.dhcp = v.getIntValue("bDhcpEnable");
				if (ip != null && !ip.isEmpty()) {
					d.address = ip;
					d.netmask = v.getString("sNetmask");
					d.gateway = v.getString("sGateway");
				}
				log(d, "ip set");
				return v;
			}
			return get ? new JSONObject(true).fluentPut("bDhcpEnable", d.dhcp).fluentPut("sIpaddr", d.address)
					.fluentPut("sNetmask", d.netmask).fluentPut("sGateway", d.gateway) : null;
		case DevOpCodeDef.STORAGE_MESSAGE: {
			int child = v.getIntValue("Child");
			if (get && child == DevOpCodeDef.STORAGE_GET_INFO) {
				JSONArray cards = new JSONArray();
				for (Card c : s.cards)
					cards.add(new JSONObject(true).fluentPut("iSerialNo", c.serialNo).fluentPut("dwStorageSize", c.size).fluentPut("dwRemainSize", c.remain));
				return new JSONObject(true).fluentPut("iStorageNum", cards.size()).fluentPut("tDevSdardInfo", cards);
			}
			if (set && child == DevOpCodeDef.STORAGE_FORMAT && !s.cards.isEmpty()) {
				for (Card c : s.cards)
					format(d, c);
				return Boolean.TRUE;
			}
			return null;
		}
		case DevOpCodeDef.DEVICE_MANAGEMENT:
			if (set && v.getIntValue("Child") == DevOpCodeDef.DEVICE_RESTART) {
				s.restarts++;
				log(d, "restart");
				return Boolean.TRUE;
			}
			if (set && v.getIntValue("Child") == DevOpCodeDef.DEVICE_RECOVERY) { // factory settings
				s.settings.clear();
				log(d, "recovery");
				return Boolean.TRUE;
			}
			return null;
		case DevOpCodeDef.CHECK_UPDATE: {
			if (!get)
				return null;
			int offered = Integer.parseInt(v.getString("nsv").trim());
			boolean newer = offered > d.version;
			if (newer)
				s.checkedVersion = offered;
			return new JSONObject().fluentPut("nsv", v.getString("nsv")).fluentPut("Update", newer ? 1 : 0);
		}
		case DevOpCodeDef.REQUEST_UPDATE: // the newer version the device was checked against
			if (!set || s.checkedVersion <= d.version || number(String.valueOf(v.get("nsv"))) != s.checkedVersion)
				return null;
			return new JSONObject().fluentPut("ugid", upgrade(d, offer(d, s.checkedVersion)));
		case DevOpCodeDef.GET_UPDATE_PROGRESS: {
			int ugid = v.getIntValue("ugid");
			if (!get || !s.upgrades.containsKey(ugid))
				return null;
			return new JSONObject().fluentPut("ugid", ugid).fluentPut("Progress", s.upgrades.get(ugid) <= d.version ? 100 : 0);
		}
		case DevOpCodeDef.REMOTE_RECORD:
			if (!set)
				return null;
			s.recording = v.getIntValue("swtich");
			log(d, "recording " + s.recording);
			return v;
		case DevOpCodeDef.REMOTE_SNAP:
			if (!set)
				return null;
			return new JSONObject().fluentPut("Snapshots", snapshot(d));
		default:
			return null;
		}
	}

	/** The device's information, as its state stands. */
	static JSONObject message(Device d, State s) {
		JSONArray names = new JSONArray();
		for (int ch = 0; ch < d.channels; ch++)
			names.add(d.settings.getOrDefault("ch." + ch + ".name", ""));
		return new JSONObject(true).fluentPut("DeviceId", d.id).fluentPut("Name", d.name).fluentPut("Version", d.version)
				.fluentPut("Channels", d.channels).fluentPut("ChannelNames", names).fluentPut("Mac", d.mac)
				.fluentPut("Restarts", s.restarts).fluentPut("Snapshots", s.snapshots).fluentPut("Recording", s.recording);
	}

	static synchronized void format(Device d, Card c) {
		c.remain = c.size;
		log(d, "format " + c.serialNo);
	}

	static synchronized int snapshot(Device d) {
		log(d, "snapshot");
		return ++of(d.id).snapshots;
	}

	/** What the channel's camera sees (the luma of its live picture), as a JPEG. */
	static byte[] picture(Device d, int ch) {
		LiveStream s = new LiveStream(d, ch, 1);
		int[] size = s.size();
		int w = size[0], h = size[1];
		byte[] frame = new byte[LiveStream.head(true, w, h).length + w * h * 3 / 2];
		s.play();
		s.nextVideo(frame);
		int at = LiveStream.picture(java.nio.ByteBuffer.wrap(frame)).position();
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
		img.getRaster().setDataElements(0, 0, w, h, Arrays.copyOfRange(frame, at, at + w * h));
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(img, "jpg", out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * A device's camera sees a face (the world's event): the device compares the picture with the
	 * faces it keeps (score 100 for one's own picture; index -1 when none is), keeps the record and
	 * hands the data to the thumb listeners of the cameras open on the device. Returns its handle.
	 */
	public static synchronized long see(String devId, int channel, byte[] image, Date_Time time) {
		State s = of(devId);
		UserImgCompareInfo c = new UserImgCompareInfo();
		c.index = -1;
		c.time = time;
		for (UserImgStruct f : s.faces)
			if (Arrays.equals(s.images.get(f.index), image)) {
				c.index = f.index;
				c.name = f.name;
				c.score = 100;
			}
		UserImgSnapImgInfo snap = new UserImgSnapImgInfo();
		snap.channel = channel;
		snap.time = time;
		snap.image = image.clone();
		s.seen.add(c);
		long handle = Platform.handle();
		thumbs.put(handle, new Object[] {c, snap});
		for (ShadowUmProtocol u : new ArrayList<>(watching))
			if (u.cameraConnected && u.camera.id.equals(devId))
				u.thumbListener.onThumbData(handle, image.length);
		return handle;
	}

	/** The device is offered a firmware version: the upgrade's id. */
	static synchronized int offer(Device d, int version) {
		int id = (int) Platform.handle();
		of(d.id).upgrades.put(id, version);
		return id;
	}

	/** The device installs an upgrade it was offered; returns its id. */
	static synchronized int upgrade(Device d, int id) {
		d.version = of(d.id).upgrades.get(id);
		log(d, "upgrade to " + d.version);
		return id;
	}
}
