// Stand-in for the platform's web servers (the HTTP and WebSocket API that com.Player.web calls and
// the upload server of UploadFileUtil), on 127.0.0.1 at one port like the real ones: a WebSocket
// upgrade goes on to Java-WebSocket's server, any other request to the JDK's HTTP server. Users and
// sessions, clients without login (no_login_mode 1, known by custom flag and client id, with the
// devices they sent), device trees, alarms and their settings, push tokens, the information lists,
// device states and uploaded files are kept in memory; each answer is computed from them.
package server;

import com.Player.web.websocket.AesEncryptionUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
	public static final String HOST = "127.0.0.1";
	/** Result codes of the header's "e". */
	public static final int OK = 200, BAD_REQUEST = 400, NO_SESSION = 401, WRONG_PASSWORD = 403, NOT_FOUND = 404, EXISTS = 409;

	static class User {
		String id, passwd, email, name, phone, idCard;
		final List<JSONObject> nodes = new ArrayList<>();
	}

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, User> sessions = new LinkedHashMap<>();
	/** Clients without login, by "custom_flag/client_id": their nodes are the devices they sent. */
	final Map<String, User> noLogin = new LinkedHashMap<>();
	final List<JSONObject> alarms = new ArrayList<>();
	/** Device id -> its alarm settings, in the form of DevAlarmInfo. */
	final Map<String, JSONObject> alarmSettings = new LinkedHashMap<>();
	/** Push token -> what the client set for it (enable_push...). */
	final Map<String, JSONObject> pushTokens = new LinkedHashMap<>();
	/** Pushes the push service sent: {token, alarm id}. */
	public final List<String[]> pushed = new ArrayList<>();
	/** Mails the platform sent: "address: text". */
	public final List<String> mails = new ArrayList<>();
	/** Function (312 banners, 401 to 404 information) -> the entries the operator published. */
	final Map<Integer, List<JSONObject>> lists = new LinkedHashMap<>();
	/** Device id or umid -> 1 online, as the devices report it. */
	final Map<String, Integer> deviceStates = new LinkedHashMap<>();
	final Map<String, byte[]> files = new LinkedHashMap<>();
	int nextNode = 1, nextAlarm = 1, nextSession = 1, nextPassword = 1;

	public final int port;
	final ServerSocket front;
	final WebSocketServer ws;
	final HttpServer http;
	final Set<Socket> open = ConcurrentHashMap.newKeySet();

	/** Starts on a free port of 127.0.0.1 (port 0) or on the given one. */
	public PlatformServer(int port) throws IOException, InterruptedException {
		http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
		http.createContext("/umeye_api", ex -> reply(ex, answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
		http.createContext("/upload_img", this::upload);
		http.start();
		CountDownLatch started = new CountDownLatch(1);
		ws = new WebSocketServer(new InetSocketAddress(HOST, 0)) {
			@Override
			public void onStart() {
				started.countDown();
			}

			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				if (!"/umeye_ws_api".equals(handshake.getResourceDescriptor()))
					conn.close(CloseFrame.POLICY_VALIDATION, "no such path");
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
				conn.send(answer(message));
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
			}
		};
		ws.setReuseAddr(true);
		ws.setDaemon(true);
		ws.start();
		started.await(5, TimeUnit.SECONDS);
		front = new ServerSocket(port, 50, InetAddress.getByName(HOST));
		this.port = front.getLocalPort();
		Thread accept = new Thread(() -> {
			try {
				while (true)
					pass(front.accept());
			} catch (IOException closed) {
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	public void stop() throws IOException, InterruptedException {
		if (front.isClosed())
			return;
		front.close();
		for (Socket s : open)
			s.close();
		ws.stop(1000);
		http.stop(0);
	}

	/** Reads the request head and hands the connection on to the server it is for. */
	void pass(Socket client) {
		open.add(client);
		daemon(() -> {
			try {
				InputStream in = client.getInputStream();
				ByteArrayOutputStream head = new ByteArrayOutputStream();
				for (int c; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (c = in.read()) != -1; )
					head.write(c);
				boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
				Socket server = new Socket(HOST, upgrade ? ws.getPort() : http.getAddress().getPort());
				open.add(server);
				server.getOutputStream().write(head.toByteArray());
				daemon(() -> copy(server, client));
				copy(client, server);
			} catch (IOException e) {
				close(client);
			}
		});
	}

	void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// one side closed
		}
		close(from);
		close(to);
	}

	void close(Socket s) {
		open.remove(s);
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- what a device or the operator does

	/** A device reports itself online or offline. */
	public synchronized void deviceState(String devId, boolean online) {
		deviceStates.put(devId, online ? 1 : 0);
	}

	/** The operator publishes an entry of a list: 312 banners, 401 to 404 the information lists. */
	public synchronized void publish(int function, String title, String content) {
		List<JSONObject> list = lists.computeIfAbsent(function, k -> new ArrayList<>());
		JSONObject e = new JSONObject(true);
		e.put("id", String.valueOf(list.size() + 1));
		e.put("title", title);
		e.put("content", content);
		e.put("desc", content);
		e.put("url", "http://" + HOST + ":" + port + "/list/" + function + "/" + (list.size() + 1));
		list.add(e);
	}

	/**
	 * A device raises an alarm: recorded for each user whose tree holds the device and pushed to the
	 * tokens of its settings, only while it is armed for that event. Returns the alarm id or null.
	 */
	public synchronized String raiseAlarm(String devId, int event, String info) {
		JSONObject s = alarmSettings.get(devId);
		if (s == null || s.getIntValue("is_arming") != 1)
			return null;
		JSONArray events = s.getJSONArray("alarm_events");
		if (!events.contains(0) && !events.contains(event))
			return null;
		String id = "A" + nextAlarm++;
		List<User> owners = new ArrayList<>(users.values());
		owners.addAll(noLogin.values());
		for (User u : owners)
			for (JSONObject n : u.nodes)
				if (devId.equals(n.getString("dev_id"))) {
					JSONObject a = new JSONObject(true);
					a.put("alarm_id", id);
					a.put("user_id", u.id);
					a.put("dev_id", devId);
					a.put("dev_name", n.getString("node_name"));
					a.put("alarm_event", event);
					a.put("alarm_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
					a.put("alarm_state", 1);
					a.put("alarm_info", info);
					alarms.add(a);
					break;
				}
		for (Object o : s.getJSONArray("notifies")) {
			String token = ((JSONObject) o).getString("notify_param");
			JSONObject p = pushTokens.get(token);
			if (p == null || p.getIntValue("enable_push") != 0)
				pushed.add(new String[] {token, id});
		}
		return id;
	}

	// ---- the web API

	/** Answers a request of the form TextRequest builds with the form TextResponse reads. */
	public synchronized String answer(String text) {
		JSONObject req = JSON.parseObject(text);
		JSONObject h = req.getJSONObject("h");
		JSONObject b = req.containsKey("b") ? req.getJSONObject("b") : new JSONObject();
		int function = h.getIntValue("i");
		JSONObject out = new JSONObject(true);
		JSONObject head = new JSONObject(true);
		head.put("v", 1);
		head.put("i", function);
		out.put("h", head);
		head.put("e", handle(function, h.getString("s"), sessions.get(h.getString("s")), b, head, out));
		return out.toJSONString();
	}

	/** sid: the session the request names, user: its user. */
	int handle(int function, String sid, User user, JSONObject b, JSONObject head, JSONObject out) {
		switch (function) {
		case 100:
			JSONObject server = new JSONObject(true);
			server.put("auth_ip", HOST);
			server.put("auth_port", port);
			server.put("ust_ip", HOST);
			server.put("ust_port", port);
			server.put("client_ip", HOST);
			out.put("b", server);
			return OK;
		case 101:
			JSONObject entry = new JSONObject(true);
			entry.put("ust_alias", "loopback");
			entry.put("ust_ip", HOST);
			entry.put("ust_port", port);
			entry.put("auth_ip", HOST);
			entry.put("auth_port", String.valueOf(port));
			entry.put("http_port", String.valueOf(port));
			out.put("b", Collections.singletonList(entry));
			return OK;
		case 201:
			return register(b);
		case 202:
			User u = users.get(b.getString("user_id"));
			if (u == null)
				return NOT_FOUND;
			if (!u.passwd.equals(decrypt(b, b.getString("user_passwd"))))
				return WRONG_PASSWORD;
			String session = "S" + nextSession++;
			sessions.put(session, u);
			head.put("s", session);
			return OK;
		case 211:
			return resetPassword(b.getString("user_id"));
		}
		if (user == null && b.getIntValue("no_login_mode") == 1)
			user = noLogin.computeIfAbsent(b.getString("custom_flag") + "/" + b.getString("client_id"), k -> {
				User c = new User();
				c.id = k;
				return c;
			});
		if (user == null)
			return NO_SESSION;
		switch (function) {
		case 203:
			sessions.remove(sid);
			if (b.getIntValue("disable_push") == 1 && b.getString("client_token") != null)
				pushTokens.computeIfAbsent(b.getString("client_token"), k -> new JSONObject()).put("enable_push", 0);
			return OK;
		case 210:
			if (!user.passwd.equals(decrypt(b, b.getString("old_passwd"))))
				return WRONG_PASSWORD;
			user.passwd = decrypt(b, b.getString("new_passwd"));
			return user.passwd == null ? BAD_REQUEST : OK;
		case 212:
			return resetPassword(b.getString("user_id"));
		case 231:
			List<JSONObject> children = new ArrayList<>();
			for (JSONObject n : user.nodes)
				if (n.getIntValue("parent_node_id") == b.getIntValue("parent_node_id"))
					children.add(n);
			JSONObject nodes = new JSONObject(true);
			nodes.put("nodes", page(children, b));
			out.put("b", nodes);
			return OK;
		case 232:
			JSONObject dev = addNode(user, b.getIntValue("parent_node_id"), b.getString("node_name"), b.getIntValue("node_type"), b, b.getIntValue("dev_ch_no"));
			if (dev.getIntValue("node_type") == 1)
				for (int i = 0; i < b.getIntValue("dev_ch_num"); i++)
					addNode(user, dev.getIntValue("node_id"), dev.getString("node_name") + " " + (i + 1), 2, b, i);
			return OK;
		case 233:
			List<JSONObject> gone = matching(user, b);
			for (int i = 0; i < gone.size(); i++)
				for (JSONObject n : user.nodes)
					if (n.getIntValue("parent_node_id") == gone.get(i).getIntValue("node_id") && !gone.contains(n))
						gone.add(n);
			user.nodes.removeAll(gone);
			return gone.isEmpty() ? NOT_FOUND : OK;
		case 234:
			List<JSONObject> found = matching(user, b);
			for (JSONObject n : found) {
				n.put("node_name", b.getString("node_name"));
				for (JSONObject c : user.nodes)
					if (c == n || c.getIntValue("parent_node_id") == n.getIntValue("node_id"))
						connect(c, b, c == n ? b.getIntValue("dev_ch_no") : c.getIntValue("dev_ch_no"));
			}
			return found.isEmpty() ? NOT_FOUND : OK;
		case 235:
		case 237:
			JSONArray states = new JSONArray();
			for (Object id : b.getJSONArray("devs")) {
				JSONObject st = new JSONObject(true);
				st.put("dev_id", id);
				st.put("dev_state", deviceStates.getOrDefault(id, 0));
				if (b.getIntValue("need_arm_state") == 1)
					st.put("arm_state", settings((String) id).getIntValue("arm_state"));
				states.add(st);
			}
			JSONObject devs = new JSONObject();
			devs.put("devs", states);
			out.put("b", devs);
			return OK;
		case 261:
			List<JSONObject> mine = alarmsOf(user, b);
			mine.sort((x, y) -> y.getString("alarm_time").compareTo(x.getString("alarm_time")));
			out.put("b", page(mine, b));
			return OK;
		case 262:
			String alarmId = b.getString("alarm_id");
			List<JSONObject> deleted = alarmsOf(user, b);
			if (alarmId != null)
				deleted.removeIf(a -> !alarmId.equals(a.getString("alarm_id")));
			alarms.removeAll(deleted);
			return alarmId != null && deleted.isEmpty() ? NOT_FOUND : OK;
		case 271:
			out.put("b", settings(b.getString("dev_id")));
			return OK;
		case 272:
			return alarmSettings(user, b);
		case 279:
			pushTokens.put(b.getString("client_token"), b);
			return OK;
		case 312:
		case 401:
		case 402:
		case 403:
		case 404:
			out.put("b", lists.getOrDefault(function, new ArrayList<>()));
			return OK;
		}
		return BAD_REQUEST;
	}

	/** A password or other text the client encrypted under the key of the client fields it sent. */
	static String decrypt(JSONObject b, String text) {
		return AesEncryptionUtil.decrypt(b.getString("custom_flag"), b.getIntValue("client_type"), b.getString("client_id"), text);
	}

	int register(JSONObject b) {
		String id = b.getString("user_id"), passwd = decrypt(b, b.getString("user_passwd"));
		if (id == null || id.isEmpty() || passwd == null || passwd.isEmpty())
			return BAD_REQUEST;
		if (users.containsKey(id))
			return EXISTS;
		User u = new User();
		u.id = id;
		u.passwd = passwd;
		u.email = b.getString("user_email");
		u.name = b.getString("user_name");
		u.phone = b.getString("user_phone");
		u.idCard = b.getString("user_id_card");
		users.put(id, u);
		return OK;
	}

	/** A new password, mailed to the user's address. */
	int resetPassword(String userId) {
		User u = users.get(userId);
		if (u == null)
			return NOT_FOUND;
		u.passwd = "reset" + nextPassword++;
		mails.add(u.email + ": your new password is " + u.passwd);
		return OK;
	}

	/** The page of page_size entries at page_index (from 1); a page_size of 0 gives all. */
	static List<JSONObject> page(List<JSONObject> all, JSONObject b) {
		int size = b.getIntValue("page_size"), from = (Math.max(b.getIntValue("page_index"), 1) - 1) * size;
		return size <= 0 ? all : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}

	JSONObject addNode(User user, int parent, String name, int type, JSONObject b, int ch) {
		JSONObject n = new JSONObject(true);
		n.put("node_id", nextNode++);
		n.put("parent_node_id", parent);
		n.put("node_name", name);
		n.put("node_type", type);
		n.put("conn_mode", b.getIntValue("conn_mode"));
		n.put("dev_ch_num", b.getIntValue("dev_ch_num"));
		connect(n, b, ch);
		user.nodes.add(n);
		return n;
	}

	/** Sets the connection of a node from a request's fields; a channel's id adds its number. */
	static void connect(JSONObject n, JSONObject b, int ch) {
		String umid = b.getString("dev_umid") == null ? "" : b.getString("dev_umid");
		n.put("vendor_id", b.getIntValue("vendor_id"));
		n.put("dev_user", b.getString("dev_user"));
		n.put("dev_passaword", b.getString("dev_passwd"));
		n.put("dev_ch_no", ch);
		n.put("dev_stream_no", b.getIntValue("dev_stream_no"));
		n.put("conn_params", "VendorId=" + b.getIntValue("vendor_id") + ",DevId=" + umid + ",DevIp=" + b.getString("dev_addr")
				+ ",DevPort=" + b.getIntValue("dev_port") + ",DevUserName=" + b.getString("dev_user") + ",DevUserPwd=" + b.getString("dev_passwd")
				+ ",DevChNo=" + ch + ",DevStreamNo=" + b.getIntValue("dev_stream_no"));
		String id = umid.isEmpty() ? b.getString("dev_addr") + ":" + b.getIntValue("dev_port") : umid;
		n.put("dev_id", n.getIntValue("node_type") == 2 ? id + "_" + ch : id);
		n.put("umid", umid);
	}

	/** The nodes a modify or delete names: by umid when id_type is 1, else by node id. */
	static List<JSONObject> matching(User user, JSONObject b) {
		List<JSONObject> found = new ArrayList<>();
		String id = b.getString("node_id");
		for (JSONObject n : id == null ? new ArrayList<JSONObject>() : user.nodes)
			if (b.getIntValue("id_type") == 1 ? id.equals(n.getString("umid")) && n.getIntValue("node_type") != 2 : id.equals(n.getString("node_id")))
				found.add(n);
		return found;
	}

	/** The user's alarms that match the device, events and time range asked (null: any). */
	List<JSONObject> alarmsOf(User user, JSONObject b) {
		List<JSONObject> found = new ArrayList<>();
		JSONArray events = b.getJSONArray("alarm_event");
		for (JSONObject a : alarms) {
			String time = a.getString("alarm_time");
			if (a.getString("user_id").equals(user.id)
					&& (b.getString("dev_id") == null || b.getString("dev_id").equals(a.getString("dev_id")))
					&& (events == null || events.isEmpty() || events.contains(0) || events.contains(a.getIntValue("alarm_event")))
					&& (b.getString("start_time") == null || time.compareTo(b.getString("start_time")) >= 0)
					&& (b.getString("end_time") == null || time.compareTo(b.getString("end_time")) <= 0))
				found.add(a);
		}
		return found;
	}

	JSONObject settings(String devId) {
		JSONObject s = alarmSettings.get(devId);
		if (s != null)
			return s;
		s = new JSONObject(true);
		s.put("is_arming", 0);
		s.put("arm_state", 2);
		s.put("notify_state", 1);
		s.put("notifies", new JSONArray());
		s.put("actions", new JSONArray());
		s.put("alarm_events", new JSONArray());
		return s;
	}

	/**
	 * Opcode 1 sets the devices' events and notify target, 2 adds the target to those set; 0 changes
	 * nothing. A client without login names the devices in no_login_devs, and they become its own.
	 */
	int alarmSettings(User user, JSONObject b) {
		int opcode = b.getIntValue("opcode");
		JSONArray devIds = b.getJSONArray("devs");
		if (b.getIntValue("no_login_mode") == 1 && b.getJSONArray("no_login_devs") != null) {
			devIds = new JSONArray();
			for (Object o : b.getJSONArray("no_login_devs")) {
				JSONObject d = (JSONObject) o;
				d.put("node_name", d.getString("dev_name"));
				user.nodes.removeIf(n -> d.getString("dev_id").equals(n.getString("dev_id")));
				user.nodes.add(d);
				devIds.add(d.getString("dev_id"));
			}
		}
		if (opcode == 0 || devIds == null)
			return OK;
		JSONArray events = b.getJSONArray("alarm_events") == null ? new JSONArray() : b.getJSONArray("alarm_events");
		for (Object id : devIds) {
			JSONObject s = opcode == 1 ? settings(null) : settings((String) id);
			s.put("alarm_events", events);
			s.put("is_arming", events.isEmpty() ? 2 : 1);
			s.put("arm_state", events.isEmpty() ? 2 : 1);
			String param = b.getString("notify_param");
			if (param != null && !param.isEmpty()) {
				JSONObject notify = new JSONObject(true);
				notify.put("notify_type", b.getIntValue("notify_type"));
				notify.put("notify_param", param);
				if (!s.getJSONArray("notifies").contains(notify))
					s.getJSONArray("notifies").add(notify);
			}
			s.put("notify_state", s.getJSONArray("notifies").isEmpty() ? 1 : 2);
			alarmSettings.put((String) id, s);
		}
		return OK;
	}

	// ---- the upload server

	static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\""), SESSION = Pattern.compile("(?m)^S:([^\r\n]*)");

	/** POST: keeps the files of a multipart form sent with a session; GET: a file kept. */
	void upload(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod())) {
			byte[] file;
			synchronized (this) {
				file = files.get(path);
			}
			reply(ex, file == null ? new byte[0] : file);
			return;
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		JSONObject out = new JSONObject(true);
		JSONObject head = new JSONObject(true);
		out.put("h", head);
		List<String> urls = new ArrayList<>();
		synchronized (this) {
			int code = OK;
			for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher name = FILENAME.matcher(part), session = SESSION.matcher(part);
				if (end < 0 || !name.find() || name.start() > end)
					continue;
				if (!session.find() || !sessions.containsKey(session.group(1))) {
					code = NO_SESSION;
					break;
				}
				// the part's headers are UTF-8; the address is the file's key, percent-encoded
				String key = path + "/" + files.size() + "_" + new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				files.put(key, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
				try {
					urls.add(new java.net.URI("http", null, HOST, port, key, null, null).toASCIIString());
				} catch (java.net.URISyntaxException e) {
					throw new IOException(e);
				}
			}
			head.put("e", code);
			if (code == OK)
				out.put("b", urls);
		}
		reply(ex, out.toJSONString().getBytes(StandardCharsets.UTF_8));
	}
}
