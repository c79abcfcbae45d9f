// Stand-in for the app's backend: customers and staff users, passwords, tokens, PINs, profile and push settings.
package com.twentyplov.markets.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.function.Function;

import static com.twentyplov.markets.backend.Store.str;

/**
 * The account operations. Customers log in through loginCustomer, agents through loginAgent (email and password, or
 * telephone and master PIN); staff through user-login (+ PIN).
 */
final class Accounts {

	private final Store st;
	/** Push registrations by device token. */
	private final Map<String, JsonObject> push = new java.util.HashMap<>();

	Accounts(Store st) {
		this.st = st;
	}

	void register(Map<String, Function<Req, JsonObject>> ops) {
		ops.put("customer-register", this::register);
		ops.put("loginCustomer", this::loginCustomer);
		ops.put("loginAgent", this::loginAgent);
		ops.put("customer-forgot-password", this::forgotPassword);
		ops.put("user-forgot-password", this::forgotPassword);
		ops.put("customer-update-email", this::updateEmail);
		ops.put("customer-update-phone", this::updatePhone);
		ops.put("customer-update-co-st-ct-ar", this::updatePlace);
		ops.put("customer-update-location", this::updateLocation);
		ops.put("customer-my-info", this::myInfo);
		ops.put("customer-request-bnpl", this::requestBnpl);
		ops.put("customer-change-password", this::changePassword);
		ops.put("user-change-password", this::changePassword);
		ops.put("customer-logout", this::logout);
		ops.put("user-logout", this::logout);
		ops.put("push-token-register", this::pushRegister);
		ops.put("push-token-unregister", this::pushUnregister);
		ops.put("user-login", this::userLogin);
		ops.put("user-login-pin", this::userLoginPin);
		ops.put("user-register-device", this::registerDevice);
		ops.put("user-master-pin-verify", this::masterPinVerify);
		ops.put("customer-search", this::search);
		ops.put("validateRCode", this::validateAgentCode);
		ops.put("agentPin", this::setMasterPin);
	}

	/** Registers a customer; a phone (or email) already registered is refused. */
	private JsonObject register(Req r) {
		String phone = r.need("your phone number", "Phone");
		String password = r.need("a password", "Password");
		String email = r.s("Email").contains("@") ? r.s("Email") : "";
		if (st.account("Phone", phone) != null) throw new Store.Fail("This phone number is already registered. Please login.");
		if (!email.isEmpty() && st.account("Email", email) != null) throw new Store.Fail("This email is already registered. Please login.");
		String first = r.need("your first name", "FirstName");
		if (password.length() < 6) throw new Store.Fail("The password needs at least 6 characters.");
		JsonObject a = new JsonObject();
		String id = String.valueOf(st.nextAccountId());
		a.addProperty("CustomerId", id);
		a.addProperty("AccountId", "MK" + id);
		a.addProperty("FirstName", first);
		a.addProperty("LastName", r.s("LastName"));
		a.addProperty("Email", email);
		a.addProperty("Phone", phone);
		a.addProperty("UserType", "1");
		a.addProperty("AccountStatus", "1");
		a.addProperty("AccountStatusTitle", "Active");
		a.addProperty("Photo", "");
		a.addProperty("PhotoThumbFileName", "");
		a.addProperty("DoAllowBNPL", false);
		a.addProperty("IsPaidMember", false);
		a.addProperty("EntryDateTime", Store.now());
		setPlace(a, r.s("CurrentCountryId"), r.s("StateId"), r.s("CityId"));
		a.addProperty("CurrentCountryId", r.s("CurrentCountryId"));
		a.addProperty("CurrentCountry", str(st.country(r.s("CurrentCountryId")), "Country"));
		a.addProperty("Area", r.s("Other City"));
		a.addProperty("_Password", password);
		a.addProperty("_PushToken", r.s("PushToken"));
		st.accounts.add(a);
		return withInfo(Store.ok("Thank you for registering, " + first + "."), a, st.login(a, r.s("DeviceToken")), "CustomerInfo");
	}

	private void setPlace(JsonObject a, String countryId, String stateId, String cityId) {
		a.addProperty("CountryId", countryId);
		a.addProperty("Country", str(st.country(countryId), "Country"));
		a.addProperty("StateId", stateId);
		a.addProperty("State", str(st.state(stateId), "State"));
		a.addProperty("CityId", cityId);
		a.addProperty("City", str(st.city(cityId), "City"));
	}

