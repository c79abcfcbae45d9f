/*
 * Carries a flat record of mostly String values that Gson can fill from JSON, by the
 * @SerializedName key or, on unannotated fields under default naming, by the field name, and that
 * setters can also fill by hand. Nearly every method is a one-field accessor with no validation,
 * conversion or cross-field logic, so values stay exactly as received, including null and empty
 * strings. Only getUserLocationFull and toString read several fields together: the first joins
 * City, State and Country into one line, the second prints a fixed subset of fields. The nested
 * Membership enum pairs four constants with short code strings and compares raw strings against
 * those codes.
 */
package com.rennonex.android.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable is satisfied because every field is a String, Boolean, boolean or int. No
 * serialVersionUID is declared, so Java computes one from the class's members; adding, removing or
 * renaming a field or non-private method changes it, and bytes serialized before such a change
 * then fail to deserialize with InvalidClassException.
 */
public class CustomerInfo implements IModel, Serializable {
    /**
     * id is the only field with package-private access, so other classes in
     * com.rennonex.android.model can read or write it without going through getId/setId.
     */
    String id;
    /**
     * Only IsLoggableAccount and PinValidation have initializers; every other String and Boolean
     * field starts as null, and the int and boolean fields start as 0 and false, until Gson or a
     * setter assigns them.
     */
    private String Token;
    private String UserType;
    private String PhotoThumbFileName;
    private String CountryId;
    /**
     * State, City and, further down, Country are the only fields getUserLocationFull reads;
     * StateId, CityId, member_state, member_city, state_title and city_title are separate values
     * that no method here copies into them or falls back to.
     */
    private String State;
    private String City;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }


    private String Price;
    private String AreaId;
    private String PhotoOriginalThumbFileName;
    /**
     * status and Status are two distinct fields that differ only in letter case:
     * getstatus/setstatus reach this one and getStatus/setStatus reach Status, and JSON keys
     * status and Status fill them separately. Both are printed by toString.
     */
    private String status;
    private String PackageId;
    private String Status;
    /**
     * The annotation pins the JSON key to Phone, so renaming the Java field would keep the key;
     * for unannotated neighbours such as MasterPin, a rename changes the key Gson looks for.
     */
    @SerializedName("Phone")
    private String Phone;


    /**
     * MasterPin is reachable only through getMasterPin/setMasterPin and is not printed by
     * toString, unlike Token.
     */
    private String MasterPin;
    private String CurrentCountry;
    /**
     * CurrentCountry and CurrentCountryId are independent of Country and CountryId;
     * getUserLocationFull uses only Country.
     */
    private String CurrentCountryId;


    /**
     * The agnt_ accessors, like the cust_ and member_ ones below, keep the field's underscore in
     * the method name, so each method maps one-to-one onto a field of the same spelling.
     */
    public String getAgnt_phone() {
        return agnt_phone;
    }

    public void setAgnt_phone(String agnt_phone) {
        this.agnt_phone = agnt_phone;
    }

    public String getAgnt_email() {
        return agnt_email;
    }

    public void setAgnt_email(String agnt_email) {
        this.agnt_email = agnt_email;
    }

    private String agnt_phone;
    private String agnt_email;

    public String getVolunteer() {
        return volunteer;
    }

    public void setVolunteer(String volunteer) {
        this.volunteer = volunteer;
    }

    private String volunteer;

    public String getAgnt_fname() {
        return agnt_fname;
    }

    public void setAgnt_fname(String agnt_fname) {
        this.agnt_fname = agnt_fname;
    }

    /**
     * image is separate from agnt_image, cust_image, member_image, Photo and the thumb file names;
     * each has its own accessor pair and none falls back to another when it is null.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String agnt_fname;
    private String image;

    public String getAgnt_id() {
        return agnt_id;
    }

    public void setAgnt_id(String agnt_id) {
        this.agnt_id = agnt_id;
    }

    public String getAgnt_accountid() {
        return agnt_accountid;
    }

    public void setAgnt_accountid(String agnt_accountid) {
        this.agnt_accountid = agnt_accountid;
    }

    private String agnt_id;
    private String agnt_accountid;

    public String getAgnt_surname() {
        return agnt_surname;
    }

    public void setAgnt_surname(String agnt_surname) {
        this.agnt_surname = agnt_surname;
    }

    private String agnt_surname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The lowercase s in the method name is the only thing that routes callers to status rather
     * than Status; calling getStatus instead reads the other field.
     */
    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getCust_phone() {
        return cust_phone;
    }

    public void setCust_phone(String cust_phone) {
        this.cust_phone = cust_phone;
    }

    public String getCust_fname() {
        return cust_fname;
    }

    public void setCust_fname(String cust_fname) {
        this.cust_fname = cust_fname;
    }

    public String getCust_surname() {
        return cust_surname;
    }

    public void setCust_surname(String cust_surname) {
        this.cust_surname = cust_surname;
    }

    public String getCust_email() {
        return cust_email;
    }

    public void setCust_email(String cust_email) {
        this.cust_email = cust_email;
    }

    public String getCust_accountid() {
        return cust_accountid;
    }

    public void setCust_accountid(String cust_accountid) {
        this.cust_accountid = cust_accountid;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_image() {
        return cust_image;
    }

    public void setCust_image(String cust_image) {
        this.cust_image = cust_image;
    }
    /**
     * No method here relates the cust_ fields to CustomerId, id or the member_ and agnt_ fields;
     * each changes only through its own setter or Gson.
     */
    private String cust_phone;
    private String cust_fname;
    private String cust_surname;
    private String cust_email;
    private String cust_accountid;
    private String cust_id;
    private String cust_image;
    /**
     * member_ship stays a raw String; nothing in this class converts it to a Membership constant,
     * and Membership.Silver.equalsName(getMember_ship()) is true only when it holds exactly "3".
     */
    public String getMember_ship() {
        return member_ship;
    }

    public void setMember_ship(String member_ship) {
        this.member_ship = member_ship;
    }

    public String getMember_city() {
        return member_city;
    }

    public void setMember_city(String member_city) {
        this.member_city = member_city;
    }

    public String getMember_state() {
        return member_state;
    }

    public void setMember_state(String member_state) {
        this.member_state = member_state;
    }

    public String getMember_country() {
        return member_country;
    }

    public void setMember_country(String member_country) {
        this.member_country = member_country;
    }

    private String member_ship;
    private String member_city;
    private String member_state;
    private String member_country;

    public String getMember_ref_code() {
        return member_ref_code;
    }

    public void setMember_ref_code(String member_ref_code) {
        this.member_ref_code = member_ref_code;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }

    private String member_ref_code;
    private String member_code;

    public String getMember_group() {
        return member_group;
    }

    public void setMember_group(String member_group) {
        this.member_group = member_group;
    }

    public String getMember_fname() {
        return member_fname;
    }

    /**
     * CustomerId is a third identifier beside id and cust_id, with no link between the three.
     */
    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        // No this. is needed because the parameter customerId differs in case from the field
        // CustomerId, so it does not shadow it.
        CustomerId = customerId;
    }

    private String CustomerId;

    public void setMember_fname(String member_fname) {
        this.member_fname = member_fname;
    }

    private String member_group;
    private String member_fname;

    public String getMember_image() {
        return member_image;
    }

    public void setMember_image(String member_image) {
        this.member_image = member_image;
    }

    /**
     * msg, result and error are stored as given; nothing here interprets them, so a key absent
     * from the JSON simply reads back as null.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_phone() {
        return member_phone;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    public String getMember_email() {
        return member_email;
    }

    public void setMember_email(String member_email) {
        this.member_email = member_email;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMember_surname() {
        return member_surname;
    }

    public void setMember_surname(String member_surname) {
        this.member_surname = member_surname;
    }

    private String member_image;
    private String msg;
    private String member_id;
    private String member_phone;
    private String member_email;
    private String account_id;
    private String result;
    private String member_surname;


    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private String error;

    /**
     * agnt_image is not printed by toString, while image is.
     */
    public String getAgnt_image() {
        return agnt_image;
    }

    public void setAgnt_image(String agnt_image) {
        this.agnt_image = agnt_image;
    }

    private String agnt_image;

    /**
     * @The AccountId
     */
    @SerializedName("AccountId")
    private String AccountId;
    /**
     * @The AccountStatus
     */
    @SerializedName("AccountStatus")
    private String AccountStatus;
    /**
     * @The AccountStatusMessage
     */
    @SerializedName("AccountStatusMessage")
    private String AccountStatusMessage;

    /**
     * @The Address
     */
    @SerializedName("Address")
    private String Address;

    /**
     * @The Balance
     */
    @SerializedName("Balance")
    private String Balance;
    /**
     * @The BNPLCreditLimitPerMonth
     */
    @SerializedName("BNPLCreditLimitPerMonth")
    private String BNPLCreditLimitPerMonth;
    /**
     * @The BNPLCreditLimitPerMonthFormatted
     */
    @SerializedName("BNPLCreditLimitPerMonthFormatted")
    private String BNPLCreditLimitPerMonthFormatted;


    /**
     * @The BNPLCreditLimitRemainingFormatted
     */
    @SerializedName("BNPLCreditLimitRemainingFormatted")
    private String BNPLCreditLimitRemainingFormatted;
    /**
     * @The CheckStatusCredit
     */
    @SerializedName("CheckStatusCredit")
    private int CheckStatusCredit;

    /**
     * @The DeviceCredit
     */
    @SerializedName("DeviceCredit")
    private String DeviceCredit;
    /**
     * @The IsAnyDeviceActive
     */
    private boolean IsAnyDeviceActive;

    /**
     * TrainingRegistrationEnabled is a primitive boolean, so a missing key leaves it false and
     * absence cannot be told from an explicit false, unlike Boolean fields such as DoAllowBNPL,
     * which read null when missing.
     */
    @SerializedName("TrainingRegistrationEnabled")
    private boolean TrainingRegistrationEnabled;
    private int TrainingStatus;
    /**
     * @The BNPLCreditLimitRemaining
     */
    @SerializedName("BNPLCreditLimitRemaining")
    private String BNPLCreditLimitRemaining;

    /**
     * @The DoAllowBNPL
     */
    @SerializedName("DoAllowBNPL")
    private Boolean DoAllowBNPL;
    /**
     * @The Area
     */
    @SerializedName("Area")
    private String Area;

    /**
     * @The IsPaidMember
     */
    @SerializedName("IsPaidMember")
    private Boolean IsPaidMember;
    /**
     * @The IsPaidMemberExpired
     */
    @SerializedName("IsPaidMemberExpired")
    private Boolean IsPaidMemberExpired;


    /**
     * Business keeps its annotated key and its own accessor pair; it is one of the fields toString
     * prints.
     */
    @SerializedName("Business")
    private String Business;

    /**
     * @The DateOfBirth
     */
    @SerializedName("DateOfBirth")
    private String DateOfBirth;

    /**
     * @The Email
     */
    @SerializedName("Email")
    private String Email;
    /**
     * @The PaidMembershipExpiryDate
     */
    @SerializedName("PaidMembershipExpiryDate")
    private String PaidMembershipExpiryDate;

    /**
     * @The ServiceBranch
     */
    @SerializedName("ServiceBranch")
    private String ServiceBranch;
    /**
     * @The BalanceType
     */
    @SerializedName("BalanceType")
    private String BalanceType;
    /**
     * @The Country
     */
    @SerializedName("Country")
    private String Country;
    /**
     * @The EnablePhoneBookPhotoExpiryDate
     */
    @SerializedName("EnablePhoneBookPhotoExpiryDate")
    private String EnablePhoneBookPhotoExpiryDate;
    /**
     * @The LastName
     */
    @SerializedName("LastName")
    private String LastName;

    /**
     * @The ServiceBranchId
     */
    @SerializedName("ServiceBranchId")
    private String ServiceBranchId;
    /**
     * @The ConversationInProgressCount
     */
    @SerializedName("ConversationInProgressCount")
    private String ConversationInProgressCount;
    /**
     * @The AccountStatusTitle
     */
    @SerializedName("AccountStatusTitle")
    private String AccountStatusTitle;
    /**
     * @The BalanceCore
     */
    @SerializedName("BalanceCore")
    private String BalanceCore;
    /**
     * @The CityId
     */
    private String CityId;
    /**
     * @The FirstName
     */
    @SerializedName("FirstName")
    private String FirstName;

    /**
     * @The IsEnablePhoneBook
     */
    @SerializedName("IsEnablePhoneBook")
    private Boolean IsEnablePhoneBook;
    /**
     * @The IsEnablePhoneBookAutoSync
     */
    @SerializedName("IsEnablePhoneBookAutoSync")
    private Boolean IsEnablePhoneBookAutoSync;
    /**
     * @The IsEnablePhoneBookPhoto
     */
    @SerializedName("IsEnablePhoneBookPhoto")
    private Boolean IsEnablePhoneBookPhoto;


    /**
     * @The IsLoggableAccount
     */
    @SerializedName("IsLoggableAccount")
    private Boolean IsLoggableAccount = false;


    /**
     * @The StateId
     */
    private String StateId;
    /**
     * @The Photo
     */
    @SerializedName("Photo")
    private String Photo;

    /**
     * @The PinValidation
     */
    @SerializedName("PinValidation")
    private boolean PinValidation = false;
    /**
     * @The DoLicenceSearch
     */
    @SerializedName("DoLicenceSearch")
    private boolean DoLicenceSearch;
    /**
     * @The Latitude
     */
    @SerializedName("Latitude")
    private String Latitude;
    /**
     * @The Longitude
     */
    @SerializedName("Longitude")
    private String Longitude;

    /**
     * @The ServiceNumber
     */
    @SerializedName("ServiceNumber")
    private String ServiceNumber;
    /**
     * @The Title
     */
    @SerializedName("Title")
    private String Title;


    /**
     * Each constant carries a code string; the codes are "0", "2", "3" and "4", so a raw value
     * such as "1" or "" matches no constant and equalsName returns false for all four.
     */
    public enum Membership {
        Free("0"), Standard("2"), Silver("3"), Premium("4");
        /**
         * This private field is distinct from the final Enum.name() method: Standard.name() still
         * returns "Standard" while this field holds "2".
         */
        private final String name;

        /**
         * Exact, case-sensitive String.equals on the code: Premium.equalsName("4") is true,
         * Premium.equalsName("Premium") and Premium.equalsName(" 4") are false, and a null
         * argument returns false instead of throwing.
         */
        public boolean equalsName(String otherName) {
            return name.equals(otherName);
        }

        /**
         * Returns the code, so String.valueOf(Membership.Silver) and string concatenation both
         * yield "3"; Membership.valueOf still needs the identifier "Silver" and throws
         * IllegalArgumentException on "3".
         */
        public String toString() {
            return this.name;
        }

        private Membership(String s) {
            name = s;
        }

    }

    /**
     * @return The ServiceBranch
     */
    public String getServiceBranch() {
        return ServiceBranch;
    }

    /**
     * @param ServiceBranch The ServiceBranch
     */
    public void setServiceBranch(String ServiceBranch) {
        this.ServiceBranch = ServiceBranch;
    }

    /**
     * @return The BalanceType
     */
    public String getBalanceType() {
        return BalanceType;
    }

    /**
     * @param BalanceType The BalanceType
     */
    public void setBalanceType(String BalanceType) {
        this.BalanceType = BalanceType;
    }

    /**
     * @return The MasterPin
     */
    public String getMasterPin() {
        return MasterPin;
    }

    /**
     * @param MasterPin The MasterPin
     */
    public void setMasterPin(String MasterPin) {
        this.MasterPin = MasterPin;
    }

    /**
     * @param IsEnablePhoneBookAutoSync The IsEnablePhoneBookAutoSync
     */
    public void setEnablePhoneBookAutoSync(Boolean IsEnablePhoneBookAutoSync) {
        // The setter drops the Is prefix of the field name; Gson writes fields directly, so
        // accessor names have no bearing on which JSON key fills IsEnablePhoneBookAutoSync.
        this.IsEnablePhoneBookAutoSync = IsEnablePhoneBookAutoSync;
    }

    /**
     * @param IsEnablePhoneBookPhoto The IsEnablePhoneBookPhoto
     */
    public void setEnablePhoneBookPhoto(Boolean IsEnablePhoneBookPhoto) {
        this.IsEnablePhoneBookPhoto = IsEnablePhoneBookPhoto;
    }

    /**
     * @return The EnablePhoneBookPhotoExpiryDate
     */
    public String getEnablePhoneBookPhotoExpiryDate() {
        return EnablePhoneBookPhotoExpiryDate;
    }

    /**
     * @param EnablePhoneBookPhotoExpiryDate The EnablePhoneBookPhotoExpiryDate
     */
    public void setEnablePhoneBookPhotoExpiryDate(String EnablePhoneBookPhotoExpiryDate) {
        this.EnablePhoneBookPhotoExpiryDate = EnablePhoneBookPhotoExpiryDate;
    }

    /**
     * @return The AccountStatus
     */
    public String getAccountStatus() {
        return AccountStatus;
    }

    /**
     * @param AccountStatus The AccountStatus
     */
    public void setAccountStatus(String AccountStatus) {
        this.AccountStatus = AccountStatus;
    }

    /**
     * @return The CountryId
     */
    public String getCountryId() {
        return CountryId;
    }

    /**
     * @param CountryId The CountryId
     */
    public void setCountryId(String CountryId) {
        this.CountryId = CountryId;
    }

    /**
     * @return The AccountId
     */
    public String getAccountId() {
        return AccountId;
    }

    /**
     * @param AccountId The AccountId
     */
    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param Title The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * @return The AccountStatusTitle
     */
    public String getAccountStatusTitle() {
        return AccountStatusTitle;
    }

    /**
     * @param AccountStatusTitle The AccountStatusTitle
     */
    public void setAccountStatusTitle(String AccountStatusTitle) {
        this.AccountStatusTitle = AccountStatusTitle;
    }

    /**
     * @return The StateId
     */
    public String getStateId() {
        return StateId;
    }

    /**
     * @param StateId The StateId
     */
    public void setStateId(String StateId) {
        this.StateId = StateId;
    }

    /**
     * @return The CheckStatusCredit
     */
    public int getCheckStatusCredit() {
        // CheckStatusCredit is an int, so Gson expects a number under the key CheckStatusCredit
        // and the field stays 0 when the key is absent.
        return CheckStatusCredit;
    }

    /**
     * @param CheckStatusCredit The CheckStatusCredit
     */
    public void setCheckStatusCredit(int CheckStatusCredit) {
        this.CheckStatusCredit = CheckStatusCredit;
    }

    /**
     * @return The Status
     */
    public String getStatus() {
        // Returns the capital-S Status field; the lowercase status is only reachable through
        // getstatus.
        return Status;
    }

    /**
     * @param Status The Status
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }


    /**
     * @return The Phone
     */
    public String getPhone() {
        return Phone;
    }

    /**
     * @param Phone The Phone
     */
    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    /**
     * @return The CurrentCountry
     */
    public String getCurrentCountry() {
        return CurrentCountry;
    }

    /**
     * @param CurrentCountry The CurrentCountry
     */
    public void setCurrentCountry(String CurrentCountry) {
        this.CurrentCountry = CurrentCountry;
    }

    /**
     * @return The CurrentCountryId
     */
    public String getCurrentCountryId() {
        return CurrentCountryId;
    }

    /**
     * @param CurrentCountryId The CurrentCountryId
     */
    public void setCurrentCountryId(String CurrentCountryId) {
        this.CurrentCountryId = CurrentCountryId;
    }

    /**
     * DoLicenceSearch is the only boolean flag that toString includes.
     */
    public boolean isDoLicenceSearch() {
        return DoLicenceSearch;
    }

    public void setDoLicenceSearch(boolean doLicenceSearch) {
        // Like setCustomerId, this assigns without this. because the parameter's lowercase d keeps
        // it from shadowing DoLicenceSearch; the same holds for the two training setters below.
        DoLicenceSearch = doLicenceSearch;
    }

    public boolean isTrainingRegistrationEnabled() {
        return TrainingRegistrationEnabled;
    }

    public void setTrainingRegistrationEnabled(boolean trainingRegistrationEnabled) {
        TrainingRegistrationEnabled = trainingRegistrationEnabled;
    }

    public int getTrainingStatus() {
        return TrainingStatus;
    }

    public void setTrainingStatus(int trainingStatus) {
        TrainingStatus = trainingStatus;
    }

    /**
     * @return The PinValidation
     */
    public boolean isPinValidation() {
        // The explicit false initializer equals the primitive default, so this reads false both
        // when the key is absent and when it is sent as false.
        return PinValidation;
    }

    /**
     * @param PinValidation The PinValidation
     */
    public void setPinValidation(boolean PinValidation) {
        this.PinValidation = PinValidation;
    }

    /**
     * @return The ConversationInProgressCount
     */
    public String getConversationInProgressCount() {
        // The count is kept as a String; a caller that needs a number must parse it, and
        // Integer.parseInt throws NumberFormatException on null or non-digit text.
        return ConversationInProgressCount;
    }

    /**
     * @param ConversationInProgressCount The ConversationInProgressCount
     */
    public void setConversationInProgressCount(String ConversationInProgressCount) {
        this.ConversationInProgressCount = ConversationInProgressCount;
    }

    /**
     * @return The PhotoThumbFileName
     */
    public String getPhotoThumbFileName() {
        return PhotoThumbFileName;
    }

    /**
     * @param PhotoThumbFileName The PhotoThumbFileName
     */
    public void setPhotoThumbFileName(String PhotoThumbFileName) {
        this.PhotoThumbFileName = PhotoThumbFileName;
    }

    /**
     * @return The AccountStatusMessage
     */
    public String getAccountStatusMessage() {
        return AccountStatusMessage;
    }

    /**
     * @param AccountStatusMessage The AccountStatusMessage
     */
    public void setAccountStatusMessage(String AccountStatusMessage) {
        this.AccountStatusMessage = AccountStatusMessage;
    }

    /**
     * @return The IsLoggableAccount
     */
    public Boolean getLoggableAccount() {
        // Starts as false from its initializer, but as a Boolean it becomes null after
        // setLoggableAccount(null), and unboxing a null result in an if condition throws
        // NullPointerException.
        return IsLoggableAccount;
    }

    /**
     * @param IsLoggableAccount The IsLoggableAccount
     */
    public void setLoggableAccount(Boolean IsLoggableAccount) {
        this.IsLoggableAccount = IsLoggableAccount;
    }

    /**
     * @return The Token
     */
    public String getToken() {
        return Token;
    }

    /**
     * @param Token The Token
     */
    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * @return The UserType
     */
    public String getUserType() {
        return UserType;
    }

    /**
     * @param UserType The UserType
     */
    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    /**
     * @return The Address
     */
    public String getAddress() {
        return Address;
    }

    /**
     * @param Address The Address
     */
    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * @return The Balance
     */
    public String getBalance() {
        // Balance, BalanceCore and BalanceType are separate Strings; no arithmetic, parsing or
        // formatting happens here, so setting one leaves the others unchanged.
        return Balance;
    }

    /**
     * @param Balance The Balance
     */
    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    /**
     * @return The BNPLCreditLimitPerMonth
     */
    public String getBNPLCreditLimitPerMonth() {
        // Each BNPL value has a raw and a Formatted variant stored side by side; neither is
        // derived from the other, so setting BNPLCreditLimitPerMonth does not refresh
        // BNPLCreditLimitPerMonthFormatted.
        return BNPLCreditLimitPerMonth;
    }

    /**
     * @param BNPLCreditLimitPerMonth The BNPLCreditLimitPerMonth
     */
    public void setBNPLCreditLimitPerMonth(String BNPLCreditLimitPerMonth) {
        this.BNPLCreditLimitPerMonth = BNPLCreditLimitPerMonth;
    }

    /**
     * @return The BNPLCreditLimitPerMonthFormatted
     */
    public String getBNPLCreditLimitPerMonthFormatted() {
        return BNPLCreditLimitPerMonthFormatted;
    }

    /**
     * @param BNPLCreditLimitPerMonthFormatted The BNPLCreditLimitPerMonthFormatted
     */
    public void setBNPLCreditLimitPerMonthFormatted(String BNPLCreditLimitPerMonthFormatted) {
        this.BNPLCreditLimitPerMonthFormatted = BNPLCreditLimitPerMonthFormatted;
    }

    /**
     * @return The DeviceCredit
     */
    public String getDeviceCredit() {
        return DeviceCredit;
    }

    /**
     * @param DeviceCredit The DeviceCredit
     */
    public void setDeviceCredit(String DeviceCredit) {
        this.DeviceCredit = DeviceCredit;
    }

    /**
     * @return The BNPLCreditLimitRemaining
     */
    public String getBNPLCreditLimitRemaining() {
        return BNPLCreditLimitRemaining;
    }

    /**
     * @param BNPLCreditLimitRemaining The BNPLCreditLimitRemaining
     */
    public void setBNPLCreditLimitRemaining(String BNPLCreditLimitRemaining) {
        this.BNPLCreditLimitRemaining = BNPLCreditLimitRemaining;
    }

    /**
     * @return The DoAllowBNPL
     */
    public Boolean getDoAllowBNPL() {
        // DoAllowBNPL reads null when the key was missing, so
        // Boolean.TRUE.equals(getDoAllowBNPL()) avoids the NullPointerException that direct
        // unboxing would throw.
        return DoAllowBNPL;
    }

    /**
     * @param DoAllowBNPL The DoAllowBNPL
     */
    public void setDoAllowBNPL(Boolean DoAllowBNPL) {
        this.DoAllowBNPL = DoAllowBNPL;
    }

    /**
     * @return The Area
     */
    public String getArea() {
        return Area;
    }

    /**
     * @param Area The Area
     */
    public void setArea(String Area) {
        this.Area = Area;
    }

    /**
     * @return The AreaId
     */
    public String getAreaId() {
        return AreaId;
    }

    /**
     * @param AreaId The AreaId
     */
    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    /**
     * @return The IsPaidMember
     */
    public Boolean getPaidMember() {
        // IsPaidMember and IsPaidMemberExpired are independent Booleans; nothing here checks them
        // against PaidMembershipExpiryDate, which is kept as unparsed text.
        return IsPaidMember;
    }

    /**
     * @param IsPaidMember The IsPaidMember
     */
    public void setPaidMember(Boolean IsPaidMember) {
        this.IsPaidMember = IsPaidMember;
    }

    /**
     * @return The IsPaidMemberExpired
     */
    public Boolean getPaidMemberExpired() {
        return IsPaidMemberExpired;
    }

    /**
     * @param IsPaidMemberExpired The IsPaidMemberExpired
     */
    public void setPaidMemberExpired(Boolean IsPaidMemberExpired) {
        this.IsPaidMemberExpired = IsPaidMemberExpired;
    }

    /**
     * @return The City
     */
    public String getCity() {
        // City is one of the three values getUserLocationFull joins; a null or empty City is
        // simply skipped there.
        return City;
    }

    /**
     * @param City The City
     */
    public void setCity(String City) {
        this.City = City;
    }

    /**
     * @return The DateOfBirth
     */
    public String getDateOfBirth() {
        return DateOfBirth;
    }

    /**
     * @param DateOfBirth The DateOfBirth
     */
    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    /**
     * @return The State
     */
    public String getState() {
        return State;
    }

    /**
     * @param State The State
     */
    public void setState(String State) {
        this.State = State;
    }

    /**
     * @return The Email
     */
    public String getEmail() {
        return Email;
    }

    /**
     * @param Email The Email
     */
    public void setEmail(String Email) {
        this.Email = Email;
    }

    /**
     * @return The PhotoOriginalThumbFileName
     */
    public String getPhotoOriginalThumbFileName() {
        return PhotoOriginalThumbFileName;
    }

    /**
     * @param PhotoOriginalThumbFileName The PhotoOriginalThumbFileName
     */
    public void setPhotoOriginalThumbFileName(String PhotoOriginalThumbFileName) {
        this.PhotoOriginalThumbFileName = PhotoOriginalThumbFileName;
    }

    /**
     * @return The FirstName
     */
    public String getFirstName() {
        return FirstName;
    }

    /**
     * @param FirstName The FirstName
     */
    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    /**
     * @return The Latitude
     */
    public String getLatitude() {
        // Latitude and Longitude are stored as text; Double.parseDouble throws
        // NullPointerException on a null value and NumberFormatException on non-numeric text.
        return Latitude;
    }

    /**
     * @param Latitude The Latitude
     */
    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    /**
     * @return The PackageId
     */
    public String getPackageId() {
        return PackageId;
    }

    /**
     * @param PackageId The PackageId
     */
    public void setPackageId(String PackageId) {
        this.PackageId = PackageId;
    }

    /**
     * @return The Photo
     */
    public String getPhoto() {
        return Photo;
    }

    /**
     * @param Photo The Photo
     */
    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    /**
     * @return The Business
     */
    public String getBusiness() {
        return Business;
    }

    /**
     * @param Business The Business
     */
    public void setBusiness(String Business) {
        this.Business = Business;
    }

    /**
     * @return The ServiceBranchId
     */
    public String getServiceBranchId() {
        return ServiceBranchId;
    }

    /**
     * @param ServiceBranchId The ServiceBranchId
     */
    public void setServiceBranchId(String ServiceBranchId) {
        this.ServiceBranchId = ServiceBranchId;
    }

    /**
     * @return The Country
     */
    public String getCountry() {
        return Country;
    }

    /**
     * @param Country The Country
     */
    public void setCountry(String Country) {
        this.Country = Country;
    }

    /**
     * @return The BalanceCore
     */
    public String getBalanceCore() {
        return BalanceCore;
    }

    /**
     * @param BalanceCore The BalanceCore
     */
    public void setBalanceCore(String BalanceCore) {
        this.BalanceCore = BalanceCore;
    }

    /**
     * @return The CityId
     */
    public String getCityId() {
        // CityId and StateId carry no @SerializedName, so default Gson reads them from keys named
        // exactly CityId and StateId.
        return CityId;
    }

    /**
     * @param CityId The CityId
     */
    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    /**
     * @return The LastName
     */
    public String getLastName() {
        return LastName;
    }

    /**
     * @param LastName The LastName
     */
    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    /**
     * @return The Longitude
     */
    public String getLongitude() {
        return Longitude;
    }

    /**
     * @param Longitude The Longitude
     */
    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    /**
     * @return The IsAnyDeviceActive
     */
    public boolean isAnyDeviceActive() {
        // IsAnyDeviceActive is unannotated, so its JSON key under default naming is
        // IsAnyDeviceActive, not the accessor-derived AnyDeviceActive.
        return IsAnyDeviceActive;
    }

    /**
     * @param IsAnyDeviceActive The IsAnyDeviceActive
     */
    public void setAnyDeviceActive(boolean IsAnyDeviceActive) {
        this.IsAnyDeviceActive = IsAnyDeviceActive;
    }

    /**
     * @return The BNPLCreditLimitRemainingFormatted
     */
    public String getBNPLCreditLimitRemainingFormatted() {
        return BNPLCreditLimitRemainingFormatted;
    }

    /**
     * @param BNPLCreditLimitRemainingFormatted The BNPLCreditLimitRemainingFormatted
     */
    public void setBNPLCreditLimitRemainingFormatted(String BNPLCreditLimitRemainingFormatted) {
        this.BNPLCreditLimitRemainingFormatted = BNPLCreditLimitRemainingFormatted;
    }

    /**
     * @return The PaidMembershipExpiryDate
     */
    public String getPaidMembershipExpiryDate() {
        // The expiry date is plain text; no date parsing or comparison with the current time is
        // done in this class.
        return PaidMembershipExpiryDate;
    }

    /**
     * @param PaidMembershipExpiryDate The PaidMembershipExpiryDate
     */
    public void setPaidMembershipExpiryDate(String PaidMembershipExpiryDate) {
        this.PaidMembershipExpiryDate = PaidMembershipExpiryDate;
    }


    /**
     * @return The ServiceNumber
     */
    public String getServiceNumber() {
        return ServiceNumber;
    }

    /**
     * @param ServiceNumber The ServiceNumber
     */
    public void setServiceNumber(String ServiceNumber) {
        this.ServiceNumber = ServiceNumber;
    }

    /**
     * country_title, city_title, state_title and group_name are unannotated and declared after
     * their accessors; getUserLocationFull ignores the *_title fields even when Country is empty.
     */
    public String getCountry_title() {
        return country_title;
    }

    public void setCountry_title(String country_title) {
        this.country_title = country_title;
    }

    private String country_title;

    public String getCity_title() {
        return city_title;
    }

    public void setCity_title(String city_title) {
        this.city_title = city_title;
    }

    private String city_title;

    public String getState_title() {
        return state_title;
    }

    public void setState_title(String state_title) {
        this.state_title = state_title;
    }

    private String state_title;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    private String group_name;


    /**
     * Builds "D/P: " followed by City, State and Country joined with ", ", skipping any null or
     * empty part, but only when Country is non-empty. City "A", State "B", Country "C" gives "D/P:
     * A, B, C"; City null, State "B", Country "C" gives "D/P: B, C"; only Country "C" gives "D/P:
     * C"; an empty Country gives just "D/P: " even when City and State are set.
     */
    public String getUserLocationFull() {
        // The prefix doubles as an emptiness marker: the later str.equals("D/P: ") checks ask
        // whether anything has been appended yet, so changing this literal requires changing both
        // comparisons as well.
        String str = "D/P: ";
        // TextUtils.isEmpty is true only for null and "", so a Country of " " passes and is
        // appended as blank text, giving "D/P: A,  " when City is "A" and State is null.
        if (!TextUtils.isEmpty(getCountry())) {

            // City, when present, is appended first with no separator because nothing follows the
            // prefix yet.
            if (!TextUtils.isEmpty(getCity())) {
                str += getCity();
            }

            if (!TextUtils.isEmpty(getState())) {
                // State is the first part only when City was skipped; otherwise it needs the ", "
                // separator.
                if (str.equals("D/P: ")) {
                    str += getState();
                } else {
                    str += ", " + getState();
                }
            }
            // Country always goes last and is preceded by ", " unless it is the only part. It is
            // read from Country, not from country_title, member_country or CurrentCountry.
            str += (str.equals("D/P: ") ? "" : ", ") + getCountry();


        }
        // Never returns null; the shortest possible result is the bare prefix.
        return str;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null, so this never throws on unset
        // fields. It lists a hand-picked selection that leaves out MasterPin, the BNPL and balance
        // values and every flag but DoLicenceSearch, so a new field appears here only if it is
        // added by hand.
        return "ClassPojo [" +
                ", member_fname = " + member_fname + ", result = " + result + ", member_image = " + member_image + ", account_id = " + account_id +
                ", member_phone = " + member_phone + ", volunteer = " + volunteer + ", member_email = " + member_email + ", member_surname = " + member_surname +
                ", msg = " + msg + ", member_id = " + member_id + ", PhotoOriginalThumbFileName = " + PhotoOriginalThumbFileName + ", group_name = " + group_name +
                ", country_title = " + country_title + ", city_title = " + city_title + ", state_title = " + state_title
                + ", ConversationInProgressCount = " + ConversationInProgressCount + ", CurrentCountry = " + CurrentCountry + ", CurrentCountryId = " + CurrentCountryId
                + ", CountryId = " + CountryId + ", Country = " + Country + ", State = " + State + ", City = " + City
                + ", agnt_phone = " + agnt_phone + ", agnt_email = " + agnt_email + ", agnt_fname = " + agnt_fname + ", image = " + image + ", agnt_id = " + agnt_id
                + ", agnt_accountid = " + agnt_accountid + ", agnt_surname = " + agnt_surname + ", id = " + id + ", status = " + status + ", Status = " + Status
                + ", cust_phone = " + cust_phone + ", cust_fname = " + cust_fname + ", cust_surname = " + cust_surname
                + ", cust_image = " + cust_image
                + ", cust_email = " + cust_email + ", cust_accountid = " + cust_accountid + ", cust_id = " + cust_id + ", member_ship = " + member_ship + ", member_city = " + member_city + ", member_state = " + member_state + ", member_country = " + member_country + ", CustomerId = " + CustomerId + ", member_ref_code = " + member_ref_code + ", Token = " + Token + ", UserType = " + UserType + ", member_code = " + member_code + ", DoLicenceSearch = " + DoLicenceSearch + ", CityId = " + CityId + ", AreaId = " + AreaId + ", Business = " + Business + ", Area = " + Area + ", PhotoThumbFileName = " + PhotoThumbFileName + ", LastName = " + LastName + ", Photo = " + Photo + ", City = " + City + ", DateOfBirth = " + DateOfBirth
                + ", State = " + State + ", Email = " + Email + ", StateId = " + StateId + ", Address = " + Address + ", FirstName = " + FirstName + ", Latitude = " + Latitude + ", Longitude = " + Longitude + "]";
    }
}
