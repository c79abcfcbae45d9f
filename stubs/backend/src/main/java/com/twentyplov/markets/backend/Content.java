// Stand-in for the app's backend: languages, words, menus, banners, section content, places, profiles, contact-us, reports.
package com.twentyplov.markets.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.twentyplov.markets.backend.Store.arr;
import static com.twentyplov.markets.backend.Store.list;
import static com.twentyplov.markets.backend.Store.str;

/**
 * The content operations. A menu of the seed ("Menus", or a profile's "Menus") holds its "Categories" and
 * "Items" (articles, albums, events); the list acts page them (10 a page) and filter them by category and date.
 */
final class Content {

	static final int PAGE = 10;
	private final Store st;

	Content(Store st) {
		this.st = st;
	}

	void register(Map<String, Function<Req, JsonObject>> ops) {
		ops.put("language-list", r -> Store.records(all("Languages")));
		ops.put("translate-words-list", r -> Store.records(all("Words")));
		ops.put("common-messages-list", this::commonMessages);
		ops.put("banner-list", r -> Store.records(all("Banners")));
		ops.put("m-menu-list", this::menus);
		for (String act : new String[]{"m-articles-list", "m-albump-list", "m-albumv-list", "m-albuma-list", "m-albumf-list",
				"m-events-list", "m-categories-list"}) {
			ops.put(act, r -> section(act, r));
		}
		ops.put("loc-country-list", r -> places(st.arr("Countries"), "States"));
		ops.put("loc-state-list", r -> places(arr(need(st.country(r.need("the country", "CountryId")), "country"), "States"), "Cities"));
		ops.put("loc-city-list", r -> places(arr(need(st.state(r.need("the state", "StateId")), "state"), "Cities"), "Areas"));
		ops.put("loc-area-list", r -> places(arr(need(st.city(r.need("the city", "CityId")), "city"), "Areas"), null));
		ops.put("getCountry", this::legacyCountries);
		ops.put("profile-categories-list", r -> Store.records(all("ProfileCategories")));
		ops.put("profile-list", this::profiles);
		ops.put("profile-report-categories-list", r -> Store.records(all("ReportCategories")));
		ops.put("profile-report-submit", this::report);
		ops.put("m-contact-us-department-list", this::departments);
		ops.put("m-contact-us", this::contactUs);
	}

	private JsonArray all(String key) {
		return st.out(st.arr(key)).getAsJsonArray();
	}

	private static JsonObject need(JsonObject o, String what) {
		if (o == null) throw new Store.Fail("Unknown " + what + ".");
		return o;
	}