	/**
	 * Adds Token and the profile under the given keys. The profile also carries the member_ keys the profile screen
	 * reads (names, email, member code and the QR values), taken from the account.
	 */
	private JsonObject withInfo(JsonObject o, JsonObject account, String token, String... keys) {
		o.addProperty("Token", token);
		for (String k : keys) {
			JsonObject info = st.info(account, token);
			String[][] member = {{"member_fname", "FirstName"}, {"member_surname", "LastName"}, {"member_email", "Email"},
					{"member_phone", "Phone"}, {"member_code", "AccountId"}, {"member_ref_code", "AccountId"}};
			for (String[] m : member) info.addProperty(m[0], str(account, m[1]));
			o.add(k, info);
		}
		return o;
	}

	/** The customer of member_email (an email, or the telephone) whose password is member_password. */
	private JsonObject loginCustomer(Req r) {
		String id = r.need("your email", "member_email");
		String password = r.need("your password", "member_password");
		JsonObject a = st.account("Email", id);
		if (a == null) a = st.account("Phone", id);
		if (a == null || Store.isStaff(a) || !password.equals(str(a, "_Password"))) throw new Store.Fail("Wrong email or password.");
		return withInfo(Store.ok("Welcome back, " + str(a, "FirstName") + "."), a, st.login(a, r.s("agnt_device_token")), "CustomerInfo");
	}

	/**
	 * An agent (an account with a master PIN, or staff): login_type 1 is agnt_email (email or telephone) with agnt_pass,
	 * login_type 2 is member_phone with the master PIN in pin1..pin5.
	 */
	private JsonObject loginAgent(Req r) {
		JsonObject a;
		if ("2".equals(r.s("login_type"))) {
			a = st.account("Phone", r.need("your telephone", "member_phone"));
			String pin = r.s("pin1") + r.s("pin2") + r.s("pin3") + r.s("pin4") + r.s("pin5");
			if (a == null || str(a, "MasterPin").isEmpty() || !pin.equals(str(a, "MasterPin"))) throw new Store.Fail("Wrong telephone or master PIN.");
		} else {
			String id = r.need("your email", "agnt_email");
			String password = r.need("your password", "agnt_pass");
			a = st.account("Email", id);
			if (a == null) a = st.account("Phone", id);
			if (a == null || !password.equals(str(a, "_Password"))) throw new Store.Fail("Wrong email or password.");
			if (!Store.isStaff(a) && str(a, "MasterPin").isEmpty()) throw new Store.Fail("This is not an agent account.");
		}
		return withInfo(Store.ok("Welcome back, " + str(a, "FirstName") + "."), a, st.login(a, r.s("agnt_device_token")), "CustomerInfo");
	}

	/** Records a password reset for the account of the email (or telephone); the message says where it goes. */
	private JsonObject forgotPassword(Req r) {
		String id = r.need("your email", "Email");
		JsonObject a = st.account("Email", id);
		if (a == null) a = st.account("Phone", id);
		boolean userAct = r.act.startsWith("user-");
		if (a == null || (userAct ? !Store.isStaff(a) && str(a, "MasterPin").isEmpty() : Store.isStaff(a))) {
			throw new Store.Fail("No account is registered with " + id + ".");
		}
		a.addProperty("_PasswordResetRequested", Store.now());
		String to = str(a, "Email").isEmpty() ? str(a, "Phone") : str(a, "Email");
		return Store.ok("Instructions to reset your password have been sent to " + to + ".");
	}

	private JsonObject updateEmail(Req r) {
		JsonObject a = st.auth(r);
		String email = r.need("your email", "Email");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Store.Fail("Please enter a valid email.");
		JsonObject other = st.account("Email", email);
		if (other != null && other != a) throw new Store.Fail("This email is already in use.");
		a.addProperty("Email", email);
		return withInfo(Store.ok("Your email has been saved."), a, r.s("Token"), "CustomerInfo");
	}

	private JsonObject updatePhone(Req r) {
		JsonObject a = st.auth(r);
		String phone = r.need("your phone number", "Phone");
		JsonObject other = st.account("Phone", phone);
		if (other != null && other != a) throw new Store.Fail("This phone number is already in use.");
		a.addProperty("Phone", phone);
		return withInfo(Store.ok("Your phone number has been saved."), a, r.s("Token"), "Records", "UserInfo");
	}

