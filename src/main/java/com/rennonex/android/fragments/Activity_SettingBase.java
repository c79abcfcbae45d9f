/*
 * Shows a settings menu as a list of nine icon-and-label rows and routes each tap either to the
 * admin-login flow of the host activity or to Activity_SettingAll, which is started for a result.
 * onCreateView builds the header bar, fills SettingAdapter from the parallel settingName and
 * settingIcons arrays, and may open an entry at once when the fragment arguments ask for it.
 * performAction is the single route for both list taps and those argument-driven opens, and it is
 * keyed by row index. When Activity_SettingAll returns with an Exit extra, onActivityResult asks
 * the host activity to restart the app.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

public class Activity_SettingBase extends Fragment implements View.OnClickListener {
    /**
     * Request code for every Activity_SettingAll launch; onActivityResult only reacts to results
     * carrying this code.
     */
    public static final int LANGUAGESETTING = 400;
    private ListView setting_listing;
    private Context mContext;
    private SettingAdapter adapter;
    /**
     * Icons by row: index i pairs with settingName[i]. Both arrays must keep the same order and
     * length (nine each), or rows show the wrong icon or the adapter indexes past the end.
     */
    private int[] settingIcons = {
            R.drawable.setting_location,
            R.drawable.setting_download,
            R.drawable.setting_font,
            R.drawable.setting_font_size,
            R.drawable.setting_text,
            R.drawable.setting_text_color,
            R.drawable.setting_notification,
            R.drawable.ic_login_authentication,
            R.drawable.setting_shopping_view
    };
    private String[] settingName;
    private Fragment mlocalfrag;
    private ImageView img_btn_ictoggle;
    private ImageView img_btn_icicon;
    private ImageView img_btn_icsetting;
    public TextView txt_title;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_settingsbase, null);
        mContext = getActivity();
        // Labels are read here, not at field initialisation, because resources need an attached
        // activity. A label's position in this array is the row index that performAction and
        // Activity_SettingAll receive.
        settingName = new String[]{getActivity().getResources().getString(R.string.setting_menu_languagesetting),
                getActivity().getResources().getString(R.string.setting_menu_download),
                getActivity().getResources().getString(R.string.setting_menu_font),
                getActivity().getResources().getString(R.string.setting_menu_fontsize),
                getActivity().getResources().getString(R.string.setting_menu_textformat),
                getActivity().getResources().getString(R.string.setting_menu_textcolor),
                getActivity().getResources().getString(R.string.strSettingNotification),
                getActivity().getResources().getString(R.string.admin_login),
                getActivity().getResources().getString(R.string.setting_shopping)};


        img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);

        txt_title.setVisibility(View.VISIBLE);
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);
        img_btn_ictoggle.setVisibility(View.VISIBLE);
        img_btn_icicon.setVisibility(View.VISIBLE);
        img_btn_icsetting.setVisibility(View.VISIBLE);

        txt_title.setText("Settings");
        // The settings button was made visible just above; INVISIBLE hides it but keeps its space
        // in the header layout.
        img_btn_icsetting.setVisibility(View.INVISIBLE);


        img_btn_ictoggle.setImageResource(R.drawable.back);
        // This listener replaces the fragment-level one set above, so tapping the toggle icon goes
        // back instead of reaching the img_btn_ictoggle case of onClick.
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        setting_listing = (ListView) rootView.findViewById(R.id.setting_listing);

        adapter = new SettingAdapter(getActivity(), settingName, settingIcons);
        setting_listing.setAdapter(adapter);


        setting_listing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performAction(position, false);

            }
        });
        // Arguments can open an entry straight away. setting_action=true opens row 0 with the
        // action flag set, and setting_action=false opens nothing. Only when setting_action is
        // absent does setting_language open row 2, the third label.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("setting_action")) {
            if (bundle.getBoolean("setting_action")) {
                performAction(0, true);
            }
        } else if (bundle != null && bundle.containsKey("setting_language")) {
            performAction(2, false);
        }
        return rootView;
    }


    private void performAction(int position, boolean settingAction) {
        Intent intent;
        // The admin-login row is found by comparing its label text, not its index, so it still
        // matches if the list order changes.
        if (settingName[position].equals(getString(R.string.admin_login))) {
            // With a customer loaded, a non-admin profile type gets a dialog whose OK logs out,
            // and an ADMIN profile falls through to the return with no action. With no customer,
            // the host opens the admin login fragment.
            if (((SlidingContent) getActivity()).getCustomerInfo() != null) {
                String customerType = PreferenceConnector.readString(getContext(), "PROVEAM_PROFILE_TYPE", "");
                if (!customerType.equals(BaseActivity.UserType.ADMIN.name())) {
                    Logger.makeText(getActivity(), getActivity().getResources().getString(R.string.strAlreadyLoginValidation), new MyDialogListener() {
                        public void onOkSelected(String message) {
                            try {
                                // Dismissal is wrapped in try, so a failure there still lets the
                                // logout below run.
                                Logger.dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((SlidingContent) getActivity()).performLogout();
                        }

                        public void onCancelSelected(String message) {
                        }

                        @Override
                        public void onQRCodeScanSelected() {

                        }
                    });
                }
            } else {
                ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADMIN_LOGIN);
            }
            // Returning here keeps the admin-login row from also launching Activity_SettingAll.
            return;
        }
        try {
            // Every other row opens Activity_SettingAll with its index, its label as the title and
            // the action flag; for example, tapping row 3 sends position 3, the font-size label
            // and false.
            intent = new Intent(getActivity(), Activity_SettingAll.class);
            intent.putExtra("position", position);
            intent.putExtra("title", settingName[position]);
            intent.putExtra("setting_action", settingAction);
            startActivityForResult(intent, LANGUAGESETTING);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * Binds the two parallel arrays to list rows; getCount follows text, so icons must be at least
     * as long.
     */
    public class SettingAdapter extends BaseAdapter {
        private String[] text;
        private int[] icons;
        private LayoutInflater layoutInflater;
        private Context context;

        public SettingAdapter(Context context, String[] text, int[] icons) {
            this.context = context;
            this.text = text;
            this.icons = icons;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return text.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, not a label or an icon.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class ViewHolder {
            TextView iv_listitem_text;
            ImageView iv_listitem_image;
            LinearLayout lin_list;
            View iv_list_view;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            final ViewHolder holder;

            // Holder reuse: a new row view is inflated and its children are looked up once, and
            // later binds of a recycled view fetch them from its tag.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.listmenu_item_setting, null);
                holder = new ViewHolder();
                holder.iv_listitem_text = (TextView) view.findViewById(R.id.tv_listitem_text);
                holder.iv_listitem_image = (ImageView) view.findViewById(R.id.iv_listitem_image);
                holder.lin_list = (LinearLayout) view.findViewById(R.id.lin_list);
                holder.iv_list_view = view.findViewById(R.id.iv_list_view);
                holder.iv_listitem_text.setTag(10000);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The row's extra view is hidden on every bind, including recycled rows.
            holder.iv_list_view.setVisibility(View.GONE);

            // Labels go through Html.fromHtml, so markup in the string resources is rendered and
            // not shown literally.
            holder.iv_listitem_text.setText(Html.fromHtml(text[position]));

            Logger.setTypeface(getActivity(), holder.iv_listitem_text);
            Activity_Splash.gridsize(context);

            ImageUtils.setImage(context, icons[position], holder.iv_listitem_image, R.mipmap.ic_launcher);

            return view;
        }

        /**
         * This method is called when new data is to be notified to adapter
         */
        public void updateAdapter() {
            notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_ictoggle:
                ((BaseActivity) getActivity()).toggle();
                // toggle() runs first, then the flag is flipped by hand; only the open-to-closed
                // case swaps the icon back to the drawer image.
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

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LANGUAGESETTING) {
            // Only the presence of the Exit key matters, not its value.
            if (data != null && data.getExtras().containsKey("Exit")) {
                ((SlidingContent) getActivity()).restartApp();
            }
        }
    }
}
