/*
 * Turns screen-level inputs into request payloads for one remote API, with one static method per
 * call and no fields or shared mutable state, so the methods can be called in any order. A method
 * picks the action name, sometimes from a section type via getActBySectionType or from the user
 * type, where a customer gets its own action name, and adds optional fields only when they are
 * set. Besides the arguments, values come from LocalizedStrings (language id and string-style
 * credentials) and from Utils and MyFirebaseInstanceIDService, read through
 * MyApplication.appContext or a passed Context. The built body or string goes back to the caller,
 * and no method here sends anything itself.
 */
package com.rennonex.android.controller;

import android.content.Context;
import android.text.TextUtils;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;

import java.net.URLEncoder;

import okhttp3.RequestBody;
import okhttp3.FormBody;

/**
 * Static builders for every server call, in two styles. Methods returning RequestBody pass fixed
 * APIKey/APIPassword pairs and an "act" pair to a FormBody.Builder. Methods returning String URL-encode
 * api_key/api_pass from LocalizedStrings, the act and the call's fields into one
 * key=value&key=value string. Each style keeps its own key names. A null or empty value is skipped
 * only where a TextUtils.isEmpty or isEmpty guard says so. In the String methods any exception is
 * only printed, and the method returns whatever q held at that point.
 */
public class CustomRequestBodyBuilder {

    // Maps a menu section type to the list action of the API
    public static String getActBySectionType(String sectionType) {
        // Any code not matched below keeps this default, so "4" or "0" both give
        // m-categories-list; sectionType must not be null because equals is called on it.
        String act = "m-categories-list";
        // Only exact string matches count, so " 1" with a space or "01" reaches none of these
        // branches and keeps the category list default.
        if (sectionType.equals("1")) {
            act = "m-articles-list";
        } else if (sectionType.equals("2") || sectionType.equals("21")) {
            // Codes come in pairs, so "2" and "21" both give the photo album list; 3/31, 12/13,
            // 14/15 and 10/11 pair up the same way below.
            act = "m-albump-list";
        } else if (sectionType.equals("3") || sectionType.equals("31")) {
            act = "m-albumv-list";
        } else if (sectionType.equals("13") || sectionType.equals("12")) {
            act = "m-albuma-list";
        } else if (sectionType.equals("15") || sectionType.equals("14")) {
            act = "m-albumf-list";
        } else if (sectionType.equals("11") || sectionType.equals("10")) {
            act = "m-events-list";
        }
        return act;
    }

    /**
     * Block/unblock form; DoBlock is passed through as the caller's text, and the four arguments
     * go in without an emptiness check, so an empty string is sent as an empty field.
     */
    public static RequestBody getRequestBody_BlockCustomer(String deviceToken, String token, String doBlock, String oppAccountId) {
        final String API = "customer-block-unblock";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DoBlock", doBlock);
        builder.add("OppAccountId", oppAccountId);
        builder.add("DeviceToken", deviceToken);

        return builder.build();
    }

    /**
     * Areas are narrowed by the full country, state and city chain; all three ids go out
     * unconditionally, even when empty.
     */
    public static RequestBody getRequestBody_GetArea(String countryId, String stateId, String cityId) {
        final String API = "loc-area-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("CountryId", countryId);
        builder.add("StateId", stateId);
        builder.add("CityId", cityId);

        return builder.build();
    }

