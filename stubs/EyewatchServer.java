package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A small working replacement for the Eyewatch server, which can't be had: not the real server,
 * but one that speaks its protocol from the app's own request and reply code. It listens on
 * 127.0.0.1, keeps everything in memory and computes each reply from what it holds.
 *
 * A request is an HTTP POST whose body is Base64 of a frame: a 4-byte service id, a 4-byte break
 * point, a flag byte, then KEY=VALUE text separated by ~ (list elements by |, their fields by ^),
 * with the binary media after the break point. A reply is Base64 of RESPONSECODE=n~KEY=VALUE~...
 *
 * Start: java stubs/EyewatchServer.java [port] [alarms a month]   (defaults 8080 and 10)
 */
public class EyewatchServer
{
	public static final String HELPLINE_SECURITY = "5550100";
	public static final String HELPLINE_MEDICAL = "5550108";
	static final String[] SETTING_KEYS = { "AUDIO", "VIDEO", "ERCCALLING", "LOCATION", "IMAGE", "SHAKE", "FALL" };
	static final String[][] DETAIL_KEYS = {
		{ "MOBILE", "NAME", "EMAIL", "DOB", "GENDER", "ALTEMAIL" },
		{ "EMPLOYER_NAME", "EMPLOYER_ADDRESS", "EMPLOYER_CITY", "EMPLOYER_STATE", "EMPLOYER_PIN", "EMPLOYER_COUNTRY" },
		{ "BLOODGROUP", "DOCTORNAME", "DOCTORPHONE", "COMMENTS", "HEARTCONDITION", "DIABETES", "ASTHAMA", "EPILEPSY",
			"HIGHBP", "LOWBP", "PREGNANT", "HANDICAP", "OTHER" },
		{ "INSURER", "POLICY", "VALIDITY" },
		{ "TELEPHONE", "RESIDENTIAL_ADDRESS", "RESIDENTIAL_CITY", "RESIDENTIAL_STATE", "RESIDENTIAL_PIN", "RESIDENTIAL_COUNTRY" } };

	/** A user, by e-mail. */
	public static class User
	{
		public final String email;
		public String password;
		public final Map<String, String> settings = new LinkedHashMap<>();
		public final List<Map<String, String>> ercs = new ArrayList<>();
		/** The five detail records, 601 to 605 at index 0 to 4; null until saved. */
		public final Map<Integer, Map<String, String>> details = new LinkedHashMap<>();
		public byte[] picture;
		public final List<Map<String, String>> log = new ArrayList<>();

		User(String email, String password)
		{
			this.email = email;
			this.password = password;
			for (String key : SETTING_KEYS)
			{
				settings.put(key, key.equals("LOCATION") ? "true" : "false");
			}
		}
	}

	/** One alert with what was sent for it. */
	public static class Alert
	{
		public final String id;
		public final User user;
		public final String type;
		public final YearMonth month = YearMonth.now();
		public boolean open = true;
		public final List<Map<String, String>> locations = new ArrayList<>();
		/** Each item: KIND (AUDIO or VIDEO), MEDIAID, ORIGINALNAME and the bytes under DATA. */
		public final List<Map<String, Object>> media = new ArrayList<>();

		Alert(String id, User user, String type)
		{
			this.id = id;
			this.user = user;
			this.type = type;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, User> sessions = new LinkedHashMap<>();
	public final Map<String, Alert> alerts = new LinkedHashMap<>();
	public final int maxAlarms;
	/** Seconds between the phone's location fixes; the app needs more than 60. */
	public int locationInterval1 = 300;
	private final HttpServer http;
	private int nextErcId = 100001;

	public EyewatchServer(int port, int maxAlarms) throws IOException
	{
		this.maxAlarms = maxAlarms;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		EyewatchServer server = new EyewatchServer(port, args.length > 1 ? Integer.parseInt(args[1]) : 10);
		server.start();
		System.out.println("Eyewatch replacement server on " + server.url());
	}

	public void start()
	{
		http.start();
	}

	public void stop()
	{
		http.stop(0);
	}

	public String url()
	{
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/Service";
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String reply;
		try
		{
			byte[] body = readAll(exchange.getRequestBody());
			reply = answer(body);
		}
		catch (RuntimeException e)
		{
			reply = "RESPONSECODE=3";
		}
		byte[] out = Base64.getEncoder().encode(reply.getBytes(StandardCharsets.UTF_8));
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream stream = exchange.getResponseBody())
		{
			stream.write(out);
		}
	}

