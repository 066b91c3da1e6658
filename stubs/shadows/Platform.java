// Stand-in for the platform's servers and devices behind the native UmProtocol library: accounts,
// clients and their sessions, each account's device tree, the devices it knows, alarms and pushes,
// sharing, groups and messages, all kept in memory. ShadowUmProtocol hands the JNI calls to it.
package shadows;

import com.Player.Core.PlayerClient;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TFileListNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Platform {
	/** Node kinds of TFileListNode.ucNodeKind. */
	public static final int KIND_FOLDER = 0x0201, KIND_DEVICE = 0x0101;

	public static class Account {
		public String userId, password, email, userName, telNo, identityCard, clientId;
		public int clientType, bindLogin;
		/** Device id -> (accepter user id -> permission table given by EMPDevEmpower). */
		public final Map<String, Map<String, String>> empowered = new LinkedHashMap<>();
		/** Device group id -> the password DevGroupAddDevGroup got with it. */
		public final Map<String, String> groups = new LinkedHashMap<>();
		/** The alarm records the account deleted: gone from its lists only. */
		public final java.util.Set<String> deletedAlarms = new java.util.HashSet<>();
		public final Map<Integer, TFileListNode> nodes = new LinkedHashMap<>();
	}

	/** A device the platform knows: added to a tree, or met by the LAN search. */
	public static class Device {
		public String id, name = "", user = "admin", password = "", address = "", mac = "", netmask = "", gateway = "";
		public int port, vendorId, channels = 1, version = 1, limitAddPop, dhcp;
		/** Alarm settings (QueryArmInfo): 0 never armed, 1 armed, 2 disarmed. */
		public int armed;
		public String alarmTypes = "";
		/** The (notify type, parameter) pairs ARMSetNotifyParam set; a type may have several parameters. */
		public final java.util.Set<Map.Entry<Integer, String>> notifies = new java.util.LinkedHashSet<>();
		/** Action type -> {stop type, photo space time, total time, cruise id}. */
		public final Map<Integer, int[]> actions = new LinkedHashMap<>();
		public String owner;
		public final Map<String, String> settings = new LinkedHashMap<>();
		/** The alarm types the device raised (type -> information of the first), and the queues of the cameras taking its alarms. */
		public final Map<Integer, String> alarmsRaised = new LinkedHashMap<>();
		public final List<List<TAlarmFrame>> alarmQueues = new ArrayList<>();
	}

	public static class Client {
		public long id;
		public String address;
		public int port, state;
		public Account account;
		public boolean push = true;
		/** Pushes waiting for Client_GetPushMsg: the type and what it carries. */
		public final List<Object[]> pushes = new ArrayList<>();
		public TAlarmPushInfor alarm;
		public TFileListNode modified;
		public final Map<Integer, String> messages = new LinkedHashMap<>();
		public String lastError = "";
		public int lastErrorCode;
	}

	public static final AtomicLong handles = new AtomicLong(1);
	public static final Map<String, Account> accounts = new LinkedHashMap<>();
	public static final Map<Long, Client> clients = new LinkedHashMap<>();
	public static final Map<String, Device> devices = new LinkedHashMap<>();
	public static final List<TAlarmPushInfor> alarmRecords = new ArrayList<>();
	/** Security codes sent by SMS: phone number -> {check id, code}. */
	public static final Map<String, String[]> smsOutbox = new LinkedHashMap<>();
	/** Mails the platform sent: one line each, "address: subject". */
	public static final List<String> mailOutbox = new ArrayList<>();
	/** Announcements the operator posts, by custom flag. */
	public static final Map<String, List<String>> announcements = new LinkedHashMap<>();
	/** Demo devices the operator publishes, by custom flag. */
	public static final Map<String, List<String>> demos = new LinkedHashMap<>();
	public static int nextNodeId = 1;

	public static synchronized void reset() {
		accounts.clear();
		clients.clear();
		devices.clear();
		alarmRecords.clear();
		smsOutbox.clear();
		mailOutbox.clear();
		announcements.clear();
		demos.clear();
		nextNodeId = 1;
	}

	static long handle() {
		return handles.getAndIncrement();
	}

	public static synchronized Client client(long id) {
		return clients.get(id);
	}

	/** The account logged in on the client, or null (with its last error set). */
	public static synchronized Account session(long clientId) {
		Client c = clients.get(clientId);
		if (c == null)
			return null;
		if (c.state != PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK || c.account == null) {
			fail(c, -10, "not logged in");
			return null;
		}
		return c.account;
	}

	public static int fail(Client c, int code, String error) {
		if (c != null) {
			c.lastErrorCode = code;
			c.lastError = error;
		}
		return code;
	}

	public static synchronized Device device(String id) {
		return id == null ? null : devices.get(id);
	}

	/** The device at that address and port now, or null. */
	public static synchronized Device deviceAt(String address, int port) {
		for (Device d : devices.values())
			if (!d.address.isEmpty() && d.address.equals(address) && d.port == port)
				return d;
		return null;
	}

	/** The device of that id, made known to the platform if it is new; its credentials are set when it is new or by its owner (userId), not by another account. */
	public static synchronized Device knowDevice(String id, String user, String password, String userId) {
		Device d = devices.get(id);
		if (d == null) {
			d = new Device();
			d.id = id;
			d.mac = String.format("02:00:00:%02x:%02x:%02x", (id.hashCode() >> 16) & 0xff, (id.hashCode() >> 8) & 0xff, id.hashCode() & 0xff);
			devices.put(id, d);
		}
		if (d.owner != null && !d.owner.equals(userId))
			return d;
		if (user != null && !user.isEmpty())
			d.user = user;
		if (password != null)
			d.password = password;
		return d;
	}

	/** Tells the clients of each account that has the device in its tree (its alarms: those that take them), each its own copy. */
	public static synchronized void pushToOwners(String devId, int type, Object payload) {
		if (type == PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM && ShadowUmProtocol.alarmNotify == 0)
			return;
		for (Client c : clients.values()) {
			if (c.account == null || !c.push || c.state != PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
				continue;
			if (type == PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM ? takesAlarms(c.account, devId) : node(c.account, devId) != null)
				c.pushes.add(new Object[] {type, ownCopy(c.account, payload)});
		}
	}

	/** A copy of an alarm or a device node as the account sees it: the alarm named after its own node of the device, the node its own. */
	@SuppressWarnings("unchecked")
	static synchronized <T> T ownCopy(Account a, T payload) {
		if (payload instanceof TFileListNode) {
			TFileListNode n = (TFileListNode) payload;
			return (T) DeviceStore.copy(a.nodes.containsKey(n.dwNodeId) ? n : node(a, n.sDevId));
		}
		TAlarmPushInfor r = DeviceStore.copy((TAlarmPushInfor) payload);
		r.sDevName = node(a, r.sDevId).sNodeName;
		return (T) r;
	}

	/** The account's first node of the device, or null. */
	static synchronized TFileListNode node(Account a, String devId) {
		for (TFileListNode n : a.nodes.values())
			if (devId.equals(n.sDevId))
				return n;
		return null;
	}

	/** The permissions the device's owner gave the account ("61,65"), or null when it was not shared with it. */
	static synchronized String sharedWith(Account a, String devId) {
		Device d = devices.get(devId);
		Account owner = d == null || d.owner == null ? null : accounts.get(d.owner);
		return owner == null ? null : owner.empowered.getOrDefault(devId, new LinkedHashMap<>()).get(a.userId);
	}

	/** Whether the account takes the device's alarms: it has the device in its tree, and one shared with it only with the receive-alarm permission. */
	static synchronized boolean takesAlarms(Account a, String devId) {
		String given = sharedWith(a, devId);
		return node(a, devId) != null && (given == null || ShadowUmProtocol.ids(given).contains(String.valueOf(PlayerClient.NPC_D_MPI_MON_USER_POP_RECV_ALARM)));
	}

	/**
	 * A device raises an alarm, as the device itself would: recorded and pushed only while the
	 * device is armed for that type (an empty type table arms every type).
	 */
	public static synchronized TAlarmPushInfor raiseAlarm(String devId, int type, String info) {
		return raiseAlarm(devId, 0, type, info);
	}

	/** The same on a channel; the device keeps the type, and the cameras taking its alarms get it armed or not. */
	public static synchronized TAlarmPushInfor raiseAlarm(String devId, int channel, int type, String info) {
		Device d = devices.get(devId);
		if (d != null) {
			d.alarmsRaised.putIfAbsent(type, info);
			for (List<TAlarmFrame> q : d.alarmQueues)
				q.add(alarmFrame(d.id, d.address, d.port, channel, type, info));
		}
		if (d == null || d.armed != 1)
			return null;
		if (!d.alarmTypes.isEmpty() && !(("," + d.alarmTypes + ",").contains("," + type + ",")))
			return null;
		TAlarmPushInfor a = new TAlarmPushInfor();
		a.sAlarmRecordId = "A" + handle();
		a.sDevId = devId;
		a.sDevName = d.name;
		a.iAlarmType = type;
		a.tAlarmTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		a.iAlarmState = 1;
		a.sAlarmInfo = info;
		alarmRecords.add(a);
		pushToOwners(devId, PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM, a);
		Sessions.alarm(a);
		return a;
	}

	/** An alarm a device (or recorder) reports now on a channel. */
	static TAlarmFrame alarmFrame(String devId, String address, int port, int channel, int type, String info) {
		java.util.Calendar now = java.util.Calendar.getInstance();
		TAlarmFrame f = new TAlarmFrame();
		f.DeviceID = devId;
		f.Address = address;
		f.Port = port;
		f.Channel = (short) channel;
		f.nAlarmType = (short) type;
		f.AlarmInfo = info;
		f.year = (short) now.get(java.util.Calendar.YEAR);
		f.month = (short) (now.get(java.util.Calendar.MONTH) + 1);
		f.day = (byte) now.get(java.util.Calendar.DAY_OF_MONTH);
		f.hour = (byte) now.get(java.util.Calendar.HOUR_OF_DAY);
		f.minute = (byte) now.get(java.util.Calendar.MINUTE);
		f.second = (byte) now.get(java.util.Calendar.SECOND);
		return f;
	}

	/** The operator posts an announcement: listed as a system message and pushed to every logged-in client. */
	public static synchronized void announce(String customFlag, String text) {
		announcements.computeIfAbsent(customFlag, k -> new ArrayList<>()).add(text);
		for (Client c : clients.values())
			if (c.push && c.state == PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
				c.pushes.add(new Object[] {PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG, text});
	}

	/** The operator publishes a device of the platform as a demo. */
	public static synchronized void publishDemo(String customFlag, String devId) {
		demos.computeIfAbsent(customFlag, k -> new ArrayList<>()).add(devId);
	}
}
