/*
 * Builds and wires the payment object graph. A root component holds lazily built, shared objects:
 * Gson, two Retrofit instances, the API and event-logger services, NetworkRequestImpl, the Android
 * Context, the payload encryptor and two JSON converters. One inner subcomponent per payment
 * screen builds that screen's presenter on demand. Construction goes through Builder.build(),
 * which fills in default network and event-logger modules but requires an AndroidModule. Each
 * plus(module) call returns a new subcomponent bound to that module. Its inject(fragment)
 * constructs a fresh presenter from the shared Context and the module's contract, fills the
 * presenter's fields, then hands it to the fragment. Shared objects are reused across every
 * subcomponent of one root, while validators, device-id getters, event loggers and similar helpers
 * are created anew for each injection.
 */
package com.flutterwave.raveandroid.di.components;

import android.content.Context;

import com.flutterwave.raveandroid.DeviceIdGetter;
import com.flutterwave.raveandroid.PayloadEncryptor;
import com.flutterwave.raveandroid.PayloadEncryptor_Factory;
import com.flutterwave.raveandroid.PayloadToJson;
import com.flutterwave.raveandroid.PayloadToJsonConverter;
import com.flutterwave.raveandroid.PayloadToJsonConverter_Factory;
import com.flutterwave.raveandroid.PayloadToJson_Factory;
import com.flutterwave.raveandroid.PhoneNumberObfuscator;
import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RavePayActivity_MembersInjector;
import com.flutterwave.raveandroid.TransactionStatusChecker;
import com.flutterwave.raveandroid.WebFragment;
import com.flutterwave.raveandroid.WebFragment_MembersInjector;
import com.flutterwave.raveandroid.account.AccountFragment;
import com.flutterwave.raveandroid.account.AccountFragment_MembersInjector;
import com.flutterwave.raveandroid.account.AccountPresenter;
import com.flutterwave.raveandroid.account.AccountPresenter_Factory;
import com.flutterwave.raveandroid.account.AccountPresenter_MembersInjector;
import com.flutterwave.raveandroid.ach.AchFragment;
import com.flutterwave.raveandroid.ach.AchFragment_MembersInjector;
import com.flutterwave.raveandroid.ach.AchPresenter;
import com.flutterwave.raveandroid.ach.AchPresenter_Factory;
import com.flutterwave.raveandroid.ach.AchPresenter_MembersInjector;
import com.flutterwave.raveandroid.banktransfer.BankTransferFragment;
import com.flutterwave.raveandroid.banktransfer.BankTransferFragment_MembersInjector;
import com.flutterwave.raveandroid.banktransfer.BankTransferPresenter;
import com.flutterwave.raveandroid.banktransfer.BankTransferPresenter_Factory;
import com.flutterwave.raveandroid.banktransfer.BankTransferPresenter_MembersInjector;
import com.flutterwave.raveandroid.barter.BarterFragment;
import com.flutterwave.raveandroid.barter.BarterFragment_MembersInjector;
import com.flutterwave.raveandroid.barter.BarterPresenter;
import com.flutterwave.raveandroid.barter.BarterPresenter_Factory;
import com.flutterwave.raveandroid.barter.BarterPresenter_MembersInjector;
import com.flutterwave.raveandroid.card.CardFragment;
import com.flutterwave.raveandroid.card.CardFragment_MembersInjector;
import com.flutterwave.raveandroid.card.CardPresenter;
import com.flutterwave.raveandroid.card.CardPresenter_Factory;
import com.flutterwave.raveandroid.card.CardPresenter_MembersInjector;
import com.flutterwave.raveandroid.data.ApiService;
import com.flutterwave.raveandroid.data.EventLogger;
import com.flutterwave.raveandroid.data.EventLoggerService;
import com.flutterwave.raveandroid.data.EventLogger_Factory;
import com.flutterwave.raveandroid.data.EventLogger_MembersInjector;
import com.flutterwave.raveandroid.data.NetworkRequestImpl;
import com.flutterwave.raveandroid.data.NetworkRequestImpl_Factory;
import com.flutterwave.raveandroid.data.SharedPrefsRequestImpl;
import com.flutterwave.raveandroid.di.modules.AccountModule;
import com.flutterwave.raveandroid.di.modules.AccountModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.AchModule;
import com.flutterwave.raveandroid.di.modules.AchModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.AndroidModule;
import com.flutterwave.raveandroid.di.modules.AndroidModule_ProvidesContextFactory;
import com.flutterwave.raveandroid.di.modules.BankTransferModule;
import com.flutterwave.raveandroid.di.modules.BankTransferModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.BarterModule;
import com.flutterwave.raveandroid.di.modules.BarterModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.CardModule;
import com.flutterwave.raveandroid.di.modules.CardModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.EventLoggerModule;
import com.flutterwave.raveandroid.di.modules.EventLoggerModule_ProvidesEventLoggerServiceFactory;
import com.flutterwave.raveandroid.di.modules.EventLoggerModule_ProvidesRetrofitFactory;
import com.flutterwave.raveandroid.di.modules.FrancModule;
import com.flutterwave.raveandroid.di.modules.FrancModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.GhanaModule;
import com.flutterwave.raveandroid.di.modules.GhanaModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.MpesaModule;
import com.flutterwave.raveandroid.di.modules.MpesaModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.NetworkModule;
import com.flutterwave.raveandroid.di.modules.NetworkModule_GsonFactory;
import com.flutterwave.raveandroid.di.modules.NetworkModule_ProvidesApiServiceFactory;
import com.flutterwave.raveandroid.di.modules.NetworkModule_ProvidesRetrofitFactory;
import com.flutterwave.raveandroid.di.modules.RwandaModule;
import com.flutterwave.raveandroid.di.modules.RwandaModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.UgandaModule;
import com.flutterwave.raveandroid.di.modules.UgandaModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.UkModule;
import com.flutterwave.raveandroid.di.modules.UkModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.UssdModule;
import com.flutterwave.raveandroid.di.modules.UssdModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.WebModule;
import com.flutterwave.raveandroid.di.modules.WebModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.di.modules.ZambiaModule;
import com.flutterwave.raveandroid.di.modules.ZambiaModule_ProvidesContractFactory;
import com.flutterwave.raveandroid.francMobileMoney.FrancMobileMoneyFragment;
import com.flutterwave.raveandroid.francMobileMoney.FrancMobileMoneyFragment_MembersInjector;
import com.flutterwave.raveandroid.francMobileMoney.FrancMobileMoneyPresenter;
import com.flutterwave.raveandroid.francMobileMoney.FrancMobileMoneyPresenter_Factory;
import com.flutterwave.raveandroid.francMobileMoney.FrancMobileMoneyPresenter_MembersInjector;
import com.flutterwave.raveandroid.ghmobilemoney.GhMobileMoneyFragment;
import com.flutterwave.raveandroid.ghmobilemoney.GhMobileMoneyFragment_MembersInjector;
import com.flutterwave.raveandroid.ghmobilemoney.GhMobileMoneyPresenter;
import com.flutterwave.raveandroid.ghmobilemoney.GhMobileMoneyPresenter_Factory;
import com.flutterwave.raveandroid.ghmobilemoney.GhMobileMoneyPresenter_MembersInjector;
import com.flutterwave.raveandroid.mpesa.MpesaFragment;
import com.flutterwave.raveandroid.mpesa.MpesaFragment_MembersInjector;
import com.flutterwave.raveandroid.mpesa.MpesaPresenter;
import com.flutterwave.raveandroid.mpesa.MpesaPresenter_Factory;
import com.flutterwave.raveandroid.mpesa.MpesaPresenter_MembersInjector;
import com.flutterwave.raveandroid.rwfmobilemoney.RwfMobileMoneyFragment;
import com.flutterwave.raveandroid.rwfmobilemoney.RwfMobileMoneyFragment_MembersInjector;
import com.flutterwave.raveandroid.rwfmobilemoney.RwfMobileMoneyPresenter;
import com.flutterwave.raveandroid.rwfmobilemoney.RwfMobileMoneyPresenter_Factory;
import com.flutterwave.raveandroid.rwfmobilemoney.RwfMobileMoneyPresenter_MembersInjector;
import com.flutterwave.raveandroid.ugmobilemoney.UgMobileMoneyFragment;
import com.flutterwave.raveandroid.ugmobilemoney.UgMobileMoneyFragment_MembersInjector;
import com.flutterwave.raveandroid.ugmobilemoney.UgMobileMoneyPresenter;
import com.flutterwave.raveandroid.ugmobilemoney.UgMobileMoneyPresenter_Factory;
import com.flutterwave.raveandroid.ugmobilemoney.UgMobileMoneyPresenter_MembersInjector;
import com.flutterwave.raveandroid.uk.UkFragment;
import com.flutterwave.raveandroid.uk.UkFragment_MembersInjector;
import com.flutterwave.raveandroid.uk.UkPresenter;
import com.flutterwave.raveandroid.uk.UkPresenter_Factory;
import com.flutterwave.raveandroid.uk.UkPresenter_MembersInjector;
import com.flutterwave.raveandroid.ussd.UssdFragment;
import com.flutterwave.raveandroid.ussd.UssdFragment_MembersInjector;
import com.flutterwave.raveandroid.ussd.UssdPresenter;
import com.flutterwave.raveandroid.ussd.UssdPresenter_Factory;
import com.flutterwave.raveandroid.ussd.UssdPresenter_MembersInjector;
import com.flutterwave.raveandroid.validators.AccountNoValidator;
import com.flutterwave.raveandroid.validators.AmountValidator;
import com.flutterwave.raveandroid.validators.BankCodeValidator;
import com.flutterwave.raveandroid.validators.BanksMinimum100AccountPaymentValidator;
import com.flutterwave.raveandroid.validators.BanksMinimum100AccountPaymentValidator_Factory;
import com.flutterwave.raveandroid.validators.BanksMinimum100AccountPaymentValidator_MembersInjector;
import com.flutterwave.raveandroid.validators.BvnValidator;
import com.flutterwave.raveandroid.validators.CardExpiryValidator;
import com.flutterwave.raveandroid.validators.CardNoValidator;
import com.flutterwave.raveandroid.validators.CvvValidator;
import com.flutterwave.raveandroid.validators.DateOfBirthValidator;
import com.flutterwave.raveandroid.validators.EmailValidator;
import com.flutterwave.raveandroid.validators.NetworkValidator;
import com.flutterwave.raveandroid.validators.PhoneValidator;
import com.flutterwave.raveandroid.validators.UrlValidator;
import com.flutterwave.raveandroid.verification.AVSVBVFragment;
import com.flutterwave.raveandroid.verification.AVSVBVFragment_MembersInjector;
import com.flutterwave.raveandroid.verification.OTPFragment;
import com.flutterwave.raveandroid.verification.OTPFragment_MembersInjector;
import com.flutterwave.raveandroid.verification.PinFragment;
import com.flutterwave.raveandroid.verification.PinFragment_MembersInjector;
import com.flutterwave.raveandroid.verification.web.WebPresenter;
import com.flutterwave.raveandroid.verification.web.WebPresenter_Factory;
import com.flutterwave.raveandroid.verification.web.WebPresenter_MembersInjector;
import com.flutterwave.raveandroid.zmmobilemoney.ZmMobileMoneyFragment;
import com.flutterwave.raveandroid.zmmobilemoney.ZmMobileMoneyFragment_MembersInjector;
import com.flutterwave.raveandroid.zmmobilemoney.ZmMobileMoneyPresenter;
import com.flutterwave.raveandroid.zmmobilemoney.ZmMobileMoneyPresenter_Factory;
import com.flutterwave.raveandroid.zmmobilemoney.ZmMobileMoneyPresenter_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements AppComponent. All shared state lives in the provider fields of one instance, so two
 * components built separately share no objects, even when they were built from the same Builder.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() creates one Gson and later calls return that same
   * object. It is read by NetworkRequestImpl, both payload JSON helpers, and per-injection helpers
   * such as SharedPrefsRequestImpl and TransactionStatusChecker.
   */
  private Provider<Gson> gsonProvider;

  /**
   * One NetworkRequestImpl per component, built from both Retrofit instances, the API service, the
   * event-logger service and Gson. Every EventLogger and every presenter that takes a network
   * request here receives this same object.
   */
  private Provider<NetworkRequestImpl> networkRequestImplProvider;

  /**
   * Context supplied by AndroidModule, memoized so that the presenters taking a Context, every
   * DeviceIdGetter and every SharedPrefsRequestImpl made by this component see one object.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Built with no dependencies and shared by every presenter that takes a payload encryptor.
   */
  private Provider<PayloadEncryptor> payloadEncryptorProvider;

  /**
   * Shared by the bank-transfer and USSD presenters; it is built from the same Gson as everything
   * else.
   */
  private Provider<PayloadToJson> payloadToJsonProvider;

  /**
   * Shared by the account and ACH presenters; it is a different type from PayloadToJson, though it
   * is built from the same Gson.
   */
  private Provider<PayloadToJsonConverter> payloadToJsonConverterProvider;

  /**
   * Retrofit bound by NetworkModule. It is kept in a separate field from
   * providesRetrofitProvider2, which comes from EventLoggerModule, because both have the same type
   * and NetworkRequestImpl takes them as separate arguments.
   */
  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<ApiService> providesApiServiceProvider;

  /**
   * Retrofit bound by EventLoggerModule, passed to NetworkRequestImpl as its second argument.
   * Swapping it with providesRetrofitProvider would change which instance fills which constructor
   * parameter without any compile error.
   */
  private Provider<Retrofit> providesRetrofitProvider2;

  private Provider<EventLoggerService> providesEventLoggerServiceProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already settled all three modules
   * before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);

  }

  /**
   * A fresh Builder has no modules set, so androidModule(...) must be called on it before build()
   * or construction fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates each root provider once, in dependency order. A factory captures the provider objects
   * it is handed at that moment. So networkRequestImplProvider, payloadToJsonProvider and
   * payloadToJsonConverterProvider must be assigned after the fields they read, or they would
   * capture null. Because every factory is wrapped in DoubleCheck, no real object is built here;
   * the first get() on a provider builds its value and later calls reuse it.
   */
  private void initialize(final Builder builder) {
    this.providesRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesRetrofitFactory.create(builder.networkModule));
    this.providesRetrofitProvider2 = DoubleCheck.provider(EventLoggerModule_ProvidesRetrofitFactory.create(builder.eventLoggerModule));
    this.providesApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesApiServiceFactory.create(builder.networkModule));
    this.providesEventLoggerServiceProvider = DoubleCheck.provider(EventLoggerModule_ProvidesEventLoggerServiceFactory.create(builder.eventLoggerModule));
    // Assigned before the three providers further down that take gsonProvider as an argument.
    this.gsonProvider = DoubleCheck.provider(NetworkModule_GsonFactory.create(builder.networkModule));
    // Reads five provider fields that are all set above. Moving this line earlier would pass null
    // providers into the factory and fail only when the network request is first requested.
    this.networkRequestImplProvider = DoubleCheck.provider(NetworkRequestImpl_Factory.create(providesRetrofitProvider, providesRetrofitProvider2, providesApiServiceProvider, providesEventLoggerServiceProvider, gsonProvider));
    // Depends only on the module, so its position among these lines does not matter. It must still
    // be assigned before any subcomponent calls providesContextProvider.get().
    this.providesContextProvider = DoubleCheck.provider(AndroidModule_ProvidesContextFactory.create(builder.androidModule));
    this.payloadEncryptorProvider = DoubleCheck.provider(PayloadEncryptor_Factory.create());
    this.payloadToJsonProvider = DoubleCheck.provider(PayloadToJson_Factory.create(gsonProvider));
    this.payloadToJsonConverterProvider = DoubleCheck.provider(PayloadToJsonConverter_Factory.create(gsonProvider));
  }

  @Override
  public EventLogger eventLogger() {
    // Not memoized: each call makes a new EventLogger and sets its network request to the shared
    // NetworkRequestImpl. So the activity, each verification fragment and each presenter get
    // separate logger objects that all sit on one network layer.
    return injectEventLogger(EventLogger_Factory.newEventLogger());
  }

  @Override
  public NetworkRequestImpl networkImpl() {
    // Returns the component-wide NetworkRequestImpl. The first call anywhere also triggers
    // creation of both Retrofit instances, the API service, the event-logger service and Gson,
    // because the DoubleCheck wrappers resolve their dependencies on demand.
    return networkRequestImplProvider.get();
  }

  @Override
  public void inject(RavePayActivity activity) {
    // Sets the activity's event-logger field after the activity already exists. Any of its code
    // that runs before this call sees the value the field held before injection.
    injectRavePayActivity(activity);
  }

  @Override
  public void inject(AVSVBVFragment fragment) {
    // The AVS/VBV, OTP and PIN fragments and the root-package WebFragment each receive only a
    // logger, and each gets its own new EventLogger.
    injectAVSVBVFragment(fragment);
  }

  @Override
  public void inject(OTPFragment fragment) {
    injectOTPFragment(fragment);
  }

  @Override
  public void inject(PinFragment fragment) {
    injectPinFragment(fragment);
  }

  @Override
  public void inject(WebFragment fragment) {
    // This WebFragment is the one imported from the root package. The class of the same simple
    // name in verification.web is injected through WebComponentImpl instead.
    injectWebFragment(fragment);
  }

  @Override
  public MpesaComponent plus(MpesaModule module) {
    // Each call builds a new subcomponent and keeps no reference to it, so calling plus twice with
    // different modules gives two independent subcomponents. A null module fails right here with
    // NullPointerException from setModule.
    return new MpesaComponentImpl(module);
  }

  @Override
  public UgandaComponent plus(UgandaModule module) {
    return new UgandaComponentImpl(module);
  }

  @Override
  public RwandaComponent plus(RwandaModule module) {
    return new RwandaComponentImpl(module);
  }

  @Override
  public GhanaComponent plus(GhanaModule module) {
    return new GhanaComponentImpl(module);
  }

  @Override
  public ZambiaComponent plus(ZambiaModule module) {
    return new ZambiaComponentImpl(module);
  }

  @Override
  public CardComponent plus(CardModule module) {
    // The card subcomponent wires the largest presenter here; see CardComponentImpl for what it
    // receives.
    return new CardComponentImpl(module);
  }

  @Override
  public BankTransferComponent plus(BankTransferModule module) {
    return new BankTransferComponentImpl(module);
  }

  @Override
  public UssdComponent plus(UssdModule module) {
    return new UssdComponentImpl(module);
  }

  @Override
  public AccountComponent plus(AccountModule module) {
    return new AccountComponentImpl(module);
  }

  @Override
  public AchComponent plus(AchModule module) {
    return new AchComponentImpl(module);
  }

  @Override
  public UkComponent plus(UkModule module) {
    return new UkComponentImpl(module);
  }

  @Override
  public BarterComponent plus(BarterModule module) {
    return new BarterComponentImpl(module);
  }

  @Override
  public WebComponent plus(WebModule module) {
    // Returns the subcomponent for the verification.web fragment, whose presenter is built without
    // a Context.
    return new WebComponentImpl(module);
  }

  @Override
  public FrancComponent plus(FrancModule module) {
    return new FrancComponentImpl(module);
  }

  /**
   * Fills the logger's network-request field with the shared NetworkRequestImpl and returns the
   * same instance, so eventLogger() can return it in one expression.
   */
  private EventLogger injectEventLogger(EventLogger instance) {
    EventLogger_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
    return instance;
  }

  /**
   * These inject helpers all call eventLogger() rather than reading a stored logger, so no two
   * injected targets share a logger object.
   */
  private RavePayActivity injectRavePayActivity(RavePayActivity instance) {
    RavePayActivity_MembersInjector.injectEventLogger(instance, eventLogger());
    return instance;
  }

  private AVSVBVFragment injectAVSVBVFragment(AVSVBVFragment instance) {
    AVSVBVFragment_MembersInjector.injectLogger(instance, eventLogger());
    return instance;
  }

  private OTPFragment injectOTPFragment(OTPFragment instance) {
    OTPFragment_MembersInjector.injectLogger(instance, eventLogger());
    return instance;
  }

  private PinFragment injectPinFragment(PinFragment instance) {
    PinFragment_MembersInjector.injectLogger(instance, eventLogger());
    return instance;
  }

  private WebFragment injectWebFragment(WebFragment instance) {
    WebFragment_MembersInjector.injectLogger(instance, eventLogger());
    return instance;
  }

  /**
   * Collects the three modules. Each setter rejects null with NullPointerException, and calling a
   * setter twice keeps the last module passed.
   */
  public static final class Builder {
    private EventLoggerModule eventLoggerModule;

    private NetworkModule networkModule;

    private AndroidModule androidModule;

    private Builder() {
    }

    /**
     * Fills gaps before constructing. NetworkModule and EventLoggerModule fall back to default
     * instances when unset, but AndroidModule, the Context source, has no default. Without it,
     * build throws IllegalStateException naming that module's class. Calling build() again returns
     * another component with its own shared objects over the same module objects.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (eventLoggerModule == null) {
        this.eventLoggerModule = new EventLoggerModule();
      }
      if (androidModule == null) {
        // Thrown before the component is constructed, so no provider is ever created without a
        // Context source.
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder eventLoggerModule(EventLoggerModule eventLoggerModule) {
      // checkNotNull returns its argument, so null rejection and assignment happen in one step;
      // returning this lets setters be chained before build().
      this.eventLoggerModule = Preconditions.checkNotNull(eventLoggerModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }
  }

  /**
   * Non-static inner class, so it reads the enclosing component's provider fields directly. One
   * instance can inject several fragments, and each injection gets a new presenter.
   */
  private final class MpesaComponentImpl implements MpesaComponent {
    /**
     * Set once in the constructor and read each time a presenter is made, so every presenter from
     * this subcomponent obtains its contract from the same module object.
     */
    private MpesaModule module;

    private MpesaComponentImpl(MpesaModule module) {
      setModule(module);

    }

    private void setModule(MpesaModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    /**
     * Constructs the presenter with the shared Context and the contract returned by the module,
     * then fills its fields. The constructor runs before injection, so during construction it can
     * use only those two arguments and none of the injected helpers.
     */
    private MpesaPresenter createPresenter() {
      MpesaPresenter ret = MpesaPresenter_Factory.newMpesaPresenter(providesContextProvider.get(), MpesaModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(MpesaFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Sets six fields. The network request and payload encryptor are the component's shared
     * objects; the logger, both validators and the DeviceIdGetter are new for this presenter.
     */
    private MpesaPresenter injectPresenter(MpesaPresenter instance) {
      MpesaPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      MpesaPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      MpesaPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      MpesaPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      MpesaPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      MpesaPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private MpesaFragment injectFragment(MpesaFragment instance) {
      // The presenter is fully built and injected before it is handed to the fragment, so the
      // fragment never holds a presenter with unset helpers.
      MpesaFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    /**
     * A new getter for each presenter, but every one wraps the component's single Context.
     */
    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Same wiring as MpesaComponentImpl, for UgMobileMoneyFragment and its presenter: the same six
   * fields from the same sources.
   */
  private final class UgandaComponentImpl implements UgandaComponent {
    private UgandaModule module;

    private UgandaComponentImpl(UgandaModule module) {
      setModule(module);

    }

    private void setModule(UgandaModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private UgMobileMoneyPresenter createPresenter() {
      UgMobileMoneyPresenter ret = UgMobileMoneyPresenter_Factory.newUgMobileMoneyPresenter(providesContextProvider.get(), UgandaModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(UgMobileMoneyFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * As in the Mpesa subcomponent, the validators and DeviceIdGetter are new for this presenter,
     * while the network request and encryptor come from the root.
     */
    private UgMobileMoneyPresenter injectPresenter(UgMobileMoneyPresenter instance) {
      UgMobileMoneyPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      UgMobileMoneyPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      UgMobileMoneyPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      UgMobileMoneyPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      UgMobileMoneyPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      UgMobileMoneyPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private UgMobileMoneyFragment injectFragment(UgMobileMoneyFragment instance) {
      UgMobileMoneyFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Same wiring as MpesaComponentImpl, for RwfMobileMoneyFragment; the presenter takes the shared
   * Context plus the RwandaModule contract.
   */
  private final class RwandaComponentImpl implements RwandaComponent {
    private RwandaModule module;

    private RwandaComponentImpl(RwandaModule module) {
      setModule(module);

    }

    private void setModule(RwandaModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private RwfMobileMoneyPresenter createPresenter() {
      RwfMobileMoneyPresenter ret = RwfMobileMoneyPresenter_Factory.newRwfMobileMoneyPresenter(providesContextProvider.get(), RwandaModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(RwfMobileMoneyFragment fragment) {
      injectFragment(fragment);
    }

    private RwfMobileMoneyPresenter injectPresenter(RwfMobileMoneyPresenter instance) {
      RwfMobileMoneyPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      RwfMobileMoneyPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      RwfMobileMoneyPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      RwfMobileMoneyPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      RwfMobileMoneyPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      RwfMobileMoneyPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private RwfMobileMoneyFragment injectFragment(RwfMobileMoneyFragment instance) {
      RwfMobileMoneyFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Same shape as MpesaComponentImpl, but its presenter also receives a NetworkValidator, for
   * seven injected fields.
   */
  private final class GhanaComponentImpl implements GhanaComponent {
    private GhanaModule module;

    private GhanaComponentImpl(GhanaModule module) {
      setModule(module);

    }

    private void setModule(GhanaModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private GhMobileMoneyPresenter createPresenter() {
      GhMobileMoneyPresenter ret = GhMobileMoneyPresenter_Factory.newGhMobileMoneyPresenter(providesContextProvider.get(), GhanaModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(GhMobileMoneyFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Five of the seven fields are new objects (logger, three validators, DeviceIdGetter); only
     * the network request and encryptor are shared.
     */
    private GhMobileMoneyPresenter injectPresenter(GhMobileMoneyPresenter instance) {
      GhMobileMoneyPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      GhMobileMoneyPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      GhMobileMoneyPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      GhMobileMoneyPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      GhMobileMoneyPresenter_MembersInjector.injectNetworkValidator(instance, new NetworkValidator());
      GhMobileMoneyPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      GhMobileMoneyPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private GhMobileMoneyFragment injectFragment(GhMobileMoneyFragment instance) {
      GhMobileMoneyFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Receives the same seven kinds of field as the Ghana subcomponent. The difference is that here
   * the event logger is set last rather than first.
   */
  private final class ZambiaComponentImpl implements ZambiaComponent {
    private ZambiaModule module;

    private ZambiaComponentImpl(ZambiaModule module) {
      setModule(module);

    }

    private void setModule(ZambiaModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private ZmMobileMoneyPresenter createPresenter() {
      ZmMobileMoneyPresenter ret = ZmMobileMoneyPresenter_Factory.newZmMobileMoneyPresenter(providesContextProvider.get(), ZambiaModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(ZmMobileMoneyFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Each line sets a separate field, so by the time injectFragment receives the presenter, all
     * seven are set whatever their order.
     */
    private ZmMobileMoneyPresenter injectPresenter(ZmMobileMoneyPresenter instance) {
      ZmMobileMoneyPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      ZmMobileMoneyPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      ZmMobileMoneyPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      ZmMobileMoneyPresenter_MembersInjector.injectNetworkValidator(instance, new NetworkValidator());
      ZmMobileMoneyPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      ZmMobileMoneyPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      ZmMobileMoneyPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      return instance;
    }

    private ZmMobileMoneyFragment injectFragment(ZmMobileMoneyFragment instance) {
      ZmMobileMoneyFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Wires the card presenter, which takes more helpers than any other here, including
   * shared-preferences storage, a transaction status checker and a phone-number formatter.
   */
  private final class CardComponentImpl implements CardComponent {
    private CardModule module;

    private CardComponentImpl(CardModule module) {
      setModule(module);

    }

    private void setModule(CardModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    /**
     * As elsewhere, the constructor gets only the Context and the module's contract, while the
     * thirteen helpers below arrive afterwards through field injection.
     */
    private CardPresenter createPresenter() {
      CardPresenter ret = CardPresenter_Factory.newCardPresenter(providesContextProvider.get(), CardModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    /**
     * A new SharedPrefsRequestImpl per presenter, but it is built over the component's single
     * Context and Gson, so different instances use the same underlying objects.
     */
    private SharedPrefsRequestImpl newSharedPrefsRequest() {
      return new SharedPrefsRequestImpl(providesContextProvider.get(), gsonProvider.get());
    }

    @Override
    public void inject(CardFragment fragment) {
      injectFragment(fragment);
    }

    private CardPresenter injectPresenter(CardPresenter instance) {
      CardPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      CardPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      CardPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      CardPresenter_MembersInjector.injectCvvValidator(instance, new CvvValidator());
      CardPresenter_MembersInjector.injectEmailValidator(instance, new EmailValidator());
      CardPresenter_MembersInjector.injectCardExpiryValidator(instance, new CardExpiryValidator());
      CardPresenter_MembersInjector.injectCardNoValidator(instance, new CardNoValidator());
      CardPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      CardPresenter_MembersInjector.injectPhoneNumberObfuscator(instance, new PhoneNumberObfuscator());
      CardPresenter_MembersInjector.injectTransactionStatusChecker(instance, newTransactionStatusChecker());
      CardPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      CardPresenter_MembersInjector.injectSharedManager(instance, newSharedPrefsRequest());
      // The same Gson object that newTransactionStatusChecker and newSharedPrefsRequest passed to
      // their helpers a few calls earlier.
      CardPresenter_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    private CardFragment injectFragment(CardFragment instance) {
      CardFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }

    /**
     * A new checker for each presenter, built over the shared Gson.
     */
    private TransactionStatusChecker newTransactionStatusChecker() {
      return new TransactionStatusChecker(gsonProvider.get());
    }
  }

  /**
   * Wires the bank-transfer presenter. Besides the usual logger, validator, network request,
   * device id and encryptor, it receives PayloadToJson rather than PayloadToJsonConverter.
   */
  private final class BankTransferComponentImpl implements BankTransferComponent {
    private BankTransferModule module;

    private BankTransferComponentImpl(BankTransferModule module) {
      setModule(module);

    }

    private void setModule(BankTransferModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private BankTransferPresenter createPresenter() {
      BankTransferPresenter ret = BankTransferPresenter_Factory.newBankTransferPresenter(providesContextProvider.get(), BankTransferModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(BankTransferFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Six fields. The network request, PayloadToJson and encryptor are shared; the logger,
     * AmountValidator and DeviceIdGetter are new.
     */
    private BankTransferPresenter injectPresenter(BankTransferPresenter instance) {
      BankTransferPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      BankTransferPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      BankTransferPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      BankTransferPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      BankTransferPresenter_MembersInjector.injectPayloadToJson(instance, payloadToJsonProvider.get());
      BankTransferPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private BankTransferFragment injectFragment(BankTransferFragment instance) {
      BankTransferFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Same set of injected types as BankTransferComponentImpl, applied to UssdFragment's presenter
   * in a different call order.
   */
  private final class UssdComponentImpl implements UssdComponent {
    private UssdModule module;

    private UssdComponentImpl(UssdModule module) {
      setModule(module);

    }

    private void setModule(UssdModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private UssdPresenter createPresenter() {
      UssdPresenter ret = UssdPresenter_Factory.newUssdPresenter(providesContextProvider.get(), UssdModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(UssdFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The order here differs from the bank-transfer wiring, but each line sets its own field, so
     * the resulting presenter holds the same kinds of helper.
     */
    private UssdPresenter injectPresenter(UssdPresenter instance) {
      UssdPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      UssdPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      UssdPresenter_MembersInjector.injectPayloadToJson(instance, payloadToJsonProvider.get());
      UssdPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      UssdPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      UssdPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      return instance;
    }

    private UssdFragment injectFragment(UssdFragment instance) {
      UssdFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Wires the account presenter, which takes the widest range of validators here plus a composite
   * minimum-payment validator that is itself field-injected.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private AccountModule module;

    private AccountComponentImpl(AccountModule module) {
      setModule(module);

    }

    private void setModule(AccountModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private AccountPresenter createPresenter() {
      AccountPresenter ret = AccountPresenter_Factory.newAccountPresenter(providesContextProvider.get(), AccountModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(AccountFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Fills the validator's BankCodeValidator field through its members injector and returns the
     * same object, so createMinimum100Validator can return it in one expression.
     */
    private BanksMinimum100AccountPaymentValidator injectValidator(BanksMinimum100AccountPaymentValidator instance) {
      BanksMinimum100AccountPaymentValidator_MembersInjector.injectBankCodeValidator(instance, new BankCodeValidator());
      return instance;
    }

    /**
     * Sets fifteen fields. The network request, PayloadToJsonConverter and encryptor are shared.
     * The other twelve are new objects, including eight plain validators, the composite validator,
     * a DeviceIdGetter, a TransactionStatusChecker and an EventLogger.
     */
    private AccountPresenter injectPresenter(AccountPresenter instance) {
      AccountPresenter_MembersInjector.injectEmailValidator(instance, new EmailValidator());
      AccountPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      AccountPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      AccountPresenter_MembersInjector.injectDateOfBirthValidator(instance, new DateOfBirthValidator());
      AccountPresenter_MembersInjector.injectBvnValidator(instance, new BvnValidator());
      AccountPresenter_MembersInjector.injectAccountNoValidator(instance, new AccountNoValidator());
      // This BankCodeValidator belongs to the presenter and is a separate object from the ones
      // held by the composite validator built on the next line.
      AccountPresenter_MembersInjector.injectBankCodeValidator(instance, new BankCodeValidator());
      AccountPresenter_MembersInjector.injectUrlValidator(instance, new UrlValidator());
      AccountPresenter_MembersInjector.injectMinimum100AccountPaymentValidator(instance, createMinimum100Validator());
      AccountPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      AccountPresenter_MembersInjector.injectTransactionStatusChecker(instance, newTransactionStatusChecker());
      AccountPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      AccountPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      AccountPresenter_MembersInjector.injectPayloadToJsonConverter(instance, payloadToJsonConverterProvider.get());
      AccountPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private AccountFragment injectFragment(AccountFragment instance) {
      AccountFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }

    private TransactionStatusChecker newTransactionStatusChecker() {
      return new TransactionStatusChecker(gsonProvider.get());
    }

    /**
     * Constructs the composite validator with one new BankCodeValidator. injectValidator then
     * passes it another new one through field injection, so the two arrive by different routes as
     * separate objects.
     */
    private BanksMinimum100AccountPaymentValidator createMinimum100Validator() {
      return injectValidator(BanksMinimum100AccountPaymentValidator_Factory.newBanksMinimum100AccountPaymentValidator(new BankCodeValidator()));
    }
  }

  /**
   * Wires the ACH presenter. Like the card presenter, it receives a SharedPrefsRequestImpl and a
   * TransactionStatusChecker, and like the account presenter it takes PayloadToJsonConverter.
   */
  private final class AchComponentImpl implements AchComponent {
    private AchModule module;

    private AchComponentImpl(AchModule module) {
      setModule(module);

    }

    private void setModule(AchModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private AchPresenter createPresenter() {
      AchPresenter ret = AchPresenter_Factory.newAchPresenter(providesContextProvider.get(), AchModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(AchFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Eight fields. The network request, converter and encryptor are shared; the
     * shared-preferences request, logger, AmountValidator, status checker and DeviceIdGetter are
     * new for this presenter.
     */
    private AchPresenter injectPresenter(AchPresenter instance) {
      AchPresenter_MembersInjector.injectSharedMgr(instance, newSharedPrefsRequest());
      AchPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      AchPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      AchPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      AchPresenter_MembersInjector.injectTransactionStatusChecker(instance, newTransactionStatusChecker());
      AchPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      AchPresenter_MembersInjector.injectPayloadToJsonConverter(instance, payloadToJsonConverterProvider.get());
      AchPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private AchFragment injectFragment(AchFragment instance) {
      AchFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    /**
     * A new instance per presenter over the shared Context and Gson, matching the card
     * subcomponent's helper of the same name.
     */
    private SharedPrefsRequestImpl newSharedPrefsRequest() {
      return new SharedPrefsRequestImpl(providesContextProvider.get(), gsonProvider.get());
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }

    private TransactionStatusChecker newTransactionStatusChecker() {
      return new TransactionStatusChecker(gsonProvider.get());
    }
  }

  /**
   * Wires the UK presenter with five fields: a new logger, AmountValidator and DeviceIdGetter,
   * plus the shared network request and encryptor.
   */
  private final class UkComponentImpl implements UkComponent {
    private UkModule module;

    private UkComponentImpl(UkModule module) {
      setModule(module);

    }

    private void setModule(UkModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private UkPresenter createPresenter() {
      UkPresenter ret = UkPresenter_Factory.newUkPresenter(providesContextProvider.get(), UkModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(UkFragment fragment) {
      injectFragment(fragment);
    }

    private UkPresenter injectPresenter(UkPresenter instance) {
      UkPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      UkPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      UkPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      UkPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      UkPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private UkFragment injectFragment(UkFragment instance) {
      UkFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Wires the barter presenter with four fields. Of the presenters built here, this one and the
   * web presenter are the two that receive no EventLogger.
   */
  private final class BarterComponentImpl implements BarterComponent {
    private BarterModule module;

    private BarterComponentImpl(BarterModule module) {
      setModule(module);

    }

    private void setModule(BarterModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private BarterPresenter createPresenter() {
      BarterPresenter ret = BarterPresenter_Factory.newBarterPresenter(providesContextProvider.get(), BarterModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(BarterFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The network request and encryptor are shared; the AmountValidator and DeviceIdGetter are new
     * for this presenter.
     */
    private BarterPresenter injectPresenter(BarterPresenter instance) {
      BarterPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      BarterPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      BarterPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      BarterPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private BarterFragment injectFragment(BarterFragment instance) {
      BarterFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }

  /**
   * Wires verification.web.WebFragment. Its types are written fully qualified throughout because
   * the simple name WebFragment already refers to the root-package class imported at the top.
   */
  private final class WebComponentImpl implements WebComponent {
    private WebModule module;

    private WebComponentImpl(WebModule module) {
      setModule(module);

    }

    private void setModule(WebModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    /**
     * Unlike the other presenters here, WebPresenter is constructed from the module's contract
     * alone, with no Context.
     */
    private WebPresenter createPresenter() {
      WebPresenter ret = WebPresenter_Factory.newWebPresenter(WebModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(com.flutterwave.raveandroid.verification.web.WebFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Sets a single field, the component's shared NetworkRequestImpl.
     */
    private WebPresenter injectPresenter(WebPresenter instance) {
      WebPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      return instance;
    }

    private com.flutterwave.raveandroid.verification.web.WebFragment injectFragment(com.flutterwave.raveandroid.verification.web.WebFragment instance) {
      com.flutterwave.raveandroid.verification.web.WebFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }
  }

  /**
   * Same wiring as MpesaComponentImpl for FrancMobileMoneyFragment: six fields, with the network
   * request and encryptor shared and the rest new.
   */
  private final class FrancComponentImpl implements FrancComponent {
    private FrancModule module;

    private FrancComponentImpl(FrancModule module) {
      setModule(module);

    }

    private void setModule(FrancModule module) {
      this.module = Preconditions.checkNotNull(module);
    }

    private FrancMobileMoneyPresenter createPresenter() {
      FrancMobileMoneyPresenter ret = FrancMobileMoneyPresenter_Factory.newFrancMobileMoneyPresenter(providesContextProvider.get(), FrancModule_ProvidesContractFactory.proxyProvidesContract(module));
      injectPresenter(ret);
      return ret;
    }

    @Override
    public void inject(FrancMobileMoneyFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The logger, both validators and the DeviceIdGetter are new for each presenter; the
     * DeviceIdGetter still wraps the component's single Context.
     */
    private FrancMobileMoneyPresenter injectPresenter(FrancMobileMoneyPresenter instance) {
      FrancMobileMoneyPresenter_MembersInjector.injectEventLogger(instance, eventLogger());
      FrancMobileMoneyPresenter_MembersInjector.injectNetworkRequest(instance, networkRequestImplProvider.get());
      FrancMobileMoneyPresenter_MembersInjector.injectAmountValidator(instance, new AmountValidator());
      FrancMobileMoneyPresenter_MembersInjector.injectPhoneValidator(instance, new PhoneValidator());
      FrancMobileMoneyPresenter_MembersInjector.injectDeviceIdGetter(instance, newDeviceIdGetter());
      FrancMobileMoneyPresenter_MembersInjector.injectPayloadEncryptor(instance, payloadEncryptorProvider.get());
      return instance;
    }

    private FrancMobileMoneyFragment injectFragment(FrancMobileMoneyFragment instance) {
      FrancMobileMoneyFragment_MembersInjector.injectPresenter(instance, createPresenter());
      return instance;
    }

    private DeviceIdGetter newDeviceIdGetter() {
      return new DeviceIdGetter(providesContextProvider.get());
    }
  }
}
