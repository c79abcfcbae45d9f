/*
 * Supplies the row views for an Android list widget through BaseAdapter, using one of three
 * sources: a list of NewParserGlobal items, an array of video URL entries, or an array of video
 * file entries. Each constructor sets exactly one source field, and getCount checks them in the
 * order list, URL array, then file array. getView inflates a fresh company_submenu_item row on
 * every call. It then uses the forWhat string, and for photos also forWhatSubMenu or menuId, to
 * choose which section of that layout is shown and filled, loading images through ImageUtils. Only
 * the list constructor keeps a snapshot in mlistFilter, which filter later uses to rebuild mlist,
 * while updateAdapter and updateReceiptsList change mlist in place.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompanySubmenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Items currently shown in list modes. It starts as the caller's own list object, filter may
     * replace it, and the update methods mutate it. It stays null when either video-array
     * constructor is used.
     */
    private ArrayList<NewParserGlobal> mlist;
    /**
     * Chooses the getView branch: "video", "listvideo", "photo", "category" or "newsfeed". Any
     * other value leaves the inflated row unfilled apart from the downloaded marker. It must be
     * non-null because equals is called on it.
     */
    private String forWhat;
    /**
     * Only the value "Offers", combined with forWhat "photo", changes behaviour. It may be null.
     */
    private String forWhatSubMenu;
    /**
     * Set only by the video URL constructor. It takes precedence over videoAlbumFiles in getCount
     * and getView.
     */
    private NewParserGlobal_VideoURLs videoAlbum[];
    private NewParserGlobal_VideoFileURLs videoAlbumFiles[];
    /**
     * Context used for inflating rows, screen sizes, connectivity checks, resources and image
     * loading.
     */
    private Context mCon;
    private boolean isSearchListOption = false;
    /**
     * Size of the video thumbnail box, computed once per instance. The width is the screen width
     * minus 10 and the height is 60% of that, so a 1080 screen gives 1070 by 642. Both stay 0 for
     * Offers photo lists.
     */
    private int videoWidth, videoHeight;
    /**
     * Copy of the items taken at construction, which filter searches. After filter runs with an
     * empty query, mlist and this field are the same object, so later update calls also change it.
     */
    private ArrayList<NewParserGlobal> mlistFilter;
    private String menuId;
    /**
     * Connectivity as it was at construction. getView does not read this field and re-checks
     * connectivity for every photo row.
     */
    private boolean isOnLine = false;
    /**
     * Video directory under external storage, named after the app_name string. It is set only by
     * the file-array constructor, and getView looks there for an already stored .mp4 for each
     * entry.
     */
    File fileDir;

    /**
     * Builds a list-mode adapter. The caller's list object is kept as mlist, so changes the caller
     * makes to it show up until filter replaces mlist.
     */
    public CompanySubmenuAdapter(Context con, String menuId, ArrayList<NewParserGlobal> mlist, String forWhat, String forWhatSubMenu, boolean isSearchListOption) {
        this.isOnLine = Logger.isConnected(con) && !Logger.isAirplaneModeOn(con);
        this.mCon = con;
        this.menuId = menuId;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mlist = mlist;
        this.forWhat = forWhat;
        this.isSearchListOption = isSearchListOption;
        this.forWhatSubMenu = forWhatSubMenu;
        this.mlistFilter = new ArrayList<NewParserGlobal>();
        // Copies the elements into a separate list, so that replacing mlist during filtering never
        // loses the full set.
        mlistFilter.addAll(this.mlist);
        Logger.d("NIASIA", "ForWhat : " + forWhat);

        // The Offers photo branch sizes its image from screen height instead, so the video box
        // size is only computed for every other mode.
        if (!(forWhat.equals("photo") && forWhatSubMenu != null && forWhatSubMenu.equals("Offers"))) {

            int width = Activity_Splash.width(mCon);
            int diff = Logger.getDeviceDensity(mCon);
            Logger.d("NIASIA", "Device density :: " + diff + "  : Added limit : 320");
            videoWidth = width;
            videoWidth = videoWidth - 10;
            // The cast truncates toward zero; for example 1070 times 0.6 gives exactly 642.
            videoHeight = (int) (videoWidth * .6);
        }
    }


    /**
     * Builds an adapter over video URL entries. mlist and mlistFilter stay null, so filter,
     * updateAdapter and updateReceiptsList cannot work on these instances, and the downloaded
     * marker is always hidden.
     */
    public CompanySubmenuAdapter(Context con, String menuId, NewParserGlobal_VideoURLs videoAlbum[], String forWhat, String forWhatSubMenu) {
        this.isOnLine = Logger.isConnected(con) && !Logger.isAirplaneModeOn(con);
        this.mCon = con;
        this.menuId = menuId;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoAlbum = videoAlbum;
        this.forWhat = forWhat;
        this.forWhatSubMenu = forWhatSubMenu;

        int width = Activity_Splash.width(mCon);
        int diff = Logger.getDeviceDensity(mCon);
        Logger.d("NIASIA", "ForWhat : " + forWhat);
        Logger.d("NIASIA", "Device density :: " + diff + "  : Added limit : 320");
        videoWidth = width;
        videoWidth = videoWidth - 10;
        videoHeight = (int) (videoWidth * .6);
    }

    /**
     * Builds an adapter over video file entries and prepares the local video directory that
     * getView checks for stored files.
     */
    public CompanySubmenuAdapter(Context con, String menuId, NewParserGlobal_VideoFileURLs videoAlbum[], String forWhat, String forWhatSubMenu) {
        this.isOnLine = Logger.isConnected(con) && !Logger.isAirplaneModeOn(con);
        this.mCon = con;
        this.menuId = menuId;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoAlbumFiles = videoAlbum;
        this.forWhat = forWhat;
        this.forWhatSubMenu = forWhatSubMenu;

        Logger.d("NIASIA", "ForWhat : " + forWhat);
        int width = Activity_Splash.width(mCon);
        int diff = Logger.getDeviceDensity(mCon);
        Logger.d("NIASIA", "Device density :: " + diff + "  : Added limit : 320");
        videoWidth = width;
        videoWidth = videoWidth - 10;
        videoHeight = (int) (videoWidth * .6);

        fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + con.getResources().getString(R.string.app_name) + File.separator + "Video");
        // Creates the directory and any missing parents. getView only tests whether files exist in
        // it, so the return value is not needed there.
        fileDir.mkdirs();
    }


    /**
     * Items are not returned through this method; getListForItems gives callers the current list
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row id is simply the position, so ids shift after filtering.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the value of the "v" query parameter of the given URL, or null if there is none.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        if (query == null) {
            return null;
        }
        String[] params = query.split("&");
        String id = null;
        for (String row : params) {
            String[] pair = row.split("=");
            if (pair[0].equals("v")) {
                id = pair[1];
            }
        }
        return id;
    }

    /**
     * Filters the items by title, case-insensitively.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            ArrayList<NewParserGlobal> mlistTemp = new ArrayList<NewParserGlobal>();
            if (charText.length() == 0) {
                mlistTemp = mlistFilter;
            } else {
                for (int i = 0; i < mlistFilter.size(); i++) {
                    NewParserGlobal data = mlistFilter.get(i);
                    if (data.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                        mlistTemp.add(data);
                    }
                }
            }
            mlist = mlistTemp;
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Falls through the three sources in a fixed order and returns 0 when none is set, which is
     * also the case in which getView returns a bare row.
     */
    @Override
    public int getCount() {
        if (mlist != null) {
            return mlist.size();
        } else if (videoAlbum != null) {
            return videoAlbum.length;
        }
        if (videoAlbumFiles != null) {
            return videoAlbumFiles.length;
        }

        return 0;

    }

    /**
     * Returns the live list rather than a copy, so callers see later filtering and updates, and
     * changes they make reach the adapter.
     */
    public ArrayList<NewParserGlobal> getListForItems() {
        return mlist;
    }

    /**
     * Ignores convertView and inflates a new row for every position, so a Holder only groups the
     * views of one row and is never reused. The branches are tested in order, so the Offers check
     * and the menuId "4" check must stay before the general photo/category branch, or those rows
     * would take the generic layout.
     */
    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.company_submenu_item, null);
        // Without any data source the row is returned exactly as inflated, before any child views
        // are looked up.
        if (mlist == null && videoAlbum == null  && videoAlbumFiles == null)
            return rowView;

        holder.txt_showoption_title = (TextView) rowView.findViewById(R.id.txt_showoption_title);
        holder.ivDownloaded = (ImageView) rowView.findViewById(R.id.ivDownloaded);
        holder.title_next = (ImageView) rowView.findViewById(R.id.title_next);
        // The video mode serves both video-array constructors and never reads mlist.
        if (forWhat.equals("video")) {
            holder.ll_video = (LinearLayout) rowView.findViewById(R.id.ll_video);
            holder.ll_video.setVisibility(View.VISIBLE);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll.setVisibility(View.GONE);
            holder.tv_video_title = (TextView) rowView.findViewById(R.id.txt_video_title);
            holder.tv_video_date = (TextView) rowView.findViewById(R.id.txt_video_date);

            holder.img_video = (ImageView) rowView.findViewById(R.id.img_video);
            holder.rl_video = (RelativeLayout) rowView.findViewById(R.id.rl_video);

            String strTitle = "";
            // videoAlbum is checked first. A constructor only ever sets one of the two arrays, so
            // there is no overlap.
            if (videoAlbum != null) {
                strTitle = LocalizedStrings.pick(videoAlbum[position].getTitle(),videoAlbum[position].getTitle2());
                String youTubeUrl = videoAlbum[position].getYouTubeUrl();
                try {
                    // Entries with an empty or null YouTube URL keep the layout's default image. A
                    // malformed URL is only logged.
                    if (!TextUtils.isEmpty(youTubeUrl)) {
                        String videoId = extractYoutubeId(youTubeUrl);
                        Logger.d("NIASIA", "VideoId is->  " + videoId);
                        String img_url = "http://img.youtube.com/vi/" + videoId + "/0.jpg"; // thumbnail image of that video

                        // The thumbnail is requested at the same size as the box set on rl_video
                        // below.
                        ImageUtils.setImage(mCon, img_url, holder.img_video, R.mipmap.ic_launcher,videoWidth,videoHeight);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            } else if (videoAlbumFiles != null) {
                strTitle = LocalizedStrings.pick(videoAlbumFiles[position].getTitle(),videoAlbumFiles[position].getTitle2());
                String videoUrl = videoAlbumFiles[position].getFileUrl();
                // The file name comes from the chosen title with spaces removed, so "Intro Tour"
                // looks for Video_IntroTour.mp4, and titles that differ only in spaces map to the
                // same file.
                String videoFileName = "Video_" + strTitle.replace(" ", "") + ".mp4";
                File fileVideo = new File(fileDir, videoFileName);

                try {
                    // A stored file gives a small thumbnail built from the file itself. Otherwise
                    // the remote file URL is handed to ImageUtils. Any exception on either path is
                    // logged and the image is left as it is.
                    if (fileVideo.exists()) {
                        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(fileVideo.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                        holder.img_video.setImageBitmap(bmThumbnail);
                    } else {
                        ImageUtils.setImage(mCon, videoUrl, holder.img_video, R.mipmap.ic_launcher);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The date view is hidden only when a title is shown. An empty title leaves both views
            // as the layout defines them.
            if (!strTitle.equals("")) {
                holder.tv_video_title.setVisibility(View.VISIBLE);
                holder.tv_video_title.setText(strTitle);
                holder.tv_video_date.setVisibility(View.GONE);
            }

            // Changes the existing layout params of rl_video directly, so each row's video box
            // takes the size computed in the constructor.
            holder.rl_video.getLayoutParams().height = videoHeight;
            holder.rl_video.getLayoutParams().width = videoWidth;

        } else if (forWhat.equals("listvideo")) {
            holder.ll_video = (LinearLayout) rowView.findViewById(R.id.ll_video);
            holder.ll_video.setVisibility(View.GONE);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll.setVisibility(View.GONE);

            holder.ll_video_list = (LinearLayout) rowView.findViewById(R.id.ll_video_list);
            holder.ll_video_list.setVisibility(View.VISIBLE);
            holder.tv_csubmenulist_title_list = (TextView) rowView.findViewById(R.id.tv_csubmenulist_title_list);
            holder.tv_csubmenulist_address_list = (TextView) rowView.findViewById(R.id.tv_csubmenulist_address_list);
            holder.tv_videocounter = (TextView) rowView.findViewById(R.id.tv_videocounter);
            holder.iv_submenu_img_list = (ImageView) rowView.findViewById(R.id.iv_submenu_img_list);
            holder.submenu_view_list = rowView.findViewById(R.id.submenu_view_list);

            // getTitle must be non-null here, since equals is called on it. An empty title leaves
            // the title view at its layout default.
            if (!mlist.get(position).getTitle().equals("")) {
                holder.tv_csubmenulist_title_list.setVisibility(View.VISIBLE);
                holder.tv_csubmenulist_title_list.setText(LocalizedStrings.pick(mlist.get(position).getTitle(),mlist.get(position).getTitle2()));
                Logger.setTypeface(mCon, holder.tv_csubmenulist_title_list);
            }

            // Content takes priority over the entry date. The date is only shown when content is
            // null or empty.
            if (mlist.get(position).getContent() != null && !mlist.get(position).getContent().equals("")) {
                holder.tv_csubmenulist_address_list.setVisibility(View.VISIBLE);
                holder.submenu_view_list.setVisibility(View.VISIBLE);
                holder.tv_csubmenulist_address_list.setText(LocalizedStrings.pick(mlist.get(position).getContent(),mlist.get(position).getContent2()));
                Logger.setTypeface(mCon, holder.tv_csubmenulist_address_list);
            } else if (mlist.get(position).getEntryDateTime() != null && !mlist.get(position).getEntryDateTime().equals("")) {
                holder.tv_csubmenulist_address_list.setVisibility(View.VISIBLE);
                // Input is read as yyyy-MM-dd hh:mm:ss and written as dd/MM/yyyy. A string that
                // does not parse leaves date null, so the view shows empty text.
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                DateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = fmt.parse(mlist.get(position).getEntryDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String pattern = date != null ? fmtOut.format(date) : "";
                holder.tv_csubmenulist_address_list.setText(pattern);
            }
            // A square of one quarter of the screen width, for example 270 by 270 on a 1080
            // screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Activity_Splash.width(mCon) / 4, Activity_Splash.width(mCon) / 4);
            holder.iv_submenu_img_list.setLayoutParams(layoutParams);
            holder.iv_submenu_img_list.setVisibility(View.VISIBLE);
            if (mlist.get(position).getURLs() != null && mlist.get(position).getURLs().length > 0) {
                NewParserGlobal_VideoURLs[] videoUrl = mlist.get(position).getURLs();
                holder.tv_videocounter.setVisibility(View.VISIBLE);
                // The counter is the number of nested entries, so three entries show "3 Videos".
                holder.tv_videocounter.setText(videoUrl.length + " Videos");
                Logger.setTypeface(mCon, holder.tv_videocounter);
                if (videoUrl != null && videoUrl.length > 0) {
                    try {
                        String videoId = extractYoutubeId(videoUrl[0].getYouTubeUrl());
                        Logger.d("NIASIA", "VideoId is->  " + videoId);
                        String img_url = "http://img.youtube.com/vi/" + videoId + "/0.jpg"; // thumbnail image of that video

                        // The image is requested at one third of the screen width, while the view
                        // itself was sized to one quarter above.
                        ImageUtils.setImage(mCon, img_url, holder.iv_submenu_img_list, R.mipmap.ic_launcher, Activity_Splash.width(mCon) / 3, Activity_Splash.width(mCon) / 3);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                } else {
                    ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_submenu_img_list, R.mipmap.ic_launcher, Activity_Splash.width(mCon) / 3, Activity_Splash.width(mCon) / 3);
                }
            } else {
                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_submenu_img_list, R.mipmap.ic_launcher, Activity_Splash.width(mCon) / 3, Activity_Splash.width(mCon) / 3);
            }
        } else if (forWhat.equals("photo") &&forWhatSubMenu!= null && forWhatSubMenu.equals("Offers")) {
            holder.rl_offers = (RelativeLayout) rowView.findViewById(R.id.rl_offers);
            holder.rl_offers.setVisibility(View.VISIBLE);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll.setVisibility(View.GONE);
            holder.txt_offer_companyname = (TextView) rowView.findViewById(R.id.txt_offer_companyname);
            holder.txt_offer_desc = (TextView) rowView.findViewById(R.id.txt_offer_desc);
            holder.img_offers_sub = (ImageView) rowView.findViewById(R.id.img_offers_sub);
            holder.submenu_view = rowView.findViewById(R.id.submenu_view);

            if (!mlist.get(position).getTitle().equals("")) {
                holder.txt_offer_companyname.setVisibility(View.VISIBLE);
                holder.txt_offer_companyname.setText("CompanyNameeee");
            }

            if (mlist.get(position).getContent() != null && !mlist.get(position).getContent().equals("")) {
                holder.txt_offer_desc.setVisibility(View.VISIBLE);
                holder.txt_offer_desc.setText(LocalizedStrings.pick(mlist.get(position).getContent(),mlist.get(position).getContent2()));
            } else if (mlist.get(position).getEntryDateTime() != null && !mlist.get(position).getEntryDateTime().equals("")) {
                holder.txt_offer_desc.setVisibility(View.VISIBLE);
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                DateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = fmt.parse(mlist.get(position).getEntryDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String pattern = date != null ? fmtOut.format(date) : "";
                holder.txt_offer_desc.setText(pattern);
            }
            // A null photo array leaves the layout's default image. An empty array shows the
            // launcher icon.
            if (mlist.get(position).getPhotos() != null && mlist.get(position).getPhotos() != null) {
                NewParserGlobal_Photos[] photos = mlist.get(position).getPhotos();
                if (photos != null && photos.length > 0) {
                    holder.view_offers_gradient = rowView.findViewById(R.id.view_offers_gradient);
                    // The gradient view and the image get the same full-width,
                    // quarter-screen-height box, so the gradient covers exactly the image area.
                    holder.view_offers_gradient.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Activity_Splash.height(mCon) / 4));
                    holder.img_offers_sub.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Activity_Splash.height(mCon) / 4));

                    ImageUtils.setImage(mCon, photos[0].getFileName(), holder.img_offers_sub, R.mipmap.ic_launcher);

                } else {
                    ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.img_offers_sub, R.mipmap.ic_launcher);
                }
            }
        } else if ((forWhat.equals("photo")) && (menuId.equals("4"))) {
            holder.card_view = (CardView) rowView.findViewById(R.id.card_view);
            holder.card_view.setVisibility(View.GONE);
            holder.cardViewImage = (CardView) rowView.findViewById(R.id.cardViewImage);
            holder.cardViewImage.setVisibility(View.VISIBLE);
            holder.ll_video = (LinearLayout) rowView.findViewById(R.id.ll_video);
            holder.ll_video.setVisibility(View.GONE);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll.setVisibility(View.GONE);

            holder.ll_photo_grid = (LinearLayout) rowView.findViewById(R.id.ll_photo_grid);
            holder.ll_photo_grid.setVisibility(View.VISIBLE);

            holder.imgPhotoGrid = (ImageView) rowView.findViewById(R.id.imgPhotoGrid);
            holder.txtPhotoTitle = (TextView) rowView.findViewById(R.id.txtPhotoTitle);
            // Half the screen width by a third of it, for example 540 by 360 on a 1080 screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    Activity_Splash.width(mCon) / 2, Activity_Splash.width(mCon) / 3);

            holder.imgPhotoGrid.setLayoutParams(layoutParams);
            // Unlike the other branches, the raw title is set directly without a pick between the
            // two title fields.
            holder.txtPhotoTitle.setText(mlist.get(position).getTitle());

            if (mlist.get(position).getPhotos() != null && mlist.get(position).getPhotos().length > 0) {
                NewParserGlobal_Photos[] photos = mlist.get(position).getPhotos();

                String photo = photos[0].getFileName();
                String photoLocal = photos[0].getFilePath();
                // Connectivity is checked again for every row. getFileName is used when connected
                // and not in airplane mode, otherwise getFilePath. Items without photos keep the
                // layout's image.
                if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
                    ImageUtils.setImage(mCon, photo, holder.imgPhotoGrid, R.mipmap.ic_launcher);
                } else {
                    ImageUtils.setImage(mCon, photoLocal, holder.imgPhotoGrid, R.mipmap.ic_launcher);
                }
            }

        } else if ((forWhat.equals("photo") || forWhat.equals("category"))) {
            holder.ll_video = (LinearLayout) rowView.findViewById(R.id.ll_video);
            holder.ll_video.setVisibility(View.GONE);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll.setVisibility(View.VISIBLE);
            holder.tv_csubmenulist_title = (TextView) rowView.findViewById(R.id.tv_csubmenulist_title);
            holder.tv_csubmenulist_address = (TextView) rowView.findViewById(R.id.tv_csubmenulist_address);
            holder.iv_submenu_img = (ImageView) rowView.findViewById(R.id.iv_submenu_img);
            holder.submenu_view = rowView.findViewById(R.id.submenu_view);

            if (!mlist.get(position).getTitle().equals("")) {
                holder.tv_csubmenulist_title.setVisibility(View.VISIBLE);
                holder.tv_csubmenulist_title.setText(LocalizedStrings.pick(mlist.get(position).getTitle(),mlist.get(position).getTitle2()));
                Logger.setTypeface(mCon, holder.tv_csubmenulist_title);

            }


            if (mlist.get(position).getContent() != null && !mlist.get(position).getContent().equals("")) {
                holder.tv_csubmenulist_address.setVisibility(View.VISIBLE);
                holder.submenu_view.setVisibility(View.VISIBLE);
                holder.tv_csubmenulist_address.setText(LocalizedStrings.pick(mlist.get(position).getContent(),mlist.get(position).getContent2()));
                Logger.setTypeface(mCon, holder.tv_csubmenulist_address);
            } else if (mlist.get(position).getEntryDateTime() != null && !mlist.get(position).getEntryDateTime().equals("")) {
                holder.tv_csubmenulist_address.setVisibility(View.VISIBLE);
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                DateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = fmt.parse(mlist.get(position).getEntryDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String pattern = date != null ? fmtOut.format(date) : "";
                holder.tv_csubmenulist_address.setText(pattern);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Activity_Splash.width(mCon) / 4, Activity_Splash.width(mCon) / 4);
            holder.iv_submenu_img.setLayoutParams(layoutParams);

            // The image view is made visible on every path here. In category mode that may be
            // undone below.
            if (mlist.get(position).getPhotos() != null && mlist.get(position).getPhotos() != null) {
                holder.iv_submenu_img.setVisibility(View.VISIBLE);
                NewParserGlobal_Photos[] photos = mlist.get(position).getPhotos();
                if (photos != null && photos.length > 0) {
                    // Same per-row choice as in the grid branch: getFileName when online and
                    // getFilePath when offline.
                    if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
                        ImageUtils.setImage(mCon, photos[0].getFileName(), holder.iv_submenu_img, R.mipmap.ic_launcher);
                    } else {
                        ImageUtils.setImage(mCon, photos[0].getFilePath(), holder.iv_submenu_img, R.mipmap.ic_launcher);
                    }
                } else {
                    ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_submenu_img, R.mipmap.ic_launcher);
                }
            } else {
                holder.iv_submenu_img.setVisibility(View.VISIBLE);
                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_submenu_img, R.mipmap.ic_launcher);
            }

            // Category rows replace the photo with the item's icon in a square of one sixth of the
            // screen width (180 on a 1080 screen), or hide the image entirely when there is no
            // icon.
            if (forWhat.equals("category")) {
                if (mlist.get(position).getIconFileName() != null && !mlist.get(position).getIconFileName().isEmpty()) {
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(Activity_Splash.width(mCon) / 6, Activity_Splash.width(mCon) / 6);
                    holder.iv_submenu_img.setLayoutParams(layoutParams2);
                    holder.iv_submenu_img.setVisibility(View.VISIBLE);
                    ImageUtils.setImage(mCon, mlist.get(position).getIconFileName(), holder.iv_submenu_img, R.mipmap.ic_launcher);
                } else {
                    holder.iv_submenu_img.setVisibility(View.GONE);
                }
            }


            // When neither a description nor an image is visible, the title_next arrow is shown
            // and the title layout's padding is removed, so a title-only row stays compact.
            if ((holder.tv_csubmenulist_address.getVisibility() != View.VISIBLE) && (holder.iv_submenu_img.getVisibility() != View.VISIBLE)) {
                holder.title_next.setVisibility(View.VISIBLE);
                RelativeLayout title_layout = (RelativeLayout) rowView.findViewById(R.id.title_layout);
                title_layout.setPadding(0, 0, 0, 0);
            }
        } else if (forWhat.equals("newsfeed")) {
            holder.ll_video = (LinearLayout) rowView.findViewById(R.id.ll_video);
            holder.ll_video.setVisibility(View.GONE);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll.setVisibility(View.GONE);

            holder.ll_newsfeed = (RelativeLayout) rowView.findViewById(R.id.ll_newsfeed);
            holder.ll_newsfeed.setVisibility(View.VISIBLE);


            holder.submenu_main_parent = (RelativeLayout) rowView.findViewById(R.id.submenu_main_parent);
            holder.submenu_main_parent.setBackgroundColor(mCon.getResources().getColor(R.color.gray));
            holder.tv_csubmenulist_title_news = (TextView) rowView.findViewById(R.id.tv_csubmenulist_title_news);
            holder.tv_csubmenulist_address_news = (TextView) rowView.findViewById(R.id.tv_csubmenulist_address_news);
            holder.iv_submenu_img_news = (ImageView) rowView.findViewById(R.id.iv_submenu_img_news);
            holder.submenu_view_news = rowView.findViewById(R.id.submenu_view_news);

            if (!mlist.get(position).getTitle().equals("")) {
                holder.tv_csubmenulist_title_news.setVisibility(View.VISIBLE);
                holder.tv_csubmenulist_title_news.setText(LocalizedStrings.pick(mlist.get(position).getTitle(),mlist.get(position).getTitle2()));
            }


            if (mlist.get(position).getContent() != null && !mlist.get(position).getContent().equals("")) {
                holder.tv_csubmenulist_address_news.setVisibility(View.VISIBLE);
                holder.submenu_view_news.setVisibility(View.VISIBLE);
                holder.tv_csubmenulist_address_news.setText(LocalizedStrings.pick(mlist.get(position).getContent(),mlist.get(position).getContent2()));
            } else if (mlist.get(position).getEntryDateTime() != null && !mlist.get(position).getEntryDateTime().equals("")) {
                holder.tv_csubmenulist_address_news.setVisibility(View.VISIBLE);
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                DateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = fmt.parse(mlist.get(position).getEntryDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String pattern = date != null ? fmtOut.format(date) : "";
                holder.tv_csubmenulist_address_news.setText(pattern);
            }


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    Activity_Splash.width(mCon) / 3, Activity_Splash.width(mCon) / 3);


            holder.iv_submenu_img_news.setLayoutParams(layoutParams);

            // A null photo array shows the launcher icon. Otherwise the first photo's getFileName
            // is loaded whatever the connectivity.
            if (mlist.get(position).getPhotos() != null && mlist.get(position).getPhotos() != null) {
                holder.iv_submenu_img_news.setVisibility(View.VISIBLE);
                NewParserGlobal_Photos[] photos = mlist.get(position).getPhotos();
                if (photos != null && photos.length > 0) {

                    ImageUtils.setImage(mCon, photos[0].getFileName(), holder.iv_submenu_img_news, R.mipmap.ic_launcher);

                } else {
                    ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_submenu_img_news, R.mipmap.ic_launcher);
                }
            } else {

                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.iv_submenu_img_news, R.mipmap.ic_launcher);
            }
        }

        // The marker depends only on list items, so it is always hidden for the video-array
        // constructors. INVISIBLE keeps its space in the layout, unlike GONE.
        if (mlist != null && mlist.get(position).isDownloaded()) {
            holder.ivDownloaded.setVisibility(View.VISIBLE);
        } else {
            holder.ivDownloaded.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }


    /**
     * Plain holder of one row's views. It is filled only with the views that the chosen branch
     * looks up, so fields for other branches stay null.
     */
    public class Holder {

        RelativeLayout submenu_main_parent, ll_newsfeed, rl_offers, rl_video, submenu_parent;
        LinearLayout ll, ll_video, ll_video_list, ll_photo_grid;
        View submenu_view, submenu_view_news, view_offers_gradient, submenu_view_list;

        TextView tv_csubmenulist_title_news, tv_video_title, tv_video_date, tv_csubmenulist_address_news, txt_offer_desc, txt_offer_companyname,txt_showoption_title;

        TextView tv_csubmenulist_title, tv_csubmenulist_address, tv_csubmenulist_title_list, tv_csubmenulist_address_list, txtPhotoTitle;

        TextView tv_videocounter;

        ImageView iv_submenu_img, iv_submenu_img_news, img_video, img_offers_sub, iv_submenu_img_list, img_video_play_pause,
                imgPhotoGrid, ivCategoryImage, ivDownloaded;
        CardView card_view, cardViewImage;

        ImageView title_next;
    }

    /**
     * Appends to mlist in place. It needs an instance built with the list constructor, and it
     * leaves mlistFilter alone unless the two are the same object after an empty filter.
     */
    public void updateAdapter(List<NewParserGlobal> list) {
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of mlist in place rather than assigning a new list, so any holder of
     * the same list object, such as the caller's original list, sees the new items too.
     */
    public void updateReceiptsList(List<NewParserGlobal> listFromServer) {
        mlist.clear();
        mlist.addAll(listFromServer);
        notifyDataSetChanged();
    }
}
