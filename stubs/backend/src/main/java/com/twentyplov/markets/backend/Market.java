// Stand-in for the app's backend: the shop (catalogue, city prices, currencies, gateways, centres, contacts, orders, payments).
package com.twentyplov.markets.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

import static com.twentyplov.markets.backend.Store.arr;
import static com.twentyplov.markets.backend.Store.list;
import static com.twentyplov.markets.backend.Store.num;
import static com.twentyplov.markets.backend.Store.round2;
import static com.twentyplov.markets.backend.Store.str;

/**
 * The shop operations. Prices are kept in the base currency (the currency with Rate 1) per city and shown in the
 * order's or the caller's currency. An order goes: step-1 draft (status 0) → 1_5 pickup or delivery → 2 centre and
 * pickup date / 2_5 delivery date → 3_0 currency → 3 payment option and gateway → verify (card) → staff status updates.
 */
final class Market {

	static final String DRAFT = "0", PENDING = "10", AWAITING_PAYMENT = "13", COMPLETED = "1", CANCELLED = "-1";
	private final Store st;
	private final Accounts accounts;

	Market(Store st, Accounts accounts) {
		this.st = st;
		this.accounts = accounts;
	}

	void register(Map<String, Function<Req, JsonObject>> ops) {
		ops.put("sp_product_category-list", this::categories);
		ops.put("sp_product-list", this::products);
		ops.put("sp_product-my-support-city-list-adv", this::myCities);
		ops.put("sp_product-price-details-adv", r -> priceAnswer(r, false));
		ops.put("sp_product-price-update-adv", r -> priceAnswer(r, true));
		ops.put("sp_currency-list", this::currencies);
		ops.put("sp_currency-update", this::currencyUpdate);
		ops.put("sp_payment_gateway-list", this::gateways);
		ops.put("sp_order-clc-list", this::centres);
		ops.put("sp_clc_week_schedule-list", r -> Store.records(st.out(arr(centre(r.need("the centre", "CLCProfileId")), "WeekSchedule")).getAsJsonArray()));
		ops.put("sp_order-pickup-date-list", r -> {
			JsonObject c = centre(r.need("the centre", "CLCProfileId"));
			return dates("PickupDate", openDays(arr(c, "WeekSchedule"), c));
		});
		ops.put("sp_order-delivery-date-list", r -> dates("DeliveryDate", deliveryDays(r.need("the city", "CityId"))));
		ops.put("sp_order-pickup-date-list-adv", r -> staffDates(r, "PickupDate"));
		ops.put("sp_order-delivery-date-list-adv", r -> staffDates(r, "DeliveryDate"));
		ops.put("sp_delivery_pickup_people-list", this::contacts);
		ops.put("sp_delivery_pickup_people-add-edit", this::contactSave);
		ops.put("sp_order-submit-step-0", this::step0);
		ops.put("sp_order-submit-step-1", this::step1);
		ops.put("sp_order-submit-step-1_5", this::step15);
		ops.put("sp_order-submit-step-2", this::step2);
		ops.put("sp_order-submit-step-2_5", this::step25);
		ops.put("sp_order-submit-step-3_0", this::step30);
		ops.put("sp_order-submit-step-3", this::step3);
		ops.put("sp_order-verify", this::verify);
		ops.put("sp_order-cancel", this::cancel);
		ops.put("sp_order-delete", this::delete);
		ops.put("sp_order-details", this::details);
		ops.put("sp_order-history", this::history);
		ops.put("sp_order-list-adv", this::staffOrders);
		ops.put("sp_order-status-list-adv", this::statusList);
		ops.put("sp_order-status-update-adv", this::statusUpdate);
		ops.put("sp_order-geo-location-update-adv", this::delivered);
		ops.put("sp_pending_payment_order-init-list", this::pendingList);
		ops.put("sp_pending_payment_order-submit", this::pendingSubmit);
		ops.put("sp_pending_payment_order-pg", this::pendingGateway);
		ops.put("sp_pending_payment_order-verify", this::pendingVerify);
		ops.put("sp_pending_payment_order-cancel", this::pendingCancel);
	}

	// ---- catalogue ----

