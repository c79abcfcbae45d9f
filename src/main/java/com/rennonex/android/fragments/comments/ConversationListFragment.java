/*
 * Shows the signed-in customer's message conversations for one of three tabs. The list comes from
 * the server, can be narrowed by a text filter, and a tap opens a single conversation.
 * onCreateView wires the header, search and tab views, picks the starting tab from the "object"
 * argument and calls manageVideoAudioClick, which restyles the tabs and calls loadConversations
 * with that tab's type. The reply comes back through the CommunicationListnerNew callbacks:
 * onStartLoading and onFail only toggle the progress bar, while onSuccess copies the parsed array
 * into conversations and passes it to setListToAdapter. ConversationAdapter keeps the full list
 * apart from the shown one, so filter can narrow the rows and restore them.
 */
package com.rennonex.android.fragments.comments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.constants.AppConstant;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageConversationParser;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

public class ConversationListFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
    /**
     * Taken from the hosting SlidingContent in onCreateView; its token goes into every
     * conversation request, so loadConversations depends on onCreateView having set it.
     */
    public CustomerInfo customerInfo;
    public TextView noDataText, titleText;
    /**
     * Page 1 makes setListToAdapter build a new adapter and show the empty state when nothing
     * arrived; any other value appends to the existing adapter instead.
     */
    int pageNumber = 1;
    private ListView listView;
    private ProgressBar progressBar;
    private View rootView;
    private Context context;
    private ConversationAdapter adapter;
    private ImageView toggleButton, iconButton, settingButton, searchButton;
    private EditText searchInput;
    private TextView tab1Button, tab2Button, tab3Button;
    /**
     * Replaced by a new list on each successful response; the adapter built on page 1 holds this
     * same list object as its shown items.
     */
    private List<MessageConversation> conversations = new ArrayList<MessageConversation>();
    /**
     * Stays null if the "object" argument is not "0", "1" or "2"; manageVideoAudioClick then
     * highlights no tab and loads nothing.
     */
    private AppConstant.CurrentTabMode currentTab;

    /**
     * The null check covers callbacks that run before onCreateView has found the bar, or after
     * that lookup threw.
     */
    private void changeProgress(boolean isShow) {
        if (null == progressBar) {
            return;
        }
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Resets all three tabs to the unselected look, blue text on white, so the caller only has to
     * invert the colors of the chosen tab.
     */
    private void clearAll() {

        tab1Button.setSelected(false);
        tab1Button.setTextColor(Color.BLUE);
        tab1Button.setBackgroundColor(Color.WHITE);

        tab2Button.setSelected(false);
        tab2Button.setTextColor(Color.BLUE);
        tab2Button.setBackgroundColor(Color.WHITE);

        tab3Button.setSelected(false);
        tab3Button.setTextColor(Color.BLUE);
        tab3Button.setBackgroundColor(Color.WHITE);
    }

    /**
     * Marks the tab held in currentTab as selected (white on blue) and requests its conversations.
     * Every tab click and the first view creation end here, so switching tabs fetches from the
     * server again rather than reusing the previous list.
     */
    private void manageVideoAudioClick() {

        clearAll();
        if (currentTab == AppConstant.CurrentTabMode.TAB1) {
            tab1Button.setSelected(true);
            tab1Button.setTextColor(Color.WHITE);
            tab1Button.setBackgroundColor(Color.BLUE);

            loadConversations(currentTab.type);
        } else if (currentTab == AppConstant.CurrentTabMode.TAB2) {
            tab2Button.setSelected(true);
            tab2Button.setTextColor(Color.WHITE);
            tab2Button.setBackgroundColor(Color.BLUE);

            loadConversations(currentTab.type);
        } else if (currentTab == AppConstant.CurrentTabMode.TAB3) {
            tab3Button.setSelected(true);
            tab3Button.setTextColor(Color.WHITE);
            tab3Button.setBackgroundColor(Color.BLUE);

            loadConversations(currentTab.type);
        }

    }

    /**
     * With rows on page 1, builds a fresh adapter over conversations, shows the list and binds row
     * clicks; on other pages the rows are appended instead. A null or empty list shows the no-data
     * state only on page 1, so an empty later page leaves existing rows untouched.
     */
    private void setListToAdapter() {
        if (null != conversations && conversations.size() > 0) {
            if (pageNumber == 1) {
                adapter = new ConversationAdapter(context, conversations);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                // an empty tab before left its no-data text shown
                noDataText.setVisibility(View.GONE);
                // Rows are read back through the adapter, so after filtering a position maps to
                // the filtered row, not to the same index in conversations.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MessageConversation item = (MessageConversation) adapter.getItem(position);
                        if (item != null) {
                            // Passes the chosen conversation under the "object" key to
                            // SlidingContent, which opens the single-conversation screen; the cast
                            // requires this fragment to be hosted by a SlidingContent.
                            Bundle b = new Bundle();
                            b.putSerializable("object", item);
                            ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_MESSAGE_LIST_SPECIFIC);
                        }
                    }
                });
            } else {
                adapter.addItems(conversations);
            }
        } else if (pageNumber == 1)
            setNoDataFound();
    }

    /**
     * Shows the localized empty-state text in place of the list and also hides the progress bar,
     * since onSuccess reaches this without another progress update.
     */
    private void setNoDataFound() {
        changeProgress(false);
        noDataText.setText(LocalizedStrings.getString("15"));
        noDataText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each branch catches and logs its own exceptions, so a failed
        // action does not propagate out of the click handler.
        switch (v.getId()) {
            case R.id.img_btn_icsetting:
                try {
                    // Calls popupWindowforCompany first, then stores a newly built popup in
                    // SampleListFragment's static field and shows it below the settings button,
                    // shifted 5 pixels to the left.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    // Flips the drawer flag kept on the activity's smplFrag; only the
                    // open-to-closed path resets the icon to the drawer image.
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            case R.id.txt_tab_1:
                try {
                    // currentTab must be set before manageVideoAudioClick, which reads it to pick
                    // both the highlighted tab and the request type.
                    currentTab = AppConstant.CurrentTabMode.TAB1;
                    manageVideoAudioClick();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            case R.id.txt_tab_2:
                try {
                    currentTab = AppConstant.CurrentTabMode.TAB2;
                    manageVideoAudioClick();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

            case R.id.txt_tab_3:
                try {
                    currentTab = AppConstant.CurrentTabMode.TAB3;
                    manageVideoAudioClick();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.activity_messagelist, null);
        context = getActivity();
        // All lookups and listener setup share one try block: an exception is logged and the
        // partly wired rootView is still returned, with any later steps, including the first load,
        // skipped.
        try {
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            titleText = (TextView) rootView.findViewById(R.id.txt_title);
            titleText.setVisibility(View.VISIBLE);
            noDataText = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            titleText.setText("");
            toggleButton.setImageResource(R.drawable.back);
            // Replaces the listener set to this fragment a few lines above, so a tap on this
            // button goes back instead of reaching the toggle case in onClick.
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getActivity().onBackPressed();
                }
            });
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the spinner drawable with the app's progress color using MULTIPLY.
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
            listView = (ListView) rootView.findViewById(R.id.list);
            searchInput = (EditText) rootView.findViewById(R.id.edt_clist_search);

            searchButton = (ImageView) rootView.findViewById(R.id.iv_list_search);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filtering needs an adapter, which exists only after the first non-empty
                    // response; the finishing check skips the work while the activity is closing.
                    if (!getActivity().isFinishing() && adapter != null)
                        adapter.filter(searchInput.getText().toString());
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs the filter on every keystroke with the whole current text, so the
                    // search button repeats what typing has already applied.
                    if (adapter != null)
                        adapter.filter(s.toString());


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            tab1Button = (TextView) rootView.findViewById(R.id.txt_tab_1);
            tab2Button = (TextView) rootView.findViewById(R.id.txt_tab_2);
            tab3Button = (TextView) rootView.findViewById(R.id.txt_tab_3);

            tab1Button.setOnClickListener(this);
            tab2Button.setOnClickListener(this);
            tab3Button.setOnClickListener(this);

            // The "object" argument chooses the opening tab: "0" or missing gives TAB1, "1" TAB2,
            // "2" TAB3. If there are no arguments at all, the exception skips the rest of setup
            // and the first load.
            String from = getArguments().getString("object");
            if (null == from) {
                from = "0";
            }
            if (from.equals("0")) {
                currentTab = AppConstant.CurrentTabMode.TAB1;
            } else if (from.equals("1")) {
                currentTab = AppConstant.CurrentTabMode.TAB2;
            } else if (from.equals("2")) {
                currentTab = AppConstant.CurrentTabMode.TAB3;
            }

            manageVideoAudioClick();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return rootView;
    }

    @Override
    public void onFail(WebServiceError WebServiceError) {
        // Only hides the progress bar; the list and no-data text keep whatever they showed before
        // the request.
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int Nodata) {
        changeProgress(false);
        // A response of another model type only hides the progress bar. A null array shows the
        // empty state directly, and an empty array reaches the same state through
        // setListToAdapter.
        if (null != model && model instanceof MessageConversationParser) {
            MessageConversationParser MessageConversationParser = (MessageConversationParser) model;
            if (null != MessageConversationParser.getMessageConversation()) {
                // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
                // the adapter later appends to this list through addItems.
                conversations = new ArrayList<MessageConversation>(Arrays.asList(MessageConversationParser.getMessageConversation()));
                setListToAdapter();
            } else
                setNoDataFound();

        }
    }

    /**
     * Sends nothing unless Logger.isConnected returns true, with this fragment passed to it as
     * listener. The reply is delivered to this fragment's listener callbacks, not returned here.
     */
    public void loadConversations(String type) {
        if (Logger.isConnected(context, this)) {
            String token = customerInfo.getToken();
            String deviceToken = Utils.getDeviceToken(context);

            // Both stay empty strings when the arguments lack the keys checked below.
            String searchText = "", ProfileId = "";
            if (null != getArguments() && getArguments().containsKey("ProfileId"))
                ProfileId = getArguments().getString("ProfileId");
            if (null != getArguments() && getArguments().containsKey("ProfileId"))
                searchText = getArguments().getString("ConversationId");

            // The body combines the ProfileId argument, the tab type, the search text, both tokens
            // and the user type held by BaseActivity.
            RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetConversationList(ProfileId, type, searchText, token, deviceToken, ((BaseActivity) getActivity()).strUserType);

            new ApiManager(getActivity()).getNocc_GetConversationMessageList_Body(body, this);
        }
    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    /**
     * Keeps two lists: items, the rows currently shown, and allItems, everything received. filter
     * searches allItems, so deleting characters from the search text can widen the results again.
     */
    private class ConversationAdapter extends BaseAdapter {
        private Context context;

        private LayoutInflater inflater;
        private List<MessageConversation> allItems;
        private List<MessageConversation> items;
        private LinearLayout.LayoutParams layoutParams;
        private int size;


        /**
         * items is kept by reference, so it is the fragment's conversations list; allItems is a
         * separate copy. Photos are sized to a square whose side is Activity_Splash.gridsize
         * pixels.
         */
        public ConversationAdapter(Context context, List<MessageConversation> items) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            allItems = new ArrayList<MessageConversation>(items);
            this.size = Activity_Splash.gridsize(this.context);
            layoutParams = new LinearLayout.LayoutParams(size, size);
        }

        /**
         * Appends to both lists so that a later filter can also find the new rows.
         */
        public void addItems(List<MessageConversation> items2) {
            items.addAll(items2);
            allItems.addAll(items2);
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int paramInt) {
            return items.get(paramInt);
        }

        /**
         * Returns 0 for every row; the click handler works from the position, not the id.
         */
        public long getItemId(int paramInt) {
            return 0;
        }

        /**
         * Reuses a recycled row view but looks up its children again on every call; the holder is
         * a fresh local object and is never stored as a tag.
         */
        public View getView(int paramInt, View view, ViewGroup parent) {
            ConversationViewHolder holder = new ConversationViewHolder();

            if (view == null) {
                view = inflater.inflate(R.layout.cell_message_list_item, null);
            }
            holder.photo = (CircleImageView) view.findViewById(R.id.imgPic);
            ImageView attachmentImage = (ImageView) view.findViewById(R.id.imgAttachment);
            holder.titleView = (TextView) view.findViewById(R.id.txtTitle);
            holder.subtitleView = (TextView) view.findViewById(R.id.txtSubTitle);
            holder.statusView = (TextView) view.findViewById(R.id.txtStatus);

            MessageConversation rowItem = items.get(paramInt);

            if (null != rowItem) {

                String thumbFileName = rowItem.getProfileThumbFileName();
                // The title is the conversation code prefixed with "#"; a code of 1024 shows as
                // "#1024".
                String code = "#" + rowItem.getConversationCode();
                String profileTitle = rowItem.getProfileTitle();
                String status = rowItem.getConversationStatusTitle();


                holder.titleView.setText(code);
                holder.subtitleView.setText(profileTitle);
                holder.statusView.setText(status);

                holder.photo.setLayoutParams(layoutParams);

                ImageUtils.setImage_Round(context, thumbFileName, holder.photo, R.mipmap.ic_launcher);
            }

            return view;
        }

        // Filters the shown items by conversation code or profile title; allItems keeps the full list
        public void filter(String charText) {
            // Lowercases both sides with the default locale and matches by substring: the text
            // "ab" keeps a row whose code is "XAB12" or whose profile title contains "Ab". Empty
            // text shows allItems itself, not a copy. A null code or title throws, and the catch
            // logs it and leaves the shown rows as they were.
            try {
                charText = charText.toLowerCase(Locale.getDefault());
                List<MessageConversation> filtered = new ArrayList<MessageConversation>();
                if (charText.length() == 0) {
                    filtered = allItems;
                } else {
                    for (int i = 0; i < allItems.size(); i++) {
                        MessageConversation item = allItems.get(i);

                        if (item.getConversationCode().toLowerCase(Locale.getDefault()).contains(charText) || item.getProfileTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                            filtered.add(item);
                        }
                    }
                }
                // Swapping the reference, rather than editing the list, leaves allItems intact for
                // the next search.
                items = filtered;

                notifyDataSetChanged();
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }

        public class ConversationViewHolder {
            CircleImageView photo;
            TextView titleView, subtitleView, statusView;

        }
    }
}
