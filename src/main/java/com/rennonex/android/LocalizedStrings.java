package com.rennonex.android;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.LanguageListParser;
import com.rennonex.android.model.TranslateWordList;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The texts loaded at start and the user's language. The start screen loads the language list
 * (op 1000), the common messages (op 1001) and the word list (op 1002) and hands them to
 * setLanguages / setCommonMessage / setWordList, which also keep them in the offline prefs; when
 * nothing was handed over yet, the first read loads them from those prefs.
 * <p>
 * Language: pref "user_language", "1" = English. pick(text, text2) gives text in English and
 * text2 in the other language when text2 is not empty. Words: getString(id) gives the word with
 * that WordId in the current language.
 * <p>
 * The screens call the same two functions under many names; those names are listed at the end
 * and call pick or getString.
 */
public final class LocalizedStrings {

	private static final String TAG = "LocalizedStrings";

	/** Value of pref "user_language" for English, also the default. */
	public static final String LANGUAGE_ENGLISH = "1";

	/** Sent as api_key / api_pass in the URL-encoded bodies, like APIKey / APIPassword in the form bodies. */
	private static final String API_KEY = "YOUR_API_KEY";
	private static final String API_PASSWORD = "YOUR_API_PASSWORD";

	/** Words the code shows before any word list is loaded (dialog buttons, "no data"). */
	private static final Map<String, Integer> DEFAULT_WORDS = new HashMap<>();

	static {
		DEFAULT_WORDS.put("9", R.string.core_word_ok);
		DEFAULT_WORDS.put("13", R.string.core_word_cancel);
		DEFAULT_WORDS.put("15", R.string.core_word_no_data);
	}

	private static LanguageListParser languages;
	private static CommonMessage commonMessage;
	/** WordId -> {Word, Word2}. */
	private static final Map<String, String[]> wordsById = new HashMap<>();
	/** Word (English, lower case) -> {Word, Word2}, for texts given in English rather than by id. */
	private static final Map<String, String[]> wordsByText = new HashMap<>();
	private static boolean offlineLoaded;
	/** The context last handed to a loader, used when MyApplication has none. */
	private static Context givenContext;

	private LocalizedStrings() {
	}

	private static Context context() {
		return MyApplication.appContext != null ? MyApplication.appContext : givenContext;
	}