	private JsonObject categories(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject c : list(st.arr("ProductCategories"))) {
			JsonObject o = st.outObj(c);
			o.addProperty("ProductCount", list(st.arr("Products")).stream().filter(p -> str(p, "SPCategoryId").equals(str(c, "SPCategoryId"))).count());
			out.add(o);
		}
		return Store.records(out);
	}

	private JsonObject products(Req r) {
		String kw = r.s("Keyword").toLowerCase();
		JsonObject cur = currency(r.s("CurrencyId"));
		String city = r.s("CityId").isEmpty() ? str(st.seed, "DefaultCityId") : r.s("CityId");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : list(st.arr("Products"))) {
			if (r.has("SPCategoryId") && !r.s("SPCategoryId").equals(str(p, "SPCategoryId"))) continue;
			if (r.has("SPSubCategoryId") && !r.s("SPSubCategoryId").equals(str(p, "SPSubCategoryId"))) continue;
			JsonObject sub = subCategory(str(p, "SPSubCategoryId"));
			String hay = (str(p, "Title") + " " + str(p, "Details") + " " + str(p, "ReferenceCode") + " " + str(sub, "Title") + " " + str(sub, "Tags")).toLowerCase();
			if (!kw.isEmpty() && !hay.contains(kw)) continue;
			rows.add(product(p, city, cur, 0));
		}
		return Store.records(Content.page(rows, r));
	}

	private JsonObject subCategory(String id) {
		for (JsonObject c : list(st.arr("ProductCategories"))) {
			JsonObject s = Store.find(arr(c, "SubCategoryRecords"), "SPSubCategoryId", id);
			if (s != null) return s;
		}
		return null;
	}

	private JsonObject productById(String id) {
		JsonObject p = Store.find(st.arr("Products"), "ProductId", id);
		if (p == null) throw new Store.Fail("Unknown product " + id + ".");
		return p;
	}

	/** The selling price of the product in the city, in the base currency. */
	private static double basePrice(JsonObject p, String city) {
		JsonObject cp = cityPrice(p, city);
		return cp != null && cp.has("CitySellingPrice") ? num(cp, "CitySellingPrice", 0) : num(p, "DefaultSellingPrice", 0);
	}

	private static JsonObject cityPrice(JsonObject p, String city) {
		JsonElement e = p.has("_CityPrices") ? p.getAsJsonObject("_CityPrices").get(city) : null;
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	/** The product as the app reads it, priced for the city in the currency; batch > 0 for an order line. */
	private JsonObject product(JsonObject p, String city, JsonObject cur, int batch) {
		return product(p, basePrice(p, city), cur, batch);
	}

	private JsonObject product(JsonObject p, double base, JsonObject cur, int batch) {
		double rate = num(cur, "Rate", 1);
		String sym = str(cur, "Symbol");
		JsonObject o = st.outWithout(p, "DefaultCostPrice", "DefaultSellingPrice", "CompetitorSellingPrice");
		o.addProperty("ProductId", Integer.parseInt(str(p, "ProductId")));
		double price = round2(base * rate);
		o.addProperty("SellingPrice", price);
		o.addProperty("SellingPriceFormatted", Store.money(sym, price));
		if (!o.has("EntryDateTime")) o.addProperty("EntryDateTime", Store.now());
		JsonObject cat = Store.find(st.arr("ProductCategories"), "SPCategoryId", str(p, "SPCategoryId"));
		JsonObject sub = subCategory(str(p, "SPSubCategoryId"));
		JsonObject cr = new JsonObject();
		cr.addProperty("Title", str(cat, "Title"));
		cr.addProperty("SPCategoryId", str(p, "SPCategoryId"));
		o.add("CategoryRecord", cr);
		JsonObject sr = new JsonObject();
		sr.addProperty("Title", str(sub, "Title"));
		sr.addProperty("SPSubCategoryId", str(p, "SPSubCategoryId"));
		o.add("SubCategoryRecord", sr);
		o.addProperty("SPCategoryTitle", str(cat, "Title"));
		o.addProperty("SPSubCategoryTitle", str(sub, "Title"));
		JsonObject unit = p.has("UnitRecord") ? p.getAsJsonObject("UnitRecord") : null;
		o.addProperty("UnitId", str(unit, "UnitId"));
		o.addProperty("UnitTitle", str(unit, "Title"));
		o.addProperty("UnitFullName", str(unit, "FullName"));
		JsonObject comp = Store.find(st.arr("Competitors"), "CompetitorId", str(p, "CompetitorId"));
		if (comp != null && num(p, "CompetitorSellingPrice", 0) > 0) {
			double cp = round2(num(p, "CompetitorSellingPrice", 0) * rate), saved = round2(Math.max(0, cp - price));
			JsonObject c = new JsonObject();
			c.addProperty("CompetitorId", str(comp, "CompetitorId"));
			c.addProperty("Title", str(comp, "Title"));
			c.addProperty("SellingPrice", Store.plain(cp));
			c.addProperty("SellingPriceFormatted", Store.money(sym, cp));
			c.addProperty("YouSavedPrice", saved);
			c.addProperty("YouSavedPriceFormatted", Store.money(sym, saved));
			c.addProperty("LastUpdateDateTime", str(p, "CompetitorLastUpdateDateTime").isEmpty() ? Store.now() : str(p, "CompetitorLastUpdateDateTime"));
			o.add("CompetitorRecord", c);
			o.addProperty("CompetitorTitle", str(comp, "Title"));
			o.addProperty("CompetitorSellingPrice", Store.plain(cp));
			o.addProperty("CompetitorSellingPriceFormatted", Store.money(sym, cp));
			o.addProperty("CompetitorYouSavedPrice", saved);
			o.addProperty("CompetitorYouSavedPriceFormatted", Store.money(sym, saved));
			o.addProperty("CompetitorLastUpdateDateTime", c.get("LastUpdateDateTime").getAsString());
		}
		if (batch > 0) o.addProperty("Batch", batch);
		return o;
	}

	// ---- city prices (city managers) ----

	private JsonArray myCityIds(JsonObject user) {
		JsonArray ids = arr(user, "_CityIds");
		if (ids.size() > 0) return ids;
		JsonArray all = new JsonArray();
		for (JsonObject c : list(st.arr("Countries")))
			for (JsonObject s : list(arr(c, "States")))
				for (JsonObject ci : list(arr(s, "Cities"))) if (Store.bool(ci, "IsServiceAvailable")) all.add(str(ci, "CityId"));
		return all;
	}

	private JsonObject myCities(Req r) {
		JsonArray out = new JsonArray();
		for (JsonElement id : myCityIds(st.staff(r))) {
			JsonObject c = new JsonObject();
			c.addProperty("CityId", id.getAsString());
			c.addProperty("City", str(st.city(id.getAsString()), "City"));
			out.add(c);
		}
		return Store.records(out);
	}

	private JsonObject priceAnswer(Req r, boolean update) {
		JsonObject user = st.staff(r);
		JsonObject p = productById(r.need("the product", "ProductId"));
		String city = r.need("the city", "CityId");
		if (!myCityIds(user).contains(new JsonPrimitive(city))) throw new Store.Fail("You do not manage prices in this city.");
		if (update) {
			double dc = number(r, "DefaultCostPrice"), ds = number(r, "DefaultSellingPrice");
			double cc = number(r, "CityCostPrice"), cs = number(r, "CitySellingPrice");
			if (ds <= 0 || cs <= 0) throw new Store.Fail("Please enter the selling prices.");
			p.addProperty("DefaultCostPrice", dc);
			p.addProperty("DefaultSellingPrice", ds);
			if (!p.has("_CityPrices")) p.add("_CityPrices", new JsonObject());
			JsonObject cp = new JsonObject();
			cp.addProperty("CityCostPrice", cc);
			cp.addProperty("CitySellingPrice", cs);
			p.getAsJsonObject("_CityPrices").add(city, cp);
			if (r.has("CompetitorId")) {
				if (Store.find(st.arr("Competitors"), "CompetitorId", r.s("CompetitorId")) == null) throw new Store.Fail("Unknown competitor.");
				p.addProperty("CompetitorId", r.s("CompetitorId"));
				p.addProperty("CompetitorSellingPrice", number(r, "CompetitorSellingPrice"));
				p.addProperty("CompetitorLastUpdateDateTime", Store.now());
			}
		}
		JsonObject price = new JsonObject();
		JsonObject def = new JsonObject();
		def.addProperty("DefaultCostPrice", Store.plain(num(p, "DefaultCostPrice", 0)));
		def.addProperty("DefaultSellingPrice", Store.plain(num(p, "DefaultSellingPrice", 0)));
		price.add("DefaultPriceRecord", def);
		JsonObject cp = cityPrice(p, city);
		JsonObject cr = new JsonObject();
		cr.addProperty("CityCostPrice", cp == null ? "" : Store.plain(num(cp, "CityCostPrice", 0)));
		cr.addProperty("CitySellingPrice", cp == null ? "" : Store.plain(num(cp, "CitySellingPrice", 0)));
		price.add("CityPriceRecord", cr);
		JsonObject comp = Store.find(st.arr("Competitors"), "CompetitorId", str(p, "CompetitorId"));
		if (comp != null) {
			JsonObject c = new JsonObject();
			c.addProperty("CompetitorId", str(comp, "CompetitorId"));
			c.addProperty("Title", str(comp, "Title"));
			c.addProperty("SellingPrice", Store.plain(num(p, "CompetitorSellingPrice", 0)));
			price.add("CompetitorPriceRecord", c);
		}
		JsonObject o = Store.ok(update ? "The prices have been saved." : "");
		o.add("Record", price);
		return o;
	}

	private static double number(Req r, String key) {
		try {
			return r.s(key).isEmpty() ? 0 : Double.parseDouble(r.s(key));
		} catch (NumberFormatException e) {
			throw new Store.Fail("Please enter a valid number for " + key + ".");
		}
	}

	// ---- currencies, gateways, centres, dates ----

	private JsonObject currency(String id) {
		JsonObject c = Store.find(st.arr("Currencies"), "CurrencyId", id.isEmpty() ? "0" : id);
		if (c == null && !id.isEmpty()) throw new Store.Fail("Unknown currency.");
		if (c == null) c = list(st.arr("Currencies")).stream().filter(x -> num(x, "Rate", 1) == 1).findFirst().orElse(new JsonObject());
		return c;
	}

	/** The currencies but the base one (Rate 1), which the app adds itself. */
	private JsonObject currencies(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject c : list(st.arr("Currencies"))) if (num(c, "Rate", 1) != 1) out.add(st.outObj(c));
		return Store.records(out);
	}

	private JsonObject currencyUpdate(Req r) {
		JsonObject a = st.auth(r);
		JsonObject c = currency(r.need("a currency", "CurrencyId"));
		a.addProperty("CurrencyId", str(c, "CurrencyId"));
		JsonObject o = Store.ok("Your currency is now " + str(c, "Title") + ".");
		o.addProperty("IsSuccess", true);
		return o;
	}

	private JsonObject gateways(Req r) {
		st.auth(r);
		double rate = num(currency(r.s("CurrencyId")), "Rate", 1);
		JsonArray out = new JsonArray();
		for (JsonObject g : list(st.arr("PaymentGateways"))) {
			JsonArray only = arr(g, "_CurrencyIds");
			if (r.has("CurrencyId") && only.size() > 0 && !only.contains(new JsonPrimitive(r.s("CurrencyId")))) continue;
			// The fixed part of the fee is kept in the base currency and answered in the asked one.
			JsonObject o = st.outObj(g);
			o.addProperty("FixedAmount", num(g, "FixedAmount", 0) * rate);
			out.add(o);
		}
		return Store.records(out);
	}

	private JsonObject centre(String id) {
		JsonObject p = st.profile(id);
		if (p == null || str(p, "ClcFlag").isEmpty()) throw new Store.Fail("Unknown collection centre.");
		return p;
	}

	private JsonObject centreRecord(JsonObject p) {
		if (p == null) return null;
		JsonObject o = new JsonObject();
		for (String k : new String[]{"ProfileId", "Title", "Address", "City", "State", "Country", "PCategoryTitle", "Phone", "Latitude", "Longitude"}) o.addProperty(k, str(p, k));
		o.addProperty("FileName", st.url(str(p, "FileName")));
		o.addProperty("ThumbFileName", st.url(str(p, "ThumbFileName")));
		return o;
	}

	private JsonObject centres(Req r) {
		String flag = r.need("the kind of centre", "ClcFlag"), city = r.s("CityId");
		JsonArray out = new JsonArray();
		for (JsonObject p : list(st.arr("Profiles"))) {
			if (flag.equals(str(p, "ClcFlag")) && (city.isEmpty() || city.equals(str(p, "CityId")))) out.add(centreRecord(p));
		}
		return Store.records(out);
	}

	/** The next 14 days (from tomorrow) on the given week days (1 = Monday … 7 = Sunday), less holidays. */
	private static List<String> nextDays(List<Integer> weekDays, JsonArray holidays) {
		List<String> l = new ArrayList<>();
		LocalDate d = LocalDate.now();
		for (int i = 1; i <= 14; i++) {
			LocalDate x = d.plusDays(i);
			String s = x.format(Store.DATE);
			if (weekDays.contains(x.getDayOfWeek().getValue()) && !holidays.contains(new JsonPrimitive(s))) l.add(s);
		}
		return l;
	}

	private List<String> openDays(JsonArray schedule, JsonObject centre) {
		List<Integer> days = new ArrayList<>();
		for (JsonObject s : list(schedule)) days.add((int) num(s, "WeekDay", 0));
		return nextDays(days, arr(centre, "Holidays"));
	}

	private List<String> deliveryDays(String city) {
		JsonObject dc = Store.find(st.arr("DeliveryCities"), "CityId", city);
		List<Integer> days = new ArrayList<>();
		for (JsonElement e : arr(dc, "WeekDays")) days.add(e.getAsInt());
		return nextDays(days, arr(dc, "Holidays"));
	}

	private static JsonObject dates(String key, List<String> days) {
		JsonArray out = new JsonArray();
		for (String d : days) {
			JsonObject o = new JsonObject();
			o.addProperty(key, d);
			out.add(o);
		}
		return Store.records(out);
	}

	/** Staff: the dates on which orders are to be picked up at the centre / delivered (in the city). */
	private JsonObject staffDates(Req r, String key) {
		st.staff(r);
		TreeSet<String> days = new TreeSet<>();
		for (JsonObject o : list(st.arr("Orders"))) {
			if (str(o, "OrderStatus").equals(DRAFT) || str(o, "OrderStatus").equals(CANCELLED) || str(o, key).isEmpty()) continue;
			if (key.equals("PickupDate") && !str(o, "CLCProfileId").equals(r.need("the centre", "CLCProfileId"))) continue;
			if (key.equals("DeliveryDate") && r.has("CityId") && !str(o, "_CityId").equals(r.s("CityId"))) continue;
			days.add(str(o, key));
		}
		return dates(key, new ArrayList<>(days));
	}

	// ---- pickup / delivery contacts ----

	private JsonObject contacts(Req r) {
		JsonObject me = st.auth(r);
		JsonArray out = new JsonArray();
		for (JsonObject c : list(st.arr("DeliveryPickupPeople"))) {
			if (!str(c, "CustomerId").equals(str(me, "CustomerId"))) continue;
			if (r.has("CityId") && !r.s("CityId").equals(str(c, "CityId"))) continue;
			out.add(contactOut(c));
		}
		return Store.records(out);
	}

	private JsonObject contactOut(JsonObject c) {
		JsonObject o = st.outObj(c);
		o.addProperty("FullAddress", String.join(", ", java.util.stream.Stream.of(str(c, "Address"), str(c, "City"), str(c, "State"), str(c, "Country"))
				.filter(s -> !s.isEmpty()).toList()));
		return o;
	}

	private JsonObject contactSave(Req r) {
		JsonObject me = st.auth(r);
		JsonObject c;
		if (r.has("DPPeopleId")) {
			c = Store.find(st.arr("DeliveryPickupPeople"), "DPPeopleId", r.s("DPPeopleId"));
			if (c == null || !str(c, "CustomerId").equals(str(me, "CustomerId"))) throw new Store.Fail("Unknown contact.");
		} else {
			c = new JsonObject();
			c.addProperty("DPPeopleId", String.valueOf(st.nextId(st.arr("DeliveryPickupPeople"), "DPPeopleId", "DPPeopleId")));
			c.addProperty("CustomerId", str(me, "CustomerId"));
		}
		String first = r.need("the first name", "FirstName"), phone = r.need("the phone number", "Phone"), address = r.need("the address", "Address");
		if (!r.has("DPPeopleId") && !r.files.containsKey("Photo")) throw new Store.Fail("Photo cannot be empty");
		c.addProperty("FirstName", first);
		c.addProperty("LastName", r.s("LastName"));
		c.addProperty("Phone", phone);
		c.addProperty("Address", address);
		c.addProperty("CountryId", r.s("CountryId"));
		c.addProperty("Country", str(st.country(r.s("CountryId")), "Country"));
		c.addProperty("StateId", r.s("StateId"));
		c.addProperty("State", str(st.state(r.s("StateId")), "State"));
		c.addProperty("CityId", r.s("CityId"));
		c.addProperty("City", str(st.city(r.s("CityId")), "City"));
		if (r.files.containsKey("Photo")) {
			String f = st.saveUpload(r.files.get("Photo"), r.fileNames.get("Photo"));
			c.addProperty("Photo", f);
			c.addProperty("PhotoThumbFileName", f);
		}
		if (!r.has("DPPeopleId")) st.arr("DeliveryPickupPeople").add(c);
		JsonObject o = Store.ok(r.has("DPPeopleId") ? "The contact has been updated." : "The contact has been added.");
		o.add("Record", contactOut(c));
		return o;
	}

	// ---- orders ----

	private JsonObject order(String id, JsonObject me) {
		JsonObject o = Store.find(st.arr("Orders"), "SPOrderId", id);
		if (o == null || (me != null && !Store.isStaff(me) && !str(o, "_CustomerId").equals(str(me, "CustomerId")))) {
			throw new Store.Fail("Unknown order.");
		}
		return o;
	}

	private JsonObject myOrder(Req r) {
		return order(r.need("the order", "SPOrderId"), st.auth(r));
	}

	/** The caller's order, or anyone's order that awaits payment (someone else may pay it). */
	private JsonObject payable(Req r) {
		JsonObject me = st.auth(r);
		JsonObject o = order(r.need("the order", "SPOrderId"), null);
		if (!str(o, "OrderStatus").equals(AWAITING_PAYMENT) && !str(o, "_CustomerId").equals(str(me, "CustomerId"))) throw new Store.Fail("Unknown order.");
		return o;
	}

	private static void touch(JsonObject o) {
		o.addProperty("LastUpdateDateTime", Store.now());
	}

	/** Order lines from ProductJson {"Records":[{"ProductId":n,"Batch":n}]} priced for the city. */
	private JsonArray lines(Req r, String city) {
		JsonArray recs;
		try {
			recs = JsonParser.parseString(r.need("the products", "ProductJson")).getAsJsonObject().getAsJsonArray("Records");
		} catch (RuntimeException e) {
			throw new Store.Fail("The product list is not valid.");
		}
		if (recs == null || recs.size() == 0) throw new Store.Fail("Your cart is empty.");
		JsonArray out = new JsonArray();
		for (JsonObject x : list(recs)) {
			JsonObject p = productById(str(x, "ProductId"));
			int batch = x.has("Batch") ? (int) num(x, "Batch", 1) : 1;
			if (batch < 1) throw new Store.Fail("The quantity of " + str(p, "Title") + " must be at least 1.");
			JsonObject l = new JsonObject();
			l.addProperty("ProductId", str(p, "ProductId"));
			l.addProperty("Batch", batch);
			l.addProperty("Price", basePrice(p, city));
			out.add(l);
		}
		return out;
	}

	private String cityOf(JsonObject customer) {
		return str(customer, "CityId").isEmpty() ? str(st.seed, "DefaultCityId") : str(customer, "CityId");
	}

	private static double productTotal(JsonArray lines) {
		double t = 0;
		for (JsonObject l : list(lines)) t += num(l, "Price", 0) * num(l, "Batch", 1);
		return t;
	}

	/** In the base currency: products + centre fees (pickup) or delivery fees (delivery). */
	private double total(JsonObject o) {
		return productTotal(arr(o, "_Lines")) + clcFees(o) + deliveryFees(o);
	}

	private double clcFees(JsonObject o) {
		return str(o, "PickupOrDelivery").equals("1") && !str(o, "CLCProfileId").isEmpty() ? num(st.profile(str(o, "CLCProfileId")), "ClcFees", 0) : 0;
	}

	private double deliveryFees(JsonObject o) {
		return str(o, "PickupOrDelivery").equals("2") ? num(Store.find(st.arr("DeliveryCities"), "CityId", str(o, "_CityId")), "DeliveryFees", 0) : 0;
	}

	private double pending(JsonObject o) {
		return str(o, "OrderStatus").equals(CANCELLED) ? 0 : Math.max(0, round2(total(o) + num(o, "_PGFees", 0) - num(o, "_Paid", 0)));
	}

	private JsonObject status(String code) {
		JsonObject s = new JsonObject();
		s.addProperty("OrderStatus", code);
		s.addProperty("Title", str(Store.find(st.arr("OrderStatuses"), "OrderStatus", code), "Title"));
		return s;
	}

	/** The order as the app reads it (OrderItem), in the order's currency. */
	private JsonObject orderOut(JsonObject o) {
		JsonObject cur = currency(str(o, "CurrencyId"));
		double rate = num(cur, "Rate", 1);
		String sym = str(cur, "Symbol");
		JsonObject x = new JsonObject();
		x.addProperty("SPOrderId", Integer.parseInt(str(o, "SPOrderId")));
		x.addProperty("ReferenceCode", str(o, "ReferenceCode"));
		String option = str(o, "PaymentOption");
		x.addProperty("PaymentOption", option);
		x.addProperty("PaymentOptionTitle", str(Store.find(st.arr("PaymentOptions"), "PaymentOption", option), "Title"));
		x.addProperty("CLCDailyPackageNo", str(o, "CLCDailyPackageNo"));
		double pt = round2(productTotal(arr(o, "_Lines")) * rate), clc = round2(clcFees(o) * rate), del = round2(deliveryFees(o) * rate);
		double pg = round2(num(o, "_PGFees", 0) * rate), total = round2(total(o) * rate), paid = round2(num(o, "_Paid", 0) * rate);
		double pend = round2(pending(o) * rate);
		x.addProperty("CLCFees", clc);
		x.addProperty("CLCFeesFormatted", Store.money(sym, clc));
		x.addProperty("PGFees", pg);
		x.addProperty("PGFeesFormatted", Store.money(sym, pg));
		x.addProperty("ProductTotalAmount", Store.plain(pt));
		x.addProperty("ProductTotalAmountFormatted", Store.money(sym, pt));
		x.addProperty("DeliveryFeesFormatted", Store.money(sym, del));
		x.addProperty("TotalPrice", Store.plain(total));
		x.addProperty("TotalPriceFormatted", Store.money(sym, total));
		x.addProperty("PaidAmount", Store.plain(paid));
		x.addProperty("PaidAmountFormatted", Store.money(sym, paid));
		x.addProperty("PendingAmount", Store.plain(pend));
		x.addProperty("PendingAmountFormatted", Store.money(sym, pend));
		x.addProperty("IsFullPaid", !str(o, "OrderStatus").equals(DRAFT) && pending(o) <= 0.005);
		for (String k : new String[]{"PickupDate", "DeliveryDate", "AuthorizationCode", "EntryDateTime", "LastUpdateDateTime", "PickupOrDelivery"}) {
			x.addProperty(k, str(o, k));
		}
		String pod = str(o, "PickupOrDelivery");
		x.addProperty("PickupOrDeliveryTitle", pod.equals("1") ? "Pickup" : pod.equals("2") ? "Delivery" : "");
		x.add("StatusRecord", status(str(o, "OrderStatus")));
		JsonArray products = new JsonArray();
		double compTotal = 0, compBase = 0;
		String compChecked = "";
		for (JsonObject l : list(arr(o, "_Lines"))) {
			JsonObject p = Store.find(st.arr("Products"), "ProductId", str(l, "ProductId"));
			if (p == null) continue;
			int batch = (int) num(l, "Batch", 1);
			products.add(product(p, num(l, "Price", 0), cur, batch));
			if (num(p, "CompetitorSellingPrice", 0) > 0) {
				compTotal += num(p, "CompetitorSellingPrice", 0) * batch;
				compBase += num(l, "Price", 0) * batch;
				String checked = str(p, "CompetitorLastUpdateDateTime").isEmpty() ? str(o, "EntryDateTime") : str(p, "CompetitorLastUpdateDateTime");
				if (checked.compareTo(compChecked) > 0) compChecked = checked;
			}
		}
		x.add("ProductRecords", products);
		if (compTotal > 0) {
			JsonObject c = new JsonObject();
			double cp = round2(compTotal * rate), saved = round2(Math.max(0, (compTotal - compBase) * rate));
			c.addProperty("Title", "Other markets");
			c.addProperty("SellingPrice", Store.plain(cp));
			c.addProperty("SellingPriceFormatted", Store.money(sym, cp));
			c.addProperty("YouSavedPrice", saved);
			c.addProperty("YouSavedPriceFormatted", Store.money(sym, saved));
			c.addProperty("LastUpdateDateTime", compChecked);
			x.add("CompetitorRecord", c);
		}
		x.add("CollectionCenterRecord", str(o, "CLCProfileId").isEmpty() ? JsonNull.INSTANCE : centreRecord(st.profile(str(o, "CLCProfileId"))));
		JsonObject gw = Store.find(st.arr("PaymentGateways"), "PaymentGatewayId", str(o, "PaymentGatewayId"));
		x.add("PaymentGatewayRecord", gw == null ? JsonNull.INSTANCE : st.outObj(gw));
		JsonObject customer = st.account("CustomerId", str(o, "_CustomerId"));
		x.add("CustomerRecord", customer == null ? JsonNull.INSTANCE : accounts.customerRecord(customer));
		x.add("SPCurrencyRecord", st.outObj(cur));
		JsonObject dpp = Store.find(st.arr("DeliveryPickupPeople"), "DPPeopleId", str(o, "DPPeopleId"));
		x.add("DeliveryPickupPeopleRecord", dpp == null ? JsonNull.INSTANCE : contactOut(dpp));
		if (pod.equals("2")) {
			JsonObject src = dpp != null ? dpp : customer;
			JsonObject loc = new JsonObject();
			for (String k : new String[]{"Address", "City", "State", "Country"}) loc.addProperty(k, str(src, k));
			loc.addProperty("Latitude", str(o, "DeliveryLatitude").isEmpty() ? str(src, "Latitude") : str(o, "DeliveryLatitude"));
			loc.addProperty("Longitude", str(o, "DeliveryLongitude").isEmpty() ? str(src, "Longitude") : str(o, "DeliveryLongitude"));
			x.add("DeliveryLocationRecord", loc);
		}
		return x;
	}

	private JsonObject withOrder(String message, JsonObject o) {
		JsonObject a = Store.ok(message);
		a.addProperty("IsSuccess", true);
		a.add("Record", orderOut(o));
		return a;
	}

	private JsonObject shopper(Req r) {
		JsonObject me = st.auth(r);
		if (java.util.List.of("7", "8", "9").contains(str(me, "UserType"))) throw new Store.Fail("Staff accounts cannot place orders.");
		return me;
	}

	/** Price check: the cart's total at today's prices in the currency. */
	private JsonObject step0(Req r) {
		JsonObject me = shopper(r);
		JsonObject cur = currency(r.s("CurrencyId"));
		double t = round2(productTotal(lines(r, cityOf(me))) * num(cur, "Rate", 1));
		JsonObject o = Store.ok("");
		JsonObject p = new JsonObject();
		p.addProperty("TotalPrice", Store.plain(t));
		p.addProperty("TotalPriceFormatted", Store.money(str(cur, "Symbol"), t));
		o.add("CurrentPriceRecord", p);
		return o;
	}

	/** Creates the draft order (or replaces the lines of the caller's draft SPOrderId). */
	private JsonObject step1(Req r) {
		JsonObject me = shopper(r);
		String city = cityOf(me);
		JsonArray lines = lines(r, city);
		JsonObject cur = currency(r.s("CurrencyId"));
		JsonObject o;
		if (r.has("SPOrderId")) {
			o = order(r.s("SPOrderId"), me);
			if (!str(o, "OrderStatus").equals(DRAFT)) throw new Store.Fail("This order is already submitted.");
		} else {
			o = new JsonObject();
			int id = st.nextId(st.arr("Orders"), "SPOrderId", "SPOrderId");
			o.addProperty("SPOrderId", String.valueOf(id));
			o.addProperty("ReferenceCode", String.format("MK%06d", id));
			o.addProperty("_CustomerId", str(me, "CustomerId"));
			o.addProperty("OrderStatus", DRAFT);
			o.addProperty("EntryDateTime", Store.now());
			st.arr("Orders").add(o);
		}
		o.add("_Lines", lines);
		o.addProperty("_CityId", city);
		o.addProperty("CurrencyId", str(cur, "CurrencyId"));
		touch(o);
		return withOrder("Your order " + str(o, "ReferenceCode") + " has been created.", o);
	}

	private JsonObject draft(Req r) {
		JsonObject o = myOrder(r);
		if (!str(o, "OrderStatus").equals(DRAFT)) throw new Store.Fail("This order is already submitted.");
		return o;
	}

	private JsonObject step15(Req r) {
		JsonObject o = draft(r);
		String pod = r.need("pickup or delivery", "PickupOrDelivery");
		if (!pod.equals("1") && !pod.equals("2")) throw new Store.Fail("Please choose pickup or delivery.");
		String dpp = r.s("DPPeopleId").isEmpty() ? "0" : r.s("DPPeopleId");
		if (!dpp.equals("0")) {
			JsonObject c = Store.find(st.arr("DeliveryPickupPeople"), "DPPeopleId", dpp);
			if (c == null || !str(c, "CustomerId").equals(str(o, "_CustomerId"))) throw new Store.Fail("Unknown contact.");
		}
		o.addProperty("PickupOrDelivery", pod);
		o.addProperty("DPPeopleId", dpp);
		if (pod.equals("2")) {
			o.remove("CLCProfileId");
			o.remove("PickupDate");
		} else {
			o.remove("DeliveryDate");
		}
		touch(o);
		return withOrder("", o);
	}

	private JsonObject step2(Req r) {
		JsonObject o = draft(r);
		JsonObject c = centre(r.need("a collection centre", "CLCProfileId"));
		String date = r.need("a pickup date", "PickupDate");
		if (!openDays(arr(c, "WeekSchedule"), c).contains(date)) throw new Store.Fail("The centre is not open for pickup on " + date + ".");
		o.addProperty("PickupOrDelivery", "1");
		o.addProperty("CLCProfileId", str(c, "ProfileId"));
		o.addProperty("PickupDate", date);
		long n = list(st.arr("Orders")).stream().filter(x -> x != o && date.equals(str(x, "PickupDate")) && str(c, "ProfileId").equals(str(x, "CLCProfileId"))).count();
		o.addProperty("CLCDailyPackageNo", String.valueOf(n + 1));
		touch(o);
		return Store.ok("Pickup at " + str(c, "Title") + " on " + date + ".");
	}

	private JsonObject step25(Req r) {
		JsonObject o = draft(r);
		String date = r.need("a delivery date", "DeliveryDate");
		if (!deliveryDays(str(o, "_CityId")).contains(date)) throw new Store.Fail("There is no delivery on " + date + ".");
		o.addProperty("PickupOrDelivery", "2");
		o.addProperty("DeliveryDate", date);
		touch(o);
		return Store.ok("Delivery on " + date + ".");
	}

	private JsonObject step30(Req r) {
		JsonObject o = payable(r);
		if (!List.of(DRAFT, AWAITING_PAYMENT).contains(str(o, "OrderStatus"))) throw new Store.Fail("This order is already paid for.");
		o.addProperty("CurrencyId", str(currency(r.need("a currency", "CurrencyId")), "CurrencyId"));
		touch(o);
		return withOrder("", o);
	}

	/**
	 * Payment option 1 pay now (card: awaiting payment until verified; gateway 3 bank transfer: pending), 2 buy now
	 * pay later (within the customer's remaining credit), 3 pay some amount now, 4 someone else pays (awaiting payment).
	 */
	private JsonObject step3(Req r) {
		JsonObject o = payable(r);
		String st0 = str(o, "OrderStatus");
		if (!st0.equals(DRAFT) && !st0.equals(AWAITING_PAYMENT)) throw new Store.Fail("This order is already submitted.");
		if (st0.equals(DRAFT) && str(o, "PickupOrDelivery").isEmpty()) throw new Store.Fail("Please choose pickup or delivery first.");
		if (str(o, "PickupOrDelivery").equals("1") && str(o, "PickupDate").isEmpty()) throw new Store.Fail("Please choose the collection centre and date first.");
		if (str(o, "PickupOrDelivery").equals("2") && str(o, "DeliveryDate").isEmpty()) throw new Store.Fail("Please choose the delivery date first.");
		String option = r.need("a payment option", "PaymentOption");
		if (!List.of("1", "2", "3", "4").contains(option)) throw new Store.Fail("Unknown payment option.");
		JsonObject gw = Store.find(st.arr("PaymentGateways"), "PaymentGatewayId", r.s("PaymentGatewayId"));
		if (option.equals("1") && gw == null) throw new Store.Fail("Please choose a payment method.");
		JsonObject cur = currency(str(o, "CurrencyId"));
		JsonObject me = st.auth(r);
		double total = total(o);
		if (option.equals("2") || option.equals("3")) {
			if (!Store.bool(me, "DoAllowBNPL")) throw new Store.Fail("Buy now pay later is not active on your account.");
			if (!str(cur, "CurrencyId").equals("0") && num(cur, "Rate", 1) != 1) throw new Store.Fail("Buy now pay later is only for orders in " + str(currency("0"), "Code") + ".");
			double left = num(me, "BNPLCreditLimitRemaining", 0);
			if (left < total) throw new Store.Fail("Your remaining credit " + Store.money(str(cur, "Symbol"), left) + " does not cover this order.");
			me.addProperty("BNPLCreditLimitRemaining", Store.plain(left - total));
			me.addProperty("BNPLCreditLimitRemainingFormatted", Store.money(str(cur, "Symbol"), left - total));
		}
		double pg = 0;
		if (gw != null && option.equals("1") && !str(gw, "PaymentGatewayId").equals("3")) {
			double pct = num(cur, "Rate", 1) != 1 ? num(cur, "PercentageOfPrincipal", num(gw, "PercentageOfPrincipal", 0)) : num(gw, "PercentageOfPrincipal", 0);
			pg = total * pct / 100 + num(gw, "FixedAmount", 0);
		}
		o.addProperty("_PGFees", pg);
		o.addProperty("PaymentOption", option);
		o.addProperty("PaymentGatewayId", gw == null ? "" : str(gw, "PaymentGatewayId"));
		o.addProperty("PaySomeAmountNow", r.s("PaySomeAmountNow"));
		boolean card = option.equals("1") && !str(gw, "PaymentGatewayId").equals("3");
		o.addProperty("OrderStatus", card || option.equals("4") ? AWAITING_PAYMENT : PENDING);
		touch(o);
		String due = Store.money(str(cur, "Symbol"), round2((total + pg) * num(cur, "Rate", 1)));
		String msg = switch (option) {
			case "4" -> "Share the reference " + str(o, "ReferenceCode") + " with the person who pays " + due + ".";
			case "2" -> "Your order " + str(o, "ReferenceCode") + " is placed on buy now pay later (" + due + ").";
			case "3" -> "Your order " + str(o, "ReferenceCode") + " is placed on pay some amount now (" + due + ").";
			default -> card ? "Please pay " + due + "." : "Your order " + str(o, "ReferenceCode") + " is placed. Please transfer " + due + " to "
					+ str(gw, "AccountName") + ", " + str(gw, "AccountNumber") + " " + str(gw, "BankName") + ".";
		};
		return withOrder(msg, o);
	}

	/** The card payment went through: the pending amount is paid and the order goes on. */
	private JsonObject verify(Req r) {
		JsonObject o = payable(r);
		if (str(o, "OrderStatus").equals(DRAFT)) throw new Store.Fail("This order is not submitted yet.");
		if (str(o, "OrderStatus").equals(CANCELLED)) throw new Store.Fail("This order is cancelled.");
		if (pending(o) <= 0.005) return withOrder("This order is already paid.", o);
		pay(o);
		return withOrder("Payment received. Thank you.", o);
	}

	private void pay(JsonObject o) {
		o.addProperty("_Paid", num(o, "_Paid", 0) + pending(o));
		o.addProperty("AuthorizationCode", "AUTH" + st.next("Auth", 100000));
		if (str(o, "OrderStatus").equals(AWAITING_PAYMENT)) o.addProperty("OrderStatus", PENDING);
		touch(o);
	}

	private JsonObject cancel(Req r) {
		JsonObject o = myOrder(r);
		if (!List.of(DRAFT, AWAITING_PAYMENT).contains(str(o, "OrderStatus")) || num(o, "_Paid", 0) > 0) {
			throw new Store.Fail("This order can no longer be cancelled.");
		}
		o.addProperty("OrderStatus", CANCELLED);
		touch(o);
		return Store.ok("Your order " + str(o, "ReferenceCode") + " has been cancelled.");
	}

	private JsonObject delete(Req r) {
		JsonObject o = draft(r);
		st.arr("Orders").remove(o);
		return Store.ok("The draft order has been removed.");
	}

	/** An order by its reference code (for paying someone's order); no login needed. */
	private JsonObject details(Req r) {
		String ref = r.need("the reference code", "ReferenceCode");
		for (JsonObject o : list(st.arr("Orders"))) {
			if (ref.equalsIgnoreCase(str(o, "ReferenceCode")) && !str(o, "OrderStatus").equals(DRAFT)) return withOrder("", o);
		}
		throw new Store.Fail("No order has the reference " + ref + ".");
	}

	private List<JsonObject> newestFirst(List<JsonObject> l) {
		l.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(str(o, "SPOrderId"))).reversed());
		return l;
	}

	private JsonObject orderList(List<JsonObject> orders, Req r) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : newestFirst(orders)) rows.add(orderOut(o));
		JsonObject a = Store.ok(rows.isEmpty() ? "No orders found." : "");
		a.add("Record", Content.page(rows, r));
		return a;
	}

	private JsonObject history(Req r) {
		JsonObject me = st.auth(r);
		String status = r.s("OrderStatus");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : list(st.arr("Orders"))) {
			if (!str(o, "_CustomerId").equals(str(me, "CustomerId"))) continue;
			if (!status.isEmpty() && !status.equals(str(o, "OrderStatus"))) continue;
			l.add(o);
		}
		return orderList(l, r);
	}

	/** Staff lists: by reference (Keyword), by centre and pickup date, or by delivery date; never drafts. */
	private JsonObject staffOrders(Req r) {
		st.staff(r);
		String kw = r.s("Keyword"), status = r.s("OrderStatus");
		String pickup = r.s("PickupDate").isEmpty() ? r.s("OrderDate") : r.s("PickupDate");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : list(st.arr("Orders"))) {
			if (str(o, "OrderStatus").equals(DRAFT)) continue;
			if (!kw.isEmpty() && !kw.equalsIgnoreCase(str(o, "ReferenceCode"))) continue;
			if (!status.isEmpty() && !status.equals(str(o, "OrderStatus"))) continue;
			if (r.has("CLCProfileId") && !r.s("CLCProfileId").equals(str(o, "CLCProfileId"))) continue;
			if (!pickup.isEmpty() && !pickup.equals(str(o, "PickupDate"))) continue;
			if (r.has("DeliveryDate") && !r.s("DeliveryDate").equals(str(o, "DeliveryDate"))) continue;
			if (r.has("PickupOrDelivery") && !r.s("PickupOrDelivery").equals(str(o, "PickupOrDelivery"))) continue;
			l.add(o);
		}
		return orderList(l, r);
	}

	private JsonObject statusList(Req r) {
		st.staff(r);
		JsonObject o = order(r.need("the order", "SPOrderId"), null);
		JsonArray out = new JsonArray();
		for (JsonObject s : list(st.arr("OrderStatuses"))) {
			if (str(s, "OrderStatus").equals(DRAFT)) continue;
			JsonObject x = status(str(s, "OrderStatus"));
			x.addProperty("IsChecked", str(s, "OrderStatus").equals(str(o, "OrderStatus")));
			out.add(x);
		}
		JsonObject a = Store.ok("");
		a.add("Record", out);
		return a;
	}

	private JsonObject statusUpdate(Req r) {
		JsonObject me = st.staff(r);
		JsonObject o = order(r.need("the order", "SPOrderId"), null);
		String s = r.need("the new status", "OrderStatus");
		if (s.equals(DRAFT) || Store.find(st.arr("OrderStatuses"), "OrderStatus", s) == null) throw new Store.Fail("Unknown order status.");
		if (str(o, "OrderStatus").equals(CANCELLED)) throw new Store.Fail("This order is cancelled.");
		o.addProperty("OrderStatus", s);
		o.addProperty("_UpdatedBy", str(me, "CustomerId"));
		touch(o);
		return withOrder("The order " + str(o, "ReferenceCode") + " is now " + str(status(s), "Title") + ".", o);
	}

	/** The driver confirms the delivery where it happened. */
	private JsonObject delivered(Req r) {
		st.staff(r);
		JsonObject o = order(r.need("the order", "SPOrderId"), null);
		String lat = r.need("the location", "Latitude"), lng = r.need("the location", "Longitude");
		if (!str(o, "PickupOrDelivery").equals("2")) throw new Store.Fail("This order is not for delivery.");
		if (List.of(DRAFT, CANCELLED, COMPLETED).contains(str(o, "OrderStatus"))) throw new Store.Fail("This order cannot be delivered now.");
		o.addProperty("DeliveryLatitude", lat);
		o.addProperty("DeliveryLongitude", lng);
		o.addProperty("OrderStatus", COMPLETED);
		touch(o);
		return withOrder("The delivery of " + str(o, "ReferenceCode") + " is confirmed.", o);
	}

	// ---- pending payments (buy now pay later balances) ----

	private JsonObject pendingList(Req r) {
		JsonObject me = st.auth(r);
		boolean previous = r.s("PendingPaymentListFlag").equals("1");
		String monthStart = LocalDate.now().withDayOfMonth(1).format(Store.DATE);
		List<JsonObject> l = new ArrayList<>();
		double sum = 0;
		for (JsonObject o : list(st.arr("Orders"))) {
			if (!str(o, "_CustomerId").equals(str(me, "CustomerId")) || !List.of("2", "3").contains(str(o, "PaymentOption"))) continue;
			if (List.of(DRAFT, CANCELLED).contains(str(o, "OrderStatus")) || pending(o) <= 0.005) continue;
			if (previous && str(o, "EntryDateTime").compareTo(monthStart) >= 0) continue;
			l.add(o);
			sum += pending(o);
		}
		JsonObject a = orderList(l, r);
		JsonObject p = new JsonObject();
		String sym = str(currency("0"), "Symbol");
		p.addProperty("TotalPendingAmount", Store.plain(sum));
		p.addProperty("TotalPendingAmountFormatted", Store.money(sym, sum));
		a.add("PendingAmountRecord", p);
		return a;
	}

	private JsonObject pendingOut(JsonObject pp) {
		String sym = str(currency("0"), "Symbol");
		JsonObject x = new JsonObject();
		x.addProperty("SPPndPayOrderId", str(pp, "SPPndPayOrderId"));
		x.addProperty("ReferenceCode", str(pp, "ReferenceCode"));
		x.addProperty("TotalAmount", Store.plain(num(pp, "TotalAmount", 0)));
		x.addProperty("POrderTotalAmountFormatted", Store.money(sym, num(pp, "TotalAmount", 0)));
		JsonObject s = new JsonObject();
		s.addProperty("OrderStatus", str(pp, "Status"));
		s.addProperty("Title", switch (str(pp, "Status")) {
			case "1" -> "Paid";
			case "-1" -> "Cancelled";
			default -> "Awaiting payment";
		});
		x.add("StatusRecord", s);
		x.addProperty("EntryDateTime", str(pp, "EntryDateTime"));
		x.addProperty("LastUpdateDateTime", str(pp, "LastUpdateDateTime"));
		JsonObject gw = Store.find(st.arr("PaymentGateways"), "PaymentGatewayId", str(pp, "PaymentGatewayId"));
		x.add("PaymentGatewayRecord", gw == null ? JsonNull.INSTANCE : st.outObj(gw));
		JsonArray rows = new JsonArray();
		for (JsonElement id : arr(pp, "_OrderIds")) {
			JsonObject o = Store.find(st.arr("Orders"), "SPOrderId", id.getAsString());
			if (o == null) continue;
			JsonObject ox = orderOut(o);
			JsonObject row = new JsonObject();
			for (String k : new String[]{"ReferenceCode", "EntryDateTime", "TotalPriceFormatted", "PaidAmountFormatted", "PendingAmountFormatted"}) row.add(k, ox.get(k));
			rows.add(row);
		}
		x.add("ProductOrderRecords", rows);
		return x;
	}

	private JsonObject withPending(String msg, JsonObject pp) {
		JsonObject a = Store.ok(msg);
		a.addProperty("IsSuccess", true);
		a.add("Record", pendingOut(pp));
		return a;
	}

	private JsonObject pendingSubmit(Req r) {
		JsonObject me = st.auth(r);
		JsonArray recs;
		try {
			recs = JsonParser.parseString(r.need("the orders", "SPOrderJson")).getAsJsonObject().getAsJsonArray("Records");
		} catch (RuntimeException e) {
			throw new Store.Fail("The order list is not valid.");
		}
		if (recs == null || recs.size() == 0) throw new Store.Fail("Please choose the orders to pay.");
		JsonObject pp = new JsonObject();
		int id = st.nextId(st.arr("PendingPaymentOrders"), "SPPndPayOrderId", "SPPndPayOrderId");
		pp.addProperty("SPPndPayOrderId", String.valueOf(id));
		pp.addProperty("ReferenceCode", String.format("PP%06d", id));
		pp.addProperty("_CustomerId", str(me, "CustomerId"));
		pp.addProperty("Status", "0");
		pp.addProperty("EntryDateTime", Store.now());
		pp.addProperty("LastUpdateDateTime", Store.now());
		double sum = 0;
		for (JsonObject x : list(recs)) {
			JsonObject o = order(str(x, "SPOrderId"), me);
			if (pending(o) <= 0.005) throw new Store.Fail("The order " + str(o, "ReferenceCode") + " has nothing to pay.");
			arr(pp, "_OrderIds").add(str(o, "SPOrderId"));
			sum += pending(o);
		}
		pp.addProperty("TotalAmount", round2(sum));
		st.arr("PendingPaymentOrders").add(pp);
		return withPending("", pp);
	}

	private JsonObject myPending(Req r) {
		JsonObject me = st.auth(r);
		JsonObject pp = Store.find(st.arr("PendingPaymentOrders"), "SPPndPayOrderId", r.need("the payment", "SPPndPayOrderId"));
		if (pp == null || !str(pp, "_CustomerId").equals(str(me, "CustomerId"))) throw new Store.Fail("Unknown payment.");
		return pp;
	}

	private JsonObject pendingGateway(Req r) {
		JsonObject pp = myPending(r);
		if (!str(pp, "Status").equals("0")) throw new Store.Fail("This payment is closed.");
		JsonObject gw = Store.find(st.arr("PaymentGateways"), "PaymentGatewayId", r.need("a payment method", "PaymentGatewayId"));
		if (gw == null) throw new Store.Fail("Unknown payment method.");
		pp.addProperty("PaymentGatewayId", str(gw, "PaymentGatewayId"));
		pp.addProperty("LastUpdateDateTime", Store.now());
		return withPending("", pp);
	}

	private JsonObject pendingVerify(Req r) {
		JsonObject pp = myPending(r);
		if (str(pp, "Status").equals("-1")) throw new Store.Fail("This payment is cancelled.");
		if (str(pp, "Status").equals("1")) return withPending("This payment is already done.", pp);
		for (JsonElement id : arr(pp, "_OrderIds")) {
			JsonObject o = Store.find(st.arr("Orders"), "SPOrderId", id.getAsString());
			if (o != null && pending(o) > 0.005) pay(o);
		}
		pp.addProperty("Status", "1");
		pp.addProperty("LastUpdateDateTime", Store.now());
		return withPending("Payment received. Thank you.", pp);
	}

	private JsonObject pendingCancel(Req r) {
		JsonObject pp = myPending(r);
		if (!str(pp, "Status").equals("0")) throw new Store.Fail("This payment can no longer be cancelled.");
		pp.addProperty("Status", "-1");
		pp.addProperty("LastUpdateDateTime", Store.now());
		return Store.ok("The payment " + str(pp, "ReferenceCode") + " has been cancelled.");
	}
}
