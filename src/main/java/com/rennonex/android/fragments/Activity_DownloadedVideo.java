/*
 * Lists media downloaded to the device, read from the app's local database, under four tabs
 * (video, audio, photo, PDF), with title search, opening of a tapped item and deletion of its file
 * and row. onCreateView binds the views, picks the starting tab from the "tabmode" argument and
 * calls manageVideoAudioClick, which restyles the tab labels and runs the matching set*Data
 * method. Each set*Data method refills mListDownlodedMedia, and setListToAdapter builds a new
 * MediaItemAdapter from it. The shared tabMode field decides how rows are drawn, what a tap opens
 * and what a delete removes, so it must be set before manageVideoAudioClick runs. A confirmed
 * delete reloads the current tab the same way.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadManager.DownloadType;
import com.rennonex.android.downloads.Media;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The CommunicationListnerNew callbacks further down are all left empty here.
 */
public class Activity_DownloadedVideo extends Fragment implements OnClickListener, CommunicationListnerNew {

	private View rootView;

	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting,
			iv_list_search;
	public TextView txt_title, txt_clist_nodata;

	private ListView listView;

	private Context mCon;

	public CustomerInfo customerInfo;
	private MediaItemAdapter adapter;

	/**
	 * Rows of the current tab, replaced on every tab load; the adapter also keeps its own
	 * unfiltered copy of them.
	 */
	private List<Media> mListDownlodedMedia;

	private TextView txtAudio, txtVideo, txtPhoto, txtPdf;

	private EditText edt_clist_search;

	private ProgressBar progress;

	private AppDatabase appDatabase;
	
	/**
	 * Read when rows are drawn, tapped and deleted, so it always has to match the list on screen.
	 */
	private TabMode tabMode;
	
	private enum TabMode {
		VIDEO, AUDIO, PHOTO, PDF
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_downloaded_video, null);
		
		mCon = getActivity();
		
		try {
			// PHOTO is the tab shown when no "tabmode" argument is given.
			tabMode = TabMode.PHOTO;
			appDatabase = AppDatabase.getInstance(getActivity()); 
			mListDownlodedMedia = new ArrayList<>();
			img_btn_ictoggle = (ImageView) rootView
					.findViewById(R.id.img_btn_ictoggle);
			img_btn_icicon = (ImageView) rootView
					.findViewById(R.id.img_btn_icicon);
			img_btn_icsetting = (ImageView) rootView
					.findViewById(R.id.img_btn_icsetting);

			txt_title = (TextView) rootView.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);
			txt_clist_nodata = (TextView) rootView
					.findViewById(R.id.txt_clist_nodata);

			img_btn_ictoggle.setOnClickListener(this);
			img_btn_icicon.setOnClickListener(this);
			img_btn_icsetting.setOnClickListener(this);

			img_btn_ictoggle.setVisibility(View.VISIBLE);
			img_btn_icicon.setVisibility(View.GONE);
			img_btn_icsetting.setVisibility(View.VISIBLE);
			txt_title.setText("");