	private JsonObject updatePlace(Req r) {
		JsonObject a = st.auth(r);
		String country = r.need("the country", "CountryId");
		if (st.country(country) == null) throw new Store.Fail("Unknown country.");
		if (r.has("StateId") && st.state(r.s("StateId")) == null) throw new Store.Fail("Unknown state.");
		if (r.has("CityId") && st.city(r.s("CityId")) == null) throw new Store.Fail("Unknown city.");
		setPlace(a, country, r.s("StateId"), r.s("CityId"));
		if (r.has("CurrentCountryId")) {
			a.addProperty("CurrentCountryId", r.s("CurrentCountryId"));
			a.addProperty("CurrentCountry", str(st.country(r.s("CurrentCountryId")), "Country"));
		}
		if (r.has("address")) a.addProperty("Address", r.s("address"));
		return withInfo(Store.ok("Your location has been saved."), a, r.s("Token"), "CustomerInfo");
	}

	private JsonObject updateLocation(Req r) {
		JsonObject a = st.auth(r);
		String lat = r.need("the latitude", "Latitude", "lat", "latitude");
		String lng = r.need("the longitude", "Longitude", "lng", "longitude");
		a.addProperty("Latitude", lat);
		a.addProperty("Longitude", lng);
		a.addProperty("LocationUpdateDateTime", Store.now());
		return Store.ok("Location updated.");
	}

	private JsonObject myInfo(Req r) {
		JsonObject a = st.auth(r);
		return withInfo(Store.ok(""), a, r.s("Token"), "Records", "UserInfo");
	}

	private JsonObject requestBnpl(Req r) {
		JsonObject a = st.auth(r);
		if (Store.bool(a, "DoAllowBNPL")) return Store.ok("Buy now pay later is already active on your account.");
		if (!str(a, "BNPLRequestDateTime").isEmpty()) return Store.ok("Your request was received on " + str(a, "BNPLRequestDateTime") + " and is being reviewed.");
		a.addProperty("BNPLRequestDateTime", Store.now());
		return Store.ok("Your request for buy now pay later has been received.");
	}

	/** An empty old password is taken only when the new one is the password already set (as after registering). */
	private JsonObject changePassword(Req r) {
		JsonObject a = st.auth(r);
		String neu = r.need("the new password", "NewPassword");
		String old = r.s("OldPassword");
		String cur = str(a, "_Password");
		if (old.isEmpty() ? !neu.equals(cur) : !old.equals(cur)) throw new Store.Fail("The old password is wrong.");
		if (neu.length() < 6) throw new Store.Fail("The new password needs at least 6 characters.");
		a.addProperty("_Password", neu);
		return Store.ok("Your password has been saved.");
	}

	private JsonObject logout(Req r) {
		st.auth(r);
		st.tokens.remove(r.s("Token"));
		return Store.ok("You have been logged out.");
	}

	private JsonObject pushRegister(Req r) {
		String device = r.need("the device token", "DeviceToken", "PushToken");
		JsonObject p = new JsonObject();
		p.addProperty("OS", r.s("OS"));
		p.addProperty("NotificationOption", r.s("NotificationOption"));
		p.addProperty("LanguageId", r.s("LanguageId"));
		push.put(device, p);
		return Store.ok("Notifications are turned on.");
	}

	private JsonObject pushUnregister(Req r) {
		String device = r.need("the device token", "DeviceToken");
		return Store.ok(push.remove(device) != null ? "Notifications are turned off." : "Notifications were already off.");
	}

	// ---- staff ----

	private JsonObject userLogin(Req r) {
		String email = r.need("your email", "Email", "email");
		String password = r.need("your password", "Password", "password");
		JsonObject a = st.account("Email", email);
		if (a == null || !Store.isStaff(a) || !password.equals(str(a, "_Password"))) throw new Store.Fail("Wrong email or password.");
		if (!str(a, "_InvitationCode").isEmpty() && !Store.arr(a, "_Devices").contains(new JsonPrimitive(r.s("DeviceToken")))) {
			throw new Store.Fail("This device is not registered yet. Register it with your invitation code.");
		}
		if (!str(a, "_LoginPin").isEmpty()) {
			String pinToken = st.newToken();
			st.pinTokens.put(pinToken, a);
			JsonObject o = Store.ok("Please enter your PIN.");
			o.addProperty("PinValidation", true);
			o.addProperty("PinToken", pinToken);
			return o;
		}
		JsonObject o = withInfo(Store.ok("Login Successfully"), a, st.login(a, r.s("DeviceToken")), "UserInfo", "Records");
		o.addProperty("PinValidation", false);
		return o;
	}