    /**
     * Encodes each key and value separately and joins them with = and &, e.g. area_city "North
     * Side" becomes area_city=North+Side, since URLEncoder writes a space as a plus sign.
     */
    public static String getRequestBody_GetArea_Nocc(String field_area_city) {
        String q = "";
        String API = "getCountry";
        try{
            // A null field_area_city makes URLEncoder.encode throw; q is assigned only after the
            // whole expression is built, so the catch leaves it as "" and that empty string is
            // returned.
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("area_city", "UTF-8") + "=" + URLEncoder.encode(field_area_city, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    /**
     * City list keyed by country and state; StateId is added with no empty check.
     */
    public static RequestBody getRequestBody_GetCity(String countryId, String stateId) {
        final String API = "loc-city-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("CountryId", countryId);
        builder.add("StateId", stateId);

        return builder.build();
    }

    /**
     * The caller's value goes out under the key city_sid next to the three common pairs.
     */
    public static String getRequestBody_GetCity_Nocc(String field_city_state) {
        String q = "";
        String API = "getCountry";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("city_sid", "UTF-8") + "=" + URLEncoder.encode(field_city_state, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    /**
     * The smallest form body: only act and the fixed key pair, with no filter fields.
     */
    public static RequestBody getRequestBody_GetCountry() {
        final String API = "loc-country-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * Three pairs only, so the request depends on nothing but the credentials read from
     * LocalizedStrings at call time.
     */
    public static String getRequestBody_GetCountry_Nocc() {
        String q = "";
        String API = "getCountry";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    /**
     * The act value is written inline as "title" instead of being held in an API local like the
     * other string builders.
     */
    public static String getRequestBody_GetNameTitle() {
        String q = "";

        try {
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("title", "UTF-8");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    /**
     * Carries no api_key or api_pass pair; only act=api, api_type and api_owner are sent.
     */
    public static String getNOCC_RequestBody_Api() {
        String q = "";
        try {
            // api_type is fixed to "0" on every call, and no parameter can change it.
            String typeActivate = "0";

            q = URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("api", "UTF-8") + "&"
                    + URLEncoder.encode("api_type", "UTF-8") + "=" + URLEncoder.encode(typeActivate, "UTF-8") + "&"
                    + URLEncoder.encode("api_owner", "UTF-8") + "=" + URLEncoder.encode("dev3", "UTF-8");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    /**
     * The state_conid value is fixed inside the method, so every call asks for the same one;
     * getRequestBody_GetState_Nocc takes it as a parameter.
     */
    public static String getRequestBody_GetShopState_Nocc() {
        String param_stateConId = "160";

        String q = "";
        String API = "shop_state";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("state_conid", "UTF-8") + "=" + URLEncoder.encode(param_stateConId, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    /**
     * The country id is the only filter for the state list.
     */
    public static RequestBody getRequestBody_GetState(String countryId) {
        final String API = "loc-state-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("CountryId", countryId);

        return builder.build();
    }

    /**
     * The caller supplies state_conid; a null value ends in an empty result string, because the
     * encoder throws before q is assigned.
     */
    public static String getRequestBody_GetState_Nocc(String param_stateConId) {
        String q = "";
        String API = "getStateId";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("state_conid", "UTF-8") + "=" + URLEncoder.encode(param_stateConId, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return q;
    }

    public static RequestBody getRequestBody_LanguageList() {
        final String API = "language-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");

        return builder.build();
    }

    /**
     * This no-argument overload sends ProfileId "0"; LanguageId is read from LocalizedStrings when
     * the body is built, so a language change made before the call shows up in the body.
     */
    public static RequestBody getRequestBody_MenuListing() {
        final String API = "m-menu-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("ProfileId", "0");
        builder.add("LanguageId", LocalizedStrings.getLanguageId());

        return builder.build();
    }

    /**
     * Same fields as the no-argument form, but with the caller's profile id instead of "0".
     */
    public static RequestBody getRequestBody_MenuListing(String profileId) {
        final String API = "m-menu-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("ProfileId", profileId);
        builder.add("LanguageId", LocalizedStrings.getLanguageId());

        return builder.build();
    }

    /**
     * The act is chosen from sectionType through getActBySectionType, e.g. "31" gives
     * m-albumv-list, and the menu id is the only filter.
     */
    public static RequestBody getRequestBody_Submenu(String menuId, String sectionType) {
        final String API = getActBySectionType(sectionType);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);

        FormBody rb = builder.build();
        // The chosen act is logged after the body is built, so the log shows which list action the
        // section type mapped to.
        Logger.d("API TAG", "API ACT : " + API);
        return rb;
    }

    /**
     * In this paged variant page is added unconditionally, unlike the builders that skip an empty
     * page.
     */
    public static RequestBody getRequestBody_Submenu(String menuId, String sectionType, String page) {
        final String API = getActBySectionType(sectionType);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        builder.add("page", page);

        FormBody rb = builder.build();
        Logger.d("API TAG", "API ACT : " + API);
        return rb;
    }

    /**
     * Always uses the article list action, whatever the section type, and narrows it by both menu
     * and category.
     */
    public static RequestBody getRequestBody_Submenu_CatDD(String menuId, String categoryId) {
        final String API = "m-articles-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        builder.add("CategoryId", categoryId);

        FormBody rb = builder.build();
        return rb;
    }

    /**
     * Contact form: every user field goes out as given without checks, and ProfileId is always
     * "0".
     */
    public static RequestBody getRequestBody_AppContactUs(String name, String email, String phone, String deptId, String subjectId, String message) {
        final String API = "m-contact-us";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Name", name);
        builder.add("Email", email);
        builder.add("Phone", phone);
        builder.add("DepartmentId", deptId);
        builder.add("SubjectId", subjectId);
        builder.add("Message", message);
        builder.add("ProfileId", "0");

        return builder.build();
    }

    /**
     * Lists contact departments for the given menu id only.
     */
    public static RequestBody getRequestBody_AppContactUs_Department(String menuId) {
        final String API = "m-contact-us-department-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);

        return builder.build();
    }

    /**
     * Banners for the language that LocalizedStrings reports when the body is built.
     */
    public static RequestBody getRequestBody_BannerListing() {
        final String API = "banner-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", LocalizedStrings.getLanguageId());
        return builder.build();
    }

    /**
     * Asks for the translated words of the language LocalizedStrings currently reports.
     */
    public static RequestBody getRequestBody_TranslateWordList() {
        final String API = "translate-words-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", LocalizedStrings.getLanguageId());
        return builder.build();
    }

    /**
     * A customer gets conversation-summary and every other user type falls through to
     * admin-conversation-summary; userType must be non-null because equals is called on it.
     */
    public static RequestBody getRequestBody_GetConversationSummary(String token, String deviceToken, String userType) {
        String API = "admin-conversation-summary";
        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            //customer login
            API = "conversation-summary";
        }

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("DeviceToken", deviceToken);
        builder.add("Token", token);
        builder.add("act", API);
        return builder.build();
    }

    /**
     * Uses the same customer/admin switch as the summary call; the three filters are optional, and
     * each is added only when non-empty.
     */
    public static RequestBody getRequestBody_GetConversationList(String profileId, String conversationStatus, String conversationId, String token, String deviceToken, String userType) {
        String API = "admin-conversation-list";
        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            //customer login
            API = "conversation-list";
        }

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("DeviceToken", deviceToken);
        builder.add("Token", token);
        builder.add("act", API);

        // For example, profileId "7" with an empty status and id sends ProfileId=7 and no other
        // filter beyond the base fields.
        if (!TextUtils.isEmpty(profileId)) builder.add("ProfileId", profileId);
        if (!TextUtils.isEmpty(conversationStatus)) builder.add("ConversationStatus", conversationStatus);
        if (!TextUtils.isEmpty(conversationId)) builder.add("ConversationId", conversationId);

        return builder.build();
    }

    /**
     * Subject list, optionally narrowed by profile; an empty or null profileId sends no ProfileId
     * field at all.
     */
    public static RequestBody getRequestBody_GetSubjectList(String profileId) {
        final String API = "conversation-subject-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        if (!TextUtils.isEmpty(profileId)) builder.add("ProfileId", profileId);
        return builder.build();
    }

    /**
     * Phone setup sends the email, a fixed OS value and the device token, which
     * Utils.getDeviceToken reads through the application-wide MyApplication.appContext.
     */
    public static String getString_PhoneSetup(String email) {
        String q = "";
        String API = "phoneSetup";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("phone_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&"
                    + URLEncoder.encode("agnt_OS", "UTF-8") + "=" + URLEncoder.encode("Android", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_device_token", "UTF-8") + "=" + URLEncoder.encode(Utils.getDeviceToken(MyApplication.appContext), "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Besides the common pairs, only the registration code is sent, as agnt_regcode.
     */
    public static String getString_VerifyAgentCode(String regCode) {
        String q = "";
        String API = "validateRCode";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("agnt_regcode", "UTF-8") + "=" + URLEncoder.encode(regCode, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Builds the common part first, then appends one of two credential sets, chosen by whether
     * pin1 is empty.
     */
    public static String getString_LoginAgent(String email, String password, String phone, String pin1, String pin2, String pin3, String pin4, String pin5) {
        String q = "";
        String API = "loginAgent";
        // Set to 1 or 2 in the branch below and sent as text through loginType + "".
        int loginType = 0;
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("agnt_OS", "UTF-8") + "=" + URLEncoder.encode("Android", "UTF-8") + "&"
                    + URLEncoder.encode("agnt_device_token", "UTF-8") + "=" + URLEncoder.encode(Utils.getDeviceToken(MyApplication.appContext), "UTF-8");

            //login for user
            if (TextUtils.isEmpty(pin1)) {
                //email and password
                loginType = 1;
                // An empty or null pin1 means email login: pin1 "" sends agnt_email, agnt_pass and
                // login_type=1, and phone and the other pins are ignored.
                q += "&" + URLEncoder.encode("agnt_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&"
                        + URLEncoder.encode("agnt_pass", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8") + "&"
                        + URLEncoder.encode("login_type", "UTF-8") + "=" + URLEncoder.encode((loginType + ""), "UTF-8");
            } else {
                //phone and pin
                loginType = 2;
                // Any non-empty pin1 selects phone login with login_type=2, and member_phone and
                // all five pins are encoded; a null in any of them makes encode throw, so the
                // catch leaves q holding only the common part built above.
                q += "&" + URLEncoder.encode("member_phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8") + "&"
                        + URLEncoder.encode("login_type", "UTF-8") + "=" + URLEncoder.encode(loginType + "", "UTF-8") + "&"
                        + URLEncoder.encode("pin1", "UTF-8") + "=" + URLEncoder.encode(pin1, "UTF-8") + "&"
                        + URLEncoder.encode("pin2", "UTF-8") + "=" + URLEncoder.encode(pin2, "UTF-8") + "&"
                        + URLEncoder.encode("pin3", "UTF-8") + "=" + URLEncoder.encode(pin3, "UTF-8") + "&"
                        + URLEncoder.encode("pin4", "UTF-8") + "=" + URLEncoder.encode(pin4, "UTF-8") + "&"
                        + URLEncoder.encode("pin5", "UTF-8") + "=" + URLEncoder.encode(pin5, "UTF-8");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Customer login sends email and password under member_ keys; unlike the agent login, no OS or
     * device token is added.
     */
    public static String getString_LoginCustomer(String email, String password) {
        String q = "";
        String API = "loginCustomer";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("member_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&"
                    + URLEncoder.encode("member_password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * String-style forgot-password for customers, keyed cust_email; getRequestBody_ForgotPassword
     * builds the form-style counterpart.
     */
    public static String getString_ForgotPassword_Customer(String email) {
        String q = "";
        String API = "custforgetPass";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("cust_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Chooses among three actions: an empty or null userType gives notification-list, a customer
     * gives customer-notification-list, and anything else gives admin-notification-list.
     */
    public static RequestBody getRequestBody_GetNotificationList(String token, String deviceToken, String userType, String page, String limit) {
        String API = "admin-notification-list";
        if (TextUtils.isEmpty(userType)) {
            API = "notification-list";
        } else if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            //customer login
            API = "customer-notification-list";
        }

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("OS", "Android");
        // The push token is read from MyFirebaseInstanceIDService on each call and added without
        // an empty check.
        builder.add("PushToken", MyFirebaseInstanceIDService.getPushToken(MyApplication.appContext));
        // limit goes with page: it is added only when page is non-empty, and then it is added even
        // if limit itself is empty.
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }

        builder.add("act", API);
        // Session fields go out only when there is a user type, so the notification-list call made
        // with an empty type carries no Token or DeviceToken.
        if (!TextUtils.isEmpty(userType)) {
            builder.add("DeviceToken", deviceToken);
            builder.add("Token", token);
        }
        return builder.build();
    }

    /**
     * itemKey becomes the field name, so the caller picks which id field the server reads; e.g.
     * itemKey "ArticleId" with itemValue "42" sends ArticleId=42.
     */
    public static RequestBody getRequestBody_ItemLikes(String deviceToken, String token, String itemKey, String itemValue) {
        final String API = "m-module-liked";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add(itemKey, itemValue);
        builder.add("DeviceToken", deviceToken);
        return builder.build();
    }

    /**
     * Both the item pair and the category pair use dynamic field names, and each is added only
     * when both halves are non-empty, so a key with no value is dropped.
     */
    public static RequestBody getRequestBody_ItemLikesList(String deviceToken, String token, String itemKey, String itemValue, String limit, String page, String category, String articleId) {
        final String API = "m-module-like-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);
        // As in the other paged calls, page controls whether limit is sent at all.
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }

        if (!TextUtils.isEmpty(itemKey) && !TextUtils.isEmpty(itemValue)) builder.add(itemKey, itemValue);
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(articleId)) builder.add(category, articleId);

        return builder.build();
    }

    /**
     * Comment count for the one item named by the dynamic itemKey field, sent with the session
     * token and device token.
     */
    public static RequestBody getRequestBody_ItemCommentCount(String deviceToken, String token, String itemKey, String itemValue) {
        final String API = "m-module-comment-count";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add(itemKey, itemValue);
        builder.add("DeviceToken", deviceToken);
        return builder.build();
    }

    /**
     * Paged comment list; page and limit are added only when page is non-empty, and the item field
     * is always sent.
     */
    public static RequestBody getRequestBody_ItemCommentsList(String deviceToken, String token, String itemKey, String itemValue, String limit, String page) {
        final String API = "m-module-comment-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add(itemKey, itemValue);
        builder.add("DeviceToken", deviceToken);
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }
        return builder.build();
    }

    /**
     * This overload also adds ArticleId unconditionally, next to the dynamic item field.
     */
    public static RequestBody getRequestBody_ItemCommentsList(String deviceToken, String token, String itemKey, String itemValue, String limit, String page, String articleId) {
        final String API = "m-module-comment-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("ArticleId", articleId);
        builder.add(itemKey, itemValue);
        builder.add("DeviceToken", deviceToken);
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", limit);
        }
        return builder.build();
    }

    /**
     * DoLike carries the caller's choice as text, next to the dynamic item field it applies to.
     */
    public static RequestBody getRequestBody_SubmitItemLikes(String deviceToken, String token, String itemKey, String itemValue, String doLike) {
        final String API = "m-module-like-dislike-submit";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DoLike", doLike);
        builder.add(itemKey, itemValue);
        builder.add("DeviceToken", deviceToken);
        return builder.build();
    }

    /**
     * Content and the item field are always sent; ParentCommentId is added only when non-empty.
     */
    public static RequestBody getRequestBody_SubmitItemComment(String deviceToken, String token, String itemKey, String itemValue, String parentCommentId, String content) {
        final String API = "m-module-comment-submit";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("Content", content);
        builder.add(itemKey, itemValue);
        builder.add("DeviceToken", deviceToken);
        if (!TextUtils.isEmpty(parentCommentId)) builder.add("ParentCommentId", parentCommentId);
        return builder.build();
    }

    /**
     * Unregisters by device token, with OS fixed to Android.
     */
    public static RequestBody getRequestBody_UnRegisterPushToken(String deviceToken) {
        final String API = "push-token-unregister";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("OS", "Android");
        builder.add("DeviceToken", deviceToken);
        return builder.build();
    }

    /**
     * Registers only the push token; no language or device token is attached here.
     */
    public static RequestBody getRequestBody_RegisterPushToken(String pushToken) {
        final String API = "push-token-register";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("OS", "Android");
        builder.add("PushToken", pushToken);
        return builder.build();
    }

    /**
     * Shares the push-token-register act with getRequestBody_RegisterPushToken but identifies the
     * device by DeviceToken and adds a notification option; LanguageId is optional.
     */
    public static RequestBody getRequestBody_RegisterPushTokenWithLanguage(String deviceToken, String languageId, String notificationOptionId) {
        final String API = "push-token-register";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("OS", "Android");
        builder.add("DeviceToken", deviceToken);
        builder.add("NotificationOption", notificationOptionId);
        if (!TextUtils.isEmpty(languageId))builder.add("LanguageId", languageId);
        return builder.build();
    }

    /**
     * Registration adds the mandatory identity fields first, then each of the four location ids
     * only when non-empty, then the push token only when there is one.
     */
    public static RequestBody getRequestBody_Register(Context context, String email, String password, String firstName, String lastName, String phoneNum, String countryId, String stateId, String cityId, String areaId) {
        final String API = "customer-register";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Email", email);
        builder.add("Password", password);
        builder.add("FirstName", firstName);
        builder.add("LastName", lastName);
        builder.add("Phone", phoneNum);
        // DeviceToken here comes from Utils.getAndroidID with the caller's context, not from
        // Utils.getDeviceToken, which the phone-setup and PIN calls use.
        builder.add("DeviceToken", Utils.getAndroidID(context));
        builder.add("OS", "Android");

        if (!TextUtils.isEmpty(countryId)) builder.add("CurrentCountryId", countryId);
        if (!TextUtils.isEmpty(stateId)) builder.add("StateId", stateId);
        if (!TextUtils.isEmpty(cityId)) builder.add("CityId", cityId);
        // The area id goes out under the key "Other City"; FormBody form-encodes the space in that
        // name.
        if (!TextUtils.isEmpty(areaId)) builder.add("Other City", areaId);

        // The push token is read with the passed context; an empty token leaves PushToken out
        // instead of sending an empty field.
        String pushToken = MyFirebaseInstanceIDService.getPushToken(context);
        if (!TextUtils.isEmpty(pushToken)) builder.add("PushToken", pushToken);

        return builder.build();
    }

    /**
     * Email change for the session named by token, with the Android id from the given context as
     * DeviceToken.
     */
    public static RequestBody getRequestBody_Update(Context context, String email, String token) {
        final String API = "customer-update-email";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Email", email);
        builder.add("Token", token);
        builder.add("DeviceToken", Utils.getAndroidID(context));
        return builder.build();
    }

    /**
     * Phone change that mirrors the email update: the same session fields, with Phone in place of
     * Email.
     */
    public static RequestBody getRequestBody_UpdatePhone(Context context, String phone, String token) {
        final String API = "customer-update-phone";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Phone", phone);
        builder.add("Token", token);
        builder.add("DeviceToken", Utils.getAndroidID(context));
        return builder.build();
    }

    /**
     * The logout act follows the user type, customer-logout for a customer and user-logout
     * otherwise; userType must be non-null.
     */
    public static RequestBody getRequestBody_Logout(String token, String deviceToken, String userType) {
        String API = "user-logout";
        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            //customer login
            API = "customer-logout";
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);
        builder.add("act", API);
        return builder.build();
    }

    /**
     * Same user-type switch as logout; only the email is sent besides the credentials and act.
     */
    public static RequestBody getRequestBody_ForgotPassword(String email, String userType) {
        String API = "user-forgot-password";
        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            //customer login
            API = "customer-forgot-password";
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Email", email);
        builder.add("act", API);
        return builder.build();
    }

    /**
     * Returns a form body even though it has the getString prefix; the action switches to
     * customer-change-password for a customer, and both passwords are sent as given.
     */
    public static RequestBody getString_UpdatePassword(String token, String deviceToken, String oldPass, String newPass, String userType) {
        String API = "user-change-password";
        if (userType.equals(BaseActivity.UserType.CUSTOMER.toString())) {
            //customer login
            API = "customer-change-password";
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);
        builder.add("OldPassword", oldPass);
        builder.add("NewPassword", newPass);
        builder.add("act", API);
        return builder.build();
    }

    /**
     * Form-style phone setup: sends the email and invitation code with the device token read
     * through MyApplication.appContext.
     */
    public static RequestBody getString_PhoneSetup_Body(String email, String pinCode) {
        String API = "user-register-device";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Email", email);
        builder.add("InvitationCode", pinCode);
        builder.add("OS", "Android");
        builder.add("DeviceToken", Utils.getDeviceToken(MyApplication.appContext));
        return builder.build();
    }

    /**
     * TurnOnOff is passed through as given, and the push token is read from
     * MyFirebaseInstanceIDService when the body is built.
     */
    public static RequestBody getString_PushNotification(String turnOnOff, String profileId) {
        final String API = "push-token-profile";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("TurnOnOff", turnOnOff);
        builder.add("ProfileId", profileId);
        builder.add("OS", "Android");
        builder.add("PushToken", MyFirebaseInstanceIDService.getPushToken(MyApplication.appContext));
        return builder.build();
    }

    /**
     * Unlike the other string builders, this PIN login uses the form-style key names APIKey and
     * APIPassword with the fixed literal pair instead of LocalizedStrings; getString_CheckPin_Body
     * builds the same fields as a form.
     */
    public static String getString_CheckPin(String pinToken, String pin1, String pin2, String pin3, String pin4, String pin5) {
        String q = "";
        try{
            q = URLEncoder.encode("APIKey", "UTF-8") + "=" + URLEncoder.encode("YOUR_API_KEY", "UTF-8") + "&"
                    + URLEncoder.encode("APIPassword", "UTF-8") + "=" + URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode("user-login-pin", "UTF-8") + "&"
                    + URLEncoder.encode("OS", "UTF-8") + "=" + URLEncoder.encode("Android", "UTF-8") + "&"
                    + URLEncoder.encode("DeviceToken", "UTF-8") + "=" + URLEncoder.encode(Utils.getDeviceToken(MyApplication.appContext), "UTF-8") + "&"
                    + URLEncoder.encode("PushToken", "UTF-8") + "=" + URLEncoder.encode(MyFirebaseInstanceIDService.getPushToken(MyApplication.appContext), "UTF-8")
            ;
            // The PIN fields are appended in a second step, so if one of them fails to encode, q
            // keeps the credential, device and push part built above.
            q += "&" + URLEncoder.encode("PinToken", "UTF-8") + "=" + URLEncoder.encode(pinToken, "UTF-8") + "&"
                    + URLEncoder.encode("Pin1", "UTF-8") + "=" + URLEncoder.encode(pin1, "UTF-8") + "&"
                    + URLEncoder.encode("Pin2", "UTF-8") + "=" + URLEncoder.encode(pin2, "UTF-8") + "&"
                    + URLEncoder.encode("Pin3", "UTF-8") + "=" + URLEncoder.encode(pin3, "UTF-8") + "&"
                    + URLEncoder.encode("Pin4", "UTF-8") + "=" + URLEncoder.encode(pin4, "UTF-8") + "&"
                    + URLEncoder.encode("Pin5", "UTF-8") + "=" + URLEncoder.encode(pin5, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Form version of getString_CheckPin; any exception while adding fields is printed and the
     * method returns null, so a caller must handle a null body.
     */
    public static RequestBody getString_CheckPin_Body(String pinToken, String pin1, String pin2, String pin3, String pin4, String pin5) {
        String API = "user-login-pin";
        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("act", API);

            builder.add("APIKey", "YOUR_API_KEY");
            builder.add("APIPassword", "YOUR_API_PASSWORD");
            builder.add("DeviceToken", Utils.getDeviceToken(MyApplication.appContext));
            builder.add("OS", "Android");
            builder.add("PinToken", pinToken);
            builder.add("PushToken", MyFirebaseInstanceIDService.getPushToken(MyApplication.appContext));
            builder.add("Pin1", pin1);
            builder.add("Pin2", pin2);
            builder.add("Pin3", pin3);
            builder.add("Pin4", pin4);
            builder.add("Pin5", pin5);
            return builder.build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the scanned text as custsell_qrcode, and URLEncoder percent-encodes any reserved
     * characters in it.
     */
    public static String getString_ValidateQRCode(String field_QR) {
        String q = "";
        String API = "validateQR";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("custsell_qrcode", "UTF-8") + "=" + URLEncoder.encode(field_QR, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Currency list request made of just the three common pairs.
     */
    public static String getString_currency() {
        String q = "";
        String API = "currList";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Adds cust_id to the three common pairs; a null custId leaves q empty.
     */
    public static String getString_mytags(String custId) {
        String q = "";
        String API = "currList";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("cust_id", "UTF-8") + "=" + URLEncoder.encode(custId, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Lodgement lookup keyed by agnt_id.
     */
    public static String getString_myLodgement(String agentId) {
        String q = "";
        String API = "agentLodgement";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("agnt_id", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Same shape as getString_myLodgement, but with the myAct action.
     */
    public static String getString_myactivations(String agentId) {
        String q = "";
        String API = "myAct";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("agnt_id", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8")
            ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Sends agent id, code type and code unconditionally; message is optional and goes out as
     * lodge_bcode only when non-empty.
     */
    public static String getString_AgentActivateTag(String agentId, String type, String code, String message) {
        String q = "";
        String API = "agentTag";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("lodge_agentid", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8") + "&"
                    + URLEncoder.encode("lodge_codetype", "UTF-8") + "=" + URLEncoder.encode(type, "UTF-8") + "&"
                    + URLEncoder.encode("lodge_qrcode", "UTF-8") + "=" + URLEncoder.encode(code, "UTF-8")
            ;
            // For example, message "" ends q at the lodge_qrcode pair, while message "ABC" appends
            // &lodge_bcode=ABC.
            if (!TextUtils.isEmpty(message))
                q += "&" + URLEncoder.encode("lodge_bcode", "UTF-8") + "=" + URLEncoder.encode(message, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * In this string agnt_id comes before act, and the five pins follow in order pin1 to pin5.
     */
    public static String getTAGNG_RequestBody_SetMasterPin(String agentId, String pin1, String pin2, String pin3, String pin4, String pin5) {
        String q = "";
        String API = "agentPin";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("agnt_id", "UTF-8") + "=" + URLEncoder.encode(agentId, "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode(1 + "", "UTF-8") + "&"
                    + URLEncoder.encode("pin1", "UTF-8") + "=" + URLEncoder.encode(pin1, "UTF-8") + "&"
                    + URLEncoder.encode("pin2", "UTF-8") + "=" + URLEncoder.encode(pin2, "UTF-8") + "&"
                    + URLEncoder.encode("pin3", "UTF-8") + "=" + URLEncoder.encode(pin3, "UTF-8") + "&"
                    + URLEncoder.encode("pin4", "UTF-8") + "=" + URLEncoder.encode(pin4, "UTF-8") + "&"
                    + URLEncoder.encode("pin5", "UTF-8") + "=" + URLEncoder.encode(pin5, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Every field except email must encode for q to be set; email is appended at the end only when
     * non-empty.
     */
    public static String getTAGNG_RequestBody_SetContactMe(String custId, String name, String email, String phone, String country, String notes, String qrId) {
        String q = "";
        String API = "lfMessage";
        try{
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("cust_id", "UTF-8") + "=" + URLEncoder.encode(custId, "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("custsell_qrid", "UTF-8") + "=" + URLEncoder.encode(qrId, "UTF-8") + "&"
                    + URLEncoder.encode("cust_name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8") + "&"
                    + URLEncoder.encode("cust_country", "UTF-8") + "=" + URLEncoder.encode(country, "UTF-8") + "&"
                    + URLEncoder.encode("cust_phone", "UTF-8") + "=" + URLEncoder.encode(phone, "UTF-8") + "&"
                    + URLEncoder.encode("cust_notes", "UTF-8") + "=" + URLEncoder.encode(notes, "UTF-8")
            ;

            // Appending the email after the main chain means an empty email just leaves the string
            // shorter and does not break it.
            if (!TextUtils.isEmpty(email)) q += "&" + URLEncoder.encode("cust_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }

    /**
     * Common messages list, with no filter and no language.
     */
    public static RequestBody getRequestBody_CommonMessages() {
        final String API = "common-messages-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        return builder.build();
    }

    /**
     * Profile categories in the language LocalizedStrings reports.
     */
    public static RequestBody getRequestBody_GetProfileCategory() {
        final String API = "profile-categories-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", LocalizedStrings.getLanguageId());
        return builder.build();
    }

    /**
     * Report categories for profiles, also in the current LocalizedStrings language.
     */
    public static RequestBody getRequestBody_GetProfileReportCategory() {
        final String API = "profile-report-categories-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", LocalizedStrings.getLanguageId());
        return builder.build();
    }

    /**
     * All six caller fields are added unconditionally, along with the current LanguageId.
     */
    public static RequestBody getRequestBody_SubmitProfileReportCategory(String profileId, String rCategoryId, String note, String name, String email, String phone) {
        final String API = "profile-report-submit";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("LanguageId", LocalizedStrings.getLanguageId());
        builder.add("ProfileId", profileId);
        builder.add("RCategoryId", rCategoryId);
        builder.add("note", note);
        builder.add("Name", name);
        builder.add("Email", email);
        builder.add("Phone", phone);

        return builder.build();
    }

    /**
     * The photo/video list act comes from getActBySectionType; category and dates are optional,
     * and FromDate and ToDate are checked separately, so one end of the range can be sent alone.
     */
    public static RequestBody getRequestBody_PhotoVideoSubmenu(String menuId, String actSectionType, String categoryId, String fromDate, String toDate) {
        String API = getActBySectionType(actSectionType);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        if (!TextUtils.isEmpty(categoryId)) builder.add("CategoryId", categoryId);
        if (!TextUtils.isEmpty(fromDate)) builder.add("FromDate", fromDate);
        if (!TextUtils.isEmpty(toDate)) builder.add("ToDate", toDate);
        FormBody rb = builder.build();
        Logger.d("API TAG", "API ACT : " + API);
        return rb;
    }

    /**
     * Paged overload: page goes out unconditionally, and the other filters behave as in the
     * unpaged form.
     */
    public static RequestBody getRequestBody_PhotoVideoSubmenu(String menuId, String actSectionType, String categoryId, String page, String fromDate, String toDate) {
        String API = getActBySectionType(actSectionType);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("MenuId", menuId);
        builder.add("page", page);
        if (!TextUtils.isEmpty(categoryId)) builder.add("CategoryId", categoryId);
        if (!TextUtils.isEmpty(fromDate)) builder.add("FromDate", fromDate);
        if (!TextUtils.isEmpty(toDate)) builder.add("ToDate", toDate);
        FormBody rb = builder.build();
        Logger.d("API TAG", "API ACT : " + API);
        return rb;
    }

    //Report IT
    public static RequestBody getRequestBody_ReportItCategory() {
        // Report categories, with no filters.
        final String API = "report-categories-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        return builder.build();
    }

    /**
     * Lists the reports of the session given by token and device token.
     */
    public static RequestBody getRequestBody_ReportItMyReport(String deviceToken, String token) {
        String API = "report-my-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("DeviceToken", deviceToken);
        builder.add("Token", token);
        return builder.build();
    }

    /**
     * Predefined texts, optionally by category; rCategoryId is tested with String.isEmpty, so it
     * must not be null.
     */
    public static RequestBody getRequestBody_ReportItPredefine(String rCategoryId) {
        String API = "report-pre-def-text-list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        if (!rCategoryId.isEmpty()) builder.add("RCategoryId", rCategoryId);
        return builder.build();
    }

    /**
     * ReportId, category, subcategory, fromDate, keyword, location and distance are tested with
     * String.isEmpty and so must be non-null, while page is tested with TextUtils and may be null.
     */
    public static RequestBody getRequestBody_reports(String rMyReportId, String rCategoryId, String rSubCategoryId, String page, String fromDate, String toDate, String keyword, String location, String distance) {
        String API = "report-search";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        if (!rMyReportId.isEmpty()) builder.add("ReportId", rMyReportId);
        if (!rCategoryId.isEmpty()) builder.add("RCategoryId", rCategoryId);
        if (!rSubCategoryId.isEmpty()) builder.add("RSubCategoryId", rSubCategoryId);
        // A non-empty page always comes with a fixed limit of "10", e.g. page "3" sends page=3 and
        // limit=10.
        if (!TextUtils.isEmpty(page)) {
            builder.add("page", page);
            builder.add("limit", "10");
        }
        // ToDate is tied to FromDate: it is added only when fromDate is non-empty, whatever its
        // own value.
        if (!fromDate.isEmpty()) {
            builder.add("FromDate",fromDate);
            builder.add("ToDate",toDate);
        }
        // Keyword, location and distance are independent optional filters, each sent on its own
        // test.
        if (!keyword.isEmpty()) builder.add("Keyword",keyword);
        if (!location.isEmpty()) builder.add("MyLatLong",location);
        if (!distance.isEmpty()) builder.add("DistanceFromMe",distance);
        return builder.build();
    }

    /**
     * Contact submission after a QR scan: CustomerAccountId is sent as OwnerCustomerId and
     * areaCode as Country.
     */
    public static RequestBody getRequestBody_SetContactMe(String CustomerAccountId, String name, String email, String phone, String areaCode, String messageNotes, String qrCode, String qrItemId, String senderCustomerId, String senderCustomerAccountId, String latitude, String longitude) {
        final String API = "qr-scan-contact-submit";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("QRCode", qrCode);
        builder.add("QRItemId", qrItemId);
        builder.add("OwnerCustomerId", CustomerAccountId);
        builder.add("Name", name);
        builder.add("Notes", messageNotes);
        builder.add("Phone", phone);
        builder.add("Country", areaCode);

        // SenderCustomerAccountId depends on SenderCustomerId: it is added only when the sender id
        // is non-empty, even if the account id itself is empty.
        if (!TextUtils.isEmpty(senderCustomerId)) {
            builder.add("SenderCustomerId", senderCustomerId);
            builder.add("SenderCustomerAccountId", senderCustomerAccountId);
        }

        // "0.0" stands for an unknown location and is not sent
        if (!TextUtils.isEmpty(latitude)&&!latitude.equals("0.0")) {
            // Longitude follows latitude and is never checked on its own, so a usable latitude
            // sends whatever longitude holds.
            builder.add("Latitude", latitude);
            builder.add("Longitude", longitude);
        }

        // Email is optional and is added last, only when non-empty.
        if (!TextUtils.isEmpty(email)) builder.add("Email", email);
        return builder.build();
    }

    /**
     * Lost-and-found inbox lookup that sends the customer id as cust_id.
     */
    public static String getRequestBody_LostAndFoundMessage(String id) {
        String q = "";
        String API = "lfInbox";
        try {
            q = URLEncoder.encode("api_key", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiKey(), "UTF-8") + "&"
                    + URLEncoder.encode("api_pass", "UTF-8") + "=" + URLEncoder.encode(LocalizedStrings.getApiPassword(), "UTF-8") + "&"
                    + URLEncoder.encode("act", "UTF-8") + "=" + URLEncoder.encode(API, "UTF-8") + "&"
                    + URLEncoder.encode("cust_id", "UTF-8") + "=" + URLEncoder.encode(id, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return q;
    }
}
