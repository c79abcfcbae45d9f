/*
 * Shows events for a menu section in three modes: a month calendar that marks event dates, and
 * week and day lists. Tab clicks set viewMode and call manageVideoAudioClick, which resets shared
 * state through clearAll and starts loadMonth, loadWeek or loadDay. The week and day loaders
 * compute fromDate and toDate, and all three end in loadMonth, which calls fetchEvents. Online,
 * the server result arrives in onSuccess and is appended to events; offline, downloaded content is
 * read on an io thread and replaces events. Both routes finish in sortAndRefresh, which sorts
 * events and hands them to updateList for the calendar or the EventAdapter. The first load starts
 * from the calendar's onCaldroidViewCreated callback, not from onCreateView.
 */
package com.rennonex.android.fragments.events;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.DateEvent;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.SubmenuEventDatesListing;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.twentyplov.markets.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

public class EventDatesFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
    /**
     * Page sent with the request; fetchEvents adds a page parameter only when it is above 1, and
     * clearAll puts it back to 1.
     */
    int page = 1;
    /**
     * Start values, restored by clearAll: weekOffset 1 is the seven days from now and dayOffset 0
     * is today. The arrow buttons step the offsets by one.
     */
    int monthChanges = 0, weekOffset = 1, dayOffset = 0;
    /**
     * Direction of the last arrow press; loadWeek and loadDay use it to decide whether the new
     * range continues after or before the one shown.
     */
    private boolean forward = true;
    private Bundle arguments;
    /**
     * Seven days in milliseconds, 60*60*24*7*1000 = 604,800,000, which fits the int arithmetic
     * before widening to long; loadWeek multiplies it by weekOffset as a long.
     */
    long weekMillis = 60 * 60 * 24 * 7 * 1000;
    private enum ViewMode {
        CALENDAR, WEEK, DAY
    }
    private ViewMode viewMode;
    private TextView monthTab, weekTab, dayTab, centerContentView;
    private LinearLayout listLayout, calendarLayout;
    private ListView listView;
    private EventAdapter adapter;
    private String menuId;
    private String sectionType;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bounds of the range sent to the server. An empty fromDate tells loadMonth to start at the
     * calendar's month. The text format depends on the mode that wrote it: Y-M-1 in calendar mode,
     * Common.FROM_FORMAT in week mode, Common's day helpers in day mode.
     */
    String fromDate = "";
    String toDate = "";

    /**
     * Month and year of the date range that is requested
     */
    int calendarMonth, calendarYear;
    private ImageView toggleButton, iconImage, settingButton;
    public TextView titleView, noDataView, screenTitleView;
    private View rootView;
    private Context context;
    private ProgressBar progressBar;

    /**
     * Caldroid callbacks: a month swipe reloads the range, a tap opens the first event on that
     * day, and view creation selects month mode and starts the first load.
     */
    private final CaldroidListener calendarListener = new CaldroidListener() {
        @Override
        public void onChangeMonth(int month, int year) {
            String text = "month: " + month + " year: " + year;
            Logger.d("NIASIA", "Caldroid :  onChangeMonth : " + text);

            // Right after the increment the check is always true, so every month change resets the
            // counter and reloads. With fromDate cleared, loadMonth starts at the month the calendar
            // now shows (the month and year passed in), forwards or backwards.
            monthChanges++;
            if (monthChanges >= 1) {
                monthChanges = 0;
                fromDate = "";
                loadMonth();
            }
        }

        @Override
        public void onSelectDate(Date date, View view) {
            String text = "onSelectDate : "
                    + new SimpleDateFormat("yyyy-MM-dd").format(date);
            Logger.d("NIASIA", "Caldroid : onSelectDate : " + dateFormat.format(date));
            Logger.d("NIASIA", "Selected date : " + text);
            openEventForDate(date);
        }

        @Override
        public void onLongClickDate(Date date, View view) {
            Logger.d("NIASIA", "Caldroid : onLongCLickDate : " + dateFormat.format(date));
        }

        @Override
        public void onCaldroidViewCreated() {
            Logger.d("NIASIA", "Caldroid : Caldroid view is created");
            // Setting the mode before manageVideoAudioClick makes it highlight the month tab, show
            // the calendar layout and call loadMonth.
            viewMode = ViewMode.CALENDAR;
            manageVideoAudioClick();
        }
    };
    private SimpleDateFormat dateFormat;
    private ColorDrawable selectedBackground;
    private CaldroidFragment calendarView;
    public List<DateEvent> events;
    private String actName;

    /**
     * progressBar is looked up in onCreateView; until then, or if that lookup failed, calls do
     * nothing.
     */
    private void changeProgress(boolean show) {
        if (progressBar == null)
            return;
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Restores every tab to the unselected look, resets paging, offsets and the date range to
     * their start values, then empties the list. Callers highlight one tab afterwards, and the
     * empty fromDate and reset offsets make the next load start from the current period.
     */
    private void clearAll() {
        monthTab.setSelected(false);
        monthTab.setTextColor(Color.BLUE);
        monthTab.setBackgroundColor(Color.WHITE);
        weekTab.setSelected(false);
        weekTab.setTextColor(Color.BLUE);
        weekTab.setBackgroundColor(Color.WHITE);
        dayTab.setSelected(false);
        dayTab.setTextColor(Color.BLUE);
        dayTab.setBackgroundColor(Color.WHITE);
        page = 1;
        monthChanges = 0;
        weekOffset = 1;
        dayOffset = 0;
        fromDate = "";
        toDate = "";
        clearList();
    }

    /**
     * Paints the selected background on each event's start day. Each start date is reformatted by
     * Common.convertDate and parsed with Common.TO_FORMAT; a date that fails to parse is logged
     * and left unmarked. refreshView after the loop redraws the grid once for all dates.
     */
    private void markEventDates() {
        calendarView.clearSelectedDates();
        for (DateEvent event : events) {
            String sDate = Common.convertDate(event.getStartDate());
            // Mark the dates that have events
            if (calendarView != null)
                try {
                    calendarView.setBackgroundDrawableForDate(selectedBackground, Common.TO_FORMAT.parse(sDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
        calendarView.refreshView();
    }

    /**
     * Titles the day view with the first event's start date; with no events the title is left
     * unchanged.
     */
    private void showDayTitle() {
        if (events != null && events.size() > 0) {
            String date = Common.convertDateNew(events.get(0).getStartDate());
            centerContentView.setText(date);
        }

    }

    /**
     * Titles the week view "from - to" from the range fields, so it can show a range even when the
     * server returned no events.
     */
    private void showWeekTitle() {
        String fromDate1 = Common.convertDateNew(fromDate);
        String toDate1 = Common.convertDateNew(toDate);
        centerContentView.setText(fromDate1 + " - " + toDate1);
    }

    /**
     * Empty results: with no adapter yet the no-data message appears; with an adapter holding more
     * than 10 rows a toast says there is no more data; otherwise nothing changes. Non-empty
     * results mark the calendar in month mode or feed the list in week and day modes.
     */
    private void updateList() {
        if (events == null || events.size() == 0) {
            if (adapter == null) {
                setNoDataFound();
            } else if (adapter != null && adapter.getCount() > 10) {
                Logger.makeText(context, "No More data found.");
            }
            return;
        }

        if (viewMode == ViewMode.CALENDAR) {
            markEventDates();
        } else {

            if (adapter == null) {
                // The adapter wraps this same events list object, so later appends to events are
                // visible to it.
                adapter = new EventAdapter(getActivity(), events);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DateEvent event = (DateEvent) adapter.getItem(position);
                        openEvent(event);
                    }

                });
                noDataView.setVisibility(View.GONE);

            } else {

                Logger.d("Pagination", "Data set for Page : " + page);

                if (adapter != null) {
                    // Identity check: when the adapter still holds the fragment's list, onSuccess
                    // has already appended to it and only a redraw is needed; adding again would
                    // double every row. The offline load replaces the fragment's list, so in that
                    // case the new events are appended to the adapter's own list.
                    if (adapter.events != events) {
                        adapter.addEvents(events);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    listView.setVisibility(View.VISIBLE);
                }

            }
        }

        // After each non-empty update, an event id passed as "banner_object" opens the first
        // loaded event with that id, if any matches.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("banner_object")) {
            String eventId = bundle.getString("banner_object");
            if (!TextUtils.isEmpty(eventId) && events != null) {

                for (int i = 0; i < events.size(); i++) {
                    DateEvent eventData = events.get(i);
                    if (eventData.getEventId() != null) {
                        if (eventData.getEventId().equals(eventId)) {
                            openEvent(eventData);
                            break;
                        }
                    }

                }
            }

        }
    }

    /**
     * Sorts ascending by start date parsed with FROM_FORMAT. Equal start dates compare as 0, and
     * a parse failure compares as 1 and is also logged.
     */
    private void sortAndRefresh() {

        Collections.sort(events, new Comparator<DateEvent>() {
            public int compare(DateEvent o1, DateEvent o2) {
                try {
                    return Common.FROM_FORMAT.parse(o1.getStartDate())
                            .compareTo(Common.FROM_FORMAT.parse(o2.getStartDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 1;
            }
        });
        // Titles are set only in week and day modes and only when events exist; month mode relies
        // on the marked calendar.
        updateList();
        if (events != null && events.size() > 0) {
            if (viewMode == ViewMode.WEEK) {
                showWeekTitle();
            } else if (viewMode == ViewMode.DAY) {
                showDayTitle();
            }

        }
    }

    /**
     * Applies viewMode. clearAll must run first: it resets the offsets and empties fromDate, so
     * loadWeek takes its weekOffset 1 branch, loadDay starts at today and loadMonth starts at the
     * calendar's month.
     */
    private void manageVideoAudioClick() {
        clearAll();
        if (viewMode == ViewMode.CALENDAR) {
            monthTab.setSelected(true);
            monthTab.setTextColor(Color.WHITE);
            monthTab.setBackgroundColor(Color.BLUE);

            calendarLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);

            loadMonth();
        } else if (viewMode == ViewMode.WEEK) {
            weekTab.setSelected(true);
            weekTab.setTextColor(Color.WHITE);
            weekTab.setBackgroundColor(Color.BLUE);

            calendarLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);

            loadWeek();
        } else if (viewMode == ViewMode.DAY) {
            dayTab.setSelected(true);
            dayTab.setTextColor(Color.WHITE);
            dayTab.setBackgroundColor(Color.BLUE);

            calendarLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            loadDay();
        }
    }

    /**
     * The message uses localized text; in calendar mode it stays hidden so the empty grid is shown
     * instead.
     */
    private void setNoDataFound() {
        changeProgress(false);
        noDataView.setText(LocalizedStrings.getText("15"));
        listView.setVisibility(View.GONE);
        if (viewMode != ViewMode.CALENDAR) {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // Tabs switch mode through manageVideoAudioClick. The arrows set the direction, empty
            // the list and step the week or day offset; in calendar mode they only empty the list.
            // An exception in a handler is logged instead of propagated.
            switch (v.getId()) {

                case R.id.txtWeek:
                    viewMode = ViewMode.WEEK;
                    manageVideoAudioClick();
                    break;
                case R.id.txtMonth:
                    viewMode = ViewMode.CALENDAR;
                    manageVideoAudioClick();
                    break;
                case R.id.txtDay:
                    viewMode = ViewMode.DAY;
                    manageVideoAudioClick();
                    break;
                case R.id.imgLeft:
                    forward = false;
                    clearList();
                    if (viewMode == ViewMode.WEEK) {
                        weekOffset--;
                        loadWeek();
                    } else if (viewMode == ViewMode.DAY) {
                        dayOffset--;
                        loadDay();
                    }

                    break;
                case R.id.imgRight:
                    forward = true;
                    clearList();
                    if (viewMode == ViewMode.WEEK) {
                        weekOffset++;
                        loadWeek();
                    } else if (viewMode == ViewMode.DAY) {
                        dayOffset++;
                        loadDay();
                    }

                    break;
                case R.id.img_btn_icsetting:
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                    break;
                // Flips the drawer flag kept on the activity's menu fragment after toggling;
                // closing also restores the drawer icon.
                case R.id.img_btn_ictoggle:
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);

                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;

                    }
                    break;

            }

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater,
                             android.view.ViewGroup container,
                             android.os.Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_menu_eventdates, null);
        context = getActivity();
        try {

            // Created before any load so clearList and onSuccess can use it without null checks.
            events = new ArrayList<>();

            // The fragment commit is asynchronous, so the calendar callback that starts the first
            // load runs after this method has assigned the views below.
            setupCalendar(savedInstanceState);

            toggleButton = (ImageView) rootView
					.findViewById(R.id.img_btn_ictoggle);
            iconImage = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingButton = (ImageView) rootView
                    .findViewById(R.id.img_btn_icsetting);

            titleView = (TextView) rootView.findViewById(R.id.txt_title);
            titleView.setVisibility(View.VISIBLE);
            noDataView = (TextView) rootView
                    .findViewById(R.id.txt_clist_nodata);

            toggleButton.setOnClickListener(this);
            iconImage.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            titleView.setText("");
            toggleButton.setImageResource(R.drawable.back);
            // Replaces the fragment-wide listener set just above, so this button acts as back
            // navigation.
            toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });

            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the spinner with R.color.progress using multiply blending.
            progressBar
                    .getIndeterminateDrawable()
                    .setColorFilter(
                            getActivity().getResources().getColor(
                                    R.color.progress), PorterDuff.Mode.MULTIPLY);

            ((SlidingContent) getActivity()).getCustomerInfo();

            screenTitleView = (TextView) rootView
                    .findViewById(R.id.txtScreenTitle);
            // Arguments: "act" is sent as actName in requests, "MenuId" selects downloaded content
            // offline, and "title" becomes the heading followed by a colon.
            if ((arguments = getArguments()) != null) {
                actName = getArguments().getString("act");
                getArguments().getString("MenuId");
                String title = getArguments().getString("title");
                screenTitleView.setText(title + ":");
                menuId = getArguments().getString("MenuId");
            }

            listLayout = (LinearLayout) rootView.findViewById(R.id.llList);
            calendarLayout = (LinearLayout) rootView
                    .findViewById(R.id.llOtherCalendar);

            listView = (ListView) rootView.findViewById(R.id.lvPhotoVideo);

            centerContentView = (TextView) rootView
                    .findViewById(R.id.txtCenterContent);

            monthTab = (TextView) rootView.findViewById(R.id.txtMonth);
            weekTab = (TextView) rootView.findViewById(R.id.txtWeek);
            dayTab = (TextView) rootView.findViewById(R.id.txtDay);

            monthTab.setOnClickListener(this);
            weekTab.setOnClickListener(this);
            dayTab.setOnClickListener(this);
            nextButton = (ImageView) rootView.findViewById(R.id.imgRight);
            prevButton = (ImageView) rootView.findViewById(R.id.imgLeft);
            prevButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            Logger.d("MenuDates", "Menu Dates HAHAHAHA >>>>>>>>>>>>>>>>>>>>>>>>>");
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }

        return rootView;
    }

    private ImageView prevButton, nextButton;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery of pending offline loads, so their callbacks don't update a
        // destroyed fragment.
        disposables.dispose();
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void onFail(WebServiceError arg0) {
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    /**
     * Only a response whose status is true is used. Records are appended to events, which may
     * still hold earlier results, then sorted and shown. With no records, the no-data state
     * appears only for page 1, while week and day titles are still refreshed.
     */
    @Override
    public void onSuccess(IModel object, int i) {
        changeProgress(false);
        if (object != null) {
            SubmenuEventDatesListing mlistingResponseModel = (SubmenuEventDatesListing) object;
            if (mlistingResponseModel.getStatus()) {

                DateEvent[] events1 = mlistingResponseModel.getRecords();
                if (events1 == null || events1.length <= 0) {
                    if (page == 1) {
                        setNoDataFound();
                    }
                    if (viewMode == ViewMode.WEEK) {
                        showWeekTitle();
                    } else if (viewMode == ViewMode.DAY) {
                        showDayTitle();
                    }
                } else {
                    List<DateEvent> events2 = new ArrayList<DateEvent>(Arrays.asList(events1));
                    events.addAll(events2);

                    sortAndRefresh();
                }
            }
        }
    }

    /**
     * Blanks the title and empties events; with adapter null the next non-empty updateList builds
     * a fresh adapter instead of appending.
     */
    private void clearList() {
        centerContentView.setText("");
        events.clear();
        adapter = null;
        listView.setAdapter(null);
    }

    /**
     * dayOffset 0 is today from Common; other offsets step one day from the current fromDate in
     * the last arrow direction. For example, from today T, right gives T+1, then left gives offset
     * 0 and T again. toDate equals fromDate, a one-day range that loadMonth passes through
     * unchanged.
     */
    private void loadDay() {
        if (dayOffset == 0) {
            fromDate = Common.getStringDate_yyyyMMdd();
        } else {
            if (forward) {
                fromDate = Common.getNextDate(fromDate);
            } else {
                fromDate = Common.getPreviousDate(fromDate);
            }
        }
        toDate = fromDate;

        loadMonth();
    }

    /**
     * Week ranges are counted from the current time, not from calendar weeks, and written with
     * Common.FROM_FORMAT. weekOffset 1 is now to now+7 days. Forward to offset 2 starts at the old
     * toDate and ends at now+14 days. Backward from offset 3 to 2 ends at the old fromDate and
     * starts at now+7 days; stepping back to offset 1 takes the first branch again.
     */
    private void loadWeek() {
        if (weekOffset == 1) {
            calendarMonth = calendarView.getMonth();
            calendarYear = calendarView.getYear();
            fromDate = Common.FROM_FORMAT.format(new Date());
            toDate = Common.FROM_FORMAT.format(new Date(System.currentTimeMillis()
                    + weekMillis));
        } else {
            if (forward) {
                fromDate = toDate;
                toDate = Common.FROM_FORMAT.format(new Date(System.currentTimeMillis()
                        + weekMillis * weekOffset));
            } else {
                // Backwards the new week ends where the shown one started.
                toDate = fromDate;
                fromDate = Common.FROM_FORMAT.format(new Date(System.currentTimeMillis()
                        + weekMillis * (weekOffset - 1)));
            }
        }
        loadMonth();
    }

    /**
     * Sets the range in calendar mode only; week and day ranges from loadWeek and loadDay pass
     * through as they are, and every mode then fetches.
     */
    private void loadMonth() {
        if (viewMode == ViewMode.CALENDAR) {
            // An empty fromDate (a tab switch or a month change) starts at the month the calendar
            // shows, built as "Y-M-1" without zero padding, for example "Y-3-1". Otherwise the load
            // continues from the previous toDate and reads month and year back from it. That
            // string must stay year-month-day with numeric parts, or parseInt throws.
            if (TextUtils.isEmpty(fromDate)) {
                calendarMonth = calendarView.getMonth();
                calendarYear = calendarView.getYear();
                fromDate = calendarYear + "-" + calendarMonth + "-1";
            } else {
                fromDate = toDate;
                String arr[] = fromDate.split("-");
                calendarMonth = Integer.parseInt(arr[1]);
                calendarYear = Integer.parseInt(arr[0]);
            }

            // End of the requested range, a few months after the start
            if (calendarMonth < 10) {
                // With months counted from 1, as setupCalendar passes them, month 3 of year Y
                // gives Y-3-1 to Y-5-1; month 10 gives Y-10-1 to (Y+1)-1-1; months 11 and 12 end
                // at (Y+1)-2-1.
                toDate = calendarYear + "-" + (calendarMonth + 2) + "-1";
            } else if (calendarMonth < 11) {
                toDate = (calendarYear + 1) + "-1-1";
            } else {
                toDate = (calendarYear + 1) + "-2-1";
            }
        } else if (viewMode == ViewMode.WEEK) {

        } else if (viewMode == ViewMode.DAY) {

        }

        Logger.d("Caldroiddate ", "Caldroiddates :  FromDate : " + fromDate + " , todate : " + toDate);

        fetchEvents(fromDate, toDate);
    }

    /**
     * Reads SectionType and CategoryId from the arguments, empty when absent, and keeps
     * sectionType for the offline query. Online, the request goes through ApiManager with this
     * fragment as listener, so results come back in onSuccess or onFail. Offline, the database is
     * read on an io thread and the result is delivered on the main thread; fromDate and toDate are
     * not used there, so every downloaded item for the menu and section is loaded.
     */
    private void fetchEvents(String fromDate, String toDate) {
        String sectionType = "";
        String categoryId = "";
        if (getArguments() != null) {
            if (getArguments().containsKey("SectionType")) {
                sectionType = getArguments().getString("SectionType");
            }

            if (getArguments().containsKey("CategoryId")) {
                categoryId = getArguments().getString("CategoryId");
            }
        }

        this.sectionType = sectionType;
        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
            RequestBody requestBody;
            if (page == 1) {
                requestBody = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(actName, sectionType,
                        categoryId, fromDate, toDate);
                Logger.d("Custom", "WithOut pagination");
            } else {
                requestBody = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(actName, sectionType,
                        categoryId, page + "", fromDate, toDate);
                Logger.d("Custom", "With pagination : " + page);
            }

            Logger.d("Request ", "Request : " + requestBody.toString());

            new ApiManager(getActivity()).getMenuEventDates(requestBody, this);
            Logger.d("Offline", "Online 1");
        } else {
            Logger.d("Offline", "Offline 1");
            // The offline route shows the spinner itself and hides it on both success and error.
            changeProgress(true);
            disposables.add(Observable.fromCallable(() -> {
                // Each downloaded item for menuId and sectionType becomes a DateEvent. Fields not
                // copied here, such as the credit, stay unset.
                AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                ArrayList<DateEvent> events = new ArrayList<>();
                List<DownloadedContent> downloadedContentList = appDatabase.mediaDao().getAllDownloadedContentBy(menuId, this.sectionType);
                if (downloadedContentList != null && !downloadedContentList.isEmpty()) {
                    for (DownloadedContent downloadedContent : downloadedContentList) {
                        DateEvent event = new DateEvent();
                        event.setEventId(downloadedContent.getEventId());
                        event.setTitle(downloadedContent.getTitle());
                        event.setContent(downloadedContent.getContent());
                        event.setEntryDateTime(downloadedContent.getEntryDateTime());
                        event.setLatitude(downloadedContent.getLatitude());
                        event.setLongitude(downloadedContent.getLongitude());
                        event.setStartDate(downloadedContent.getStartDate());
                        event.setEndDate(downloadedContent.getEndDate());
                        String photoList = downloadedContent.getPhotos();
                        if (photoList != null && !photoList.isEmpty()) {
                            Gson gson = new Gson();
                            // The TypeToken subclass carries the full List<NewParserGlobal_Photos>
                            // type, so Gson builds typed photo objects; the list is then copied
                            // into the array DateEvent expects.
                            Type listType = new PhotoListTypeToken2(this).getType();
                            List<NewParserGlobal_Photos> photos = gson.fromJson(photoList, listType);
                            NewParserGlobal_Photos[] newPhotos = new NewParserGlobal_Photos[photos.size()];
                            photos.toArray(newPhotos);
                            event.setPhotos(newPhotos);
                        }
                        events.add(event);
                    }
                }
                return events;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<DateEvent>>() {
                @Override
                public void accept(ArrayList<DateEvent> events) throws Exception {
                    if (events != null) {
                        // Clearing the old list first matters: the adapter may still hold it, so
                        // its rows empty too, and updateList then sees a different list and
                        // appends exactly the new events to the adapter.
                        EventDatesFragment.this.events.clear();
                        EventDatesFragment.this.events = new ArrayList<>();
                        EventDatesFragment.this.events.addAll(events);
                        sortAndRefresh();
                        changeProgress(false);
                    }
                }
            }, throwable -> {
                throwable.printStackTrace();
                changeProgress(false);
            }));

        }

    }

    /**
     * Row adapter for the week and day lists. It keeps the list it is given, not a copy, so
     * additions through the fragment or addEvents appear after notifyDataSetChanged.
     */
    public class EventAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<DateEvent> events;
        private int gridsizeimg;

        public EventAdapter(Context context, List<DateEvent> events) {
            super();
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Thumbnail width and height from Activity_Splash.gridsize.
            gridsizeimg = Activity_Splash.gridsize(this.context);
            this.events = events;

        }

        public void addEvents(List<DateEvent> events) {
            this.events.addAll(events);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return events.size();
        }

        @Override
        public Object getItem(int i) {
            return events.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler looks events up by position.
            return 0;
        }

        /**
         * Reuses a recycled row when given one but finds the child views on every call; the holder
         * is not kept on the row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View rowView;
            ViewHolder holder = new ViewHolder();
            if (view == null) {

                rowView = inflater.inflate(R.layout.cell_event_item, null);

            } else {
                rowView = view;
            }

            holder.titleText = (TextView) rowView.findViewById(R.id.txtTitle);
            holder.subtitleText = (TextView) rowView
                    .findViewById(R.id.txtSubTitle);
            holder.thumbnail = (ImageView) rowView.findViewById(R.id.imgPic);
            holder.dateText = (TextView) rowView.findViewById(R.id.txtCellDate);

            DateEvent event = events.get(i);
            String title = event.getTitle();
            holder.titleText.setText(title);

            String content = event.getContent();
            holder.subtitleText.setText(content);

            // Only the first photo's thumbnail is shown, with the launcher icon as placeholder;
            // rows without photos hide the image.
            if (event.getPhotos() != null && event.getPhotos().length > 0) {
                String url = event.getPhotos()[0].getThumbFileName();
                ImageUtils.setImage(context, url, holder.thumbnail, R.mipmap.ic_launcher, gridsizeimg, gridsizeimg);
                holder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                holder.thumbnail.setVisibility(View.GONE);
            }

            // A date header shows when the start date string differs exactly from the previous
            // row's. As the list is sorted by start date, equal start dates group under one
            // header. A date equal to Common.getStringDateNew gets " - Today" in bold.
            if (i > 0) {
                String prevStartTime = events.get(i - 1).getStartDate();
                if (!event.getStartDate().equals(prevStartTime)) {
                    holder.dateText.setVisibility(View.VISIBLE);
                    String eventDate = Common.convertDateNew(event.getStartDate());
                    String today = Common.getStringDateNew();
                    if (eventDate.equals(today)) {
                        holder.dateText.setText(eventDate + " - Today");
                        holder.dateText.setTypeface(holder.dateText.getTypeface(), Typeface.BOLD);
                    } else {
                        holder.dateText.setText(eventDate);
                        holder.dateText.setTypeface(holder.dateText.getTypeface(), Typeface.NORMAL);
                    }
                } else {
                    holder.dateText.setVisibility(View.GONE);
                }

            } else {
                // The first row always shows its date header.
                holder.dateText.setVisibility(View.VISIBLE);
                String eventDate = Common.convertDateNew(event.getStartDate());
                boolean isToday = eventDate.equals(Common.getStringDateNew());
                holder.dateText.setText(isToday ? eventDate + " - Today" : eventDate);
                holder.dateText.setTypeface(holder.dateText.getTypeface(), isToday ? Typeface.BOLD : Typeface.NORMAL);
            }

            return rowView;
        }

        public class ViewHolder {
            TextView titleText, subtitleText, dateText;
            ImageView thumbnail;

        }

    }

    private void setupCalendar(Bundle savedInstanceState) {
        // Creates the Caldroid child fragment, the blue drawable that marks event dates and the
        // log date format. Saved state is restored from "CALDROID_SAVED_STATE"; otherwise the
        // calendar opens on the current month with swipe and a six-week grid. Calendar.MONTH
        // counts from 0, hence the +1.
        calendarView = new CaldroidFragment();
        calendarView.setCaldroidListener(calendarListener);
        selectedBackground = new ColorDrawable(getResources().getColor(
                R.color.blue));

        dateFormat = new SimpleDateFormat("dd MMM yyyy");
        if (savedInstanceState != null) {
            calendarView.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            calendarView.setArguments(args);
        }
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.calendarcontainer, calendarView);
        t.commit();
    }

    private void openEventForDate(Date date) {
        String text = new SimpleDateFormat("yyyy-MM-dd")
                .format(date);
        // Matches the date as "yyyy-MM-dd" against the start of the start date string (which may
        // carry a time), and opens the first match.
        if (date != null) {
            // Because events is sorted by start date after each load, the first match is the
            // earliest event of that day.
            for (int i = 0; i < events.size(); i++) {
                DateEvent eventData = events.get(i);
                if (eventData.getStartDate().startsWith(text)) {
                    openEvent(eventData);
                    return;
                }
            }
        }
    }

    /**
     * Hands the event, serialized under "object", to the host activity, which must be a
     * SlidingContent, to open the detail screen.
     */
    private void openEvent(DateEvent event) {
        if (event != null) {
            Bundle args = new Bundle();
            args.putSerializable("object", event);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_EVENT_MENU_DATES_DETAIL);
        }
    }
}
