// Stand-in for the platform's sessions that the native UmProtocol library opens beside PlayerClient's
// client: the custom (RTS) client that direct and cloud cameras go through, and alarm-server
// sessions, which get the alarms that the devices of their user raise while they are open.
package shadows;

import com.Player.Core.PlayerClient;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TFileListNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sessions {
	/** An alarm-server session of a user. */
	public static class AlarmSession {
		public String server, userName, clientId, language, customFlag;
		public int clientType;
		public final List<TAlarmPushInfor> alarms = new ArrayList<>();
	}

	/** The library's custom client: its handle and server, or 0 and null when there is none. */
	public static long rtsClient;
	public static String rtsServer;
	public static final Map<Long, AlarmSession> alarmSessions = new LinkedHashMap<>();

	/** Guarded by Platform.class, as the platform's state is. */
	public static void reset() {
		synchronized (Platform.class) {
			rtsClient = 0;
			rtsServer = null;
			alarmSessions.clear();
		}
	}

	/** The cloud is reached through the custom client or a connected platform client. */
	static boolean cloudReachable() {
		synchronized (Platform.class) {
			if (rtsClient != 0)
				return true;
			for (Platform.Client c : Platform.clients.values())
				if (c.state == PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK || c.state == PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK)
					return true;
		}
		return false;
	}

	/** Queues a device's alarm to the open sessions of each user who has the device in the tree (Platform.raiseAlarm calls it). */
	static void alarm(TAlarmPushInfor a) {
		for (AlarmSession s : alarmSessions.values()) {
			Platform.Account account = Platform.accounts.get(s.userName);
			if (account == null)
				continue;
			for (TFileListNode n : account.nodes.values())
				if (a.sDevId.equals(n.sDevId)) {
					s.alarms.add(a);
					break;
				}
		}
	}
}