	/** Decodes one request and returns the reply text. */
	synchronized String answer(byte[] body)
	{
		String text = new String(body, StandardCharsets.ISO_8859_1).replaceAll("\\s", "");
		byte[] frame = Base64.getDecoder().decode(text);
		int sid = readInt(frame, 0);
		int breakPoint = readInt(frame, 4);
		byte[] data = new byte[frame.length - 9];
		System.arraycopy(frame, 9, data, 0, data.length);
		byte[] blob = null;
		String request;
		if (breakPoint > 0)
		{
			request = new String(data, 0, breakPoint, StandardCharsets.UTF_8);
			blob = new byte[data.length - breakPoint];
			System.arraycopy(data, breakPoint, blob, 0, blob.length);
		}
		else
		{
			request = new String(data, StandardCharsets.UTF_8);
		}
		Map<String, String> fields = new LinkedHashMap<>();
		List<Map<String, String>> list = new ArrayList<>();
		for (String piece : request.split("~"))
		{
			if (piece.startsWith("ERCMOBILE=") || piece.startsWith("MODE="))
			{
				for (String element : piece.split("\\|"))
				{
					list.add(pairs(element.split("\\^")));
				}
			}
			else if (piece.length() > 0)
			{
				fields.putAll(pairs(new String[] { piece }));
			}
		}
		return serve(sid, fields, list, blob);
	}

	private String serve(int sid, Map<String, String> in, List<Map<String, String>> list, byte[] blob)
	{
		switch (sid)
		{
		case 101:
			return register(in, list);
		case 201:
			return login(in);
		case 501:
			return "1".equals(in.get("TYPE")) && users.containsKey(in.get("VALUE")) ? "RESPONSECODE=0" : "RESPONSECODE=5001";
		default:
			break;
		}
		User user = sessions.get(in.get("SESSION"));
		if (user == null)
		{
			return "RESPONSECODE=4";
		}
		switch (sid)
		{
		case 301:
			replaceErcs(user, list);
			return "RESPONSECODE=0~" + ercData(user);
		case 502:
			if (!user.password.equals(in.get("OLDPASSWORD")))
			{
				return "RESPONSECODE=5021";
			}
			user.password = in.get("NEWPASSWORD");
			return "RESPONSECODE=0";
		case 601: case 602: case 603: case 604: case 605:
			Map<String, String> record = new LinkedHashMap<>();
			for (String key : DETAIL_KEYS[sid - 601])
			{
				record.put(key, value(in.get(key)));
			}
			user.details.put(sid - 601, record);
			return "RESPONSECODE=0";
		case 801: case 802: case 803: case 804: case 805:
			return "RESPONSECODE=0" + detail(user, sid - 801);
		case 606: case 608: case 611:
			Map<String, String> entry = new LinkedHashMap<>(in);
			entry.put("SID", String.valueOf(sid));
			user.log.add(entry);
			return "RESPONSECODE=0";
		case 607:
			user.picture = blob;
			return "RESPONSECODE=0";
		case 609:
			return "RESPONSECODE=0~URL=" + url() + "~NEWSTICKER=" + ticker(user);
		case 612:
			for (String key : SETTING_KEYS)
			{
				if (in.containsKey(key))
				{
					user.settings.put(key, in.get(key));
				}
			}
			return "RESPONSECODE=0";
		case 400:
			return activate(user, in, list);
		case 402: case 403: case 404: case 999:
			return alertData(user, sid, in, list, blob);
		case 1000:
			sessions.remove(in.get("SESSION"));
			return "RESPONSECODE=0";
		default:
			return "RESPONSECODE=3";
		}
	}

	private String register(Map<String, String> in, List<Map<String, String>> list)
	{
		String email = in.get("USERNAME");
		if (email == null || users.containsKey(email))
		{
			return "RESPONSECODE=1011";
		}
		User user = new User(email, in.get("PASSWORD"));
		users.put(email, user);
		replaceErcs(user, list);
		return "RESPONSECODE=0~" + account(user) + "~" + ercData(user);
	}

	private String login(Map<String, String> in)
	{
		User user = users.get(in.get("USERNAME"));
		if (user == null || !user.password.equals(in.get("PASSWORD")))
		{
			return "RESPONSECODE=2012";
		}
		String reply = "RESPONSECODE=0~" + account(user) + "~ALARMCONSUMED=" + consumed(user) + "~MAXALARM=" + maxAlarms;
		return user.ercs.isEmpty() ? reply : reply + "~" + ercData(user);
	}

	/** Opens a session and lists what the app stores at registration and login. */
	private String account(User user)
	{
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, user);
		StringBuilder reply = new StringBuilder("SESSION=" + session + "~SECURITYHELPLINE=" + HELPLINE_SECURITY
				+ "~MEDICALHELPLINE=" + HELPLINE_MEDICAL + "~UPGRADE=No~NEWSTICKER=" + ticker(user));
		for (String key : SETTING_KEYS)
		{
			reply.append('~').append(key).append('=').append(user.settings.get(key));
		}
		reply.append("~LOCATIONINTERVAL1=" + locationInterval1 + "~LOCATIONINTERVAL2=1800~LOCATIONMODECHANGEINTERVAL=7200");
		String[] types = { "ACTIVATION", "DEACTIVATION", "LOCATION", "AUDIO", "VIDEO", "IMAGE" };
		for (int i = 0; i < types.length; i++)
		{
			reply.append('~').append(types[i]).append("PRIORITY=").append(i + 1);
			reply.append('~').append(types[i]).append("TIMEOUT=60");
		}
		return reply.append("~CHUNKSIZE=102400~LOGENABLED=true~LOGLEVEL=2").toString();
	}

