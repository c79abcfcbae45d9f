/*
 * Shows the list of albums for one menu section and lets the user open an album or download the
 * whole section for offline use. Online, it sends a submenu request and gets the result back
 * through the listener callbacks it implements. Offline, it rebuilds the same album objects from
 * downloaded content kept in the local database. Both paths replace the shared album list and then
 * call setDataToAdapter, which creates the list adapter and item-click routing once. The download
 * button hands the album list to a service, and a broadcast receiver drives a progress dialog from
 * that service's status broadcasts.
 */
package com.rennonex.android.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadContentManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.PhotoVideoAlbum;
import com.rennonex.android.model.SubmenuPhotoVideoListing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;

/**
 * ApiManager reports back through the CommunicationListnerNew methods further down: onStartLoading
 * when a request begins, then either onSuccess or onFail.
 */
public class Activity_PhotoVideoAlbum_Menu extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew
{

	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;

	public TextView txt_title,txtScreenTitle;
	public TextView txt_clist_nodata;
	private ImageView btn_add_remove_favourite;
	private View rootView;
	private Context mCon;
	String apifor = "";
	private String strAct;
	String strMenuId;
	private ListView lvPhotoVideo;
	private PhotoVideoAlbumAdapter adapter;
	/**
	 * Both load paths replace this list as a whole. The adapter reads it on every call, so
	 * whatever list it points to is what the rows show.
	 */
	private ArrayList<PhotoVideoAlbum> mPhotoVideoAlbum;
	public CustomerInfo customerInfo;
	private ProgressBar progress;
	int total;

	/**
	 * When currentPage is 1, the request is built without a page number. Any other value is sent
	 * as a string, so page 3 is sent as "3".
	 */
	int currentLimit = 10;
	int currentPage = 1;

	/**
	 * Cleared when new data reaches an adapter that already exists.
	 */
	private boolean isLoading = false;

	/**
	 * Holds the offline database load. It is disposed in onDestroy so the result callback cannot
	 * touch views after the fragment is gone.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();

	/**
	 * The menu id is copied from the arguments in onCreateView. The section type is set each time
	 * the menu loads and again when the download button is pressed.
	 */
	private String downloadCategoryId, downloadMenuId, downloadSectionType;
	/**
	 * Stays null until the first onResume, which registers it exactly once.
	 */
	private DownloadStatusReceiver dataUpdateReceiver;
	/**
	 * Built at the end of onCreateView. It is shown when a download starts and closed by the
	 * receiver when the last item is reported.
	 */
	private ProgressDialog pd;

