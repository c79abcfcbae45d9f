/*
 * Shows a detail screen for one item picked from a list held in static fields of
 * Activity_CompanySubMenuNew, using a position taken from the fragment arguments or from that
 * class. onCreateView reads the arguments and the saved text settings. It then fills in the title,
 * description, photo grid, PDF and audio rows, credit line and like/comment view, each only when
 * the item carries that data. PDF and audio rows either open or play a local file, or start the
 * DownloadManager service through initDownloadManager, which shows the shared progress dialog pd.
 * DownloadStatusReceiver updates and closes that dialog from download broadcasts; it is registered
 * in onResume and unregistered in onPause. One MediaPlayer field mp and
 * currentMusicPlayingPosition are shared by the play and pause methods and by the adapter rows, so
 * the rows can show which track has the pause icon.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.DefaultListAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fonts.JustifiedTextView;
import com.rennonex.android.fonts.TextViewJustify;
import com.rennonex.android.fragments.comments.ArticleLikeCommentView;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.DemoUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the listener for CommunicationManagerNew: onStartLoading shows pd and both
 * onSuccess and onFail dismiss it, so pd serves network calls as well as downloads. As a
 * View.OnClickListener it handles the top bar toggle button through onClick.
 */
public class Activity_CompanyDetailPage extends Fragment implements OnClickListener,CommunicationManagerNew.CommunicationListnerNew
{
	/** Initialize all xml layout element */
	private ImageView img_btn_ictoggle, img_btn_icicon , btn_add_remove_favourite;
	private ImageView img_btn_icsetting;
	public TextView txt_title;
	private View rootView;
	private Context mCon;
	private RelativeLayout rl_offers_getcode;
	private ListView list_audio, list_pdf_audio;
	private TextView txt_lay_detail_getcode;
	TextView txt_lay_detail_title;
	private ProgressBar progress_getcode;
	private ProgressBar progressBar;
	private SharedPreferences pSharedPref;
	private Editor editor;
	private GridView grid_listdialog;
	private ProgressDialog pd;
	private FileAdapter fileAdapter;
	public DemoUtils demoUtils = new DemoUtils();

	private String setting_fontsize;
	/**
	 * -2 marks a colour index not yet read; any value outside 0..7 leaves the text colour as the
	 * layout defines it.
	 */
	private int setting_fontcolor_position=-2;
	private String  selected_font;
	private int  selected_font_position=-2;
	TextViewJustify txt_lay_detail_description;


