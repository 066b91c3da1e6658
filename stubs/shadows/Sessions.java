// Stand-in for the platform's alarm server behind the native UmProtocol library: its sessions, which
// get the alarms that the devices of their user raise while they are open.
package shadows;

import com.Player.Source.TAlarmPushInfor;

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

	public static final Map<Long, AlarmSession> alarmSessions = new LinkedHashMap<>();

	/** Guarded by Platform.class, as the platform's state is. */
	public static void reset() {
		synchronized (Platform.class) {
			alarmSessions.clear();
		}
	}

	/** Queues a copy of a device's alarm to the open sessions of each user who takes its alarms (Platform.raiseAlarm calls it). */
	static void alarm(TAlarmPushInfor a) {
		for (AlarmSession s : alarmSessions.values()) {
			Platform.Account account = Platform.accounts.get(s.userName);
			if (account != null && Platform.takesAlarms(account, a.sDevId))
				s.alarms.add(Platform.ownCopy(account, a));
		}
	}
}
