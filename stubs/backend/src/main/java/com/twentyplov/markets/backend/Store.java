// Stand-in for the app's backend: the in-memory data, loaded from the seed file and changed by the calls.
package com.twentyplov.markets.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in knows. The seed's records keep the app's own JSON keys and are answered as they are,
 * with two rewrites on the way out: a string "files/NAME" becomes this server's URL of that file, and keys that
 * start with "_" (passwords, PINs, invitation codes, staff scopes) stay inside.
 */
final class Store {

	/** Ends a call with {"Status":false,"Message":...} (plus any extra keys). */
	static final class Fail extends RuntimeException {
		final JsonObject extra;

		Fail(String message) {
			this(message, null);
		}

		Fail(String message, JsonObject extra) {
			super(message, null, false, false);
			this.extra = extra;
		}
	}

	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	final JsonObject seed;
	String baseUrl = "";
	/** Customers and staff users (key "_Staff" true), as CustomerInfo-shaped objects. */
	final List<JsonObject> accounts = new ArrayList<>();
	final Map<String, JsonObject> tokens = new HashMap<>();
	final Map<String, JsonObject> pinTokens = new HashMap<>();
	final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
	private final Map<String, Integer> counters = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	Store(Path seedFile) throws IOException {
		seed = relativeDates(JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8))).getAsJsonObject();
		for (JsonElement e : arr("Customers")) accounts.add(e.getAsJsonObject());
		for (JsonElement e : arr("Users")) {
			e.getAsJsonObject().addProperty("_Staff", true);
			accounts.add(e.getAsJsonObject());
		}
		for (JsonObject a : accounts) {
			if (str(a, "CustomerId").isEmpty()) a.addProperty("CustomerId", String.valueOf(nextAccountId()));
			if (str(a, "AccountId").isEmpty()) a.addProperty("AccountId", "MK" + str(a, "CustomerId"));
		}
	}

	private static final java.util.regex.Pattern RELATIVE = java.util.regex.Pattern.compile("today([+-]\\d+)?( \\d\\d:\\d\\d:\\d\\d)?");

	/** Seed dates written as "today", "today+3" or "today-2 10:00:00" become dates counted from the start. */
	private static JsonElement relativeDates(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(relativeDates(en.getValue()));
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) a.set(i, relativeDates(a.get(i)));
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			java.util.regex.Matcher m = RELATIVE.matcher(e.getAsString());
			if (m.matches()) {
				String d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).format(DATE);
				return new JsonPrimitive(m.group(2) == null ? d : d + m.group(2));
			}
		}
		return e;
	}

	// ---- seed and records ----

	/** A top-level array of the seed (created empty when the seed has none). */
	JsonArray arr(String key) {
		if (!seed.has(key) || !seed.get(key).isJsonArray()) seed.add(key, new JsonArray());
		return seed.getAsJsonArray(key);
	}

	static JsonArray arr(JsonObject o, String key) {
		if (o == null) return new JsonArray();
		if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
		return o.getAsJsonArray(key);
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
		return l;
	}

	/** The first record of the array whose key equals value (numbers and strings compare as text). */
	static JsonObject find(JsonArray a, String key, String value) {
		if (value == null || value.isEmpty()) return null;
		for (JsonObject o : list(a)) if (value.equals(str(o, key))) return o;
		return null;
	}

	static String str(JsonObject o, String key) {
		if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
		JsonElement e = o.get(key);
		if (e.isJsonPrimitive()) {
			JsonPrimitive p = e.getAsJsonPrimitive();
			if (p.isNumber()) {
				double d = p.getAsDouble();
				return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : p.getAsString();
			}
			return p.getAsString();
		}
		return e.toString();
	}

	static double num(JsonObject o, String key, double def) {
		try {
			String s = str(o, key);
			return s.isEmpty() ? def : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static boolean bool(JsonObject o, String key) {
		String s = str(o, key);
		return s.equals("true") || s.equals("1");
	}

	int next(String counter, int start) {
		int n = counters.getOrDefault(counter, start) + 1;
		counters.put(counter, n);
		return n;
	}

	/** The highest numeric value of key in the array, so new ids follow the seed's. */
	static int max(JsonArray a, String key) {
		int m = 0;
		for (JsonObject o : list(a)) {
			try {
				m = Math.max(m, Integer.parseInt(str(o, key)));
			} catch (NumberFormatException ignored) {
			}
		}
		return m;
	}

	int nextId(JsonArray a, String key, String counter) {
		int n = Math.max(counters.getOrDefault(counter, 0), max(a, key)) + 1;
		counters.put(counter, n);
		return n;
	}

	int nextAccountId() {
		JsonArray all = new JsonArray();
		accounts.forEach(all::add);
		return Math.max(1000, nextId(all, "CustomerId", "CustomerId"));
	}

	/** A copy for the answer: "files/…" strings become URLs, "_" keys are left out. */
	JsonElement out(JsonElement e) {
		if (e == null || e.isJsonNull()) return com.google.gson.JsonNull.INSTANCE;
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				if (!en.getKey().startsWith("_")) o.add(en.getKey(), out(en.getValue()));
			}
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
			return a;
		}
		if (e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
			return new JsonPrimitive(baseUrl + "/" + e.getAsString());
		}
		return e.deepCopy();
	}

	JsonObject outObj(JsonObject o) {
		return out(o).getAsJsonObject();
	}

	/** The record without some of its keys (nested lists that have their own operation). */
	JsonObject outWithout(JsonObject o, String... keys) {
		JsonObject c = outObj(o);
		for (String k : keys) c.remove(k);
		return c;
	}

	String url(String file) {
		return file == null || file.isEmpty() ? "" : file.startsWith("files/") ? baseUrl + "/" + file : file;
	}

	// ---- answers ----

	static JsonObject ok(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", true);
		o.addProperty("Message", message);
		return o;
	}

	static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", false);
		o.addProperty("IsSuccess", false);
		o.addProperty("Message", message);
		return o;
	}

	/** {"Status":true,"Message":"","Records":[…]} */
	static JsonObject records(JsonArray records) {
		JsonObject o = ok("");
		o.add("Records", records);
		return o;
	}

	// ---- accounts ----

	String newToken() {
		byte[] b = new byte[18];
		random.nextBytes(b);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	/** Logs the account in on a new token. */
	String login(JsonObject account, String deviceToken) {
		String token = newToken();
		tokens.put(token, account);
		if (!deviceToken.isEmpty()) account.addProperty("_DeviceToken", deviceToken);
		return token;
	}

	/** The account of the call's Token; Status false when there is none or it is unknown. */
	JsonObject auth(Req r) {
		String t = r.s("Token");
		if (t.isEmpty()) throw new Fail("Please login first.");
		JsonObject a = tokens.get(t);
		if (a == null) throw new Fail("Your session has expired. Please login again.");
		return a;
	}

	JsonObject staff(Req r) {
		JsonObject a = auth(r);
		if (!bool(a, "_Staff")) throw new Fail("This needs a staff login.");
		return a;
	}

	static boolean isStaff(JsonObject a) {
		return bool(a, "_Staff");
	}

	JsonObject account(String key, String value) {
		if (value == null || value.isEmpty()) return null;
		for (JsonObject a : accounts) if (value.equalsIgnoreCase(str(a, key))) return a;
		return null;
	}

	/** The account as CustomerInfo (the profile the app keeps), with its current token. */
	JsonObject info(JsonObject account, String token) {
		JsonObject o = outObj(account);
		if (token != null) o.addProperty("Token", token);
		return o;
	}

	/** The short customer block of comments and likes (CustomerInfoLike). */
	JsonObject person(JsonObject account, JsonObject viewer) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"FirstName", "LastName", "Country", "AccountId"}) o.addProperty(k, str(account, k));
		o.addProperty("PhotoThumbFileName", url(str(account, "PhotoThumbFileName").isEmpty() ? str(account, "Photo") : str(account, "PhotoThumbFileName")));
		boolean blocked = viewer != null && arr(viewer, "_Blocked").contains(new JsonPrimitive(str(account, "AccountId")));
		o.addProperty("IsBlockedForMe", blocked);
		return o;
	}

	// ---- places ----

	JsonObject country(String id) {
		return find(arr("Countries"), "CountryId", id);
	}

	JsonObject state(String id) {
		for (JsonObject c : list(arr("Countries"))) {
			JsonObject s = find(arr(c, "States"), "StateId", id);
			if (s != null) return s;
		}
		return null;
	}

	JsonObject city(String id) {
		for (JsonObject c : list(arr("Countries"))) {
			for (JsonObject s : list(arr(c, "States"))) {
				JsonObject ci = find(arr(s, "Cities"), "CityId", id);
				if (ci != null) return ci;
			}
		}
		return null;
	}

	JsonObject profile(String id) {
		return find(arr("Profiles"), "ProfileId", id);
	}

	// ---- time, money, files ----

	static String now() {
		return LocalDateTime.now().format(DATE_TIME);
	}

	static String today() {
		return LocalDate.now().format(DATE);
	}

	/** "yyyy-MM-dd" or the app's unpadded "yyyy-M-d"; null when it is neither. */
	static LocalDate date(String s) {
		if (s == null || s.isEmpty()) return null;
		try {
			String[] p = s.trim().split("[ T]")[0].split("-");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static double round2(double d) {
		return Math.round(d * 100.0) / 100.0;
	}

	static String money(String symbol, double amount) {
		return symbol + String.format(java.util.Locale.US, "%,.2f", amount);
	}

	static String plain(double amount) {
		return String.format(java.util.Locale.US, "%.2f", amount);
	}

	String saveUpload(byte[] bytes, String name) {
		String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String key = "upload/" + next("upload", 0) + ext;
		uploads.put(key, bytes);
		return "files/" + key;
	}

	/** The bytes of a file URL: an upload, or a small placeholder of the name's type. */
	byte[] file(String name) {
		if (uploads.containsKey(name)) return uploads.get(name);
		if (name.isEmpty() || name.contains("..")) return null;
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return PNG;
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return JPG;
		if (n.endsWith(".gif")) return GIF;
		if (n.endsWith(".pdf")) return PDF.getBytes(StandardCharsets.ISO_8859_1);
		if (n.endsWith(".mp3")) return MP3;
		if (n.endsWith(".mp4")) return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
		return ("placeholder for " + name + "\n").getBytes(StandardCharsets.UTF_8);
	}

	static String mime(String path) {
		String n = path.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".pdf")) return "application/pdf";
		if (n.endsWith(".mp3")) return "audio/mpeg";
		if (n.endsWith(".mp4")) return "video/mp4";
		return "application/octet-stream";
	}

	/** Placeholders that decode and show: 16x16, one solid blue (#3B7DD8); the JPEG is baseline. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAHUlEQVR4XmOwrr1BEmLAFMKPRjUQg0Y1EINorwEACeyQEHWchAwAAAAASUVORK5CYII=");
	private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");
	private static final byte[] JPG = Base64.getDecoder().decode(
			"/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgy"
			+ "PC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAQABAD"
			+ "ASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKB"
			+ "kaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZ"
			+ "mqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQF"
			+ "BgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5"
			+ "OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX"
			+ "2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwCnRRRX2Z82f//Z");
	private static final byte[] MP3 = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private static final String PDF = "%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
			+ "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
			+ "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 72 72]>>endobj\n"
			+ "trailer<</Root 1 0 R>>\n%%EOF\n";
}
