/*
 * Lists the people who liked an article, ten per page, and loads further pages when the last row
 * of the list becomes visible. onCreateView reads the article and object ids from the arguments
 * and calls loadLikes, which posts a request for the current pageNumber with this fragment as
 * listener. onSuccess turns each page into records, and setDataToAdapter either builds the adapter
 * and scroll listener (page 1) or appends to the adapter. The scroll listener and the callbacks
 * share loading, pageNumber and totalCount: a page request sets loading, both callbacks clear it,
 * and failures step pageNumber back so the same page is requested again.
 */
package com.rennonex.android.fragments.comments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.CustomerInfoLike;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LikeListParser;
import com.rennonex.android.model.LikeRecord;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

public class LikesListFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
    public CustomerInfo customerInfo;
    public TextView noDataText, titleText;
    private ListView listView;
    /**
     * totalCount is an estimate rebuilt from each page in onSuccess; pageSize is the number of
     * rows requested per page; pageNumber counts from 1.
     */
    int totalCount, pageSize = 10, pageNumber = 1;
    private TextView screenTitle;
    private ProgressBar progressBar;
    private View rootView;
    private Context context;
    private ImageView toggleButton, iconButton, settingButton;
    /**
     * Request parameters read from the "ArticleId", "object" and "object2" arguments; any that is
     * missing stays null.
     */
    private String articleId, objectId, extraObjectId;
    private LikeListAdapter adapter;
    /**
     * Holds only the most recent page, not the whole list; after page 1 it is the same list object
     * the adapter shows.
     */
    private List<LikeRecord> records;
    /**
     * True from the moment the scroll listener asks for another page until a success or failure
     * callback. While true it blocks duplicate page requests and stops loadLikes from resetting
     * pageNumber.
     */
    private boolean loading = false;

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
     * Page 1 creates the adapter and attaches the paging scroll listener; later pages append the
     * latest records to the existing adapter.
     */
    private void setDataToAdapter() {
        if (pageNumber == 1) {
            adapter = new LikeListAdapter(context, records);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Load the next page once the end of the list is reached
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !loading && records != null) {
                        // With pageSize 10: a first page of 10 rows sets totalCount to 11, so
                        // showing row 10 requests page 2. A second page of 4 rows sets totalCount
                        // to 4 and records to those 4 rows, so 4 > 4 fails and no further request
                        // goes out.
                        if (totalCount > records.size()) {
                            // Set before loadLikes so that loadLikes keeps the incremented
                            // pageNumber instead of resetting it to 1, and so that later scroll
                            // events do not request the same page again.
                            loading = true;
                            pageNumber++;
                            loadLikes();
                            return;
                        }
                    }
                    // Logged on every scroll event that starts no request, including those skipped
                    // because a load is already running.
                    Logger.d("NIASIA", "No More data");
                }
            });
        } else {
            adapter.addItems(records);
        }
    }

    /**
     * Reached only for page 1, so an empty later page leaves the rows already shown.
     */
    private void setNoDataFound() {
        changeProgress(false);
        noDataText.setText(LocalizedStrings.getString("15"));
        noDataText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // onCreateView replaces the toggle button's listener with a back action, so that button
        // does not reach its case here; icon-button clicks match no case.
        switch (v.getId()) {
            case R.id.img_btn_icsetting:
                try {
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


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_likes_list, null);
        context = getActivity();
        try {
            screenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            listView = (ListView) rootView.findViewById(R.id.listView);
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
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getActivity().onBackPressed();
                }
            });

            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();

            Bundle data = getArguments();
            if (data != null && data.containsKey("ArticleId")) {
                articleId = data.getString("ArticleId");
            }
            // "object2" is read only when "object" is present, so without "object" both object ids
            // go into the request as null.
            if (data != null && data.containsKey("object")) {
                objectId = data.getString("object");
                extraObjectId = data.getString("object2");
            }

            screenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            listView = (ListView) rootView.findViewById(R.id.listView);
            // Requests the first page once the ids are known; loading is still false, so loadLikes
            // sets pageNumber to 1.
            loadLikes();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return rootView;
    }

    @Override
    public void onFail(WebServiceError WebServiceError) {
        changeProgress(false);
        // Steps back after a failed later page so the next time the end of the list shows, the
        // same page is requested again; pageNumber never goes below 1.
        if (pageNumber > 1) pageNumber--;
        loading = false;
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int Nodata) {
        changeProgress(false);
        loading = false;
        if (null != model) {
            LikeListParser LikeListParser = (LikeListParser) model;
            // A false status is handled like a failure: pageNumber steps back and the server's
            // message is passed to Logger.makeText.
            if (LikeListParser.getStatus()) {
                LikeRecord[] likes = LikeListParser.getRecords();
                // The server gives no total, so a full page means another page may follow: the
                // scroll check below compares totalCount with the size of the page just received.
                totalCount = likes.length == pageSize ? likes.length + 1 : likes.length;
                if (likes.length > 0) {
                    // Copied into an ArrayList because the adapter later appends to the page-1
                    // list, which a fixed-size Arrays.asList list would not allow.
                    records = new ArrayList<LikeRecord>(Arrays.asList(likes));
                    noDataText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    setDataToAdapter();
                } else if (pageNumber == 1)
                    setNoDataFound();
            } else {
                if (pageNumber > 1) pageNumber--;
                Logger.makeText(context, LikeListParser.getMessage());
            }


        }
    }

    public void loadLikes() {
        // A call from outside the scroll listener (SlidingContent after a block) starts again at
        // page 1, which replaces the rows instead of appending them.
        if (!loading) pageNumber = 1;
        // Sets the screen title again on every page request.
        screenTitle.setText("Likes:");
        String token = customerInfo.getToken();
        String deviceToken = Utils.getDeviceToken(context);

        // The literal "ArticleId" is passed next to the id itself; the page size and page number
        // are sent as strings.
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_ItemLikesList(deviceToken, token, "ArticleId", articleId, String.valueOf(pageSize), String.valueOf(pageNumber), objectId, extraObjectId);

        new ApiManager(getActivity()).getArticalLikesList(body, this);
    }

    /**
     * Shows one row per like: the liker's full name, the formatted entry time, and a round
     * thumbnail that opens SlidingContent's FRAGMENT_BLOCK_CUSTOMER screen for that person.
     */
    public class LikeListAdapter extends BaseAdapter {
        private List<LikeRecord> items;
        private LayoutInflater inflater;
        private LinearLayout.LayoutParams layoutParams;
        private int size;


        /**
         * Keeps the given list by reference, so addItems appends to the page-1 list the fragment
         * first passed in. The square photo size comes from Activity_Splash.gridsize on the
         * fragment's context.
         */
        public LikeListAdapter(Context context, List<LikeRecord> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.size = Activity_Splash.gridsize(LikesListFragment.this.context);
            layoutParams = new LinearLayout.LayoutParams(size, size);
        }

        public void addItems(List<LikeRecord> items2) {
            items.addAll(items2);
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int paramInt) {
            return paramInt;
        }

        public View getView(int paramInt, View view, ViewGroup parent) {
            // Child views are looked up once per inflated row and stored as its tag, so recycled
            // rows skip the lookups.
            LikeViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.cell_like_list_item, null);
                holder = new LikeViewHolder();
                holder.photo = (CircleImageView) view.findViewById(R.id.imgPic);
                holder.titleView = (TextView) view.findViewById(R.id.txtTitle);
                holder.subtitleView = (TextView) view.findViewById(R.id.txtSubTitle);

                view.setTag(holder);
            } else {
                holder = (LikeViewHolder) view.getTag();
            }

            // Final so the click listener below can capture this row's liker; a new listener is
            // set on every bind, replacing the one a recycled row had for its earlier position.
            final CustomerInfoLike rowItem = items.get(paramInt).getCustomerInfo();

            // Joins first and last name with a space; a null part prints as "null".
            holder.titleView.setText(String.format("%s %s", rowItem.getFirstName(), rowItem.getLastName()));
            holder.subtitleView.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(items.get(paramInt).getEntryDateTime()));

            String thumbFileName = rowItem.getPhotoThumbFileName();
            holder.photo.setLayoutParams(layoutParams);

            ImageUtils.setImage_Round(context, thumbFileName, holder.photo, R.mipmap.ic_launcher);

            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putSerializable("object", rowItem);
                    ((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_BLOCK_CUSTOMER);
                }
            });

            return view;
        }

        public class LikeViewHolder {
            CircleImageView photo;
            TextView titleView, subtitleView;

        }
    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }
}
