/*
 * Shows the messages of one conversation in a list, lets the user filter them by text, and opens a
 * tapped message in a detail screen. onCreateView wires the header buttons and search controls,
 * then calls initConversation. initConversation builds msgConversation from the fragment
 * arguments, sets the list title and calls loadMessages, which sends the request with this
 * fragment as the listener. The reply arrives in onSuccess, which replaces records and passes them
 * to setListToAdapter to build or extend the inner adapter. msgConversation is shared by the
 * adapter's rows, the item click handler and the reply button.
 */
package com.rennonex.android.fragments.comments;

import android.content.Context;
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
import com.rennonex.android.model.MessageConversationSpecificParser;
import com.rennonex.android.model.MessageRecords;
import com.rennonex.android.utils.Common;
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

/**
 * Serves as the click listener for the header and reply buttons and as the network callback for
 * the request sent in loadMessages.
 */
public class MessageListSpecificFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private Context context;
    private ProgressBar progressBar;
    public CustomerInfo customerInfo;
    public TextView txt_title, txt_clist_nodata;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting, btn_add_remove_favourite;
    private MessageListAdapter adapter;
    /**
     * Holds the latest batch from the server; onSuccess replaces it with a new list each time, and
     * on page 1 the adapter receives this same list object as its visible list.
     */
    private List<MessageRecords> records = new ArrayList<>();
    private ListView list;
    private EditText edtSearch;
    private ImageView btnSearch;
    private TextView txtListTitle;
    private MessageConversation msgConversation;
    /**
     * setListToAdapter reads this to choose between building a new adapter (value 1) and appending
     * to the existing one (any other value).
     */
    int pageNumber = 1;

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("NIASIA", "onResume : ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("NIASIA", "onPause : ");
    }

    /**
     * Returns early while progressBar is null, which it is until onCreateView has looked it up.
     */
    private void changeProgress(boolean status) {

        if (progressBar == null) {
            return;
        }

        if (status) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * An empty or null batch on page 1 shows the no-data message, and on later pages changes
     * nothing. A later page calls addRecords, so an adapter from an earlier page-1 call must
     * already exist.
     */
    private void setListToAdapter() {
        if (records != null && records.size() > 0) {
            if (pageNumber == 1) {
                adapter = new MessageListAdapter(context, records);
                list.setAdapter(adapter);
                list.setVisibility(View.VISIBLE);
                list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Reads from the adapter rather than records because after filtering,
                        // positions refer to the filtered list. If a filter leaves 2 of 5
                        // messages, position 1 is the second match.
                        MessageRecords msg = (MessageRecords) adapter.getItem(position);

                        if (msg != null) {
                            Bundle bundle = new Bundle();
                            // The detail screen receives the conversation, used for names and
                            // photos, under "object" and the tapped record under "object2".
                            bundle.putSerializable("object", msgConversation);
                            bundle.putSerializable("object2", msg);
                            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL);

                        }

                    }
                });
            } else {
                adapter.addRecords(records);
            }
        } else {
            if (pageNumber == 1) {
                setNoDataFound();
            }
        }
    }

    /**
     * Hides the spinner and the list, and shows the localized text stored under key "15".
     */
    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.getText("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    /**
     * Only MessageConversationSpecificParser results fill the list; any other model only hides the
     * spinner. requestCode is not read.
     */
    @Override
    public void onSuccess(IModel model, int requestCode) {
        changeProgress(false);

        if (model != null) {
            if (model instanceof MessageConversationSpecificParser) {
                MessageConversationSpecificParser parser = (MessageConversationSpecificParser) model;
                MessageConversation msg = parser.getMessageConversation();
                // Copies the array into an ArrayList because the adapter may later addAll to this
                // list, and the fixed-size list from Arrays.asList throws on add.
                records = new ArrayList<>(Arrays.asList(msg.getMessageRecords()));
                setListToAdapter();
            }
        }
    }

    /**
     * Only hides the spinner, so the list keeps whatever it already showed.
     */
    @Override
    public void onFail(WebServiceError error) {
        changeProgress(false);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is cached here for the adapter and for loadMessages.
        rootView = inflater.inflate(R.layout.activity_messagelist_specific, null);
        context = getActivity();

        // An exception anywhere in this block stops the remaining setup, including the message
        // request from initConversation, and is only logged; the view is still returned.
        try {
            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);

            txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.VISIBLE);
            txt_title.setText("");

            // This listener replaces the fragment-wide listener set above, so the button acts as
            // back and the img_btn_ictoggle case in onClick is not reached from it.
            img_btn_ictoggle.setImageResource(R.drawable.back);
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the indeterminate spinner with the progress color using MULTIPLY blending.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getActivity().getResources().getColor(R.color.progress),
                    PorterDuff.Mode.MULTIPLY);

            // loadMessages needs customerInfo for the token. The cast requires the host to be a
            // SlidingContent.
            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();

            txtListTitle = (TextView) rootView.findViewById(R.id.txtListTitle);

            list = (ListView) rootView.findViewById(R.id.list);

            edtSearch = (EditText) rootView.findViewById(R.id.edt_clist_search);
            btnSearch = (ImageView) rootView.findViewById(R.id.iv_list_search);

            // The button and the text watcher both call filter. Both do nothing while adapter is
            // null, that is, before the first page has loaded, and text typed then is not applied
            // when the adapter is created.
            btnSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!getActivity().isFinishing()) {
                        if (adapter != null)
                            adapter.filter(edtSearch.getText().toString());
                    }
                }
            });

            edtSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (adapter != null) {
                        adapter.filter(s.toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            initConversation();
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Calls popupWindowforCompany, then builds a popup into SampleListFragment's static
            // field and shows it 5 pixels left of and below the settings button.
            case R.id.img_btn_icsetting:
                try {
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(view, -5, 0);
                } catch (Exception ex) {
                    Logger.printStackTrace(ex);
                }
                break;

            // Toggles the drawer and flips the shared isDrawerOpen flag. The drawer icon is set
            // only on the open-to-closed change.
            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();

                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception ex) {
                    Logger.printStackTrace(ex);
                }
                break;

            // Opens the add-message screen with the conversation, profile and subject ids.
            // msgConversation is set by initConversation, so this is skipped only before that has
            // run.
            case R.id.btn_add_remove_favourite:
                try {
                    if (msgConversation != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ConversationId", msgConversation.getConversationId());
                        bundle.putString("ProfileId", msgConversation.getProfileId());
                        bundle.putString("CSubjectId", msgConversation.getCSubjectId());
                        ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADD_MESSAGE);
                    }
                } catch (Exception ex) {
                    Logger.printStackTrace(ex);
                }
                break;

            default:

                break;
        }

    }

    /**
     * Accepts two argument forms: a serialized MessageConversation under "object", or the strings
     * ConversationId, ProfileId and title.
     */
    public void initConversation() {
        Bundle bundle = getArguments();
        String conId = "";
        String title = "";

        if (bundle != null && bundle.containsKey("object")) {
            msgConversation = (MessageConversation) bundle.getSerializable("object");
            conId = msgConversation.getConversationId();
            String strTitle = msgConversation.getConversationCode();

            btn_add_remove_favourite = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);
            btn_add_remove_favourite.setOnClickListener(this);

            // The reply button is shown with the reply icon unless the status equals the TAB3
            // type; otherwise it keeps its layout visibility.
            if (msgConversation == null || !msgConversation.getConversationStatus().equals(AppConstant.CurrentTabMode.TAB3.type)) {
                btn_add_remove_favourite.setVisibility(View.VISIBLE);
                btn_add_remove_favourite.setImageResource(R.drawable.ic_reply);
            }

            Logger.d("NIASIA", "Successfully get message conversation  in Specific");
            // A conversation code "A12" gives the title "#A12 - Messages:".
            title = "#" + strTitle + " - Messages:";
        } else {
            conId = bundle.getString("ConversationId");
            String profId = bundle.getString("ProfileId");
            // Keeps the text before the first " - ". A title of "Support - Open" becomes "Support
            // - Messages:", and a title without " - " is kept whole.
            title = bundle.getString("title").split(" - ")[0];

            title = title + " - Messages:";

            // Builds a minimal conversation holding only the id and profile id, so the reply
            // button and the adapter rows still have an object to read.
            msgConversation = new MessageConversation();
            msgConversation.setConversationId(conId);
            msgConversation.setProfileId(profId);

            Logger.d("NIASIA", "Successfully not not not get message conversation in Specific");
        }
        txtListTitle.setText(title);

        loadMessages(conId);
    }

    /**
     * Returns without a request when Logger.isConnected reports no connection. The profile id is
     * an empty string unless the arguments carry "ProfileId".
     */
    public void loadMessages(String conversation) {

        if (!Logger.isConnected(context, this)) {
            return;
        }

        String token = customerInfo.getToken();
        String deviceToken = Utils.getDeviceToken(context);
        String strProfileId = "";
        if (getArguments() != null && getArguments().containsKey("ProfileId")) {
            strProfileId = getArguments().getString("ProfileId");
        }

        RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetConversationList(strProfileId, "", conversation, token, deviceToken, ((BaseActivity) getActivity()).strUserType);

        // The response comes back through onStartLoading, onSuccess or onFail on this fragment.
        new ApiManager(getActivity()).getNocc_GetConversationMessageList_Specific_Body(body, this);
    }

    /**
     * records is the visible list, and allRecords is the full set that filter searches.
     */
    private class MessageListAdapter extends BaseAdapter {

        private List<MessageRecords> records;
        private List<MessageRecords> allRecords;
        private Context context;
        private LayoutInflater inflater;
        private int gridSize;
        private LinearLayout.LayoutParams layoutParams;

        public class ViewHolder {
            CircleImageView profileImage;
            TextView titleView, subTitleView, statusView;
            ImageView attachmentIcon;
        }

        public MessageListAdapter(Context context, List<MessageRecords> records) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The visible list is the caller's list, and allRecords starts as a separate copy.
            // addRecords appends new items to both lists.
            this.records = records;
            allRecords = new ArrayList<>(records);
            // Profile pictures are sized as squares with the side length returned by
            // Activity_Splash.gridsize.
            gridSize = Activity_Splash.gridsize(this.context);
            layoutParams = new LinearLayout.LayoutParams(gridSize, gridSize);
        }

        public void addRecords(List<MessageRecords> conversationList) {
            this.records.addAll(conversationList);
            allRecords.addAll(conversationList);
            notifyDataSetChanged();
        }

        public int getCount() {
            return records.size();
        }

        public Object getItem(int position) {
            return records.get(position);
        }

        /**
         * Every row reports id 0, so the click handler locates messages by position.
         */
        public long getItemId(int position) {
            return 0;
        }

        //Return the view to be added.
        public View getView(int position, View view, ViewGroup arg2) {

            // A new holder is made on each call, and the views are looked up again even when a
            // recycled view is reused.
            ViewHolder mViewHolder = new ViewHolder();
            View vi = view;
            if (vi == null) {
                vi = inflater.inflate(R.layout.cell_message_list_specific_item, null);
            }

            mViewHolder.profileImage = (CircleImageView) vi.findViewById(R.id.imgPic);
            mViewHolder.attachmentIcon = (ImageView) vi.findViewById(R.id.imgAttachment);
            mViewHolder.titleView = (TextView) vi.findViewById(R.id.txtTitle);
            mViewHolder.subTitleView = (TextView) vi.findViewById(R.id.txtSubTitle);
            mViewHolder.statusView = (TextView) vi.findViewById(R.id.txtStatus);

            MessageRecords record = records.get(position);

            if (record != null) {

                String title = "";
                String subTitle = "";
                String status = "";
                String imgFile = "";

                record.getProfileId();

                // A customer id of "0" marks a message from the profile side, so the row shows the
                // profile title and thumbnail. Any other id, such as "57", shows the customer's
                // first and last name and photo. Both cases take the formatted date and the
                // content from the record.
                if (!record.getCustomerId().equals("0")) {
                    title = msgConversation.getCustomerFirstName() + " " + msgConversation.getCustomerLastName();
                    subTitle = Common.convert_date_to_ddmmyyyy_hhmmssnew(record.getEntryDateTime());
                    status = record.getContent();
                    imgFile = msgConversation.getCustomerPhotoThumbFileName();
                } else {
                    title = msgConversation.getProfileTitle();
                    subTitle = Common.convert_date_to_ddmmyyyy_hhmmssnew(record.getEntryDateTime());
                    status = record.getContent();
                    imgFile = msgConversation.getProfileThumbFileName();
                }

                mViewHolder.titleView.setText(title);
                mViewHolder.subTitleView.setText(subTitle);
                mViewHolder.statusView.setText(status);

                mViewHolder.profileImage.setLayoutParams(layoutParams);

                ImageUtils.setImage_Round(context, imgFile, mViewHolder.profileImage, R.mipmap.ic_launcher);

                // Shows the attachment icon if any of the four file arrays is non-empty. The
                // explicit GONE branch matters because a recycled row may still show the icon from
                // an earlier message.
                if ((record.getFileRecords() != null && record.getFileRecords().length > 0) ||
                        (record.getFileRecords1() != null && record.getFileRecords1().length > 0) ||
                        (record.getFileRecords2() != null && record.getFileRecords2().length > 0) ||
                        (record.getFileRecords3() != null && record.getFileRecords3().length > 0)) {
                    mViewHolder.attachmentIcon.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.attachmentIcon.setVisibility(View.GONE);
                }
            }


            return vi;
        }

        /**
         * Searches the raw entry date string, not the formatted date shown in the row. A query
         * "hello" keeps a message whose content is "Hello there". Any exception, such as from a
         * null content, is logged and leaves the visible list unchanged.
         */
        public void filter(String charText) {

            try {
                // match case-insensitively against content and entry date
                charText = charText.toLowerCase(Locale.getDefault());

                List<MessageRecords> filtered = new ArrayList<>();

                if (charText.length() == 0) {
                    // An empty query makes the full list visible again.
                    filtered = allRecords;
                } else {
                    for (int i = 0; i < allRecords.size(); i++) {
                        MessageRecords data = allRecords.get(i);
                        if (data.getContent().toLowerCase(Locale.getDefault()).contains(charText) ||
                                data.getEntryDateTime().toLowerCase(Locale.getDefault()).contains(charText)) {
                            filtered.add(data);
                        }
                    }
                }

                // Assigning a new list, rather than removing from the old one, leaves allRecords
                // intact for the next query.
                records = filtered;
                notifyDataSetChanged();

            } catch (Exception ex) {
                Logger.printStackTrace(ex);
            }


        }
    }

    /**
     * Only logs the change; nothing is reloaded when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("NIASIA", "onHiddenChanged : " + hidden);
    }
}