	//set textcolor when change settings
	private void SetTextColorToTextView(TextView mTV,int position){

		// Maps palette index 0..7 to R.color.color1..color8, so 3 gives color4; any other index,
		// such as the -2 default, changes nothing. getActivity() must be non-null, so call this
		// only while the fragment is attached.
		if(position==0){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color1));
		}
		if(position==1){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color2));
		}
		if(position==2){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color3));
		}
		if(position==3){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color4));
		}
		if(position==4){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color5));
		}
		if(position==5){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color6));
		}
		if(position==6){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color7));
		}
		if(position==7){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color8));
		}
	}

	//set textcolor of justified text when change settings
	private void SetTextColorToTextView(JustifiedTextView mTV,int position){

		// Same index-to-colour mapping as the TextView overload, applied through
		// JustifiedTextView's own setTextColor.
		if(position==0){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color1));
		}
		if(position==1){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color2));
		}
		if(position==2){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color3));
		}
		if(position==3){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color4));
		}
		if(position==4){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color5));
		}
		if(position==5){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color6));
		}
		if(position==6){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color7));
		}
		if(position==7){
			mTV.setTextColor(getActivity().getResources().getColor(R.color.color8));
		}
	}

	/**
	 * Holds the list assigned in onCreateView from Activity_CompanySubMenuNew's static fields, not
	 * a copy. Nearly every access below is get(grid_click_postion) with no bounds check, so the
	 * position must be a valid index into this list.
	 */
	private List<NewParserGlobal> list_NewParserGlobal;
	private int grid_click_postion;

	/** show progress */
	public void ShowProgress()
	{
		// progress dialog
		if(pd!=null)
		{
			// Reusing the dialog resets the message, because DownloadStatusReceiver may have
			// changed it to a "Downloading n out of m" text during an earlier photo download.
			pd.setMessage("Loading Content...");
			pd.show();
		}
		else
		{
			// Built lazily with mCon, which is only set in onCreateView, so ShowProgress must not
			// run before the view is created.
			pd = new ProgressDialog(mCon, R.style.ProgressDialog);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("Loading Content...");
			pd.show();
		}
	}

	/** stop progress */
	public void DismissProgress()
	{
		// Does nothing when no dialog was ever built or it is already hidden, so several callers
		// can dismiss it without checks.
		if(pd!=null)
		{
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

	/** list of files download */
	private List<String> mListDownload = new ArrayList<>();
	/**
	 * Container that checkForLikeAndComment fills with the like/comment view.
	 */
	private LinearLayout ll_comment_like_container;
	/**
	 * Set only in checkForLikeAndComment, and only when the device is online and the arguments
	 * allow likes and comments; otherwise it stays null.
	 */
	private ArticleLikeCommentView fragment;

	public void updateLikeAndComment() {
		// Needs fragment to exist, so it may only be called after checkForLikeAndComment has added
		// the like/comment view.
		fragment.getCommentAndLikesAfterLogin();
	}

	//1. Item can be Photo Album, Video Ablum or Article so we have to give unique identification
	private String itemKey;
	/**
	 * Paired with itemKey: itemKey names the id kind ("ArticleId", "PAlbumId" or "VAlbumId") and
	 * itemID holds its value.
	 */
	private String itemID;
	/**
	 * Cache for getDeviceToken; empty until the first lookup returns a value.
	 */
	private String strDeviceToken;

	@Override
	public void onStartLoading() {
		// Shares pd with downloads, so a network call and a download in progress use the same
		// spinner.
		ShowProgress();
	}

	@Override
	public void onSuccess(IModel mIModel, int TASK_ID) {
		DismissProgress();
	}

	@Override
	public void onFail(WebServiceError mWebServiceError) {
		DismissProgress();
	}

	/**
	 * No retry is done here; the try-again callbacks are left empty.
	 */
	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}
	/* File list adapter for PDF and audio */
	public class FileAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<NewParserGlobal_Pdf> list_pdf;
		private List<NewParserGlobal_Audio> list_audio;
		private Context mCon;

		/**
		 * Give exactly one non-null list: a non-null PDF list is used even if an audio list is
		 * also passed, and getCount reads list_audio whenever list_pdf is null.
		 */
		public FileAdapter(Context mCon,List<NewParserGlobal_Pdf> list_pdf,List<NewParserGlobal_Audio> list_audio)
		{
			this.mCon = mCon;
			this.list_pdf = list_pdf;
			this.list_audio = list_audio;
			inflater = (LayoutInflater) mCon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			if(list_pdf!=null)
				return list_pdf.size();
			else
				return list_audio.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the file object; click handlers read the
			// item straight from the list by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder
		{
			ImageView img_list_file,img_list_file_type;
			TextView txt_list_file;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row and Holder are inflated on every call, ignoring convertView, so each row's
			// click listener and icon are bound to its current position.
			final Holder mholder = new Holder();
			View rowView;
			rowView = inflater.inflate(R.layout.single_list_file, null);

			mholder.img_list_file = (ImageView) rowView.findViewById(R.id.img_list_file);
			mholder.img_list_file_type = (ImageView) rowView.findViewById(R.id.img_list_file_type);
			mholder.txt_list_file = (TextView) rowView.findViewById(R.id.txt_list_file);

			if(list_pdf!=null)
			{
				final NewParserGlobal_Pdf pdf = list_pdf.get(position);

				mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(R.drawable.right_dark));
				mholder.img_list_file_type.setImageDrawable(mCon.getResources().getDrawable(R.drawable.pdf));
				mholder.txt_list_file.setText(pdf.getTitle());

				// Requires the host activity to be SlidingContent, whose checkPdfFileExist looks
				// the PDF up by title; a non-null result with first true means a local copy exists
				// at path second.
				rowView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						//check file already download
						PairC mFileInfo = ((SlidingContent)getActivity()).checkPdfFileExist(pdf.getTitle());
						//if file already download than show or extract it
						if(mFileInfo!=null && mFileInfo.first)
						{
							// The downloaded copy opens directly, without starting the download
							// service.
							Common.viewPdf(new File(mFileInfo.second), pdf.getTitle(),mCon);
						}
						else
						{
							//download setting download earlier or not
							NewParserGlobal_Pdf[] url = new NewParserGlobal_Pdf[]{pdf};
							// PDF downloads are gated by the same "pref_video_download" preference
							// (default true); when it is off, only a message is shown.
							boolean download_video_setting = PreferenceConnector.readBoolean(mCon, "pref_video_download", true);
							if(download_video_setting==true)
								initPdfDownload(url);
							else
								Logger.makeText(mCon, "Please enable download and play option from settings.");
						}
					}
				});
			}
			else
			{
				final NewParserGlobal_Audio mobj_Audio = list_audio.get(position);

				mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
				mholder.img_list_file_type.setImageDrawable(mCon.getResources().getDrawable(R.drawable.mp3));
				mholder.txt_list_file.setText(mobj_Audio.getTitle());

				//hit on audio item
				rowView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//check audio file already download or not
						PairC mFileInfo = ((SlidingContent)getActivity()).checkAudioFileExist(mobj_Audio.getTitle());
						// Local file found: three cases follow, keyed on mp and
						// currentMusicPlayingPosition. These are first play, toggling the same
						// row, and switching to another row.
						if(mFileInfo!=null && mFileInfo.first)
						{
							//when we play first time
							if(mp==null)
							{
								// Position is stored before play() so that the refresh triggered
								// by the player listeners draws the pause icon on this row.
								currentMusicPlayingPosition = position;
								//change icon
								mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));

								//play local audio
								play(getActivity(),mFileInfo.second);
							}
							// is a player instance and is clicked the same row?
							else if(mp!=null && currentMusicPlayingPosition == position)
							{
								// Same row tapped again: pause or resume the existing player and
								// flip the icon to match, with no new player built.
								if(mp.isPlaying())
								{
									//change icon
									pause();
									mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
								}
								else
								{
									//change icon
									play();
									mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
								}
							}
							// if a player instance is playing and user clicked some other row
							else
							{
								// Another row tapped while a player exists: the old track is
								// stopped and reset before play(Context,String) replaces mp with a
								// new player for this row. Example: row 0 playing, tap row 2,
								// currentMusicPlayingPosition becomes 2.
								mp.stop();
								mp.reset();

								currentMusicPlayingPosition = position;
								mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));

								//play local audio
								play(getActivity(),mFileInfo.second);
							}
						}
						else
						{
							// No local file: a download starts when the preference allows it.
							// Playback then starts at once from getFileName, whatever the
							// preference says, using the same three cases as the local branch.
							NewParserGlobal_Audio url[] = new NewParserGlobal_Audio[]{mobj_Audio};
							//download setting download earlier or not
							boolean download_video_setting = PreferenceConnector.readBoolean(mCon, "pref_video_download", true);
							if(download_video_setting==true)
								initAudioDownload(url);

							//when we play first time
							if(mp==null)
							{
								currentMusicPlayingPosition = position;
								//change icon
								mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));

								//play audio from its file name
								play(getActivity(), mobj_Audio.getFileName());
							}
							// is a player instance and is clicked the same row?
							else if(mp!=null && currentMusicPlayingPosition == position)
							{
								if(mp.isPlaying())
								{
									//change icon
									pause();
									mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
								}
								else
								{
									//change icon
									play();
									mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
								}
							}
							// if a player instance is playing and user clicked some other row
							else
							{
								//reset all essesntials
								mp.stop();
								mp.reset();

								currentMusicPlayingPosition = position;
								//change icon
								mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));

								//play audio from its file name
								play(getActivity(), mobj_Audio.getFileName());
							}
						}
					}
				});
			}

			// hightlight the file which is playing
			if(list_audio!=null)
			{
				// Runs after the branches above for audio rows and overrides their icon. A row
				// shows pause only while mp exists and the row is currentMusicPlayingPosition.
				// Before any play, mp is null, so every row shows play even though the position
				// defaults to 0.
				if(mp!=null && list_audio!=null && currentMusicPlayingPosition == position)
					mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_pause));
				else
					mholder.img_list_file.setImageDrawable(mCon.getResources().getDrawable(android.R.drawable.ic_media_play));
			}

			return rowView;
		}
	}

	/** audio file is playing */
	private MediaPlayer mp;
	private int currentMusicPlayingPosition;

	/**
	 * Builds a new player for source and prepares it synchronously on the calling thread. The
	 * listeners dismiss pd, start playback and redraw the rows so the icons follow the player
	 * state.
	 */
	public void play(Context c,String source)
	{
		try
		{
			Logger.d("NIASIA","Player url  : "+source);
			// Replaces the field outright; callers switching tracks stop and reset the previous
			// player first.
			mp = new MediaPlayer();
			mp.setDataSource(source);
			mp.prepare();
			mp.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// fileAdapter is the adapter built last in onCreateView. When an item has both
					// PDFs and audio this is the audio adapter, because the audio list is built
					// after the PDF list.
					fileAdapter.notifyDataSetChanged();
				}
			});

			mp.setOnPreparedListener(new OnPreparedListener() 
			{
				@Override
				public void onPrepared(MediaPlayer mp) {
					DismissProgress();
					mp.start();
					fileAdapter.notifyDataSetChanged();
				}
			});
		} 
		catch (Exception e) 
		{
			// On any failure the stack trace is printed and the player is dropped, so the next
			// tap starts a new one instead of calling start() on an unprepared player.
			e.printStackTrace();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Resumes a paused player; does nothing when no player exists.
	 */
	public void play()
	{
		if(mp!=null)
		{
			mp.start();
		}
	}

	/**
	 * Pauses only while playing, so repeated calls or calls with no player do nothing.
	 */
	public void pause()
	{
		if(mp!=null && mp.isPlaying())
		{
			mp.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pausing here stops audio from going on after the fragment is destroyed.
		pause();
	}

	/**
	 * Lists the text options of the download dialog; it keeps the list it is given, which is
	 * mListDownload.
	 */
	public class OptionmenuAdapter extends BaseAdapter {
		private LayoutInflater	layoutInflater;
		private List<String>	listData;

		public OptionmenuAdapter(Context context, List<String> listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listData.size();
		}

		public Object getItem(int position) {
			return listData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard view recycling: the first inflate stores a ViewHolder in the tag, and later
			// calls reuse that view and only reset the text.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.option_menu_item, null);
				holder = new ViewHolder();
				holder.txt_optionmenu = (TextView) convertView.findViewById(R.id.txt_optionmenu);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_optionmenu.setText(listData.get(position));
			return convertView;
		}

		public class ViewHolder {
			TextView txt_optionmenu;
		}
	}

	/** for highlighting download dot */
	private ImageView ivDownloadDot;
	/**
	 * Intent for the DownloadManager service, rebuilt on each download request.
	 */
	private Intent downloadIntent;
	/**
	 * Created once in onResume and then reused across pause/resume cycles.
	 */
	private DownloadStatusReceiver dataUpdateReceiver;
	/**
	 * Article id, or photo album id when the article id is empty, parsed in initDownload. It stays
	 * 0 when both are empty; it is used for the database lookup and sent as "download_album_id".
	 */
	private int currentId;

	/*Photos Download Methods */
	private void initPhotoDownload(NewParserGlobal_Photos urls[]) {

		//store urls as argument
		Bundle bundle = new Bundle();
		// "download_urls" is the key used for photo, PDF and audio requests alike.
		bundle.putSerializable("download_urls", urls);
		//album title
		bundle.putString("download_album_title", list_NewParserGlobal.get(grid_click_postion).getTitle());
		//album id
		bundle.putString("download_album_id", String.valueOf(currentId));

		// Only photo requests carry an album title and id; the PDF and audio bundles hold just the
		// urls.
		initDownloadManager(bundle);
	}

	/*Pdf Download Methods */
	private void initPdfDownload(NewParserGlobal_Pdf urls[]) {

		//store urls as argument
		Bundle bundle = new Bundle();
		bundle.putSerializable("download_urls", urls);
		initDownloadManager(bundle);
	}

	/*Audio Download Methods */
	private void initAudioDownload(NewParserGlobal_Audio urls[]) {

		//store urls as argument
		Bundle bundle = new Bundle();
		bundle.putSerializable("download_urls", urls);
		initDownloadManager(bundle);
	}

	/*Download Thread Methods */
	public void initDownloadManager(Bundle bundle){
		// Downloads start only when Logger reports a connection and airplane mode is off;
		// otherwise a no-internet dialog is shown. pd is shown first and is closed by
		// DownloadStatusReceiver when the last file is reported.
		if(Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity()))
		{
			ShowProgress();
			downloadIntent = new Intent(getActivity(), DownloadManager.class);
			downloadIntent.putExtras(bundle);
			getActivity().startService(downloadIntent);
		}
		else
		{
			//logger methods
			Logger.makeText(getActivity(),getString(R.string.no_internet) , new MyDialogListener() {
				@Override
				public void onQRCodeScanSelected() {}

				@Override
				public void onOkSelected(String text) {
					try {
						// The OK handler closes Logger's static dialog; a failure there is only
						// printed.
						Logger.dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onCancelSelected(String text) {}
			});
		}
	}

	/** Download Algoithem Photos,PDF,Audio */
	private void initDownload()
	{
		// Called from onCreateView only when the item has a non-empty photo array. The dot appears
		// if the item has photos, audio or PDFs, and is hidden again if photos for currentId are
		// already stored.
		ivDownloadDot = (ImageView)rootView.findViewById(R.id.ivDownloadDot);
		if(list_NewParserGlobal!=null)
		{
			final NewParserGlobal_Photos[] photos = list_NewParserGlobal.get(grid_click_postion).getPhotos();
			NewParserGlobal_Audio[] audio = list_NewParserGlobal.get(grid_click_postion).getAudio();
			NewParserGlobal_Pdf[] pdfs = list_NewParserGlobal.get(grid_click_postion).getPDFs();

			//show download dot
			if(photos!=null || audio!=null || pdfs!=null){
				ivDownloadDot.setVisibility(View.VISIBLE);
				// The dot opens the photo download options when the download preference is on;
				// photos is captured final for the listener.
				ivDownloadDot.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//download setting download earlier or not
						boolean download_video_setting = PreferenceConnector.readBoolean(mCon, "pref_video_download", true);
						if(download_video_setting==true)
							showDowloadOptions(photos);
						else
							Logger.makeText(mCon, "Please enable download and play option from settings.");
					}
				});

				// Cleared first, so a view created again does not list "Download Photos" twice.
				mListDownload.clear();
				// Only photos become an option, so the options dialog is the only way to start a
				// photo download from this screen.
				if(photos!=null && photos.length>0)
					mListDownload.add("Download Photos");
			}
		}

		AppDatabase mAppDatabase = AppDatabase.getInstance(mCon);
		//Article Album
		if(!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getArticleId()))
		{
			// Article id takes priority over photo album id. Example: ArticleId "12" and PAlbumId
			// "7" give currentId 12. Integer.parseInt throws NumberFormatException for a
			// non-numeric id.
			currentId = Integer.parseInt(list_NewParserGlobal.get(grid_click_postion).getArticleId());
		}
		//Photo Album
		else if(!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getPAlbumId()))
		{
			currentId = Integer.parseInt(list_NewParserGlobal.get(grid_click_postion).getPAlbumId());
			Logger.d("kestrel","kestrel articalid is empty so taken PAlbumId");
		}

		// If any photo rows already exist for currentId the dot is hidden; otherwise it stays as
		// set above.
		List list_db_photos = mAppDatabase.mediaDao().getAllPhotosByAlbumId(currentId);
		if(list_db_photos!=null && list_db_photos.size()>0) {

			//hide download dot
			ivDownloadDot.setVisibility(View.INVISIBLE);
			Logger.d("kestrel", "kestrel media downloeded >> AlbumID : " + currentId + " , totalphotos : " + list_db_photos.size());
		}
		else{
			Logger.d("kestrel","kestrel media not downloded >> AlbumID : "+currentId);
		}
	}

	/** Show Download Options For Photos */
	private void showDowloadOptions(NewParserGlobal_Photos[] mPhotos) {

		// Bottom-anchored, untitled dialog that lists mListDownload with a close button.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.option_menu);
		dialog.getWindow().setGravity(Gravity.BOTTOM);

		Button btn_optionmenu = (Button) dialog.findViewById(R.id.btn_optionmenu);
		ListView list_optionmenu = (ListView) dialog.findViewById(R.id.list_optionmenu);

		OptionmenuAdapter optionmenuAdapter = new OptionmenuAdapter(getActivity(), mListDownload);
		list_optionmenu.setAdapter(optionmenuAdapter);
		list_optionmenu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				initPhotoDownload(mPhotos);
				dialog.dismiss();
			}
		});
		// The close button's label comes from LocalizedStrings.
		btn_optionmenu.setText(LocalizedStrings.getString("13"));
		btn_optionmenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Apply typeface loaded from a font file */
	private void setCustomFontTOTextView(TextView textView, String font) {
		// A null or empty font path returns early, so the view keeps the typeface from its layout.
		if (TextUtils.isEmpty(font)) {
			return;
		}
		// The font is loaded from a file path, so selected_font must be a path readable by the
		// app.
		Typeface tf = Typeface.createFromFile(font);
		if (textView == null)
			return;

		textView.setTypeface(tf);
	}

	/** Apply typeface loaded from a font file to justified text */
	private void setCustomFontTOTextView(JustifiedTextView textView, String font) {
		// Same as the TextView overload, but JustifiedTextView takes the typeface through setFont.
		if (TextUtils.isEmpty(font)) {
			return;
		}
		Typeface tf = Typeface.createFromFile(font);
		if (textView == null)
			return;

		textView.setFont(tf);
	}

	/**
	 * Read in onCreateView from "setting_justify" (default false) and passed to the description's
	 * setText.
	 */
	boolean setting_isJustify;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; this view is stored in rootView and used for every later
		// findViewById.
		rootView = inflater.inflate(R.layout.dialog_contactus, null);

		// mCon must be set here before ShowProgress, the adapters or the preference checks use it.
		mCon = getActivity();

		//Add and Remove From Favourite
		btn_add_remove_favourite = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);

		/** Initialize all xml layout element */
		img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);

		/** Set clicklistener and other changing layout property */
		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);

		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.VISIBLE);

		// getArguments() must be non-null, since it is read without a check; "title" is optional.
		if (getArguments().containsKey("title"))
			txt_title.setText(getArguments().get("title").toString());

		//Back Button
		img_btn_ictoggle.setImageResource(R.drawable.back);
		// Replaces the listener set above, so a tap on this button goes back instead of reaching
		// onClick.
		img_btn_ictoggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		if (getArguments().get("from") != null&&getArguments().get("from").equals("newsfeed")) {
			// Each named source sets only the position; the list is taken after this chain.
			grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
		}
		else if (getArguments().get("from") != null&&getArguments().get("from").equals("booknewsfeed")) {
			grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
		}
		else if (getArguments().get("from") != null&&getArguments().get("from").equals("bookОферти")) {
			grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
		}
		else if (getArguments().get("from") != null&&getArguments().get("from").equals("Bannerlist")) {
				grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
		}
		else if (getArguments().get("from") != null&&getArguments().get("from").equals("Offers")) {
			grid_click_postion = Integer.parseInt(getArguments().get("gridclick").toString());
		}
		else{

			//for clickable title
			if(getArguments().get("catdd")!=null && getArguments().get("catdd").equals("yes") ){
				// "catdd" set to "yes" picks the separate static list used for clickable titles;
				// otherwise the main list is used.
				list_NewParserGlobal = Activity_CompanySubMenuNew.list_NewParser_catdd;
			}
			else
			{
				list_NewParserGlobal = Activity_CompanySubMenuNew.list_NewParserGlobal;
			}
			//show option popup
			img_btn_icsetting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The settings icon opens SampleListFragment's popup, stored in its static
					// field and dropped just below the icon.
					SampleListFragment.popupWindowDogs =  SampleListFragment.popupWindowDogs(getActivity());
					SampleListFragment.popupWindowDogs.showAsDropDown(arg0, -5, 0);
				}
			});
			// Read after the list is assigned, so list and position come from the same static
			// state.
			grid_click_postion = Activity_CompanySubMenuNew.grid_click_postion;
		}
		// The named sources ("Offers" is also a section title) open from the section list too.
		if (list_NewParserGlobal == null) list_NewParserGlobal = Activity_CompanySubMenuNew.list_NewParserGlobal;


		//get saved data
		pSharedPref = getActivity().getApplicationContext().getSharedPreferences("MyVariable", Context.MODE_PRIVATE);
		// Stored defaults are used when present; size defaults to "15" and colour to -2, so no
		// colour is applied.
		try
		{
			// read saved font settings, store defaults when they are missing
			setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
			setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor",-2);
			selected_font = pSharedPref.getString("setting_font", null);
			selected_font_position = pSharedPref.getInt("setting_fontpath",-2);

			if(setting_fontsize==null&&setting_fontcolor_position==-2){
				UpdateShared_Setting("15");
				UpdateShared_Setting_FontColor(3);
				setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
				setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor",-2);
			}
		}
		catch(Exception e)
		{
			// getString or getInt throws ClassCastException when a key holds another type. The
			// keys are then rewritten with size "15" and colour index 3 and read back.
			UpdateShared_Setting("15");
			UpdateShared_Setting_FontColor(3);
			setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
			setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor",-2);

		}

		// False keeps the description in normal, non-justified layout.
		setting_isJustify = pSharedPref.getBoolean("setting_justify",false);

		Logger.d("NIASIA", "setting_isJustify Detail page" +" : "+setting_isJustify);
			
		txt_lay_detail_title = (TextView) rootView.findViewById(R.id.txt_lay_detail_title);
		txt_lay_detail_description = (TextViewJustify) rootView.findViewById(R.id.txt_lay_detail_description);


		list_pdf_audio = (ListView) rootView.findViewById(R.id.list_pdf_audio);
		View descriptionDivider = rootView.findViewById(R.id.view);

		//if title exist then show ttile
		if (list_NewParserGlobal!=null && !list_NewParserGlobal.get(grid_click_postion).getTitle().equals("")){
			txt_lay_detail_title.setVisibility(View.VISIBLE);
			txt_lay_detail_title.setText(LocalizedStrings.localize(list_NewParserGlobal.get(grid_click_postion).getTitle(),
					list_NewParserGlobal.get(grid_click_postion).getTitle2()));
			Logger.d("NIASIA", "Defualy Font size" + " ::: " + Float.parseFloat(setting_fontsize));
		}

		//if description exist then show description
		if(list_NewParserGlobal!=null&&list_NewParserGlobal.get(grid_click_postion).getContent()!=null){
			if(!list_NewParserGlobal.get(grid_click_postion).getContent().equals("")){
			txt_lay_detail_description.setVisibility(View.VISIBLE);
			descriptionDivider.setVisibility(View.VISIBLE);

			// The description shows only when content is non-null and non-empty. Colour, size and
			// font are applied after the text, so they act on the text just set.
			txt_lay_detail_description.setText(LocalizedStrings.localize(list_NewParserGlobal.get(grid_click_postion).getContent(),
					list_NewParserGlobal.get(grid_click_postion).getContent2()), setting_isJustify);

			SetTextColorToTextView(txt_lay_detail_description, setting_fontcolor_position);
			txt_lay_detail_description.setTextSize(Float.parseFloat(setting_fontsize));
			Logger.d("NIASIA","Defualy Font size"+" ::: "+Float.parseFloat(setting_fontsize));

			//Apply the font selected by the user, if any
            setCustomFontTOTextView(txt_lay_detail_description, selected_font);
		  }
		}

		//for offers screen
		if(list_NewParserGlobal!=null&&getArguments().get("from")!=null&&getArguments().get("from").equals("Offers")){
			// For the "Offers" source the description is set again through the setText overload
			// that takes no justify flag, then colour, size and font are applied again.
			if(list_NewParserGlobal.get(grid_click_postion).getContent()!=null){
				if(!list_NewParserGlobal.get(grid_click_postion).getContent().equals("")){
					txt_lay_detail_description.setVisibility(View.VISIBLE);
					descriptionDivider.setVisibility(View.VISIBLE);

					txt_lay_detail_description.setText(LocalizedStrings.localize(list_NewParserGlobal.get(grid_click_postion).getContent(),
							list_NewParserGlobal.get(grid_click_postion).getContent2()));

					SetTextColorToTextView(txt_lay_detail_description, setting_fontcolor_position);
					txt_lay_detail_description.setTextSize(Float.parseFloat(setting_fontsize));
					Logger.d("NIASIA","Defualy Font size"+" ::: "+Float.parseFloat(setting_fontsize));

					//Apply the font selected by the user, if any
					setCustomFontTOTextView(txt_lay_detail_description, selected_font);
				}
			}
		}

		//if photo array exist then show photos
		if(list_NewParserGlobal!=null&&list_NewParserGlobal.get(grid_click_postion).getPhotos()!=null){
			if(list_NewParserGlobal.get(grid_click_postion).getPhotos()!=null){

				NewParserGlobal_Photos[] photos = list_NewParserGlobal.get(grid_click_postion).getPhotos();
				if(photos!=null && photos.length>0)
				{
					List<NewParserGlobal_Photos> mImageList = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getPhotos());
					if(mImageList!=null && !mImageList.isEmpty()){

						// Each photo becomes a map with "thumb" and "original". Online they hold
						// the remote thumb and file names; offline both hold the local file path.
						ArrayList myList = new ArrayList<>();
						for (int i = 0; i < mImageList.size(); i++) {
							HashMap<String, String> m = new HashMap<>();
							if(Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
								m.put("thumb", mImageList.get(i).getThumbFileName());
								m.put("original", mImageList.get(i).getFileName());
							}
							else{
								m.put("thumb", mImageList.get(i).getFilePath());
								m.put("original", mImageList.get(i).getFilePath());
							}
							myList.add(m);
						}
						// SectionType "2" uses the asymmetric grid with at most 3 columns: 2
						// photos give 2 columns and 5 photos give 3.
						if(getArguments().getString("SectionType")!=null && getArguments().getString("SectionType").equals("2")){
							AsymmetricGridView listView= (AsymmetricGridView) rootView.findViewById(R.id.as_listView);
							listView.setVisibility(View.VISIBLE);

							DefaultListAdapter adapter = new DefaultListAdapter(mCon, demoUtils.moarItems(myList.size()), myList);
							if(myList.size()>=3) {
								listView.setRequestedColumnCount(3);
							}
							else
								listView.setRequestedColumnCount(myList.size());
							listView.setAdapter(new AsymmetricGridViewAdapter(mCon, listView, adapter));
						}
						else {
							rootView.findViewById(R.id.title_horizontalScrollView).setVisibility(View.VISIBLE);
							grid_listdialog =  (GridView) rootView.findViewById(R.id.grid_listdialog);
							grid_listdialog.setVisibility(View.VISIBLE);

							DefaultListAdapter adapter = new DefaultListAdapter(mCon, demoUtils.moarItems(myList.size()), myList);
							grid_listdialog.setAdapter(adapter);

							// Horizontal strip: each column is a third of the width from
							// Activity_Splash.width, and the grid is as wide as all columns
							// together. Example: width 1080 gives 360 px columns, so 5 photos make
							// an 1800 px wide grid with 5 columns.
							int width_main = Activity_Splash.width(mCon);
							int width_list = width_main / 3;

							DisplayMetrics displaymetrics = new DisplayMetrics();
							getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

							int width_spacing = 0;
							int allWidthofList = (width_list + width_spacing) * myList.size();
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((allWidthofList), LinearLayout.LayoutParams.MATCH_PARENT);
							grid_listdialog.setLayoutParams(params);
							grid_listdialog.setColumnWidth(width_list);
							grid_listdialog.setHorizontalSpacing(3);
							grid_listdialog.setNumColumns(myList.size());

							Logger.d("NIASIA", "Hollins, list size ::: " + myList.size());
						}
					}
					// Download setup runs only for items with at least one photo.
					initDownload();
				}
			}
		}
		else{
			// Items without a photo array hide the asymmetric grid.
			AsymmetricGridView listView= (AsymmetricGridView) rootView.findViewById(R.id.as_listView);
			listView.setVisibility(View.GONE);
		}

		//add remove favourite
		btn_add_remove_favourite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		

		//pdf list
		if (list_NewParserGlobal.get(grid_click_postion).getPDFs()!=null) {
			// A non-empty PDF array shows the PDF section with its own FileAdapter.
			if(list_NewParserGlobal.get(grid_click_postion).getPDFs()!=null){
				List<NewParserGlobal_Pdf> mPdfList = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getPDFs());
				if(mPdfList!=null&&!mPdfList.isEmpty()){
					rootView.findViewById(R.id.view_list).setVisibility(View.VISIBLE);
					fileAdapter = new FileAdapter(mCon, mPdfList, null);
					list_pdf_audio.setAdapter(fileAdapter);
				}
			}
		}

		//audio list
		if (list_NewParserGlobal.get(grid_click_postion).getAudio()!=null) {
			if(list_NewParserGlobal.get(grid_click_postion).getAudio()!=null){
				List<NewParserGlobal_Audio> mAudioList = Arrays.asList(list_NewParserGlobal.get(grid_click_postion).getAudio());
				if(mAudioList!=null&&!mAudioList.isEmpty()){
					rootView.findViewById(R.id.view_list_audio).setVisibility(View.VISIBLE);
					// This replaces fileAdapter when the item also has PDFs. From then on the
					// player listeners redraw the audio rows, not the PDF rows.
					fileAdapter = new FileAdapter(mCon, null, mAudioList);
					list_audio = (ListView) rootView.findViewById(R.id.list_audio);
					list_audio.setVisibility(View.VISIBLE);
					list_audio.setAdapter(fileAdapter);
				}
			}
		}

		//credits
		if(!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getCreditId())
				&& !TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getCreditTitle())){
			// The credit shows only when both credit id and title are set; the text reads "title -
			// company".
			llCredit = (LinearLayout) rootView.findViewById(R.id.llCredit);
			llCredit.setVisibility(View.VISIBLE);
			txtCreditBy = (TextView) rootView.findViewById(R.id.txtCreditBy);
			txtCreditBy.setText(list_NewParserGlobal.get(grid_click_postion).getCreditTitle()+" - "
					+list_NewParserGlobal.get(grid_click_postion).getCreditCompany());
			txtCreditBy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the credit URL through ACTION_VIEW. The URL is read from the list at
					// tap time, so it still depends on the static list.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list_NewParserGlobal.get(grid_click_postion).getCreditURL()));
					getActivity().startActivity(browserIntent);
				}
			});
		}
		//load like and comment view when connected
		if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
			// The like/comment view is added only when online; otherwise fragment stays null.
			checkForLikeAndComment();
		}
		return rootView;
	}

	/** set font size */
	public void UpdateShared_Setting(String fontsize){

		// Removes and then writes the key, committing each step synchronously, then reads it back
		// into setting_fontsize.
		editor = pSharedPref.edit();
		editor.remove("setting_fontsize").commit();
		editor.putString("setting_fontsize", fontsize);
		editor.commit();
		setting_fontsize = pSharedPref.getString("setting_fontsize", "15");

		Logger.d("NIASIA","Update font size : "+setting_fontsize);

	}

	/**
	 * Same remove, write and read-back steps for the colour index, stored as an int.
	 */
	public void UpdateShared_Setting_FontColor(int position_color){

		editor = pSharedPref.edit();
		editor.remove("setting_fontcolor").commit();
		editor.putInt("setting_fontcolor", position_color);
		editor.commit();
		setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor",-2);

		Logger.d("NIASIA","  : Font color : "+setting_fontcolor_position);

	}

	@Override
	public void onClick(View v) {

		// Only R.id.img_btn_ictoggle has a branch; clicks from any other view do nothing.
		int id = v.getId();
		Bundle bundle = new Bundle();

		/** menu item click to managed item. */
		if (id == R.id.img_btn_ictoggle) {
			((BaseActivity) getActivity()).toggle();

			//change back icon or nav drawer icon
			if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
				// toggle() runs first, then the flag is flipped. When the flag was true it becomes
				// false and the icon becomes nav_drawer; when it was false it becomes true and the
				// icon is left unchanged.
				img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
			} else {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
			}
		}
	}

	/*
	Adds the like and comment view when the arguments allow it.
	 */
	private void checkForLikeAndComment() {

		//like and comment condition
		if (getArguments() != null && getArguments().getBoolean("DoAllowLikesAndComments")) {
			//like and comment on photo album - article id
			if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getArticleId())) {
				// Id priority is ArticleId, then PAlbumId, then VAlbumId; the first non-empty one
				// sets both key and id.
				itemKey = "ArticleId";
				itemID = list_NewParserGlobal.get(grid_click_postion).getArticleId();
			}
			//like and comment on photo album - PAlbumId
			else if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getPAlbumId())) {
				itemKey = "PAlbumId";
				itemID = list_NewParserGlobal.get(grid_click_postion).getPAlbumId();
			}
			//like and comment on video album
			else if (!TextUtils.isEmpty(list_NewParserGlobal.get(grid_click_postion).getVAlbumId())) {
				itemKey = "VAlbumId";
				itemID = list_NewParserGlobal.get(grid_click_postion).getVAlbumId();
			}
			//add like and comment view when item key and item id are set
			if (itemKey != null && !itemKey.isEmpty() && itemID != null && !itemID.isEmpty()) {
				//container or parent layout where you want to show like and comment button
				ll_comment_like_container = (LinearLayout) rootView.findViewById(R.id.ll_comment_like_container);
				//constructor of like and comment
				fragment = new ArticleLikeCommentView(getActivity(), itemKey, itemID, 4);
				// initView runs before the view is added to the container.
				fragment.initView();
				ll_comment_like_container.addView(fragment);
			}
		}
	}

	/*
	Method to getting user deviceToken.
	 */
	private String getDeviceToken() {
		// Returns the cached token when one exists; otherwise it asks Logger and caches the
		// result, so an empty result is looked up again on the next call.
		if (!TextUtils.isEmpty(strDeviceToken)) {
			return strDeviceToken;
		} else {
			return strDeviceToken = Logger.getDeviceToken(getActivity());
		}
	}

	private LinearLayout llCredit;
	private TextView txtCreditBy;


	@Override
	public void onPause() {
		// Paired with onResume: the receiver is registered there and unregistered here.
		super.onPause();

		//unregister receiver
		if(dataUpdateReceiver!=null)
			getActivity().unregisterReceiver(dataUpdateReceiver);

		Logger.d("NIASIA", "Download broadcast unregister");

	}

	@Override
	public void onResume() {
		// Registers on every resume, reusing the receiver created on the first resume.
		super.onResume();

		//register receiver
		if(dataUpdateReceiver==null)
			dataUpdateReceiver = new DownloadStatusReceiver();
		// Listens only for this action, and RECEIVER_NOT_EXPORTED stops other apps from delivering
		// broadcasts to it.
		IntentFilter intentFilter = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download");
		ContextCompat.registerReceiver(getActivity(), dataUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		Logger.d("NIASIA", "Download broadcast register");
	}

	/** Broadcasting class for downloading information */
	public class  DownloadStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			Logger.d("NIASIA", "Download broadcast receive");

			if(intent!=null)
			{
				Bundle bundle = intent.getExtras();
				// Reads the download type, the zero-based position of the current file, the total
				// count and the saved path of the file.
				String strDownloadType = bundle.getString("info_downloadtype");
				final int currentDownloadPosition = bundle.getInt("info_current_download_pos");
				int totalDownloads = bundle.getInt("info_total_download");
				String fileDownloaded = bundle.getString("info_download_filepath");

				//if pdf downloaded than perform basic process
				if (strDownloadType.equals(DownloadManager.DownloadType.PDF.toString())) {
					File file = new File(fileDownloaded);
					if(file.exists())
						Common.viewPdf(file, file.getName(), mCon);
				}

				//photo download than perform pd operations
				else if (strDownloadType.equals(DownloadManager.DownloadType.PHOTO.toString())) {
					// Photo progress uses pd, which initDownloadManager created. Example: position
					// 0 of 4 shows "Downloading 1 out of 4".
					pd.setProgress(currentDownloadPosition);
					pd.setMax(totalDownloads);
					pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads);
				}
				// For any type, pd closes when the zero-based position reaches the last file.
				// Example: position 3 of 4, or a single PDF at position 0 of 1.
				if (currentDownloadPosition + 1 == totalDownloads) {
					DismissProgress();
				}

				Logger.d("DownloadStatus :", "strDownloadType : " + strDownloadType + "  , currentDownloadPosition : " + currentDownloadPosition + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : " + fileDownloaded);
			}
		}
	}
}