			img_btn_ictoggle.setImageResource(R.drawable.back);
			// A view holds one click listener, so this replaces the one set above and makes the
			// toggle icon act as a back button.
			img_btn_ictoggle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getActivity().onBackPressed();
				}
			});

			progress = (ProgressBar) rootView.findViewById(R.id.progress);
			progress.getIndeterminateDrawable().setColorFilter(
					getActivity().getResources().getColor(R.color.progress),
					PorterDuff.Mode.MULTIPLY);
			
			// The profile is stored as JSON and parsed only when the stored text is non-empty;
			// otherwise customerInfo stays null.
			String strData = PreferenceConnector.readString(mCon,
					"PROVEAM_PROFILE", "");
			if (strData != null && !TextUtils.isEmpty(strData)) {
				Logger.d("Profile : ", "Profile : " + strData);
				customerInfo = new Gson().fromJson(strData, CustomerInfo.class);
				
			}
			
			listView = (ListView) rootView.findViewById(R.id.list);
			txtAudio = (TextView) rootView.findViewById(R.id.txtAudio);
			txtVideo = (TextView) rootView.findViewById(R.id.txtVideo);
			txtPhoto = (TextView) rootView.findViewById(R.id.txtPhoto);
			txtPdf = (TextView) rootView.findViewById(R.id.txtPdf);

			txtVideo.setOnClickListener(this);
			txtAudio.setOnClickListener(this);
			txtPdf.setOnClickListener(this);
			txtPhoto.setOnClickListener(this);
			

			edt_clist_search = (EditText) rootView
					.findViewById(R.id.edt_clist_search);

			iv_list_search = (ImageView) rootView
					.findViewById(R.id.iv_list_search);

			
			
			// Re-applies the current search text on demand; nothing happens while the activity is
			// finishing.
			iv_list_search.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (getActivity().isFinishing())
						return;

					// adapter is null until some tab has loaded at least one row, so searching
					// before then does nothing.
					if (adapter != null)
						adapter.filter(edt_clist_search.getText().toString());

				}
			});

			// Filtering runs on every keystroke, so the list narrows while typing.
			edt_clist_search.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (adapter != null)
						adapter.filter(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			
			Bundle bundle = getArguments();
			// Only PHOTO, AUDIO and PDF are matched by name; any other value falls through to
			// VIDEO.
			if(bundle != null && bundle.containsKey("tabmode")){
				String tabmode = bundle.getString("tabmode");
				if (tabmode.equals(DownloadType.PHOTO.toString())) {
					tabMode = TabMode.PHOTO;
				} else if(tabmode.equals(DownloadType.AUDIO.toString())) {
					tabMode = TabMode.AUDIO;
				} else if(tabmode.equals(DownloadType.PDF.toString())) {
					tabMode = TabMode.PDF;
				}else {
					tabMode = TabMode.VIDEO;
				}	
			}
			
			manageVideoAudioClick();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		return rootView;

	}

	/**
	 * Puts every tab label in the unselected style (blue text on white), so manageVideoAudioClick
	 * only has to invert the chosen one.
	 */
	private void clearAll() {
		txtAudio.setSelected(false);
		txtAudio.setTextColor(Color.BLUE);
		txtAudio.setBackgroundColor(Color.WHITE);

		txtVideo.setSelected(false);
		txtVideo.setTextColor(Color.BLUE);
		txtVideo.setBackgroundColor(Color.WHITE);

		txtPhoto.setSelected(false);
		txtPhoto.setTextColor(Color.BLUE);
		txtPhoto.setBackgroundColor(Color.WHITE);

		txtPdf.setSelected(false);
		txtPdf.setTextColor(Color.BLUE);
		txtPdf.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void onSuccess(IModel object, int URL_API) {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void onFail(WebServiceError error) {

	}

	@Override
	public void onStartLoading() {

	}

	private void changeProgress(boolean isVisible) {
		// progress is bound in onCreateView, so this is a no-op if called before the view exists.
		if (progress == null)
			return;
		if (isVisible)
			progress.setVisibility(View.VISIBLE);
		else
			progress.setVisibility(View.GONE);
	}

	@Override
	public void onClick(final View view) {

		// Each tab case sets tabMode first and then reloads; a failure while loading is logged
		// rather than crashing the fragment.
		switch (view.getId()) {
			case R.id.txtAudio :
				try {
					tabMode = TabMode.AUDIO;
					manageVideoAudioClick();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
	
				break;
	
			case R.id.txtVideo :
				try {
					tabMode = TabMode.VIDEO;
					manageVideoAudioClick();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
	
				break;
	
			case R.id.txtPhoto :
				try {
					tabMode = TabMode.PHOTO;
					manageVideoAudioClick();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
	
				break;
	
			case R.id.txtPdf :
				try {
					tabMode = TabMode.PDF;
					manageVideoAudioClick();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
	
				break;
	
			case R.id.img_btn_ictoggle :
	
				try {
					((BaseActivity) getActivity()).toggle();
					// Flips the shared drawer flag after toggling; the drawer icon is restored
					// only when the flag was true.
					if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
						img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
					} else {
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
					}
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
				break;
	
			case R.id.img_btn_icsetting :
	
				try {
					// The popup is kept in a static field on SampleListFragment and shown below
					// the settings icon, shifted 5 pixels to the left.
					SampleListFragment.popupWindowforCompany();
					SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
					SampleListFragment.popupWindowDogs.showAsDropDown(view, -5, 0);
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
	
				break;
	
		}
	}

	/**
	 * Any tabMode other than VIDEO, AUDIO or PHOTO takes the PDF branch.
	 */
	private void manageVideoAudioClick() {

		clearAll();

		if (tabMode == TabMode.VIDEO) {

			txtVideo.setSelected(true);
			txtVideo.setTextColor(Color.WHITE);
			txtVideo.setBackgroundColor(Color.BLUE);

			setVideoData();

		} else if (tabMode == TabMode.AUDIO) {

			txtAudio.setSelected(true);
			txtAudio.setTextColor(Color.WHITE);
			txtAudio.setBackgroundColor(Color.BLUE);

			setAudioData();

		} else if (tabMode == TabMode.PHOTO) {
			txtPhoto.setSelected(true);
			txtPhoto.setTextColor(Color.WHITE);
			txtPhoto.setBackgroundColor(Color.BLUE);
			
			setPhotoData();

		} else {

			txtPdf.setSelected(true);
			txtPdf.setTextColor(Color.WHITE);
			txtPdf.setBackgroundColor(Color.BLUE);
			
			setPdfData();
		}
	}

	private void setVideoData() {
		// Each tab queries by the type code its set method passes: 0 here, 1 for audio, 2 for
		// photo and 3 for PDF.
		mListDownlodedMedia = appDatabase.mediaDao().getAllByMedia(0); 
		setListToAdapter();
	}

	private void setAudioData() {
		mListDownlodedMedia = appDatabase.mediaDao().getAllByMedia(1);
		setListToAdapter();
	}

	private void setPdfData() {
		mListDownlodedMedia = appDatabase.mediaDao().getAllByMedia(3);
		setListToAdapter();
	}

	private void setPhotoData() {
		// Only the first photo of each album is listed
		mListDownlodedMedia = new ArrayList<>();
		List<Media> allPhotos = appDatabase.mediaDao().getAllByMedia(2);
		List<Integer> albumIdList = new ArrayList<>();
		for (Media photo: allPhotos) {
			// Keeps query order and the first row seen per album; for album ids 7, 7, 9 the list
			// gets two rows, the first photo of 7 and then the photo of 9.
			if(!albumIdList.contains(photo.getAlbumId())) {
				albumIdList.add(photo.getAlbumId());
				mListDownlodedMedia.add(photo);
			}
		}
		
		setListToAdapter();
	}

	
	private void setListToAdapter() {

		// With no rows the list is hidden and the adapter field keeps its previous value, so a
		// later search filters that hidden adapter.
		if (mListDownlodedMedia == null || mListDownlodedMedia.size() <= 0) {
			setNoDataFound();
		} else {
			txt_clist_nodata.setVisibility(View.GONE);

			// A new adapter starts unfiltered, so text already in the search box is not re-applied
			// until it changes or the search icon is tapped.
			adapter = new MediaItemAdapter(mCon, mListDownlodedMedia);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);

			listView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// getItem reads the filtered list, so the position matches the row as shown
					// after a search.
					final Media currentItem = (Media) adapter
							.getItem(position);
					
					if(tabMode == TabMode.VIDEO) {
						File mFile = new File(currentItem.getFilename());
						
						((SlidingContent) getActivity())
								.playDownloadedVideo(mFile.getAbsolutePath(),
										mFile.getName());
					} else if(tabMode == TabMode.PDF) {
						File mFile = new File(currentItem.getFilename());
						Common.viewPdf(mFile, mFile.getName(), mCon);	
					} else if(tabMode == TabMode.AUDIO) {
						File mFile = new File(currentItem.getFilename());
						Common.playMusic(mCon, mFile);
					} else if(tabMode == TabMode.PHOTO) {
						
						// A photo row stands for its album: every photo of that album is read
						// again and mapped so that the file name serves as file, thumbnail,
						// original thumbnail and path, with the record id as photo id.
						List<Media> allPhotos = appDatabase.mediaDao().getAllPhotosByAlbumId(currentItem.getAlbumId());
						NewParserGlobal_Photos[] photosArray = new NewParserGlobal_Photos[allPhotos.size()];
						for(int i = 0; i < allPhotos.size(); i++) {
							Media photo = allPhotos.get(i);
							NewParserGlobal_Photos photos = new NewParserGlobal_Photos();
							photos.setFileName(photo.getFilename());
							photos.setPhotoId(String.valueOf(photo.getRecordId()));
							photos.setThumbFileName(photo.getFilename());
							photos.setOriginalThumbFileName(photo.getFilename());
							photos.setFilePath(photo.getFilename());
							photosArray[i] = photos;
						}
						Bundle bundle = new Bundle();
		            	bundle.putString("title", currentItem.getAlbumTitle());
						// The album title and the serializable array are handed to the photo
						// fragment under the keys "title" and "object".
						bundle.putSerializable("object", photosArray);
		    			((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PHOTO_ADAPTER_FB);
					}
				}
			});

		}
	}

	/**
	 * Also hides the progress bar, so an empty tab never shows a spinner.
	 */
	private void setNoDataFound() {
		changeProgress(false);
		txt_clist_nodata.setText(LocalizedStrings.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * items is what the list shows and can be narrowed by filter; arraylist is the full copy taken
	 * at construction, and every filter starts from it so a shorter search can widen the list
	 * again.
	 */
	private class MediaItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int gridsize;
		private List<Media> items;
		private List<Media> arraylist;
		
		private Context ctx;

		public MediaItemAdapter(Context context, List<Media> arr) {
			ctx = context;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = arr;
			this.arraylist = new ArrayList<Media>(items);

			// Used as both width and height of photo thumbnails.
			gridsize = Activity_Splash.gridsize(ctx);
		}

		public void filter(String charText) {

			try {
				// Title and query are lowercased with the default locale, so "trip" matches "My
				// Trip video"; an empty query restores the full list, and if an exception is
				// thrown the shown items stay as they were.
				charText = charText.toLowerCase(Locale.getDefault());
				List<Media> arrayList1 = new ArrayList<>();
				if (charText.length() == 0) {

					arrayList1 = arraylist;

				} else {

					for (int i = 0; i < arraylist.size(); i++) {
						Media comp = arraylist.get(i);
						if (comp.getTitle().toLowerCase(Locale.getDefault())
								.contains(charText))
							arrayList1.add(comp);
					}

				}

				items = arrayList1;

				notifyDataSetChanged();
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Ids are not used; the click handler looks rows up by position.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			// A recycled row is reused only to skip inflation; its child views are looked up again
			// on every call.
			Holder holder = new Holder();

			if (view == null)
				view = inflater.inflate(R.layout.cell_media_item, null);

			holder.tv_clist_title = (TextView) view
					.findViewById(R.id.tv_clist_title);
			holder.iv_clist_distance = (TextView) view
					.findViewById(R.id.iv_clist_distance);
			
			holder.iv_clist = (ImageView) view
					.findViewById(R.id.iv_clist);
			holder.iv_clist_cancel = (ImageView) view
					.findViewById(R.id.iv_clist_cancel);
			
			final Media media = items.get(i);

			final File file = new File(media.getFilename());
			
			holder.tv_clist_title.setText(media.getTitle());
			
			if(tabMode == TabMode.VIDEO) {
				
				// The video thumbnail is decoded from the file on each bind; the call returns null
				// for a file it cannot read, which leaves the image empty.
				Bitmap bitmapThumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
				holder.iv_clist.setImageBitmap(bitmapThumb);
			} else if(tabMode == TabMode.AUDIO) {
				holder.iv_clist.setImageDrawable(getResources().getDrawable(R.drawable.mp3));
			} else if(tabMode == TabMode.PHOTO) {
				// Photo rows show the album title in place of the photo's own title.
				holder.tv_clist_title.setText(media.getAlbumTitle());
				ImageUtils.setImage(ctx, media.getFilename(), holder.iv_clist, R.mipmap.ic_launcher, gridsize, gridsize);
			} else if(tabMode == TabMode.PDF) {
				holder.iv_clist.setImageDrawable(getResources().getDrawable(R.drawable.pdf));
			}
			
			holder.iv_clist_distance.setVisibility(View.VISIBLE);
			// The row's secondary text holds the item's date and time.
			holder.iv_clist_distance.setText(media.getDatetime());
			
			holder.iv_clist_cancel.setVisibility(View.VISIBLE);
			// The delete icon captures this row's file and record, so it acts on the item drawn
			// here even after the list is filtered.
			holder.iv_clist_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					manageDeleteDownlodedVideo(file, media);
				}
			});
			
			return view;
		}

		public class Holder {
			ImageView iv_clist, iv_clist_cancel;
			TextView tv_clist_title, iv_clist_distance;
		}

	}

	/**
	 * Asks for confirmation through Logger.makeText and closes the dialog through the static
	 * Logger.dialog in both outcomes.
	 */
	private void manageDeleteDownlodedVideo(File mFile, final Media downloadItem) {

		Logger.makeText(mCon, "Do you want to delete?", new MyDialogListener() {

			@Override
			public void onOkSelected(String ret) {
				try {
					Logger.dialog.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				// Photo rows stand for albums, so confirming removes every photo of the album. A
				// database row is deleted even when its file is already gone.
				if(tabMode == TabMode.PHOTO) {
					
					List<Media> allPhotos = appDatabase.mediaDao().getAllPhotosByAlbumId(downloadItem.getAlbumId());
					for (Media photo : allPhotos) {
						File file = new File(photo.getFilename()); 
						if (file.exists()) {
				
							file.delete();
						}

						appDatabase.mediaDao().delete(photo);
					}
					
					manageVideoAudioClick();
				} else {

					// For other tabs the file is removed only if present, the row is deleted
					// regardless, and the tab reloads so the list and adapter are rebuilt.
					if (mFile != null && mFile.exists()) {
						mFile.delete();
					}
					
					appDatabase.mediaDao().delete(downloadItem);
	
					manageVideoAudioClick();
				}
			}

			@Override
			public void onCancelSelected(String ret) {
				try {
					Logger.dialog.dismiss();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onQRCodeScanSelected() {
			}
		});
	}

	/**
	 * Returns the text between "Video_" and ".mp4" in the path, for example "clip1" from
	 * ".../Video_clip1.mp4"; split takes regular expressions, so the dot matches any character,
	 * and a path without "Video_" throws an ArrayIndexOutOfBoundsException.
	 */
	private String getFileNameFromPath(String url) {

		String[] sfileName = url.split("Video_");
		String[] sfileName1 = sfileName[1].split(".mp4");

		Logger.d("FileName", "VideoFilePath : " + url);
		Logger.d("FileName", "VideoFileName : " + sfileName1[0]);

		return sfileName1[0];

	}

}
