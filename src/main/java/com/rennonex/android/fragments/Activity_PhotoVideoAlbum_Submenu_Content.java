/*
 * Shows one album of media items that arrive in the fragment arguments: downloadable video files,
 * YouTube links, audio tracks or PDFs, chosen by the runtime type of the "object" array.
 * onCreateView reads the arguments, sets up the header and an optional credit link from the
 * "object2" detail, then picks a list adapter through setDataToAdapter and can add a like/comment
 * view. Audio rows share the one MediaPlayer field mp with the adapter's
 * currentMusicPlayingPosition, and the player listeners refresh that adapter. PDFs and audio that
 * are not on the device are handed to the DownloadManager service as one-item arrays.
 * DownloadStatusReceiver, registered in onResume and unregistered in onPause, reacts to that
 * service's broadcasts by opening finished PDFs and by updating or dismissing the shared progress
 * dialog pd.
 */
package com.rennonex.android.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.comments.ArticleLikeCommentView;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.model.SubmenuAudioDetail;
import com.rennonex.android.model.SubmenuPdfDetail;
import com.rennonex.android.model.SubmenuPhotoVideoDetail;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;

/**
 * The host activity must be both a BaseActivity and a SlidingContent, because click handlers cast
 * getActivity() to each of these types for the drawer, download-fragment and file-exist calls.
 */
