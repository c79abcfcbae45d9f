/*
 * Builds the message form and reads the conversation arguments; for a new conversation it requests
 * the subject list as soon as the view exists. One listener receives both the subject answer and
 * the send answer, and the sending flag tells them apart: false means the answer fills subjects,
 * true means it confirms the message. The chosen subject lives in subjectId, set by the dialog or
 * automatically when exactly one subject comes back, and sendMessage refuses a new conversation
 * without it. Progress and the flag are reset on success and on failure alike.
 */
package com.rennonex.android.fragments.comments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.ConversationSubjectParser;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Writes a message (code 55). With "ConversationId" (and its "ProfileId" and "CSubjectId") from the
 * message screens it is a reply in that conversation. With only "ProfileId" (company list, company
 * menu) or no arguments (contact-us landing, a message to the app itself) it starts a new
 * conversation: the subjects come from conversation-subject-list (op 1150) and one must be chosen.
 * Both the subject list and the message go through getNocc_ConversationMessage_Body, whose answer
 * (Status, Message[, Records]) is read as a ConversationSubjectParser. After the server's message is
 * confirmed, SlidingContent reloads the open conversation and closes this screen.
 */
public class NewMessageFragment extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private Context context;
    private ImageView toggleButton, iconButton, settingsButton;
    public TextView title;
    private TextView screenTitle, subjectView;
    private EditText messageInput;
    private Button sendButton;
    private ProgressBar progressBar;
    public CustomerInfo customerInfo;

    /**
     * Empty strings rather than null, so isReply and the body builder can test them with
     * TextUtils.isEmpty; arguments overwrite them only when present.
     */
    private String conversationId = "", profileId = "", subjectId = "";
    /**
     * Null until the subject answer arrives; its indices match the titles shown in the choice
     * dialog.
     */
    private ConversationSubjectParser.ConversationSubject[] subjects;
    /** True while the message request is out, so its answer is not taken for the subject list. */
    private boolean sending = false;

    /**
     * progressBar is still null if view setup threw before it was found, and listener callbacks
     * can still arrive then.
     */
    private void changeProgress(boolean show) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A reply is decided only by a non-empty ConversationId argument; ProfileId and CSubjectId do
     * not affect it.
     */
    private boolean isReply() {
        return !TextUtils.isEmpty(conversationId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_new_message, null);
        context = getActivity();
        try {
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingsButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            title = (TextView) rootView.findViewById(R.id.txt_title);
            title.setVisibility(View.VISIBLE);
            title.setText("");
            iconButton.setVisibility(View.GONE);
            // Shown and routed to onClick, which opens the company popup under this button.
            settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setOnClickListener(this);
            toggleButton.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(R.drawable.back);
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            // The customer's token is sent with every message, so this must be non-null before
            // sendMessage runs; the cast requires SlidingContent as host.
            customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();

            screenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            subjectView = (TextView) rootView.findViewById(R.id.txtSubject);
            messageInput = (EditText) rootView.findViewById(R.id.edtMessage);
            sendButton = (Button) rootView.findViewById(R.id.btnSend);
            subjectView.setOnClickListener(this);
            sendButton.setOnClickListener(this);

            // Bundle.getString returns null for absent keys, so the null checks keep the empty
            // defaults.
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.getString("ConversationId") != null)
                    conversationId = bundle.getString("ConversationId");
                if (bundle.getString("ProfileId") != null)
                    profileId = bundle.getString("ProfileId");
                if (bundle.getString("CSubjectId") != null)
                    subjectId = bundle.getString("CSubjectId");
            }

            if (isReply()) {
                // A reply stays under the conversation's subject.
                screenTitle.setText(R.string.social_reply);
                subjectView.setVisibility(View.GONE);
            } else {
                screenTitle.setText(R.string.social_new_message);
                // Loaded once here; a tap on the subject field asks again while subjects is still
                // null or empty.
                loadSubjects();
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }

    private void loadSubjects() {
        // profileId is passed as is, which is empty when the screen was opened without a
        // ProfileId.
        RequestBody body = CustomRequestBodyBuilder.getRequestBody_GetSubjectList(profileId);
        new ApiManager(getActivity()).getNocc_ConversationMessage_Body(body, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_icsetting:
                try {
                    // The popup is rebuilt on every tap through SampleListFragment's static
                    // members and shown 5 pixels left of the button.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            case R.id.txtSubject:
                if (subjects == null || subjects.length == 0) {
                    // Not loaded yet, or the first load failed: ask again.
                    loadSubjects();
                } else {
                    chooseSubject();
                }
                break;
            case R.id.btnSend:
                sendMessage();
                break;
            default:
                break;
        }
    }

    private void chooseSubject() {
        // One title per subject, chosen between Title and Title2 by LocalizedStrings. With three
        // subjects, tapping the second row sets subjectId to subjects[1]'s CSubjectId and shows
        // its title.
        String[] titles = new String[subjects.length];
        for (int i = 0; i < subjects.length; i++) {
            titles[i] = LocalizedStrings.localized(subjects[i].getTitle(), subjects[i].getTitle2());
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.social_choose_subject)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        subjectId = subjects[which].getCSubjectId();
                        subjectView.setText(titles[which]);
                    }
                })
                .show();
    }

    private void sendMessage() {
        // A second tap while a send is out does nothing, so the same message is not posted twice.
        if (sending) {
            return;
        }
        // Trimmed, so a message of only spaces counts as empty.
        String content = messageInput.getText().toString().trim();
        // The subject is checked before the content; a reply skips the subject check because the
        // conversation already has one.
        if (!isReply() && TextUtils.isEmpty(subjectId)) {
            Logger.makeText(context, getString(R.string.social_choose_subject_first));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Logger.makeText(context, getString(R.string.social_enter_message));
            return;
        }
        Logger.hideSoftKeyboard(getActivity());
        // Set before the request starts, so onSuccess treats the next answer as the send
        // confirmation rather than the subject list.
        sending = true;
        RequestBody body = getRequestBody_SubmitMessage(Utils.getDeviceToken(context), customerInfo.getToken(),
                conversationId, profileId, subjectId, content);
        new ApiManager(getActivity()).getNocc_ConversationMessage_Body(body, this);
    }

    /**
     * conversation-message-submit: Content, and ConversationId for a reply, or ProfileId (left out for
     * the app itself) and CSubjectId for a new conversation.
     */
    private static RequestBody getRequestBody_SubmitMessage(String deviceToken, String token, String conversationId,
                                                            String profileId, String subjectId, String content) {
        final String API = "conversation-message-submit";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("act", API);
        builder.add("APIKey", "YOUR_API_KEY");
        builder.add("APIPassword", "YOUR_API_PASSWORD");
        builder.add("Token", token);
        builder.add("DeviceToken", deviceToken);
        // A reply sends only ConversationId, even when ProfileId and CSubjectId were passed. For
        // example, arguments ConversationId 12 and ProfileId 7 give a body with ConversationId 12
        // and no ProfileId.
        if (!TextUtils.isEmpty(conversationId)) {
            builder.add("ConversationId", conversationId);
        } else {
            // With an empty profileId the ProfileId field is left out and only the subject is
            // sent; sendMessage has already made sure subjectId is not empty.
            if (!TextUtils.isEmpty(profileId)) builder.add("ProfileId", profileId);
            builder.add("CSubjectId", subjectId);
        }
        builder.add("Content", content);
        return builder.build();
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int requestCode) {
        changeProgress(false);
        // Taken before the reset so the branches below know which request this answer belongs to.
        boolean wasSending = sending;
        sending = false;
        // Answers of any other type are ignored, but only after the flag has already been cleared.
        if (!(model instanceof ConversationSubjectParser)) {
            return;
        }
        ConversationSubjectParser parser = (ConversationSubjectParser) model;
        if (!wasSending) {
            subjects = parser.getRecords();
            // Only a single subject is selected automatically. With more, the user chooses from
            // the dialog; with none or null, the next tap reloads.
            if (subjects != null && subjects.length == 1) {
                // A single subject needs no choice.
                subjectId = subjects[0].getCSubjectId();
                subjectView.setText(LocalizedStrings.localized(subjects[0].getTitle(), subjects[0].getTitle2()));
            }
            return;
        }
        // On a failed send the server's message is shown and the typed text stays, so the user can
        // send again.
        if (!parser.getStatus()) {
            Logger.makeText(context, parser.getMessage());
            return;
        }
        // On success the server's message is shown in a dialog; OK dismisses it through
        // Logger.dialog and asks the host to reload the conversation and close this screen.
        Logger.makeText(context, parser.getMessage(), new MyDialogListener() {
            @Override
            public void onOkSelected(String value) {
                try {
                    Logger.dialog.dismiss();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                ((SlidingContent) getActivity()).closeNewMessageFragmentUpdateMessageListSpecific();
            }

            @Override
            public void onCancelSelected(String value) {
            }

            @Override
            public void onQRCodeScanSelected() {
            }
        });
    }

    @Override
    public void onFail(WebServiceError error) {
        // Clears the flag so the user can send again; a failed subject load leaves subjects null,
        // so a tap on the subject field retries.
        changeProgress(false);
        sending = false;
    }

    /**
     * Both retry callbacks do nothing; the user retries by tapping the subject field or Send
     * again.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }
}