	private static void remember(Context context) {
		if (context != null) {
			givenContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	// ---------------------------------------------------------------- language

	/**
	 * The user's language id from pref "user_language"; "1" (English) when unset.
	 */
	public static String getLanguageId() {
		Context context = context();
		if (context == null) {
			return LANGUAGE_ENGLISH;
		}
		String id = PreferenceConnector.readString(context, PreferenceConnector.PREF_USER_LANGUAGE, LANGUAGE_ENGLISH);
		return TextUtils.isEmpty(id) ? LANGUAGE_ENGLISH : id;
	}

	public static boolean isEnglish() {
		return LANGUAGE_ENGLISH.equals(getLanguageId());
	}

	/**
	 * text in English; in the other language text2 when it is not empty, else text. Never null.
	 */
	public static String pick(String text, String text2) {
		if (!isEnglish() && !TextUtils.isEmpty(text2)) {
			return text2;
		}
		return text == null ? "" : text;
	}

	// ---------------------------------------------------------------- word list

	/**
	 * The word with this WordId in the current language. A text that is no id (e.g. an English
	 * menu title) is looked up as an English word and comes back unchanged when not found; an
	 * unknown id gives "" (or the app's own default for the dialog and "no data" words).
	 */
	public static String getString(String key) {
		if (key == null) {
			return "";
		}
		String[] word;
		synchronized (LocalizedStrings.class) {
			ensureLoaded();
			word = wordsById.get(key);
			if (word == null) {
				word = wordsByText.get(key.trim().toLowerCase(Locale.ROOT));
			}
		}
		if (word != null) {
			String text = pick(word[0], word[1]);
			if (!TextUtils.isEmpty(text)) {
				return text;
			}
		}
		Integer defaultWord = DEFAULT_WORDS.get(key);
		if (defaultWord != null && context() != null) {
			return context().getString(defaultWord);
		}
		return TextUtils.isDigitsOnly(key) ? "" : key;
	}

	/**
	 * Takes the word list answer (op 1002) and keeps it in pref PREF_OFFLINE_WORDLIST.
	 */
	public static void setWordList(Context context, TranslateWordList wordList) {
		if (wordList == null) {
			return;
		}
		String json = new Gson().toJson(wordList);
		setWordListJson(json);
		save(context, PreferenceConnector.PREF_OFFLINE_WORDLIST, json);
	}

	/**
	 * Reads every object with a "WordId" (with "Word" and "Word2") found in the JSON, e.g.
	 * {"Records":[{"WordId":"15","Word":"...","Word2":"..."}]}.
	 */
	public static synchronized void setWordListJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			JsonElement root = JsonParser.parseString(json);
			wordsById.clear();
			wordsByText.clear();
			collectWords(root);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	private static void collectWords(JsonElement element) {
		if (element == null || element.isJsonNull() || element.isJsonPrimitive()) {
			return;
		}
		if (element.isJsonArray()) {
			for (JsonElement item : element.getAsJsonArray()) {
				collectWords(item);
			}
			return;
		}
		JsonObject object = element.getAsJsonObject();
		if (object.has("WordId")) {
			String id = text(object, "WordId");
			String[] word = new String[]{text(object, "Word"), text(object, "Word2")};
			if (id != null) {
				wordsById.put(id, word);
			}
			if (!TextUtils.isEmpty(word[0]) && !wordsByText.containsKey(word[0].trim().toLowerCase(Locale.ROOT))) {
				wordsByText.put(word[0].trim().toLowerCase(Locale.ROOT), word);
			}
			return;
		}
		for (Entry<String, JsonElement> entry : object.entrySet()) {
			collectWords(entry.getValue());
		}
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
	}

	// ---------------------------------------------------------------- common messages and languages

	/**
	 * The common messages (op 1001); null when none were loaded.
	 */
	public static synchronized CommonMessage getCommonMessage() {
		ensureLoaded();
		return commonMessage;
	}

	/**
	 * Takes the common messages answer (op 1001) and keeps it in pref PREF_OFFLINE_COMMON_MESSAGE.
	 */
	public static void setCommonMessage(Context context, CommonMessage message) {
		if (message == null) {
			return;
		}
		synchronized (LocalizedStrings.class) {
			commonMessage = message;
		}
		save(context, PreferenceConnector.PREF_OFFLINE_COMMON_MESSAGE, new Gson().toJson(message));
	}

	/**
	 * The language list (op 1000); null when none was loaded.
	 */
	public static synchronized LanguageListParser getLanguages() {
		ensureLoaded();
		return languages;
	}

	/**
	 * Takes the language list answer (op 1000) and keeps it in pref PREF_OFFLINE_LANGUAGELIST.
	 */
	public static void setLanguages(Context context, LanguageListParser languageList) {
		if (languageList == null) {
			return;
		}
		synchronized (LocalizedStrings.class) {
			languages = languageList;
		}
		save(context, PreferenceConnector.PREF_OFFLINE_LANGUAGELIST, new Gson().toJson(languageList));
	}

	/**
	 * Loads the three lists from the offline prefs (JSON as the server sent it). Lists already
	 * set stay when a pref is empty.
	 */
	public static synchronized void loadOffline(Context context) {
		offlineLoaded = true;
		if (context == null) {
			return;
		}
		remember(context);
		Gson gson = new Gson();
		try {
			String json = PreferenceConnector.readString(context, PreferenceConnector.PREF_OFFLINE_LANGUAGELIST, "");
			if (!TextUtils.isEmpty(json)) {
				languages = gson.fromJson(json, LanguageListParser.class);
			}
			json = PreferenceConnector.readString(context, PreferenceConnector.PREF_OFFLINE_COMMON_MESSAGE, "");
			if (!TextUtils.isEmpty(json)) {
				commonMessage = gson.fromJson(json, CommonMessage.class);
			}
			json = PreferenceConnector.readString(context, PreferenceConnector.PREF_OFFLINE_WORDLIST, "");
			if (!TextUtils.isEmpty(json)) {
				setWordListJson(json);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	private static void ensureLoaded() {
		if (!offlineLoaded && context() != null) {
			loadOffline(context());
		}
	}

	private static void save(Context context, String key, String json) {
		remember(context);
		if (context == null) {
			context = context();
		}
		if (context != null) {
			PreferenceConnector.writeString(context, key, json);
		} else {
			Logger.d(TAG, "no context, " + key + " not cached");
		}
	}

	// ---------------------------------------------------------------- API credentials

	public static String getApiKey() {
		return API_KEY;
	}

	public static String getApiPassword() {
		return API_PASSWORD;
	}

	// ---------------------------------------------------------------- other names of pick

	public static String select(String text, String text2) {
		return pick(text, text2);
	}

	public static String localize(String text, String text2) {
		return pick(text, text2);
	}

	public static String localized(String text, String text2) {
		return pick(text, text2);
	}

	public static String getLocalized(String text, String text2) {
		return pick(text, text2);
	}

	public static String pickLocalized(String text, String text2) {
		return pick(text, text2);
	}

	public static String combine(String text, String text2) {
		return pick(text, text2);
	}

	public static String buildTitle(String text, String text2) {
		return pick(text, text2);
	}

	public static String choose(String text, String text2) {
		return pick(text, text2);
	}

	public static String byLanguage(String text, String text2) {
		return pick(text, text2);
	}

	public static String localizedText(String text, String text2) {
		return pick(text, text2);
	}

	// ---------------------------------------------------------------- other names of getString

	public static String get(String key) {
		return getString(key);
	}

	public static String localize(String key) {
		return getString(key);
	}

	public static String forKey(String key) {
		return getString(key);
	}

	public static String getLabel(String key) {
		return getString(key);
	}

	public static String getText(String key) {
		return getString(key);
	}

	public static String getLocalizedString(String key) {
		return getString(key);
	}
}