	private JsonObject userLoginPin(Req r) {
		String pinToken = r.need("the PIN token", "PinToken");
		String pin = r.s("Pin1") + r.s("Pin2") + r.s("Pin3") + r.s("Pin4") + r.s("Pin5");
		if (pin.isEmpty()) pin = r.need("your PIN", "Pin", "pin");
		JsonObject a = st.pinTokens.get(pinToken);
		if (a == null) throw new Store.Fail("Your login has expired. Please login again.");
		if (!pin.equals(str(a, "_LoginPin"))) throw new Store.Fail("Wrong PIN.");
		st.pinTokens.remove(pinToken);
		JsonObject o = withInfo(Store.ok("Login Successfully"), a, st.login(a, r.s("DeviceToken")), "UserInfo", "Records");
		o.addProperty("PinValidation", false);
		return o;
	}

	private JsonObject registerDevice(Req r) {
		String email = r.need("your email", "Email", "email");
		String code = r.need("your invitation code", "InvitationCode", "invitationCode");
		String device = r.need("the device token", "DeviceToken");
		JsonObject a = st.account("Email", email);
		if (a == null || !Store.isStaff(a) || str(a, "_InvitationCode").isEmpty() || !code.equals(str(a, "_InvitationCode"))) {
			throw new Store.Fail("The email or the invitation code is wrong.");
		}
		JsonArray devices = Store.arr(a, "_Devices");
		if (!devices.contains(new JsonPrimitive(device))) devices.add(device);
		return Store.ok("This device is registered. You can login now.");
	}

	private JsonObject masterPinVerify(Req r) {
		JsonObject a = st.auth(r);
		String pin = r.need("your master PIN", "MasterPin", "Pin", "pin");
		if (str(a, "MasterPin").isEmpty()) throw new Store.Fail("No master PIN is set on this account.");
		if (!pin.equals(str(a, "MasterPin"))) throw new Store.Fail("Wrong master PIN.");
		return withInfo(Store.ok("Master PIN verified."), a, r.s("Token"), "UserInfo", "Records");
	}

	/** Staff look-up of customers by name, phone, email or account id. */
	private JsonObject search(Req r) {
		st.staff(r);
		String k = r.need("a name, phone, email or account id", "Keyword").toLowerCase();
		JsonArray out = new JsonArray();
		for (JsonObject a : st.accounts) {
			if (Store.isStaff(a)) continue;
			String hay = (str(a, "FirstName") + " " + str(a, "LastName") + " " + str(a, "Phone") + " " + str(a, "Email") + " " + str(a, "AccountId")).toLowerCase();
			if (hay.contains(k)) out.add(customerRecord(a));
		}
		JsonObject o = Store.records(out);
		o.addProperty("Message", out.size() == 0 ? "No member found." : "");
		return o;
	}

	/** The customer block of orders and of the member search (CustomerRecord). */
	JsonObject customerRecord(JsonObject a) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"CustomerId", "AccountId", "FirstName", "LastName", "Email", "Phone"}) o.addProperty(k, str(a, k));
		o.addProperty("Photo", st.url(str(a, "Photo")));
		o.addProperty("PhotoThumbFileName", st.url(str(a, "PhotoThumbFileName")));
		o.addProperty("UserLocationFull", String.join(", ", java.util.stream.Stream.of(str(a, "Address"), str(a, "City"), str(a, "State"), str(a, "Country"))
				.filter(s -> !s.isEmpty()).toList()));
		return o;
	}

	// ---- the two legacy string-body calls (answers carry "msg") ----

	private JsonObject validateAgentCode(Req r) {
		String code = r.s("agnt_regcode");
		boolean ok = !code.isEmpty() && st.arr("AgentCodes").contains(new JsonPrimitive(code));
		JsonObject o = new JsonObject();
		o.addProperty("Status", ok);
		o.addProperty("msg", ok ? "The code is valid." : "Please enter correct code.");
		return o;
	}

	private JsonObject setMasterPin(Req r) {
		JsonObject o = new JsonObject();
		String id = r.s("agnt_id");
		JsonObject a = st.account("CustomerId", id);
		if (a == null) a = st.account("AccountId", id);
		String pin = r.s("pin1") + r.s("pin2") + r.s("pin3") + r.s("pin4") + r.s("pin5");
		if (a == null) {
			o.addProperty("Status", false);
			o.addProperty("msg", "Unknown account.");
		} else if (!pin.matches("\\d{5}")) {
			o.addProperty("Status", false);
			o.addProperty("msg", "Please enter all 5 digits of the PIN.");
		} else {
			a.addProperty("MasterPin", pin);
			o.addProperty("Status", true);
			o.addProperty("msg", "Your master PIN has been saved.");
		}
		return o;
	}
}
