/*
 * Compound view that shows the like and comment counts for one item, and lets a signed-in user
 * like it or open its like list, comment list or comment screen. After construction, initView must
 * be called to inflate the layout, read the current customer from the hosting SlidingContent
 * activity and request both counts. Each request reports back to this view, which shows a progress
 * dialog while loading and routes each reply by its model type. Without a customer no counts are
 * requested and each tap shows a login prompt. getCommentAndLikesAfterLogin repeats the loads once
 * a login has happened.
 */
package com.rennonex.android.fragments.comments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.ArticalCommentCount;
import com.rennonex.android.model.ArticalLike;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import okhttp3.RequestBody;

public class ArticleLikeCommentView extends RelativeLayout implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
	private Activity activity;
	private CustomerInfo customerInfo;
	private LinearLayout likeAndCommentsLayout, llLikeList, llCommentsList;
	private ImageView likeImage, imgArticalComment;
	private TextView txtArticalLikes, txtArticalComments;
	private View rootView;
	private ProgressDialog progressDialog;
	private String objectId, secondaryId;
	/**
	 * Used only to tell the activity where to return when the login prompt is accepted.
	 */
	private int screenCode;	
	/**
	 * True from a like tap until an ArticalLike reply or a failure arrives, so onFail knows
	 * whether to undo the early icon change.
	 */
	private boolean likeSubmitPending;
	/**
	 * The activity is later cast to SlidingContent, so it must be that type even though any
	 * FragmentActivity compiles here.
	 */
	public ArticleLikeCommentView(FragmentActivity activity, String objectId, String secondaryId, int screenCode) {
		super(activity);
		this.activity = activity;
		this.objectId = objectId;
		this.secondaryId = secondaryId;
		this.screenCode = screenCode;
	}
	public void initView() 	{
		rootView = RelativeLayout.inflate(getContext(),
				R.layout.fragment_comment_like, this);
		likeAndCommentsLayout = (LinearLayout) rootView
				.findViewById(R.id.llLikeAndComments);
		// Read before the loads, because loadLikes and loadCommentCount send nothing while
		// customerInfo is null.
		customerInfo = ((SlidingContent)activity).getCustomerInfo();
		likeAndCommentsLayout.setVisibility(View.VISIBLE);
		loadLikes(secondaryId);
		loadCommentCount(secondaryId);
		llLikeList = (LinearLayout) rootView.findViewById(R.id.llLikeList);
		llLikeList.setOnClickListener(this);
		llCommentsList = (LinearLayout) rootView.findViewById(R.id.llCommentsList);
		llCommentsList.setOnClickListener(this);
		likeImage = (ImageView) rootView.findViewById(R.id.imgArticalLike);
		likeImage.setOnClickListener(this);
		imgArticalComment = (ImageView) rootView.findViewById(R.id.imgArticalComment);
		imgArticalComment.setOnClickListener(this);
		txtArticalLikes = (TextView) rootView.findViewById(R.id.txtArticalLikes);
		txtArticalComments = (TextView) rootView.findViewById(R.id.txtArticalComments);
	}
	/**
	 * Refreshes the customer, sends both loads again and clears the activity's redirect flag.
	 */
	public void getCommentAndLikesAfterLogin() {
		customerInfo = ((SlidingContent)activity).getCustomerInfo();
		loadLikes(secondaryId);
		loadCommentCount(secondaryId);
		((SlidingContent)activity).isLoginWithCommentAndLikeScreenRedirect=false;
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Created for every tap but filled only by the three navigation branches; the like branch
		// ignores it.
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.llLikeList:
			// Each branch checks customerInfo first and returns after the prompt, so a guest
			// triggers no navigation or request.
			if(customerInfo == null) {
				showLoginRequiredDialog();
				return;
			}
			bundle.putString("object", objectId);
			bundle.putString("object2", secondaryId);		
			((SlidingContent)activity).OpenCompanyListing(bundle,
					63);
			break;
		case R.id.imgArticalLike:
			if(customerInfo == null) {
				showLoginRequiredDialog();
				return;
			}
			// The icon is flipped before the server answers, with "1" to like and "0" to unlike.
			// The submit reply also arrives as an ArticalLike, so onSuccess then resets the icon
			// from the server's likedByYou, and onFail puts the icon back.
			likeSubmitPending = true;
			if (likeImage.isSelected()) {
				submitLike("0");
				likeImage.setSelected(false);
			} else {
				submitLike("1");
				likeImage.setSelected(true);
			}
			break;
		case R.id.imgArticalComment:
			if(customerInfo == null) {
				showLoginRequiredDialog();
				return;
			}
			bundle.putString("object", objectId);
			bundle.putString("object2", secondaryId);
			((SlidingContent)activity).OpenCompanyListing(bundle,
					65);
			break;
		case R.id.llCommentsList:
			if(customerInfo == null) {
				showLoginRequiredDialog();
				return;
			}
			bundle.putString("object", objectId);
			bundle.putString("object2", secondaryId);
			((SlidingContent)activity).OpenCompanyListing(bundle,
					64);
			break;
		default:
			break;
		}
	}
	@Override
	public void onFail(WebServiceError arg0) {
		hideProgress();
		// Only a pending like submit is undone: a tap that selected the icon gets it deselected
		// again; with nothing pending, a failed count load leaves the icon as it is.
		if (likeSubmitPending) {
			likeSubmitPending = false;
			likeImage.setSelected(!likeImage.isSelected());
		}
	}
	@Override
	public void onStartLoading() {
		showProgress();
	}
	@Override
	public void OnNotConnected_TryAgainClicked() {
	}
	@Override
	public void OnServerError_TryAgainClicked() {
	}
	@Override
	public void onSuccess(IModel model, int requestCode) {
		hideProgress();
		if (model != null) {
			if(model instanceof ArticalLike) {
				ArticalLike articalLike = (ArticalLike)model;
				// Cleared for any ArticalLike reply, including the one from loadLikes, because
				// both arrive as this type.
				likeSubmitPending = false;
				// When status is false, the count and icon keep their current state, so an early
				// flip from a tap stays as it was.
				if(articalLike != null && articalLike.getStatus()) {
					txtArticalLikes.setText(articalLike.getTotalLikes());
					txtArticalLikes.setVisibility(View.VISIBLE);
					// The server's likedByYou overrides the state set in onClick.
					if(articalLike.getLikedByYou()){
						likeImage.setSelected(true);
					}else {
						likeImage.setSelected(false);
					}
				} 
			} else if(model instanceof ArticalCommentCount) {
				ArticalCommentCount comment = (ArticalCommentCount)model;
				if(comment != null && comment.getStatus()) {
					txtArticalComments.setText(comment.getTotalComments());
					txtArticalComments.setVisibility(View.VISIBLE);
				} 
			}
		}
	}
	private void loadCommentCount(String id) {
		if(customerInfo != null) {
			// Sends the device token, the customer token, the item id and the given id; both
			// callers pass secondaryId.
			RequestBody body = CustomRequestBodyBuilder.getRequestBody_ItemCommentCount(Utils.getDeviceToken(activity), customerInfo.getToken(), objectId, id);
			new ApiManager(activity).getArticalCommentCount(body, this);
		}
	}
	private void loadLikes(String id) {
		if(customerInfo != null) {	
			RequestBody body = CustomRequestBodyBuilder.getRequestBody_ItemLikes(Utils.getDeviceToken(activity), customerInfo.getToken(), objectId, id);
			new ApiManager(activity).getArticalLikes(body, this);
		}
	}
	public void hideProgress() {
		// Does nothing if the dialog was never created or is already hidden.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	public void showProgress() {
		// The dialog is created on first use and reused after that, with its message set again on
		// every show.
		if(progressDialog!=null) {
			progressDialog.setMessage("Loading Content...");
			progressDialog.show();
		}else {
			progressDialog = new ProgressDialog(activity,R.style.ProgressDialog);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading Content...");
			progressDialog.show();
		}
	}
	private void submitLike(String status) {
		if(customerInfo != null) {
			RequestBody body = CustomRequestBodyBuilder.getRequestBody_SubmitItemLikes(Utils.getDeviceToken(activity), customerInfo.getToken(), objectId, secondaryId, status);
			// Goes through getArticalLikes, the same call loadLikes uses, with the body carrying
			// the extra status value.
			new ApiManager(activity).getArticalLikes(body, this);
		}
	}
	private void showLoginRequiredDialog() {		
		Logger.makeText(activity, activity.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
			@Override
			public void onQRCodeScanSelected() {
			}
			@Override
			public void onOkSelected(String txt) {
				try {
					// A failure to dismiss is only printed and does not stop the redirect below,
					// which hands this view's screenCode to the activity.
					Logger.dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				((SlidingContent)activity).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(screenCode);
			}
			@Override
			public void onCancelSelected(String txt) {
			}
		});
	}
}
