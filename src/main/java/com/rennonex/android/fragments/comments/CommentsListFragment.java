/*
 * Renders the comment thread for one object (an article, or any type and id pair passed in the
 * arguments) as a vertical list of inflated cells, each top-level comment followed by its replies.
 * onCreateView wires the header, reads the arguments and calls loadComments, whose response
 * arrives in onSuccess and is drawn by showComments through addCommentView. Each cell separately
 * fetches its like count and lets the user toggle a like. Tapping a reply box or the add button
 * opens the add-comment screen through the host SlidingContent. The selectedComment and
 * repliesLayout fields, set by that tap, tell reloadReplies whether to redraw the whole list or
 * only one comment's replies.
 */
package com.rennonex.android.fragments.comments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.AppInfo;
import com.rennonex.android.model.ArticalLike;
import com.rennonex.android.model.CommentsListParser;
import com.rennonex.android.model.CommentsRecords;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.CustomerInfoLike;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.SubRecords;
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

public class CommentsListFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    /**
     * Header widgets from the shared title bar; noDataView stays hidden until a successful
     * response carries zero records.
     */
    public TextView titleView, noDataView;
    private ImageView toggleButton, iconImage, settingsButton;
    private View rootView;
    private Context context;
    private ProgressBar progressBar;
    /**
     * Logged-in user; its token goes into every request this fragment builds, including the
     * per-cell like requests.
     */
    public CustomerInfo customerInfo;
    private TextView screenTitle;
    private LinearLayout parentLayout;
    private Button addCommentButton;
    /**
     * Top-level comments drawn so far; showComments appends to it and reloadReplies clears it
     * before a full reload.
     */
    private List<CommentsRecords> comments;
    /**
     * Set only when the arguments carry "ArticleId"; it is later passed as an extra argument when
     * replies are reloaded.
     */
    private String articleId;
    /**
     * objectType and objectId name what the comments belong to and are forwarded unchanged to the
     * add-comment screen.
     */
    private String objectType;
    private String objectId;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams cellLayoutParams;
    /**
     * Side length in pixels of the square avatar in each cell, taken from
     * Activity_Splash.gridsize.
     */
    private int gridSize;
    /**
     * Top-level comment whose reply box was tapped last, or null after the add button;
     * reloadReplies branches on it.
     */
    private CommentsRecords selectedComment;
    /**
     * Reply container of that same comment's cell, so reloadReplies can redraw its replies in
     * place.
     */
    private LinearLayout repliesLayout;

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so one listener serves the header buttons and the add button.
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    // Flips the shared drawer flag after toggling; the nav_drawer icon is restored
                    // only on the transition from open to closed.
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen == true) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            case R.id.img_btn_icsetting:
                try {
                    // The company popup helper runs first; a new dropdown is then built for this
                    // activity and anchored 5 pixels left of the tapped button.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment
                            .popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v,
                            -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            case R.id.btnAddComment: {
                try {
                    // A new top-level comment: reloadReplies then redraws the whole list.
                    selectedComment = null;
                    // The add screen gets the same object keys this fragment was opened with, so
                    // the new comment attaches to the same object.
                    Bundle bundle = new Bundle();
                    bundle.putString("object", objectType);
                    bundle.putString("object2", objectId);
                    ((SlidingContent) context).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMMENT_ADD);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is returned as the fragment's view rather
        // than attached here.
        rootView = inflater.inflate(R.layout.activity_comments_list, null);
        FragmentActivity activity = getActivity();
        context = activity;
        // Every setup step sits in one try, so an exception (for example a host that is not a
        // BaseActivity or SlidingContent) is logged and a partly wired view is still returned.
        try {
            this.inflater = LayoutInflater.from(activity);
            gridSize = Activity_Splash.gridsize(context);
            // Built once and shared by every cell, giving each avatar gridSize by gridSize pixels.
            cellLayoutParams = new LinearLayout.LayoutParams(gridSize,
                    gridSize);

            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconImage = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingsButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            titleView = (TextView) rootView.findViewById(R.id.txt_title);
            titleView.setVisibility(View.VISIBLE);
            noDataView = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            toggleButton.setOnClickListener(this);
            iconImage.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            titleView.setText("");
            toggleButton.setImageResource(R.drawable.back);
            // Replaces the listener set just above, so the toggle button acts as a back button on
            // this screen.
            toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            progressBar = rootView.findViewById(R.id.progress);
            // Tints the spinner's drawable with the app progress colour using MULTIPLY blending.
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
            screenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            parentLayout = (LinearLayout) rootView.findViewById(R.id.llParent);

            addCommentButton = (Button) rootView.findViewById(R.id.btnAddComment);
            addCommentButton.setOnClickListener(this);

            Bundle bundle = getArguments();

            // Opened with "ArticleId", the object type becomes the literal "ArticleId" and the id
            // is the article id.
            if (bundle != null && bundle.containsKey("ArticleId")) {
                articleId = bundle.getString("ArticleId");
                objectType = "ArticleId";
                objectId = articleId;
            }

            // Checked after the article case, so when both keys are present "object"/"object2"
            // win.
            if (bundle != null && bundle.containsKey("object")) {
                objectType = bundle.getString("object");
                objectId = bundle.getString("object2");
            }

            // Created before loadComments so the list exists when the response is appended to it.
            comments = new ArrayList<>();
            loadComments();

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }

    /**
     * Both retry hooks are empty: a connection or server failure leaves only the hidden spinner
     * from onFail, with no retry.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Null-checked because network callbacks can arrive even when onCreateView failed before the
     * progress bar was found.
     */
    private void changeProgress(boolean status) {
        if (progressBar == null)
            return;
        if (status)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and shows the empty message; the resource string set last replaces the
     * localized text, so error_no_content is what appears.
     */
    private void setNoDataFound() {
        changeProgress(false);
        noDataView.setText(LocalizedStrings.getLocalizedString("15"));
        noDataView.setVisibility(View.VISIBLE);
        noDataView
                .setText(context.getResources().getString(R.string.error_no_content));
    }

    @Override
    public void onFail(WebServiceError error) {
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    /**
     * Handles only the top-level list request; the task id is ignored and the result is assumed to
     * be a CommentsListParser.
     */
    @Override
    public void onSuccess(IModel result, int task) {
        changeProgress(false);

        if (result != null) {
            CommentsListParser parser = (CommentsListParser) result;
            // A false status draws nothing and shows no message; a true status with zero records
            // shows the no-data text.
            if (parser.getStatus()) {
                CommentsRecords[] commentsRecords = parser.getRecords();
                List<CommentsRecords> commentsRecordsList = new ArrayList<CommentsRecords>(Arrays.asList(commentsRecords));
                if (commentsRecordsList.size() > 0) {
                    showComments(commentsRecordsList);
                } else {
                    setNoDataFound();
                }
            }
        }
    }

    /**
     * This class only reads these two values, so every list request asks for page 1 with up to 10
     * comments.
     */
    int pageSize = 10;
    int pageNumber = 1;

    /**
     * Fire-and-forget: the request returns through this fragment's onStartLoading, onSuccess and
     * onFail callbacks.
     */
    private void loadComments() {

        screenTitle.setText("Comments:");

        // Device token, user token, object type, object id, page size and page number go
        // positionally into the body, for example "ArticleId", the article id, "10", "1".
        RequestBody commentsRequestBody = CustomRequestBodyBuilder.getRequestBody_ItemCommentsList(Utils.getDeviceToken(context), customerInfo.getToken(), objectType, objectId, String.valueOf(pageSize), String.valueOf(pageNumber));

        ApiManager manager = new ApiManager(getActivity());
        manager.getArticalCommentsList(commentsRequestBody, this);

    }

    /**
     * Redraw entry point after a comment is added; which branch runs depends on whether a reply
     * box or the add button was tapped last.
     */
    public void reloadReplies() {

        // Without a selected comment a top-level comment was added: the whole list is drawn again.
        if (selectedComment == null) {
            // Views and the backing list are both emptied so the fresh first page is not drawn
            // under the old cells.
            parentLayout.removeAllViews();
            comments.clear();
            noDataView.setVisibility(View.GONE);
            loadComments();
            return;
        }
        // ArticleId is unset when the list was opened by "object"/"object2"; the comment id alone
        // names the comment.
        RequestBody commentsRequestBody = CustomRequestBodyBuilder.getRequestBody_ItemCommentsList(Utils.getDeviceToken(context), customerInfo.getToken(), "CommentId", selectedComment.getCommentId(), String.valueOf(pageSize), String.valueOf(pageNumber), articleId != null ? articleId : "");

        ApiManager manager = new ApiManager(getActivity());
        // Uses its own anonymous listener so the reply response does not pass through the
        // top-level onSuccess, which would append the comment to the main list.
        manager.getArticalCommentsList(commentsRequestBody, new CommunicationManagerNew.CommunicationListnerNew() {
            @Override
            public void OnNotConnected_TryAgainClicked() {

            }

            @Override
            public void OnServerError_TryAgainClicked() {

            }

            @Override
            public void onFail(WebServiceError error) {
                changeProgress(false);
            }

            @Override
            public void onStartLoading() {
                changeProgress(true);
            }

            @Override
            public void onSuccess(IModel result, int task) {
                changeProgress(false);

                // Old reply cells are removed before redrawing, so replies already shown are not
                // duplicated.
                if (repliesLayout != null) {
                    repliesLayout.removeAllViews();
                }

                CommentsListParser parser = (CommentsListParser) result;
                if (parser != null && parser.getStatus() && parser.getRecords() != null && parser.getRecords().length > 0) {
                    CommentsRecords[] commentsRecords = parser.getRecords();
                    List<CommentsRecords> commentsRecordsList = new ArrayList<CommentsRecords>(Arrays.asList(commentsRecords));

                    // Queried by CommentId, the first record is taken as the comment itself and
                    // its sub-records are its replies.
                    CommentsRecords record = commentsRecordsList.get(0);
                    SubRecords[] subRecords = record.getSubRecords();
                    for (SubRecords subRecord : subRecords) {
                        // Each reply is drawn with a null top-level record, so it takes the reply
                        // branch of addCommentView and gets no reply box of its own.
                        addCommentView(null, subRecord, repliesLayout);
                    }
                }
            }
        });

    }

    /**
     * Appends rather than replaces, so the caller clears parentLayout and comments first when it
     * wants a fresh list.
     */
    private void showComments(List<CommentsRecords> commentLIst) {
        comments.addAll(commentLIst);
        for (CommentsRecords record : commentLIst) {
            addCommentView(record, null, parentLayout);
        }
    }

    /**
     * Builds one cell and adds it to layoutContainer; callers in this class pass exactly one of
     * commentsRecords or subRecords and leave the other null. A top-level comment recurses once
     * for each reply into its own llContainer, and reply cells do not recurse, so nesting is one
     * level deep.
     */
    private void addCommentView(final CommentsRecords commentsRecords, final SubRecords subRecords, final LinearLayout layoutContainer) {
        final View view = inflater.inflate(R.layout.cell_comment_item, null);
        final TextView txtTitle = (TextView) view
                .findViewById(R.id.txtTitle);
        final TextView txtSubTitle = (TextView) view
                .findViewById(R.id.txtSubTitle);
        final TextView txtContent = (TextView) view
                .findViewById(R.id.txtContent);
        final TextView commentCountTextView = (TextView) view
                .findViewById(R.id.txtCommentCount);
        final TextView txtLikeCount = (TextView) view
                .findViewById(R.id.txtLikeCount);
        final ImageView imgLike = (ImageView) view.findViewById(R.id.imgLike);
        final CircleImageView imgPic = (CircleImageView) view
                .findViewById(R.id.imgPic);

        final EditText subCommentEditText = view.findViewById(R.id.edtCommentReply);

        final LinearLayout llContainer = view.findViewById(R.id.llContainer);
        final LinearLayout llEdtSubContainer = view.findViewById(R.id.llEdtSubContainer);

        imgPic.setLayoutParams(cellLayoutParams);

        if (commentsRecords != null) {
            final CustomerInfoLike customerInfo = commentsRecords.getCustomerInfo();
            if (customerInfo != null) {
                txtTitle.setText(String.format("%s %s", customerInfo.getFirstName(), customerInfo.getLastName()));
                txtSubTitle.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(commentsRecords.getEntryDateTime()));
                txtContent.setText(commentsRecords.getContent());

                ImageUtils.setImage_Round(context, customerInfo.getPhotoThumbFileName(),
                        imgPic, R.mipmap.ic_launcher);

                final SubRecords[] records = commentsRecords.getSubRecords();
                // Only a comment with at least one reply gets a count label and nested reply
                // cells.
                if (records != null && records.length > 0) {

                    // Singular or plural label: 1 sub-record gives "1 Reply", 3 give "3 Replies".
                    if (records.length > 1) {
                        commentCountTextView.setText(String.format("%s Replies", String.valueOf(commentsRecords.getSubRecords().length)));
                    } else {
                        commentCountTextView.setText(String.format("%s Reply", String.valueOf(commentsRecords.getSubRecords().length)));
                    }

                    commentCountTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the count shows the reply input area and hides the count
                            // label itself.
                            llEdtSubContainer.setVisibility(View.VISIBLE);
                            commentCountTextView.setVisibility(View.GONE);
                        }
                    });

                    for (SubRecords record : records) {
                        addCommentView(null, record, llContainer);
                    }

                }
            }

            // Shown for every top-level cell, after the branch above, whether or not the comment
            // has replies.
            commentCountTextView.setVisibility(View.VISIBLE);
            subCommentEditText.setVisibility(View.VISIBLE);

            subCommentEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which comment and which container the reply belongs to before the
                    // add screen opens, so reloadReplies can redraw just that comment's replies.
                    selectedComment = commentsRecords;
                    repliesLayout = llContainer;
                    Bundle bundle = new Bundle();
                    bundle.putString("object", objectType);
                    bundle.putString("object2", objectId);
                    // ParentCommentId marks the new comment as a reply; the add button sends no
                    // such key.
                    bundle.putString("ParentCommentId", commentsRecords.getCommentId());
                    ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMMENT_ADD);
                }
            });

        } else if (subRecords != null) {

            // Reply cells hide the reply box and count, so replies cannot themselves be replied to
            // from here.
            subCommentEditText.setVisibility(View.GONE);
            commentCountTextView.setVisibility(View.GONE);

            CustomerInfoLike customerInfo = subRecords.getCustomerInfo();
            final AppInfo appInfo = subRecords.getAppInfo();
            // A reply written by a user shows that user's name and photo; otherwise app support
            // info is shown, and with neither the text fields stay at their layout defaults.
            if (customerInfo != null) {
                txtTitle.setText(String.format("%s %s", customerInfo.getFirstName(), customerInfo.getLastName()));
                txtSubTitle.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(subRecords.getEntryDateTime()));
                txtContent.setText(subRecords.getContent());
                ImageUtils.setImage_Round(context, customerInfo.getPhotoThumbFileName(),
                        imgPic, R.mipmap.ic_launcher);
            } else if (appInfo != null) {
                txtTitle.setText(appInfo.getAppSupportTitle());
                ImageUtils.setImage_Round(context, appInfo.getAppSupportPhoto(),
                        imgPic, R.mipmap.ic_launcher);
                txtSubTitle.setText(Common.convert_date_to_ddmmyyyy_hhmmssnew(subRecords.getEntryDateTime()));
                txtContent.setText(subRecords.getContent());
            }
        }

        // Whichever record this cell shows supplies the id that both like requests and the
        // like-list screen use.
        final String commentId = commentsRecords != null ? commentsRecords.getCommentId() : subRecords.getCommentId();
        txtLikeCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Tapping the count opens the list of users who liked this comment, keyed by type
                // "CommentId".
                bundle.putString("object", "CommentId");
                bundle.putString("object2", commentId);
                ((SlidingContent) getActivity()).OpenCompanyListing(
                        bundle, SlidingContent.FRAGMENT_LIKE_LIST);
            }
        });

        // Fetch the like count and own like state for this comment
        try {
            // customerInfo here is the logged-in user field, not the author read inside the
            // branches above, so the token is the viewer's own.
            RequestBody commentsRequestBody = CustomRequestBodyBuilder.getRequestBody_ItemLikes(
                    Utils.getDeviceToken(context), customerInfo.getToken(), "CommentId", commentId);

            // One request per cell, so a page of 10 comments with 3 replies each sends 40 like
            // lookups.
            ApiManager manager = new ApiManager(getActivity());

            manager.getArticalLikes(commentsRequestBody, new CommunicationManagerNew.CommunicationListnerNew() {

                @Override
                public void OnNotConnected_TryAgainClicked() {

                }

                @Override
                public void OnServerError_TryAgainClicked() {

                }

                // Failures and loading states are ignored here, so the count keeps its layout
                // default and the shared spinner is not touched.
                @Override
                public void onFail(WebServiceError error) {

                }

                @Override
                public void onStartLoading() {

                }

                @Override
                public void onSuccess(IModel result, int task) {
                    ArticalLike mArticalComments = (ArticalLike) result;
                    if (mArticalComments != null) {
                        if (mArticalComments.getStatus()) {
                            // Only a true status updates the count and the heart; the selected
                            // state mirrors whether the current user has liked it.
                            txtLikeCount.setText(mArticalComments.getTotalLikes());
                            if (mArticalComments.getLikedByYou()) {
                                imgLike.setSelected(true);
                            } else {
                                imgLike.setSelected(false);
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Toggle like on this comment and submit it
        try {
            imgLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String like = "";
                    // The selected state flips before the request is sent, and the server's reply
                    // then overwrites both the count and the state. onFail puts back the state
                    // from before the tap. "1" means like and "0"
                    // means unlike.
                    final boolean previouslySelected = imgLike.isSelected();
                    if (imgLike.isSelected()) {
                        imgLike.setSelected(false);
                        like = "0";
                    } else {
                        imgLike.setSelected(true);
                        like = "1";
                    }

                    // Same type and id as the lookup, plus the like flag chosen above.
                    RequestBody r = CustomRequestBodyBuilder.getRequestBody_SubmitItemLikes(Utils.getDeviceToken(context),
                            customerInfo.getToken(), "CommentId", commentId, like);

                    ApiManager manager = new ApiManager(getActivity());
                    // Sent through the same getArticalLikes call as the lookup; the response is
                    // parsed as an ArticalLike with the new total.
                    manager.getArticalLikes(r, new CommunicationManagerNew.CommunicationListnerNew() {

                        @Override
                        public void OnNotConnected_TryAgainClicked() {

                        }

                        @Override
                        public void OnServerError_TryAgainClicked() {

                        }

                        @Override
                        public void onFail(WebServiceError error) {
                            // Restores the state captured before the tap; the count text is left
                            // unchanged because it was not altered optimistically.
                            imgLike.setSelected(previouslySelected);
                        }

                        @Override
                        public void onStartLoading() {

                        }

                        @Override
                        public void onSuccess(IModel result, int task) {
                            ArticalLike mArticalComments = (ArticalLike) result;
                            if (mArticalComments != null) {
                                if (mArticalComments.getStatus()) {
                                    txtLikeCount.setText(mArticalComments.getTotalLikes());
                                    if (mArticalComments.getLikedByYou()) {
                                        imgLike.setSelected(true);
                                    } else {
                                        imgLike.setSelected(false);
                                    }

                                }
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Added last, after all listeners are set; the like responses fill in the count and heart
        // later on this already added view.
        layoutContainer.addView(view);
    }

}