	/**
	 * Puts in a download handler in place of the fragment-wide listener that onCreateView set on
	 * this button earlier.
	 */
	private void addDownloadButton()
	{
		btn_add_remove_favourite.setImageResource(R.drawable.ic_offline_download);
		btn_add_remove_favourite.setVisibility(View.VISIBLE);
		btn_add_remove_favourite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// An empty stored profile means there is no logged-in user, so the login prompt is
				// shown instead of a download.
				String value = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
				if (value.isEmpty())
				{
					//User not logged in
					openNextScreenWithLoginValidation();
					return;
				}
				// The list is still null until a load has finished, so a tap before then does
				// nothing.
				if (mPhotoVideoAlbum == null)
					return;
				ShowProgress();
				downloadSectionType = getArguments().getString("SectionType");
				ArrayList<NewParserGlobal> arrayList = new ArrayList<NewParserGlobal>();
				// Copies the photos, title, date and album id of each album into the
				// NewParserGlobal type that is passed to the download service as a serializable
				// list.
				for (PhotoVideoAlbum photoVideoAlbum : mPhotoVideoAlbum) {
					NewParserGlobal newParserGlobal = new NewParserGlobal();
					newParserGlobal.setPhotos(photoVideoAlbum.getPhotos());
					newParserGlobal.setTitle(photoVideoAlbum.getTitle());
					newParserGlobal.setEntryDateTime(photoVideoAlbum.getEntryDateTime());
					newParserGlobal.setPAlbumId(photoVideoAlbum.getPAlbumId());
					arrayList.add(newParserGlobal);
				}

				// A global flag set before the service starts. It is not cleared anywhere in this
				// class.
				MyApplication.isDownloading = true;
				Bundle bundle = new Bundle();
				bundle.putSerializable("download_content", arrayList);
				bundle.putString("categoryId", downloadCategoryId);
				bundle.putString("menu_id", downloadMenuId);
				bundle.putString("sectionType", downloadSectionType);
				Intent intent = new Intent(getActivity(), DownloadContentManager.class);
				intent.putExtras(bundle);
				getActivity().startService(intent);
			}
		});
	}
	
	/**
	 * Returns early when the progress bar was never bound, so a call made before or after view
	 * setup does no harm.
	 */
	private void changeProgress(boolean flag) {
		if (progress == null)
			return;

		if (flag) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Picks the source of the album list by connectivity. Both branches end in setDataToAdapter.
	 */
	private void getMenuDataForPhotoVideo() {
		String strSectionType = "";
		if (getArguments() != null && getArguments().containsKey("SectionType")) {
			strSectionType = getArguments().getString("SectionType");
			downloadSectionType = strSectionType;
		}
		// The server is used only when a connection is reported and airplane mode is off.
		// Otherwise the locally downloaded copy is read.
		if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon))
		{
			RequestBody requestBody_Submenu = null;
			if (currentPage == 1) {
				requestBody_Submenu = CustomRequestBodyBuilder.getRequestBody_Submenu(strAct, strSectionType);
				Logger.d("Custom", "WithOut pagination");
			}else{
				requestBody_Submenu = CustomRequestBodyBuilder.getRequestBody_Submenu(strAct, strSectionType, "" + currentPage);
				Logger.d("Custom", "With pagination : " + currentPage);
			}
			Logger.d("Request ", "Request : " + requestBody_Submenu.toString());
			// Passes this fragment as the listener, so the response arrives in onSuccess or onFail
			// and not here.
			new ApiManager(getActivity()).getMenuPhotoVideo(requestBody_Submenu, this);
		}
		else {
			// Offline: build the album list from the downloaded content stored locally
			changeProgress(true);
			// The database query and JSON parsing run on the io scheduler. The result is delivered
			// on the main thread, where the views are updated.
			compositeDisposable.add(Observable.fromCallable(new Callable<ArrayList<PhotoVideoAlbum>>() {
				@Override
				public ArrayList<PhotoVideoAlbum> call() throws Exception {
					// Assumes the hosting activity is a SlidingContent, because the database is
					// taken from it.
					AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
					ArrayList<PhotoVideoAlbum> arrayList = new ArrayList<>();
					// Reads only the content saved for this menu and section type.
					List<DownloadedContent> downloadedContents = appDatabase.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
					// An empty result gives an empty list, which setDataToAdapter shows as the
					// no-data message.
					if (downloadedContents == null || downloadedContents.isEmpty())
						return arrayList;
					for (DownloadedContent downloadedContent : downloadedContents)
					{
						PhotoVideoAlbum photoVideoAlbum = new PhotoVideoAlbum();
						photoVideoAlbum.setTitle(downloadedContent.getTitle());
						photoVideoAlbum.setPAlbumId(downloadedContent.getPAlbumId());
						photoVideoAlbum.setVAlbumId(downloadedContent.getVAlbumId());
						// Photos, PDFs and audio are each stored as a JSON array string. Each one
						// is parsed into a typed list and copied into an array. For example, a
						// string with two photo objects becomes a URL array of length 2. A null or
						// empty string leaves that field unset.
						String photosString = downloadedContent.getPhotos();
						if (photosString != null && !photosString.isEmpty())
						{
							Gson gson = new Gson();
							Type elementType = new PhotosListTypeToken(Activity_PhotoVideoAlbum_Menu.this). getType();
							ArrayList<NewParserGlobal_Photos> newParserGlobal_photos = gson.fromJson(photosString, elementType);
							NewParserGlobal_Photos[] urlsArray = new NewParserGlobal_Photos[newParserGlobal_photos.size()];
							newParserGlobal_photos.toArray(urlsArray);
							photoVideoAlbum.setURLs(urlsArray);
						}

						String pdfsString = downloadedContent.getPDFs();
						if (pdfsString != null && !pdfsString.isEmpty())
						{
							Gson gson = new Gson();
							Type elementType = new PdfListTypeToken2(Activity_PhotoVideoAlbum_Menu.this). getType();
							ArrayList<NewParserGlobal_Pdf> newParserGlobal_pdf = gson.fromJson(pdfsString, elementType);
							NewParserGlobal_Pdf[] pdfList = new NewParserGlobal_Pdf[newParserGlobal_pdf.size()];
							newParserGlobal_pdf.toArray(pdfList);
							photoVideoAlbum.setPdfs(pdfList);
						}

						String audioString = downloadedContent.getAudio();
						if (audioString != null && !audioString.isEmpty())
						{
							Gson gson = new Gson();
							Type elementType = new AudioListTypeToken3(Activity_PhotoVideoAlbum_Menu.this). getType();
							ArrayList<NewParserGlobal_Audio> newParserGlobal_audio = gson.fromJson(audioString, elementType);
							NewParserGlobal_Audio[] audios = new NewParserGlobal_Audio[newParserGlobal_audio.size()];
							newParserGlobal_audio.toArray(audios);
							photoVideoAlbum.setAudioFiles(audios);
						}

						arrayList.add(photoVideoAlbum);
					}
					return arrayList;
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<PhotoVideoAlbum>>()
			{
				@Override
				public void accept(ArrayList<PhotoVideoAlbum> downloads) throws Exception
				{
					// The progress bar is hidden only after the list has been handed to the
					// adapter logic.
					if (downloads != null)
					{
						mPhotoVideoAlbum = downloads;
						setDataToAdapter();
						changeProgress(false);
					}
				}
			}));
		}

	}

	/**
	 * Shows the login-required message. OK closes the shared dialog and asks the activity to
	 * switch to its login view, while Cancel does nothing.
	 */
	private void openNextScreenWithLoginValidation()
	{
		Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {

			@Override
			public void onQRCodeScanSelected() {

			}

			@Override
			public void onOkSelected(String strMessage)
			{
				try {
					// Any failure while closing the dialog is printed, and the redirect still goes
					// ahead.
					Logger.dialog.dismiss();
				} catch (Exception e) {e.printStackTrace();}

				((SlidingContent)mCon).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(43214321);
			}

			@Override
			public void onCancelSelected(String strMessage) {}
		});
	}

	/**
	 * The first non-empty list creates the adapter and click routing. Later non-empty loads only
	 * clear isLoading, because the adapter already reads the field directly. An empty list shows
	 * the no-data message only if no adapter exists yet. Otherwise a "No More data found." toast
	 * appears only when the adapter, which counts the current list, reports more than 10 rows.
	 */
	private void setDataToAdapter() {
		if (mPhotoVideoAlbum != null && mPhotoVideoAlbum.size() != 0) {

			if (adapter == null) {
				adapter = new PhotoVideoAlbumAdapter(getActivity());
				lvPhotoVideo.setAdapter(adapter);
				lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This local variable hides the field of the same name and holds only the
						// tapped album.
						PhotoVideoAlbum mPhotoVideoAlbum = (PhotoVideoAlbum) adapter.getItem(position);
						if (mPhotoVideoAlbum != null) 
						{
							Bundle bundle = new Bundle();
							bundle.putString("act", strAct);
							bundle.putString("MenuId", strMenuId);
							bundle.putString("title", mPhotoVideoAlbum.getTitle());
							bundle.putString("CategoryId", mPhotoVideoAlbum.getCategoryId());
							String strSectionType = getArguments().getString("SectionType");
							bundle.putString("SectionType", strSectionType);

							//pass likes and comments property
							if (getArguments() != null && getArguments().containsKey("DoAllowLikesAndComments"))
								bundle.putBoolean("DoAllowLikesAndComments", getArguments().getBoolean("DoAllowLikesAndComments"));

							String strSectionId = getArguments().getString("SectionType");
							// Routing by section type: "12" and "13" open the audio submenu, "14"
							// and "15" open the PDF submenu, and any other value opens the
							// photo/video submenu.
							if (strSectionId.equals("12") ||
									strSectionId.equals("13"))
							{
								((SlidingContent)getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_AUDIO_SUBMENU);
							}
							else if (strSectionId.equals("14"))
							{
								((SlidingContent)getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PDF_SUBMENU);
							}
							else if (strSectionId.equals("15"))
							{
								((SlidingContent)getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PDF_SUBMENU);
							}
							else 
							{
								((SlidingContent)getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU);
							}
						}
					}
				});
				
				// The no-data text is hidden only when the adapter is first created.
				txt_clist_nodata.setVisibility(View.GONE);
			} else {

				Logger.d("Pagination", "Data set for Page : " + currentPage);

				if (adapter != null) {
					isLoading = false;
				}
			}
		} else {
			if (adapter == null) {
				setNoDataFound();
			} else if (adapter != null && adapter.getCount() > 10) {
				Logger.makeText(mCon, "No More data found.");
			}
		}
	}

	/**
	 * Also stops the spinner and hides the list, so only the message is left on screen.
	 */
	private void setNoDataFound() {
		changeProgress(false);
		txt_clist_nodata.setText(LocalizedStrings.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
		lvPhotoVideo.setVisibility(View.GONE);
	}

	/**
	 * Order matters here. Views and arguments are bound before getMenuDataForPhotoVideo runs,
	 * because its callbacks use the list view and the menu id. Everything runs inside one try
	 * block, so a missing view or argument is logged and the partly set-up view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_menu_photovideo, null);

		
		
		mCon = getActivity();

		try {
			btn_add_remove_favourite = (ImageView) rootView
					.findViewById(R.id.btn_add_remove_favourite);
			img_btn_ictoggle = (ImageView) rootView
					.findViewById(R.id.img_btn_ictoggle);
			img_btn_icicon = (ImageView) rootView
					.findViewById(R.id.img_btn_icicon);
			img_btn_icsetting = (ImageView) rootView
					.findViewById(R.id.img_btn_icsetting);
			txt_title = (TextView) rootView.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);
			txtScreenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
			txt_clist_nodata = (TextView) rootView
					.findViewById(R.id.txt_clist_nodata);

			btn_add_remove_favourite.setOnClickListener(this);
			img_btn_ictoggle.setOnClickListener(this);
			img_btn_icicon.setOnClickListener(this);
			img_btn_icsetting.setOnClickListener(this);

			img_btn_ictoggle.setVisibility(View.VISIBLE);
			img_btn_icicon.setVisibility(View.GONE);
			img_btn_icsetting.setVisibility(View.VISIBLE);

			txt_title.setText("");
			img_btn_ictoggle.setImageResource(R.drawable.back);
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
					
				}
			});
			
			progress = (ProgressBar)rootView.findViewById(R.id.progress);
			// Tints the indeterminate spinner with the app's progress color.
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);
			lvPhotoVideo = (ListView) rootView.findViewById(R.id.llPhotoVideo);

			// When a profile JSON is stored, it is parsed into customerInfo.
			String value = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
			if (value != null && !TextUtils.isEmpty(value)) {
				Logger.d("Profile : ", "Profile : " + value);
				Gson gson = new Gson();
				customerInfo = gson.fromJson(value, CustomerInfo.class);
			}

			strAct = getArguments().getString("act");
			strMenuId = getArguments().getString("MenuId");
			final String menuTitle =  getArguments().getString("title");
			txtScreenTitle.setText(menuTitle + ":");

			// The offline query and the download request both key on this menu id.
			downloadMenuId = strMenuId;

			getMenuDataForPhotoVideo();

			addDownloadButton();

			// The dialog cannot be cancelled by the user. Only DismissProgress closes it, which
			// the receiver calls when the final item arrives.
			pd = new ProgressDialog(getActivity(), R.style.ProgressDialog);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pd.setCancelable(false);
			pd.setMessage("Loading content..");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return rootView;
	}
	
	
	/**
	 * Has no list of its own. Every count, item and row comes from the fragment's current album
	 * list.
	 */
	public class PhotoVideoAlbumAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context mCon;

		public PhotoVideoAlbumAdapter(Context mCon) {
			this.mCon = mCon;
			inflater = (LayoutInflater) mCon
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mPhotoVideoAlbum.size();
		}

		@Override
		public Object getItem(int position) {
			return mPhotoVideoAlbum.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on each call, and the recycled row is looked up again. Each row
			// shows only the album title.
			Holder holder = new Holder();
			if (convertView == null)
				convertView = inflater.inflate(
						R.layout.cell_photovideo_menu_item, null);

			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);

			PhotoVideoAlbum mPhotoVideoAlbum = Activity_PhotoVideoAlbum_Menu.this.mPhotoVideoAlbum
					.get(position);
			holder.txtTitle.setText(mPhotoVideoAlbum.getTitle());
			return convertView;
		}

		public class Holder {
			TextView txtTitle;
		}
	}

	/**
	 * Called by ApiManager when the request starts.
	 */
	@Override
	public void onStartLoading() {
		changeProgress(true);
	}

	/**
	 * Only a SubmenuPhotoVideoListing result is handled. Null records become an empty list, which
	 * leads to the no-data or "no more" handling. Any exception while applying the result is
	 * printed and ignored.
	 */
	@Override
	public void onSuccess(IModel model, int apiFor) {
		if (model != null)
		{
			try
			{
				changeProgress(false);
				Logger.d("NIASIA", "Alex Morgan PhotoVideo >>>> ");
				if (model != null && model instanceof SubmenuPhotoVideoListing)
				{
					SubmenuPhotoVideoListing submenuPhotoVideoListing = (SubmenuPhotoVideoListing) model;
					//load the data in the app
					mPhotoVideoAlbum = submenuPhotoVideoListing.getRecords() == null
							? new ArrayList<PhotoVideoAlbum>()
							: new ArrayList<PhotoVideoAlbum>(Arrays.asList(submenuPhotoVideoListing.getRecords()));
					
					setDataToAdapter();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only stops the spinner. The list already on screen stays as it is.
	 */
	@Override
	public void onFail(WebServiceError response) {
		changeProgress(false);
	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	/**
	 * The toggle case opens or closes the drawer and flips the shared isDrawerOpen flag. The
	 * drawer icon is set only when the flag moves from open to closed. The settings case rebuilds
	 * the shared popup and drops it below the tapped view, offset 5 px to the left.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_ictoggle:
			try {

				((BaseActivity) getActivity()).toggle();

				if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
					img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
				} else
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			break;

		case R.id.img_btn_icsetting:
			try {
				SampleListFragment.popupWindowforCompany();
				SampleListFragment.popupWindowDogs = SampleListFragment
						.popupWindowDogs(getActivity());
				SampleListFragment.popupWindowDogs.showAsDropDown(v,
						-5, 0);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Cancels any pending offline load and removes the receiver registered in onResume.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		compositeDisposable.dispose();
		if (dataUpdateReceiver != null)
			getActivity().unregisterReceiver(dataUpdateReceiver);
		Logger.d("NIASIA","Download broadcast unregister");
	}

	@Override
	public void onResume() {
		super.onResume();

		// The receiver is registered once here and unregistered in onDestroy, so progress updates
		// reach the dialog even while the fragment is paused.
		if (dataUpdateReceiver == null) {
			dataUpdateReceiver = new DownloadStatusReceiver();
			// Only broadcasts carrying this exact action reach the receiver.
			IntentFilter intentFilter = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download_new");
			getActivity().registerReceiver(dataUpdateReceiver, intentFilter);
			Logger.d("NIASIA","Download broadcast register");
		}
	}

	/**
	 * Safe to call when the dialog is missing or already closed.
	 */
	public void DismissProgress() {
		if(pd != null && pd.isShowing())
			pd.dismiss();
	}

	public void ShowProgress() {
		if(pd != null)
			pd.show();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Turns each status broadcast into progress on the dialog. The position is zero-based and the
	 * total is a count. For example, position 2 of 5 shows "Downloading 3 out of 5", and position
	 * 4 gives 4+1 == 5, which closes the dialog.
	 */
	public class DownloadStatusReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d("NIASIA","Download broadcast receive");
			if (intent != null)
			{
				Bundle bundle = intent.getExtras();
				String strDownloadType = bundle.getString("info_downloadtype_new");

				int currentDownloadPosition = bundle.getInt("info_current_download_pos_new");
				int totalDownloads = bundle.getInt("info_total_download_new");
				String fileDownloaded = bundle.getString("info_download_filepath_new");

				pd.setProgress(currentDownloadPosition);
				pd.setMax(totalDownloads);
				pd.setMessage("Downloading " + (currentDownloadPosition+1) + " out of " + totalDownloads);

				if (currentDownloadPosition+1 == totalDownloads) {
					DismissProgress();
				}

				Logger.d("DownloadStatus :","strDownloadType : "+strDownloadType+"  , currentDownloadPosition : " + currentDownloadPosition + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : " + fileDownloaded);
			}
		}
	}
}