	/** Keeps the ERCID of a mobile that stays; a new mobile gets a new one. */
	private void replaceErcs(User user, List<Map<String, String>> list)
	{
		List<Map<String, String>> old = new ArrayList<>(user.ercs);
		user.ercs.clear();
		for (Map<String, String> sent : list)
		{
			Map<String, String> erc = new LinkedHashMap<>();
			String id = null;
			for (Map<String, String> before : old)
			{
				if (before.get("ERCMOBILE").equals(sent.get("ERCMOBILE")))
				{
					id = before.get("ERCID");
				}
			}
			erc.put("ERCID", id != null ? id : String.valueOf(nextErcId++));
			for (String key : new String[] { "ERCMOBILE", "ERCEMAIL", "ERCRELATIONSHIP", "ERCPRIORITY" })
			{
				erc.put(key, sent.get(key));
			}
			user.ercs.add(erc);
		}
	}

	private static String ercData(User user)
	{
		if (user.ercs.isEmpty())
		{
			return "ERCCOUNT=0";
		}
		StringBuilder data = new StringBuilder();
		for (Map<String, String> erc : user.ercs)
		{
			StringBuilder one = new StringBuilder();
			for (Map.Entry<String, String> field : erc.entrySet())
			{
				one.append(one.length() > 0 ? "," : "").append(field.getKey()).append('=').append(field.getValue());
			}
			data.append(data.length() > 0 ? "|" : "").append(one);
		}
		return "ERCCOUNT=" + user.ercs.size() + "~ERCDATA=" + data;
	}

	/** A stored record with every key that the app reads; dates zero-padded yyyy-MM-dd. */
	private static String detail(User user, int index)
	{
		Map<String, String> record = user.details.get(index);
		StringBuilder reply = new StringBuilder();
		for (String key : DETAIL_KEYS[index])
		{
			String stored = record == null ? null : record.get(key);
			if (key.equals("DOB") || key.equals("VALIDITY"))
			{
				stored = padDate(stored);
			}
			if (stored == null)
			{
				stored = index == 2 && !key.equals("BLOODGROUP") && !key.startsWith("DOCTOR")
						&& !key.equals("COMMENTS") && !key.equals("OTHER") ? "false" : "null";
			}
			reply.append('~').append(key).append('=').append(stored);
		}
		return reply.toString();
	}

	private String activate(User user, Map<String, String> in, List<Map<String, String>> list)
	{
		for (Alert alert : alerts.values())
		{
			if (alert.user == user && alert.open)
			{
				alert.open = false;
			}
		}
		if (consumed(user) >= maxAlarms)
		{
			return "RESPONSECODE=1";
		}
		Alert alert = new Alert(String.valueOf(alerts.size() + 1), user, in.get("ALERTTYPE"));
		alerts.put(alert.id, alert);
		alert.locations.addAll(list);
		return "RESPONSECODE=0~ALARMID=" + alert.id + "~ALARMCONSUMED=" + consumed(user) + "~MAXALARM=" + maxAlarms;
	}

	private String alertData(User user, int sid, Map<String, String> in, List<Map<String, String>> list, byte[] blob)
	{
		Alert alert = alerts.get(in.get("ALARMID"));
		if (alert == null || alert.user != user)
		{
			return "RESPONSECODE=1";
		}
		if (!alert.open)
		{
			return "RESPONSECODE=5";
		}
		alert.locations.addAll(list);
		if (sid == 402 || sid == 403)
		{
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("KIND", sid == 402 ? "AUDIO" : "VIDEO");
			item.put("MEDIAID", in.get("MEDIAID"));
			item.put("ORIGINALNAME", in.get("ORIGINALNAME"));
			item.put("DATA", blob == null ? new byte[0] : blob);
			alert.media.add(item);
		}
		if (sid == 999)
		{
			alert.open = false;
		}
		return "RESPONSECODE=0";
	}

	private int consumed(User user)
	{
		int count = 0;
		for (Alert alert : alerts.values())
		{
			if (alert.user == user && alert.month.equals(YearMonth.now()))
			{
				count++;
			}
		}
		return count;
	}

	private String ticker(User user)
	{
		return "Alerts used this month: " + consumed(user) + " of " + maxAlarms;
	}

	private static Map<String, String> pairs(String[] items)
	{
		Map<String, String> map = new LinkedHashMap<>();
		for (String item : items)
		{
			int at = item.indexOf('=');
			if (at > 0)
			{
				map.put(item.substring(0, at), item.substring(at + 1));
			}
		}
		return map;
	}

	/** The literal null, or nothing, means empty; both are kept as "null", as the app sends it. */
	private static String value(String sent)
	{
		return sent == null || sent.length() == 0 ? "null" : sent;
	}

	private static String padDate(String date)
	{
		if (date == null || !date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
		{
			return null;
		}
		String[] parts = date.split("-");
		return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	private static int readInt(byte[] bytes, int at)
	{
		return ((bytes[at] & 0xFF) << 24) | ((bytes[at + 1] & 0xFF) << 16) | ((bytes[at + 2] & 0xFF) << 8) | (bytes[at + 3] & 0xFF);
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
