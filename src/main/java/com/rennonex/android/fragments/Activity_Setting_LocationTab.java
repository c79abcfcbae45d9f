/*
 * Hosts the location settings screen as a ViewPager whose pages come from Setting_Location_Tabs,
 * which is built with this fragment's arguments and child fragment manager. Its own action bar and
 * tab strip are hidden, yet the two tab labels still track the page: OnPageChange and the tab
 * click handler apply the same highlight colours and move the pager. The static companyCategory
 * array is shared state. onCreateView rewrites its first entry before the pager is set up, and
 * Activity_Setting_location_tab_instance shows its map only when its content equals
 * companyCategory[0].
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.rennonex.android.adapters.Setting_Location_Tabs;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

public class Activity_Setting_LocationTab extends Fragment implements View.OnClickListener {

    /**
     * Static and public, so every instance and other classes see the same array; the initial value
     * is replaced in onCreateView.
     */
    public static String[] companyCategory = {"My Location"};
    private View rootView;
    public TextView txt_tab_1;
    public TextView txt_tab_2;
    public LinearLayout lay_tab_1;
    public LinearLayout lay_tab_2;
    public ViewPager mViewPager;
    public Setting_Location_Tabs adapter;
    private Context mCon;
    public CustomerInfo customerInfo;
    private TextView txt_clist_nodata;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_customer_device, null);
        mCon = getActivity();
        try {
            rootView.findViewById(R.id.lay_actionbar).setVisibility(View.GONE);

            // The stored profile JSON is parsed only when it is non-empty; otherwise customerInfo
            // stays null.
            String str_customerInfo = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (str_customerInfo != null && !TextUtils.isEmpty(str_customerInfo)) {
                customerInfo = new Gson().fromJson(str_customerInfo, CustomerInfo.class);
            }
            // Reassigned before setUpViewPager, so pages created by the adapter compare against
            // this label and not the initial one.
            companyCategory = new String[]{"Location Update"};
            txt_tab_1 = (TextView) rootView.findViewById(R.id.txt_tab_1);
            txt_tab_2 = (TextView) rootView.findViewById(R.id.txt_tab_2);
            lay_tab_1 = (LinearLayout) rootView.findViewById(R.id.lay_tab_1);
            lay_tab_2 = (LinearLayout) rootView.findViewById(R.id.lay_tab_2);
            txt_tab_1.setOnClickListener(this);
            txt_tab_2.setOnClickListener(this);
            txt_tab_1.setText(companyCategory[0]);
            // With the tab strip hidden, pages change by swiping, and onPageSelected keeps the
            // label colours in step.
            rootView.findViewById(R.id.tabs).setVisibility(View.GONE);

            setUpViewPager();

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }


    private void setUpViewPager() {
        try {

            Bundle bundle = getArguments();
            mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
            // The fragment arguments are forwarded as they are to the pager adapter; getArguments
            // gives null when none were set.
            adapter = new Setting_Location_Tabs(getChildFragmentManager(), bundle);
            mViewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Keeps one page on each side of the current one alive while swiping.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    OnPageChange(arg0);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            // The initial colours match page 0: the selected label gets snowWhite with a summerSky
            // bar, and the other label is plain white.
            txt_tab_1.setBackgroundColor(mCon.getResources().getColor(
                    R.color.snowWhite));
            txt_tab_2.setBackgroundColor(mCon.getResources().getColor(
                    R.color.white));
            lay_tab_1.setBackgroundColor(mCon.getResources().getColor(
                    R.color.summerSky));
            lay_tab_2.setBackgroundColor(mCon.getResources().getColor(
                    R.color.white));
            mViewPager.setCurrentItem(0);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Highlights the label for page i and moves the pager there; indices other than 0 and 1 change
     * nothing. onPageSelected calls it with the page just selected.
     */
    public void OnPageChange(int i) {

        switch (i) {

            case 0:

                txt_tab_1.setBackgroundColor(mCon.getResources().getColor(
                        R.color.snowWhite));
                txt_tab_2.setBackgroundColor(mCon.getResources().getColor(
                        R.color.white));
                lay_tab_1.setBackgroundColor(mCon.getResources().getColor(
                        R.color.summerSky));
                lay_tab_2.setBackgroundColor(mCon.getResources().getColor(
                        R.color.white));

                mViewPager.setCurrentItem(0);
                break;

            case 1:
                txt_tab_1.setBackgroundColor(mCon.getResources().getColor(
                        R.color.white));
                txt_tab_2.setBackgroundColor(mCon.getResources().getColor(
                        R.color.snowWhite));
                lay_tab_1.setBackgroundColor(mCon.getResources().getColor(
                        R.color.white));
                lay_tab_2.setBackgroundColor(mCon.getResources().getColor(
                        R.color.summerSky));

                mViewPager.setCurrentItem(1);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Rebuilds the company popup after popupWindowforCompany runs, then shows it under the
            // tapped view, shifted 5 pixels left.
            case R.id.img_btn_icsetting:

                SampleListFragment.popupWindowforCompany();
                SampleListFragment.popupWindowDogs = SampleListFragment
                        .popupWindowDogs(getActivity());
                SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);

                break;
            // Same highlight as OnPageChange(0), then the pager switches to page 0.
            case R.id.txt_tab_1:
                txt_tab_1.setBackgroundColor(getResources().getColor(
                        R.color.snowWhite));
                txt_tab_2.setBackgroundColor(getResources().getColor(
                        R.color.white));
                lay_tab_1.setBackgroundColor(mCon.getResources().getColor(
                        R.color.summerSky));
                lay_tab_2.setBackgroundColor(mCon.getResources().getColor(
                        R.color.white));
                mViewPager.setCurrentItem(0);

                break;


            // Mirror of the tab 1 case, for page 1.
            case R.id.txt_tab_2:

                txt_tab_1.setBackgroundColor(getResources().getColor(
                        R.color.white));
                txt_tab_2.setBackgroundColor(getResources().getColor(
                        R.color.snowWhite));
                lay_tab_1.setBackgroundColor(mCon.getResources().getColor(
                        R.color.white));
                lay_tab_2.setBackgroundColor(mCon.getResources().getColor(
                        R.color.summerSky));

                mViewPager.setCurrentItem(1);

                break;

            default:
                break;

        }

    }

}
