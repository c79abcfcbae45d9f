/*
 * Shows a form where the signed-in customer writes a comment on an item, optionally as a reply,
 * and sends it to the server. onCreateView wires the header buttons, reads the item, secondary and
 * parent-comment ids from the arguments and hooks up the submit button. submitComment2 builds the
 * request and hands this fragment to ApiManager as the listener, so the request then drives the
 * callbacks: onStartLoading shows the spinner, and onSuccess or onFail hide it and decide whether
 * submit comes back. The submit button stays disabled from the tap until a failure or a null
 * result.
 */
package com.rennonex.android.fragments.comments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CommentSubmitParser;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import okhttp3.RequestBody;

public class AddCommentFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private ImageView toggleButton, iconButton, settingsButton;
    public TextView title;
    private Context context;
    private EditText commentInput;
    private Button submitButton;
    private ProgressBar progressBar;
    /**
     * Ids sent with every comment; all three stay empty strings unless the arguments hold an
     * "object" key.
     */
    private String itemId = "",secondaryId = "" , parentCommentId = "";
    public CustomerInfo customerInfo;

    /**
     * Returns quietly when the bar was never found, so a callback cannot fail on a missing view.
     */
    private void changeProgress(boolean show) {
        if (progressBar == null) {
            return;
        }

        if (show)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

            case R.id.img_btn_icsetting:
                try {
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(view, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        rootView = inflater.inflate(R.layout.activity_add_comment, null);
        context = getActivity();


        // Every lookup and listener below shares this one try; an exception anywhere is logged,
        // the rest of the setup is skipped and the partly wired view is still returned.
        try {
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingsButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            title = (TextView) rootView.findViewById(R.id.txt_title);
            title.setVisibility(View.VISIBLE);
            TextView nodata_txt = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            title.setText("");

        toggleButton.setImageResource(R.drawable.back);
        // Replaces the listener set on this button above, so a tap here goes back rather than into
        // onClick.
        toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        // Tints the spinner's indeterminate drawable by multiplying the progress colour over its
        // own pixels.
        progressBar.getIndeterminateDrawable().setColorFilter
                (getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);


        // Assumes the host activity is SlidingContent; the token in this CustomerInfo
        // authenticates the submit request.
        customerInfo=((SlidingContent) getActivity()).getCustomerInfo();


        commentInput = (EditText) rootView.findViewById(R.id.edtComment);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);


        TextView titleText = (TextView) rootView.findViewById(R.id.txtScreenTitle);


        Bundle extras = getArguments();
        if (extras != null) {
           // When "object" is present the other two keys are read as well; Bundle.getString gives
           // null for either one that is absent, so null can reach the request.
           if (extras.containsKey("object")) {
                itemId = extras.getString("object");
               secondaryId = extras.getString("object2");
               parentCommentId = extras.getString("ParentCommentId");
            }
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String comment = commentInput.getText().toString();

                // TextUtils.isEmpty only rejects null or zero length, so a comment of only spaces,
                // e.g. "  ", passes and is sent.
                if (TextUtils.isEmpty(comment)) {
                    Logger.makeText(context, "Please enter comment");
                } else {
                    // Disabled before the request starts so a second tap cannot post the same
                    // comment again while the first is pending.
                    submitButton.setEnabled(false);
                    submitComment2(comment);
                }
            }
        });
        } catch (Exception e1) {
            Logger.printStackTrace(e1);
        }

        return rootView;
}

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel parsingObj, int APIID) {
        // A null model hides the progress bar but shows no dialog, and allows submitting again.
        changeProgress(false);
        if (parsingObj == null && submitButton != null) {
            submitButton.setEnabled(true);
        }
        if (parsingObj != null) {
            // The cast means the submit API has to deliver a CommentSubmitParser; its message is
            // shown in a dialog whose OK closes this screen.
            CommentSubmitParser obj = (CommentSubmitParser) parsingObj;

            Logger.makeText(context, obj.getMessage(), new MyDialogListener() {
                @Override
                public void onOkSelected(String resourcesObj) {
                    try {
                        // The dialog is reached through Logger's shared field; a failure to
                        // dismiss is only logged, so the host activity is still told to close the
                        // screen and update comments.
                        Logger.dialog.dismiss();
                    } catch (Exception ex) {
                        Logger.printStackTrace(ex);
                    }
                    ((SlidingContent) getActivity()).closeAddCommentUpdateComments();
                }

                @Override
                public void onCancelSelected(String resourcesObj) {

                }

                @Override
                public void onQRCodeScanSelected() {

                }
            });
        }
    }


    /**
     * Builds the body from the device token, the session token, the three ids and the text, then
     * starts the call with this fragment as listener; customerInfo must already have been set by
     * onCreateView.
     */
    public void submitComment2(String comment) {
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_SubmitItemComment(Utils.getDeviceToken(context),
                customerInfo.getToken(), itemId, secondaryId,parentCommentId, comment);
        ApiManager ap = new ApiManager(getActivity());
        ap.submitComment(body,this);

    }



    @Override
    public void onFail(WebServiceError error) {
        // Hides the spinner and re-enables submit so the text, still in the field, can be sent
        // again.
        changeProgress(false);
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
        Logger.makeText(context, "Unable to submit comment. Please try again.");
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }
}
