/*
 * Either downloads a video to external storage and then plays it, or plays a given URL or path at
 * once, chosen by the fragment arguments. With a "download" key, onCreateView keeps the serialized
 * record from "object" and queues a ThinDownloadManager request for "url". VideoDownloadListener
 * then moves the progress bar and, on completion, records the file in AppDatabase, swaps the
 * download layout for the player and calls initPlayVideo with the local path. Without that key the
 * player layout is shown and "url" is played directly. strFileUrl is shared by both paths, and
 * onDestroyView releases the download manager.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.Media;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.twentyplov.markets.R;

import java.io.File;

public class Activity_DownloadVideo extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
	public CustomerInfo customerInfo;
	private String strFileUrl;
	private String strFileName;
	private NewParserGlobal_VideoFileURLs videoFileURLs;
	private View rootView;

	private ImageView img_btn_ictoggle, img_btn_icsetting, img_btn_icicon;

	public TextView txt_title;
	private ProgressBar progress;
	public TextView txt_clist_nodata;
	Context mCon;
	ThinDownloadManager downloadManager;
	ProgressBar downloadProgress;
	private LinearLayout llDownload, llPlayVideo;
	private VideoView mVideoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment host attaches the returned view.
		rootView = inflater.inflate(R.layout.activity_downloadvideo, null);
		mCon = getActivity();
		// The download manager is created first, so onDestroyView has one to release even when a
		// later lookup throws.
		try {

			// ============================== Initialization Resource values from xml ====================================================================

			downloadManager = new ThinDownloadManager();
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
			img_btn_ictoggle.setImageResource(R.drawable.back);
			// Replaces the fragment listener set above, since a view holds one click listener: the
			// toggle icon acts as back.
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			progress = (ProgressBar) rootView.findViewById(R.id.progress);
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
			// Restores the saved profile JSON into customerInfo with Gson; when the preference is
			// missing or empty, the field keeps its current value.
			String s = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
			if (s != null && !TextUtils.isEmpty(s)) {
				Logger.d("Profile : ", "Profile : loaded");
				Gson gson = new Gson();
				customerInfo = gson.fromJson(s, CustomerInfo.class);
			}
			llDownload = (LinearLayout) rootView.findViewById(R.id.llDownload);
			llPlayVideo = (LinearLayout) rootView.findViewById(R.id.llPlayVideo);
			downloadProgress = (ProgressBar) rootView.findViewById(R.id.downloadProgress);
			// The bar runs from 0 to 100; onProgress writes the download's progress value into it
			// directly.
			downloadProgress.setMax(100);
			mVideoView = (VideoView) rootView.findViewById(R.id.videoView);


			Bundle bundle = getArguments();
			// With no arguments, neither layout is changed and no video is set up.
			if (bundle != null) {
				if (bundle.containsKey("download")) {
					// videoFileURLs must be set before the download finishes, because
					// insertFileToDB reads its titles and file id on completion.
					videoFileURLs = (NewParserGlobal_VideoFileURLs) bundle.getSerializable("object");

					initDownloadProcess();
					llDownload.setVisibility(View.VISIBLE);
					llPlayVideo.setVisibility(View.GONE);
				} else {
					llDownload.setVisibility(View.GONE);
					llPlayVideo.setVisibility(View.VISIBLE);
					initPlayVideo();
				}
			}


		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return rootView;
	}

	private void initDownloadProcess() {
		// Reads filename and url from the arguments; for filename 42 the target becomes <external
		// storage>/<app_name>/Video/Video_42.mp4.
		strFileName = getArguments().getString("filename");
		strFileUrl = getArguments().getString("url");
		File mesmodir = createMesmoDirWithFile(strFileName);

		Uri downloadUri = Uri.parse(strFileUrl);
		Uri destinationUri = Uri.fromFile(mesmodir);
		// Builds one high-priority request with the library's default retry policy, writing to the
		// prepared file and reporting to a listener that holds the same File.
		DownloadRequest downloadRequest = new DownloadRequest(downloadUri);
		downloadRequest.setRetryPolicy(new DefaultRetryPolicy());
		downloadRequest.setDestinationURI(destinationUri);
		downloadRequest.setPriority(DownloadRequest.Priority.HIGH);
		downloadRequest.setDownloadContext(this);
		downloadRequest.setStatusListener(new VideoDownloadListener(mesmodir));

		downloadManager.add(downloadRequest);
	}

	private void initPlayVideo() {
		// In play mode strFileUrl comes from the url argument; after a download it already holds
		// the local absolute path.
		if (strFileUrl == null) strFileUrl = getArguments().getString("url");
		final MediaController mediaController = new MediaController(getActivity());
		mediaController.setAnchorView(mVideoView);
		mediaController.setMediaPlayer(mVideoView);

		final Uri uri = Uri.parse(strFileUrl);
		mVideoView.setMediaController(mediaController);
		// A string containing sdcard is passed as a file path; anything else goes through the
		// parsed URI.
		if (strFileUrl.contains("sdcard")) {
			mVideoView.setVideoPath(strFileUrl);
		} else {
			mVideoView.setVideoURI(uri);
		}
		// Playback starts as soon as the player is prepared, without user action.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mVideoView.start();
			}
		});
	}

	// Reacts to completion, failure and progress of the video download
	class VideoDownloadListener implements DownloadStatusListenerV1 {
		/**
		 * The destination File from createMesmoDirWithFile; its absolute path is stored and played
		 * once the download completes.
		 */
		File mesmodir;

		public VideoDownloadListener(File mesmodir) {
			this.mesmodir = mesmodir;
		}

		@Override
		public void onDownloadComplete(DownloadRequest downloadRequest) {
			// Skips all work once the fragment has left its activity, since the database lookup
			// and the views need it.
			if (getActivity() == null) return;
			insertFileToDB(mesmodir.getAbsolutePath());
			llDownload.setVisibility(View.GONE);
			llPlayVideo.setVisibility(View.VISIBLE);
			strFileUrl = mesmodir.getAbsolutePath();
			initPlayVideo();
		}

		@Override
		public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
			// Also quiet once the view is gone: release() in onDestroyView cancels the request.
			if (getActivity() == null || getView() == null) return;
			Toast.makeText(getActivity(), "Download Failed.", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
			// Called repeatedly during the transfer; each value replaces the bar's current
			// position.
			downloadProgress.setProgress(progress);
		}
	}

	private File createMesmoDirWithFile(String filename) {
		// Builds <external storage>/<app_name>/Video; mkdirs also creates any missing parent
		// folders.
		File mesmodir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name) + File.separator + "Video");
		mesmodir.mkdirs();
		String foramatted_filename = "Video_" + filename + ".mp4";
		File fileSD = new File(mesmodir, foramatted_filename);
		try {
			// Creates an empty file only when none exists, so an earlier file of the same name is
			// reused; errors are printed and the File is returned anyway.
			if (!fileSD.exists()) {
				fileSD.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileSD;
	}

	final void insertFileToDB(String filepath) {

		// Stores one Media row per completed download: the local path, both titles from
		// videoFileURLs, the file id as record id, media type 0 and the current timestamp from
		// Common.
		AppDatabase db = AppDatabase.getInstance(getActivity());
		Media media = new Media();
		media.setFilename(filepath);
		media.setTitle2(videoFileURLs.getTitle2());
		media.setTitle(videoFileURLs.getTitle());
		// getFileId must hold a decimal integer; otherwise Integer.parseInt throws and
		// onDownloadComplete exits before the layouts switch.
		media.setRecordId(Integer.parseInt(videoFileURLs.getFileId()));
		media.setMediatype(0);
		media.setDatetime(Common.get_date_to_ddmmyyyy_hhmmssnew());
		db.mediaDao().insert(media);
		Logger.d("NIASIA", "Video Inserted");

	}


	private void changeProgress(boolean show) {
		if (progress == null) return;
		if (show)
			progress.setVisibility(View.VISIBLE);
		else
			progress.setVisibility(View.GONE);
	}

	private void setNoDataFound() {
		changeProgress(false);
		txt_clist_nodata.setText(LocalizedStrings.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
	}


	// =========================================== onClick Function used to get selected UI view object ===========================================================
	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {
			switch (id) {
				// Shows the shared SampleListFragment popup below the settings icon, shifted 5
				// pixels left; the toggle case flips BaseActivity's drawer flag and swaps the icon
				// only when closing.
				case R.id.img_btn_icsetting:
					SampleListFragment.popupWindowforCompany();
					SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
					SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
					break;

				case R.id.img_btn_ictoggle:
					((BaseActivity) getActivity()).toggle();
					if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
						img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
					} else {
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The manager is created in onCreateView, so it is released with the view rather than with
		// the fragment.
		if (downloadManager != null) downloadManager.release();
	}

	/**
	 * The communication callbacks have empty bodies, so any response routed to this fragment is
	 * ignored.
	 */
	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void onStartLoading() {

	}

	@Override
	public void onSuccess(IModel response, int requestCode) {
	}

	@Override
	public void onFail(WebServiceError error) {

	}
}