	private JsonObject commonMessages(Req r) {
		JsonObject o = Store.ok("");
		JsonElement cm = st.seed.get("CommonMessages");
		if (cm != null && cm.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : st.outObj(cm.getAsJsonObject()).entrySet()) o.add(e.getKey(), e.getValue());
		}
		return o;
	}

	/** The app's main menus for ProfileId 0, else the menus of that profile. */
	private JsonObject menus(Req r) {
		String pid = r.s("ProfileId");
		JsonArray src;
		if (pid.isEmpty() || pid.equals("0")) {
			src = st.arr("Menus");
		} else {
			src = arr(need(st.profile(pid), "profile"), "Menus");
		}
		JsonArray out = new JsonArray();
		for (JsonObject m : list(src)) out.add(st.outWithout(m, "Items", "Categories"));
		return Store.records(out);
	}

	/** Every menu: the main ones and the profiles'. */
	List<JsonObject> allMenus() {
		List<JsonObject> l = new ArrayList<>(list(st.arr("Menus")));
		for (JsonObject p : list(st.arr("Profiles"))) l.addAll(list(arr(p, "Menus")));
		return l;
	}

	private JsonObject section(String act, Req r) {
		String menuId = r.need("the menu", "MenuId");
		JsonObject menu = null;
		for (JsonObject m : allMenus()) if (menuId.equals(str(m, "MenuId"))) menu = m;
		if (menu == null) throw new Store.Fail("Unknown menu.");
		String cat = r.s("CategoryId");
		JsonArray cats = arr(menu, "Categories");
		List<JsonObject> rows = new ArrayList<>();
		LocalDate from = Store.date(r.s("FromDate")), to = Store.date(r.s("ToDate"));
		// A date range without a category (the calendar of a pushed event) asks for the items across the categories.
		if (act.equals("m-categories-list") || (cat.isEmpty() && cats.size() > 0 && !act.equals("m-articles-list") && from == null && to == null)) {
			for (JsonObject c : list(cats)) rows.add(category(menu, c));
		} else {
			for (JsonObject it : list(arr(menu, "Items"))) {
				if (!cat.isEmpty() && !cat.equals(str(it, "CategoryId"))) continue;
				if (from != null || to != null) {
					LocalDate s = Store.date(str(it, "StartDate")), e = Store.date(str(it, "EndDate"));
					if (s == null) s = Store.date(str(it, "EntryDateTime"));
					if (e == null) e = s;
					if (s == null || (to != null && s.isAfter(to)) || (from != null && e.isBefore(from))) continue;
				}
				rows.add(item(it));
			}
		}
		// The section screens ask for page 2, 3, … only: without a page they mean the first page of 10.
		return Store.records(page(rows, r, 1));
	}

	/** A category row; it shows the photos of its first item when it has none of its own. */
	private JsonObject category(JsonObject menu, JsonObject c) {
		JsonObject o = st.outObj(c);
		if (!o.has("Photos")) {
			for (JsonObject it : list(arr(menu, "Items"))) {
				if (str(it, "CategoryId").equals(str(c, "CategoryId")) && it.has("Photos")) {
					o.add("Photos", st.out(it.get("Photos")));
					break;
				}
			}
		}
		if (!o.has("EntryDateTime")) o.addProperty("EntryDateTime", Store.now());
		return o;
	}

	private JsonObject item(JsonObject it) {
		JsonObject o = st.outObj(it);
		if (!o.has("EntryDateTime")) o.addProperty("EntryDateTime", Store.now());
		// The event lists read Latitude/Longitude, the article model latitude/longitude.
		if (o.has("Latitude") && !o.has("latitude")) o.add("latitude", o.get("Latitude"));
		if (o.has("Longitude") && !o.has("longitude")) o.add("longitude", o.get("Longitude"));
		return o;
	}

	/** One page (page 1, 2, … of 10; limit overrides the size) or all rows when no page is asked (and no first page is given). */
	static JsonArray page(List<JsonObject> rows, Req r) {
		return page(rows, r, 0);
	}

	static JsonArray page(List<JsonObject> rows, Req r, int firstPage) {
		int page = r.i("page", firstPage), size = r.i("limit", PAGE);
		JsonArray out = new JsonArray();
		if (page <= 0 || r.s("no_paging").equals("1")) {
			rows.forEach(out::add);
			return out;
		}
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
		return out;
	}

	private JsonObject places(JsonArray src, String childKey) {
		JsonArray out = new JsonArray();
		for (JsonObject p : list(src)) out.add(childKey == null ? st.outObj(p) : st.outWithout(p, childKey));
		return Store.records(out);
	}

	/** The legacy country list of the contact-me form: "ParseSearchCountry" rows with country_title / country_id. */
	private JsonObject legacyCountries(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject c : list(st.arr("Countries"))) {
			JsonObject o = st.outWithout(c, "States");
			o.addProperty("country_title", str(c, "Country"));
			o.addProperty("country_id", str(c, "CountryId"));
			out.add(o);
		}
		JsonObject o = Store.ok("");
		o.add("ParseSearchCountry", out);
		return o;
	}

	/** Profiles (companies, agents, collection centres) by category, place and keyword. */
	private JsonObject profiles(Req r) {
		String kw = r.s("Keyword").toLowerCase();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : list(st.arr("Profiles"))) {
			boolean match = true;
			for (String k : new String[]{"PCategoryId", "PSubCategoryId", "CountryId", "StateId", "CityId", "AreaId", "ParentProfileId"}) {
				if (r.has(k) && !r.s(k).equals(str(p, k))) match = false;
			}
			if (!kw.isEmpty() && !(str(p, "Title") + " " + str(p, "Title2") + " " + str(p, "Content") + " " + str(p, "Address")).toLowerCase().contains(kw)) {
				match = false;
			}
			if (!match) continue;
			JsonObject o = st.outWithout(p, "Menus", "Subjects", "WeekSchedule");
			// The list's subcategory picker compares titles: name the profile's subcategory from its category.
			JsonObject cat = Store.find(st.arr("ProfileCategories"), "PCategoryId", str(p, "PCategoryId"));
			JsonObject sub = cat == null ? null : Store.find(arr(cat, "SubCategories"), "PSubCategoryId", str(p, "PSubCategoryId"));
			if (sub != null && !o.has("PSubCategoryTitle")) o.addProperty("PSubCategoryTitle", str(sub, "Title"));
			rows.add(o);
		}
		return Store.records(page(rows, r));
	}

	private JsonObject report(Req r) {
		String pid = r.need("the profile", "ProfileId");
		need(st.profile(pid), "profile");
		String cat = r.need("a reason", "RCategoryId");
		need(Store.find(st.arr("ReportCategories"), "RCategoryId", cat), "reason");
		JsonObject rep = new JsonObject();
		rep.addProperty("ProfileReportId", st.nextId(st.arr("ProfileReports"), "ProfileReportId", "ProfileReportId"));
		for (String k : new String[]{"ProfileId", "RCategoryId", "note", "Name", "Email", "Phone", "LanguageId"}) rep.addProperty(k, r.s(k));
		rep.addProperty("EntryDateTime", Store.now());
		st.arr("ProfileReports").add(rep);
		return Store.ok("Thank you. Your report has been sent.");
	}

	private JsonObject departments(Req r) {
		String menu = r.s("MenuId");
		JsonArray out = new JsonArray();
		for (JsonObject d : list(st.arr("Departments"))) {
			if (str(d, "MenuId").isEmpty() || str(d, "MenuId").equals(menu)) out.add(st.outObj(d));
		}
		return Store.records(out);
	}

	/** A contact-us message; its Status is the text "true" as the app's parser reads it. */
	private JsonObject contactUs(Req r) {
		String name = r.need("your name", "Name");
		if (r.s("Email").isEmpty() && r.s("Phone").isEmpty()) throw new Store.Fail("Please enter your email or phone.");
		JsonObject dep = need(Store.find(st.arr("Departments"), "DepartmentId", r.need("a department", "DepartmentId")), "department");
		need(Store.find(arr(dep, "Subjects"), "SubjectId", r.need("a subject", "SubjectId")), "subject");
		String text = r.need("your message", "Message");
		JsonObject m = new JsonObject();
		m.addProperty("ContactId", st.nextId(st.arr("ContactMessages"), "ContactId", "ContactId"));
		for (String k : new String[]{"Email", "Phone", "DepartmentId", "SubjectId", "ProfileId"}) m.addProperty(k, r.s(k));
		m.addProperty("Name", name);
		m.addProperty("Message", text);
		m.addProperty("EntryDateTime", Store.now());
		st.arr("ContactMessages").add(m);
		JsonObject o = new JsonObject();
		o.addProperty("Status", "true");
		o.addProperty("Message", "Thank you " + name + ", your message has been sent to " + str(dep, "Title") + ".");
		return o;
	}
}