public class Activity_PhotoVideoAlbum_Submenu_Content extends Fragment implements View.OnClickListener,
    CommunicationManagerNew.CommunicationListnerNew {

  private ImageView img_btn_ictoggle;

  private ImageView img_btn_icsetting;

  public CustomerInfo customerInfo;

  /**
   * onCreateView sets at most one of urLs, files, audios and pdfs, since its type checks form an
   * if/else-if chain. setDataToAdapter then tests them in the order files, urLs, audios, pdfs.
   */
  private NewParserGlobal_VideoURLs[] urLs;

  private NewParserGlobal_VideoFileURLs[] files;

  private NewParserGlobal_Audio[] audios;

  private NewParserGlobal_Pdf[] pdfs;

  private PdfFileAdapter pdfFileAdapter;

  private AudioFileAdapter audioFileAdapter;

  /**
   * Holds the activity captured in onCreateView, which is the context used for preferences,
   * dialogs, adapters and toasts.
   */
  private Context mCon;

  /**
   * itemID is the album id taken from the "object2" detail. strItemKey names the album key kind
   * chosen from the "object" array type. Both go to ArticleLikeCommentView.
   */
  private String itemID, strItemKey;

  private LinearLayout ll_comment_like_container;

  /**
   * One player is shared by every audio row. It is replaced when another row starts, and it is
   * released and cleared in onDestroy.
   */
  private MediaPlayer mp;

  private String strAct;

  private ImageView img_btn_icicon;

  public TextView txt_title;

  private ListView lvPhotoVideo;

  private View rootView;

  /**
   * Set only by checkForLikeAndComment when likes and comments are allowed, so it stays null
   * otherwise.
   */
  private ArticleLikeCommentView fragment;

  public TextView txtScreenTitle, txt_clist_nodata;

  String apifor = "";

  int currentLimit = 10, currentPage = 1;

  private boolean isLoading = false;

  private ProgressBar progress;

  String strMenuId;

  int total;

  /**
   * Created lazily by ShowProgress and then reused for every later load or download, including the
   * per-item counts written by DownloadStatusReceiver.
   */
  private ProgressDialog pd;

  String crediturl = "";

  String credittitle = "";

  /**
   * isCredit becomes true only when the detail has both a credit id and a credit title. crediturl
   * and credittitle then feed the credit row.
   */
  boolean isCredit = false;

  /**
   * Keeps the last intent sent to the DownloadManager service by initDownloadManager.
   */
  private Intent downloadIntent;

  /**
   * Created on the first onResume and reused, so the same receiver instance is registered and
   * unregistered on each resume/pause cycle.
   */
  private DownloadStatusReceiver dataUpdateReceiver;

  /**
   * videoWidth and videoHeight are computed once in onCreateView from the screen width, and every
   * video row's thumbnail is sized to them.
   */
  private int videoHeight;

  private int videoWidth;

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.img_btn_ictoggle:
        try {

          ((BaseActivity) getActivity()).toggle();

          // After toggle() the drawer-open flag on smplFrag is flipped by hand. When it was open,
          // the icon also goes back to the drawer image.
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

      case R.id.img_btn_icsetting:
        try {

          // The company popup is prepared first, then a fresh popup is built for this activity and
          // shown as a drop-down under the tapped view, shifted 5 pixels left.
          SampleListFragment.popupWindowforCompany();
          SampleListFragment.popupWindowDogs =
              SampleListFragment.popupWindowDogs(getActivity());
          SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
        } catch (Exception e) {
          Logger.printStackTrace(e);
        }
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      final ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.activity_menu_photovideo, null);
    mCon = getActivity();
    // All setup shares one try block, so an exception at any step is only logged and the partly
    // set up rootView is still returned.
    try {
      img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
      img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
      img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

      txt_title = (TextView) rootView.findViewById(R.id.txt_title);

      txt_title.setVisibility(View.VISIBLE);
      txtScreenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
      txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

      img_btn_ictoggle.setOnClickListener(this);
      img_btn_icicon.setOnClickListener(this);
      img_btn_icsetting.setOnClickListener(this);
      img_btn_ictoggle.setVisibility(View.VISIBLE);
      img_btn_icicon.setVisibility(View.GONE);
      img_btn_icsetting.setVisibility(View.VISIBLE);

      txt_title.setText("");
      // The toggle button becomes a back button: its image is switched and the listener set just
      // above is replaced, so a tap calls the activity's onBackPressed.
      img_btn_ictoggle.setImageResource(R.drawable.back);
      img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          getActivity().onBackPressed();
        }
      });

      progress = (ProgressBar) rootView.findViewById(R.id.progress);
      // Tints the indeterminate spinner with the app's progress colour by multiplying its
      // drawable.
      progress.getIndeterminateDrawable()
          .setColorFilter(getActivity().getResources().getColor(R.color.progress),
              PorterDuff.Mode.MULTIPLY);

      lvPhotoVideo = (ListView) rootView.findViewById(R.id.llPhotoVideo);

      // customerInfo is rebuilt with Gson from the JSON profile kept in preferences. It stays null
      // when no profile is stored.
      final String profile =
          PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");

      if (profile != null && !TextUtils.isEmpty(profile)) {
        Logger.d("Profile : ", "Profile : " + profile);
        Gson gson = new Gson();
        customerInfo = gson.fromJson(profile, CustomerInfo.class);
      }

      Bundle bundle = getArguments();
      // Arguments are required here, since getString is called on the bundle without a null check.
      strAct = bundle.getString("act");
      strMenuId = bundle.getString("MenuId");

      String strTitle = bundle.getString("title");

      txtScreenTitle.setText(strTitle + ":");


      final int width = Activity_Splash.width(mCon);
      Logger.d("NIASIA", "Device density :: " + Logger.getDeviceDensity(mCon)
          + "  : Added limit : 320");

      // Example: a width of 1080 gives videoWidth 1070 and videoHeight (int)(1070 * 0.6) = 642, a
      // 5:3 frame.
      videoWidth = width - 10;
      videoHeight = (int) (videoWidth * 0.6);

      // The array type picks both the list and the like/comment key. If the array matches none of
      // the four types, all lists stay null and setDataToAdapter shows the no-data text. Without
      // an "object" key, no adapter is set at all.
      if (bundle.containsKey("object")) {
        Serializable serializable = bundle.getSerializable("object");
        if (serializable instanceof NewParserGlobal_VideoURLs[]) {
          urLs = (NewParserGlobal_VideoURLs[]) serializable;
          strItemKey = "VAlbumId";
        } else if (serializable instanceof NewParserGlobal_VideoFileURLs[]) {
          files = (NewParserGlobal_VideoFileURLs[]) serializable;
          strItemKey = "VAlbumId";
        } else if (serializable instanceof NewParserGlobal_Audio[]) {
          audios = (NewParserGlobal_Audio[]) serializable;
          strItemKey = "AAlbumId";
        } else if (serializable instanceof NewParserGlobal_Pdf[]) {
          pdfs = (NewParserGlobal_Pdf[]) serializable;
          strItemKey = "FAlbumId";
        }

        setDataToAdapter();
      }

      // Each of the three detail types is handled the same way: it supplies itemID for likes and
      // comments and an optional credit.
      if (bundle != null && bundle.containsKey("object2")) {
        final Serializable serializable = bundle.getSerializable("object2");
        if (serializable != null && serializable instanceof SubmenuPhotoVideoDetail) {
          SubmenuPhotoVideoDetail submenuPhotoVideoDetail =
              (SubmenuPhotoVideoDetail) bundle.getSerializable("object2");
          itemID = submenuPhotoVideoDetail.getPAlbumId();

          // Example: credit title "A" with company "B" gives "A - B". With an empty company the
          // label is just "A".
          if (!TextUtils.isEmpty(submenuPhotoVideoDetail.getCreditId())
              && !TextUtils.isEmpty(submenuPhotoVideoDetail.getCreditTitle())) {
            isCredit = true;
            credittitle =
                submenuPhotoVideoDetail.getCreditTitle()
                    + (TextUtils.isEmpty(submenuPhotoVideoDetail.getCreditCompany()) ? ""
                        : " - " + submenuPhotoVideoDetail.getCreditCompany());
            crediturl = submenuPhotoVideoDetail.getCreditURL();
          }
        } else if (serializable != null && serializable instanceof SubmenuAudioDetail) {
          SubmenuAudioDetail submenuAudioDetail =
              (SubmenuAudioDetail) bundle.getSerializable("object2");
          itemID = submenuAudioDetail.getAAlbumId();

          if (!TextUtils.isEmpty(submenuAudioDetail.getCreditId())
              && !TextUtils.isEmpty(submenuAudioDetail.getCreditTitle())) {
            isCredit = true;
            credittitle =
                submenuAudioDetail.getCreditTitle()
                    + (TextUtils.isEmpty(submenuAudioDetail.getCreditCompany()) ? ""
                        : " - " + submenuAudioDetail.getCreditCompany());
            crediturl = submenuAudioDetail.getCreditURL();
          }
        } else if (serializable != null && serializable instanceof SubmenuPdfDetail) {
          SubmenuPdfDetail submenuPdfDetail =
              (SubmenuPdfDetail) bundle.getSerializable("object2");
          itemID = submenuPdfDetail.getFAlbumId();

          if (!TextUtils.isEmpty(submenuPdfDetail.getCreditId())
              && !TextUtils.isEmpty(submenuPdfDetail.getCreditTitle())) {
            isCredit = true;
            credittitle =
                submenuPdfDetail.getCreditTitle()
                    + (TextUtils.isEmpty(submenuPdfDetail.getCreditCompany()) ? ""
                        : " - " + submenuPdfDetail.getCreditCompany());
            crediturl = submenuPdfDetail.getCreditURL();
          }
        }

        // Shows the credit row. Tapping the label opens crediturl through a VIEW intent.
        if (isCredit) {
          ((LinearLayout) rootView.findViewById(R.id.llCredit)).setVisibility(View.VISIBLE);
          TextView txtCreditBy = (TextView) rootView.findViewById(R.id.txtCreditBy);
          txtCreditBy.setText(credittitle);
          txtCreditBy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              Intent i =
                  new Intent("android.intent.action.VIEW", Uri.parse(crediturl));
              getActivity().startActivity(i);
            }
          });
        }
      }

      // Runs after "object2" has been read so that itemID and strItemKey are already set when the
      // like/comment view is built.
      checkForLikeAndComment();
    } catch (Exception e) {
      Logger.printStackTrace(e);
    }
    return rootView;
  }

  private void checkForLikeAndComment() {
    // The view is added only when the "DoAllowLikesAndComments" argument is true and a menu id was
    // passed. The constant 53 is passed through to ArticleLikeCommentView unchanged.
    if (getArguments() != null
        && getArguments().getBoolean("DoAllowLikesAndComments")
        && !TextUtils.isEmpty(strMenuId)) {
      ll_comment_like_container =
          (LinearLayout) rootView.findViewById(R.id.ll_comment_like_container);
      fragment = new ArticleLikeCommentView(getActivity(), strItemKey, itemID, 53);
      fragment.initView();
      ll_comment_like_container.addView(fragment);
    }
  }

  public void updateLikeAndComment() {
    // Must only be called after checkForLikeAndComment has created the like/comment view, because
    // fragment is dereferenced directly.
    fragment.getCommentAndLikesAfterLogin();
  }

  @Override
  public void onStartLoading() {
    changeProgress(true);
  }

  @Override
  public void onSuccess(IModel result, int apiCode) {
    // The result content is not read. A non-null result only hides the spinner.
    if (result != null) {
      try {
        changeProgress(false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFail(WebServiceError error) {
    changeProgress(false);
  }

  /**
   * When no list was set, the no-data text is shown and no branch below matches. Video lists get
   * list-level item clicks, while audio and PDF rows set their own click listeners in getView.
   */
  private void setDataToAdapter() {

    if (files == null && urLs == null && audios == null && pdfs == null) {
      setNoDataFound();
    }

    if (files != null) {
      final VideoFilesAdapter videoAdapter = new VideoFilesAdapter(mCon);
      lvPhotoVideo.setAdapter(videoAdapter);
      lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          NewParserGlobal_VideoFileURLs VideoFile =
              (NewParserGlobal_VideoFileURLs) videoAdapter.getItem(position);

          ((SlidingContent) getActivity()).openDownloadFragment(VideoFile.getFileUrl(),
              VideoFile.getTitle(), VideoFile);

        }
      });
      txt_clist_nodata.setVisibility(View.GONE);
    } else if (urLs != null) {
      final VideoYoutubeAdapter videoYoutubeAdapter = new VideoYoutubeAdapter(mCon);
      lvPhotoVideo.setAdapter(videoYoutubeAdapter);
      lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          NewParserGlobal_VideoURLs videoURLsRecord =
              (NewParserGlobal_VideoURLs) videoYoutubeAdapter.getItem(position);

          // The YouTube link is opened through a VIEW intent, so the system picks the handling
          // app.
          startActivity(new Intent("android.intent.action.VIEW",
              Uri.parse(videoURLsRecord.getYouTubeUrl())));

        }
      });
      txt_clist_nodata.setVisibility(View.GONE);
    } else if (audios != null) {
      audioFileAdapter = new AudioFileAdapter(mCon);
      lvPhotoVideo.setAdapter(audioFileAdapter);
    } else if (pdfs != null) {
      pdfFileAdapter = new PdfFileAdapter(mCon);
      lvPhotoVideo.setAdapter(pdfFileAdapter);
    }
  }

  /**
   * Swaps the list for the localized no-data message and hides the spinner.
   */
  private void setNoDataFound() {
    changeProgress(false);
    txt_clist_nodata.setText(LocalizedStrings.get("15"));
    txt_clist_nodata.setVisibility(View.VISIBLE);
    lvPhotoVideo.setVisibility(View.GONE);
  }

  private void changeProgress(final boolean isShow) {
    // Returns quietly when the progress bar has not been bound yet.
    if (progress == null)
      return;

    if (isShow) {
      progress.setVisibility(View.VISIBLE);
    } else {
      progress.setVisibility(View.GONE);
    }
  }

  /**
   * PDF rows reuse the audio row layout with a PDF icon. A tap opens a local copy or asks the
   * download service for the file.
   */
  @SuppressLint("HandlerLeak")
  public class PdfFileAdapter extends BaseAdapter {


    private Context mCon;

    private LayoutInflater inflater;

    private int currentMusicPlayingPosition;


    public PdfFileAdapter(Context con) {
      super();
      this.mCon = con;
      inflater =
          (LayoutInflater) mCon
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
      // Reports 0 rows while pdfs is null, so an empty adapter draws nothing.
      if (pdfs != null) {
        return pdfs.length;
      } else
        return 0;
    }

    @Override
    public Object getItem(int position) {
      if (pdfs != null) {

        return pdfs[position];
      } else {
        return null;
      }
    }

    /**
     * Every row returns id 0. Clicks here go through row listeners, not ids.
     */
    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new Holder is made and the views are looked up on each bind; only convertView itself is
      // recycled.
      Holder holder = new Holder();
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.cell_audio_album_item, null);
      }

      holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
      holder.imgPlay = (ImageView) convertView.findViewById(R.id.imgPlay);
      holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

      final NewParserGlobal_Pdf pdf = pdfs[position];

      String strTitle = pdf.getTitle();

      holder.txtTitle.setText(strTitle);
      holder.imgPlay.setVisibility(View.VISIBLE);
      holder.imgPlay.setImageResource(R.drawable.pdf);

      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          // The host checks for a stored copy by title. As used here, first is the exists flag and
          // second is the local path.
          PairC checkPdfFileExist =
              ((SlidingContent) getActivity()).checkPdfFileExist(pdf.getTitle());

          if (checkPdfFileExist != null && checkPdfFileExist.first) {
            Common.viewPdf(new File(checkPdfFileExist.second), pdf.getTitle(), mCon);
          } else {
            // The dialog is shown before the download starts. The record is wrapped in a one-item
            // array so the service gets the same "download_urls" shape as a batch.
            ShowProgress();
            NewParserGlobal_Pdf[] pdfs =
                {pdf};

            // The "pref_video_download" setting, on by default, also gates PDF downloads. When it
            // is off, a toast asks the user to enable it and the dialog is closed again.
            if (PreferenceConnector.readBoolean(mCon, "pref_video_download", true)) {
              initPdfDownload(pdfs);
            } else {
              Logger.makeText(
                  mCon,
                  "Please enable download and play"
                      + " option from settings.");
              DismissProgress();
            }
          }
        }
      });

      return convertView;
    }

    public class Holder {

      TextView txtTitle;

      ImageView imgPlay, imgPhoto;

    }
  }

  /**
   * Wraps the array under "download_urls", the extras key that initDownloadManager passes to the
   * service.
   */
  private void initPdfDownload(NewParserGlobal_Pdf[] pdfs) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("download_urls", pdfs);
    initDownloadManager(bundle);
  }

  @SuppressLint("HandlerLeak")
  public class AudioFileAdapter extends BaseAdapter {


    private Context mCon;

    private LayoutInflater inflater;

    private int currentMusicPlayingPosition;


    public AudioFileAdapter(Context con) {
      super();
      this.mCon = con;
      inflater =
          (LayoutInflater) mCon
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
      // Reports 0 rows while audios is null.
      if (audios != null) {
        return audios.length;
      } else
        return 0;
    }

    @Override
    public Object getItem(int position) {
      if (audios != null) {

        return audios[position];
      } else {
        return null;
      }
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      final Holder holder = new Holder();
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.cell_audio_album_item, null);
      }

      holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
      holder.imgPlay = (ImageView) convertView.findViewById(R.id.imgPlay);
      holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

      final NewParserGlobal_Audio audio = audios[position];

      String strTitle = audio.getTitle();

      holder.txtTitle.setText(strTitle);
      holder.imgPlay.setVisibility(View.VISIBLE);

      convertView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          // The host checks for a downloaded copy by title. If one exists, its local path is
          // played instead of the remote file name.
          PairC checkAudioFileExist =
              ((SlidingContent) getActivity()).checkAudioFileExist(audio.getTitle());

          if (checkAudioFileExist != null && checkAudioFileExist.first) {

            // There are three cases. With no player yet, this row starts. A tap on the playing row
            // toggles pause and resume. A tap on another row stops and releases the old player
            // before this row starts. Example: with row 2 playing, tapping row 5 releases the
            // player, sets the position to 5 and plays row 5.
            if (mp == null) {
              currentMusicPlayingPosition = position;
              // The tapped row's icon changes at once; later binds recompute it from the player
              // state.
              holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                  R.drawable.ic_music_pause_black));
              play(getActivity(), checkAudioFileExist.second);

            } else if (mp != null && currentMusicPlayingPosition == position) {

              if (mp.isPlaying()) {
                pause();
                holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                    R.drawable.ic_music_play_black));
              } else {
                play();
                holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                    R.drawable.ic_music_pause_black));
              }
            } else {
              mp.stop();
              mp.release();
              // play() assigns a fresh MediaPlayer to mp, so the released player is no longer
              // referenced once the new one is built.
              currentMusicPlayingPosition = position;
              holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                  R.drawable.ic_music_pause_black));
              play(getActivity(), checkAudioFileExist.second);
            }

          } else {
            // Without a local copy, a download is requested when the setting allows it. Playback
            // below still goes ahead with audio.getFileName(), which MediaPlayer takes as a path
            // or URL, whatever the setting.
            NewParserGlobal_Audio[] audios =
                {audio};

            if (PreferenceConnector.readBoolean(mCon, "pref_video_download", true)) {
              initAudioDownload(audios);
            }

            if (mp == null) {
              currentMusicPlayingPosition = position;
              holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                  R.drawable.ic_music_pause_black));
              play(getActivity(), audio.getFileName());

            } else if (mp != null && currentMusicPlayingPosition == position) {

              if (mp.isPlaying()) {
                pause();
                holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                    R.drawable.ic_music_play_black));
              } else {
                play();
                holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                    R.drawable.ic_music_pause_black));
              }

            } else {
              mp.stop();
              mp.release();
              currentMusicPlayingPosition = position;
              holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(
                  R.drawable.ic_music_pause_black));
              play(getActivity(), audio.getFileName());
            }
          }

        }
      });

      // The row icon is derived only from mp, its playing state and currentMusicPlayingPosition.
      // This is why the player listeners call notifyDataSetChanged on audioFileAdapter to refresh
      // the icons.
      if (mp != null && mp.isPlaying() && currentMusicPlayingPosition == position) {
        holder.imgPlay
            .setImageDrawable(mCon.getResources().getDrawable(R.drawable.ic_music_pause_black));
      } else {
        holder.imgPlay.setImageDrawable(mCon.getResources().getDrawable(R.drawable.ic_music_play_black));
      }

      return convertView;
    }

    public class Holder {

      TextView txtTitle;

      ImageView imgPlay, imgPhoto;

    }

  }

  /**
   * Same "download_urls" wrapping as for PDFs. initDownloadManager also shows the progress dialog.
   */
  private void initAudioDownload(NewParserGlobal_Audio[] audios) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("download_urls", audios);
    initDownloadManager(bundle);
  }

  /**
   * This builds a new MediaPlayer for the given path or URL and prepares it synchronously. On any
   * failure the new player is released and mp is cleared.
   */
  public void play(Context context, String filelocation) {

    try {
      Logger.d("NIASIA", "Player url  : " + filelocation);
      mp = new MediaPlayer();

      // setDataSource and prepare run synchronously on the calling thread, so a remote source
      // blocks the click handler until it is prepared or fails.
      mp.setDataSource(filelocation);
      mp.prepare();

      // On completion, the adapter is refreshed so the finished row returns to its play icon.
      mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

          audioFileAdapter.notifyDataSetChanged();
        }
      });

      mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {

          DismissProgress();
          mp.start();
          audioFileAdapter.notifyDataSetChanged();
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      // Clearing mp here means the next tap on any row takes the "no player yet" branch and builds
      // a new player.
      if (mp != null) {
        mp.release();
        mp = null;
      }
      audioFileAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Does nothing when there is no player or it is not playing.
   */
  public void pause() {
    if (mp != null) {
      if (mp.isPlaying()) {
        mp.pause();
      }
    }
  }

  /**
   * Resumes the current player from where it paused. It does nothing when mp is null.
   */
  public void play() {
    if (mp != null) {
      mp.start();
    }
  }

  /**
   * Reuses the single dialog when it exists. The spinner style is set only when the dialog is
   * first created.
   */
  public void ShowProgress() {
    if (pd != null) {
      pd.setMessage("Loading Content...");
      pd.show();
    } else {
      pd = new ProgressDialog(mCon, R.style.ProgressDialog);
      pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      pd.setMessage("Loading Content...");
      pd.show();
    }
  }


  /**
   * Does nothing when the dialog was never created or is already hidden, so several callers can
   * dismiss it.
   */
  public void DismissProgress() {
    if (pd != null && pd.isShowing())
      pd.dismiss();
  }

  @Override
  public void OnNotConnected_TryAgainClicked() {

  }

  @Override
  public void OnServerError_TryAgainClicked() {

  }

  @SuppressLint("HandlerLeak")
  public class VideoFilesAdapter extends BaseAdapter {

    private Context mCon;

    private LayoutInflater inflater;

    private int imgSize;

    File fileDir;


    public VideoFilesAdapter(Context con) {
      super();
      this.mCon = con;
      inflater =
          (LayoutInflater) mCon
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      imgSize = Activity_Splash.gridsize(mCon);
      // Videos are looked for in a "Video" folder, named after the app, under external storage.
      // mkdirs creates it when missing and its result is not checked.
      fileDir =
          new File(Environment.getExternalStorageDirectory() + File.separator
              + getResources().getString(R.string.app_name) + File.separator
              + "Video");

      fileDir.mkdirs();


    }

    @Override
    public int getCount() {
      if (files != null) {
        return files.length;
      } else
        return 0;
    }

    @Override
    public Object getItem(int position) {
      if (files != null) {

        return files[position];
      } else {
        return null;
      }
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      Holder holder = new Holder();
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.cell_photovideo_album_item, null);
      }

      holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
      holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

      // Each thumbnail gets the width and height computed in onCreateView.
      holder.imgPhoto.getLayoutParams().height = videoHeight;
      holder.imgPhoto.getLayoutParams().width = videoWidth;

      final NewParserGlobal_VideoFileURLs videoFile = files[position];

      // The file name is built from the combined title with spaces removed. Example: "My Clip"
      // becomes "Video_MyClip.mp4" in fileDir.
      final String videoTitle =
          LocalizedStrings.buildTitle(videoFile.getTitle(), videoFile.getTitle2());
      videoFile.getFileUrl();
      String strFileName = "Video_" + videoTitle.replace(" ", "") + ".mp4";

      final File file = new File(fileDir, strFileName);

      try {
        // A thumbnail is drawn only when the video file is already on disk; otherwise imgPhoto is
        // cleared.
        if (file.exists()) {
          // The micro thumbnail is decoded from the file on each bind, on the calling thread.
          final Bitmap bitmap =
              ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
                  Thumbnails.MICRO_KIND);

          holder.imgPhoto.setImageBitmap(bitmap);
        } else {
          holder.imgPhoto.setImageDrawable(null);
        }
      } catch (Exception e) {
        // A failure while reading the thumbnail is only printed, leaving the title to be set
        // below.
        e.printStackTrace();
      }

      holder.txtTitle.setText(videoTitle);

      return convertView;
    }

    public class Holder {

      TextView txtTitle;

      ImageView imgPhoto;

    }

  }

  @SuppressLint("HandlerLeak")
  public class VideoYoutubeAdapter extends BaseAdapter {


    private Context mCon;

    private LayoutInflater inflater;

    private int imgSize;

    public VideoYoutubeAdapter(Context con) {
      super();
      this.mCon = con;
      inflater =
          (LayoutInflater) mCon
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      imgSize = Activity_Splash.gridsize(mCon);


    }

    @Override
    public int getCount() {
      if (urLs != null) {
        return urLs.length;
      } else
        return 0;
    }

    @Override
    public Object getItem(int position) {
      if (urLs != null) {

        return urLs[position];
      } else {
        return null;
      }
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Holder holder = new Holder();
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.cell_photovideo_album_item, null);
      }

      holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
      holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
      // rlImage is looked up in rootView, not in the row view.
      holder.rlImage = (RelativeLayout) rootView.findViewById(R.id.rlImage);

      holder.imgPhoto.getLayoutParams().height = videoHeight;
      holder.imgPhoto.getLayoutParams().width = videoWidth;

      final NewParserGlobal_VideoURLs videoURLsRecord = urLs[position];

      String videoTitle =
          LocalizedStrings.buildTitle(videoURLsRecord.getTitle(), videoURLsRecord.getTitle2());
      String youTubeUrl = videoURLsRecord.getYouTubeUrl();

      try {
        // For a non-empty link, the video id is extracted and a YouTube thumbnail image URL is
        // built from it. ImageUtils loads it sized to the video frame, with the launcher icon as
        // placeholder.
        if (!TextUtils.isEmpty(youTubeUrl)) {
          String videoId = Logger.extractYoutubeId(youTubeUrl);
          Logger.d("NIASIA", "VideoId is->  " + videoId);
          String strPath = "http://img.youtube.com/vi/" + videoId + "/0.jpg"; // url for
          // thumbnail
          // image.
          ImageUtils.setImage(mCon, strPath, holder.imgPhoto, R.mipmap.ic_launcher,
              videoWidth, videoHeight);
        }
      } catch (MalformedURLException e) {

        e.printStackTrace();
      }

      holder.txtTitle.setText(videoTitle);

      return convertView;
    }

    public class Holder {

      TextView txtTitle;

      ImageView imgPhoto;

      RelativeLayout rlImage;

    }

  }

  /**
   * Shows the dialog, then starts the DownloadManager service with the bundle as extras. Progress
   * comes back as broadcasts to DownloadStatusReceiver.
   */
  public void initDownloadManager(Bundle bundle2) {
    ShowProgress();
    downloadIntent = new Intent(getActivity(), DownloadManager.class);
    downloadIntent.putExtras(bundle2);
    getActivity().startService(downloadIntent);
  }

  public class DownloadStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.d("NIASIA", "Download broadcast receive");
      if (intent != null) {
        Bundle bundle = intent.getExtras();
        // The broadcast is expected to carry the download type, the zero-based current position,
        // the total count and the saved file path.
        String strDownloadType = bundle.getString("info_downloadtype");
        int currentDownloadPosition =
            bundle.getInt("info_current_download_pos");
        int totalDownloads = bundle.getInt("info_total_download");
        String fileDownloaded = bundle.getString("info_download_filepath");

        // A finished PDF opens only if its file exists. For PHOTO downloads the dialog shows a
        // count: position 2 of 5 reads "Downloading 3 out of 5". Other types only reach the
        // dismissal check.
        if (strDownloadType.equals(DownloadManager.DownloadType.PDF.toString())) {
          File file = new File(fileDownloaded);
          if (file.exists()) {
            Common.viewPdf(file, file.getName(), mCon);
          }
        } else if (strDownloadType.equals(DownloadManager.DownloadType.PHOTO.toString())) {
          pd.setProgress(currentDownloadPosition);
          pd.setMax(totalDownloads);
          pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of "
              + totalDownloads);
        }

        // The dialog closes when the zero-based position reaches the last item. Example: position
        // 4 with a total of 5.
        if ((currentDownloadPosition + 1) == totalDownloads) {
          DismissProgress();
        }

        Logger.d("DownloadStatus :", "strDownloadType : " + strDownloadType
            + "  , currentDownloadPosition : " + currentDownloadPosition
            + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : "
            + fileDownloaded);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releasing the player here stops audio once the fragment is destroyed, and clearing mp drops
    // the reference.
    if (mp != null) {
      mp.release();
      mp = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregisters the receiver from onResume, so download broadcasts are handled only while the
    // fragment is resumed.
    if (dataUpdateReceiver != null) {
      getActivity().unregisterReceiver(dataUpdateReceiver);
    }
    Logger.d("NIASIA", "Download broadcast unregister");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (dataUpdateReceiver == null) {
      dataUpdateReceiver = new DownloadStatusReceiver();
    }
    IntentFilter intentFilter =
        new IntentFilter("com.rennonex.android.downloads.downloadmanager.download");
    // Registered as not exported, so only broadcasts sent from inside the app with this action
    // reach the receiver.
    ContextCompat.registerReceiver(getActivity(), dataUpdateReceiver, intentFilter,
        ContextCompat.RECEIVER_NOT_EXPORTED);
    Logger.d("NIASIA", "Download broadcast register");
  }
}
