/*
 * Shows a dialog listing fonts from FontManager.enumerateFonts and saves the chosen font's file
 * path in the "MyVariable" shared preferences. onCreate loads the stored path and position, then
 * builds parallel name and path lists. It wires a ListView whose rows draw each name in its own
 * typeface next to a checkbox. Row taps and checkbox taps both write the shared selected_font
 * field. OK persists selected_font through UpdateShared_Setting, hands it to the listener and
 * closes the dialog, while Cancel closes without saving.
 */
package com.rennonex.android.fonts;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This will show a list of system font choices
 */
public class FontPickerDialog_Native extends Dialog {

    private Context mContext;
    /**
     * mFontNames and mFontPaths are parallel lists: index i of each describes the same font, and
     * the adapter and click handlers rely on that pairing.
     */
    private List<String> mFontNames;
    private List<String> mFontPaths;
    /**
     * File path of the chosen font, or null when none is chosen; this value is saved and passed to
     * the listener.
     */
    private String selected_font;
    /**
     * -2 means no position is stored; it is also the default given to getInt when reading
     * preferences.
     */
    private int selected_font_position = -2;//Default font
    private SharedPreferences pSharedPref;
    private SharedPreferences.Editor editor;
    public static final String SETTING_FONT = "setting_font";
    public static final String SETTING_FONT_POSITION = "setting_fontpath";

    FontPickerDialogListener mListener;

    public FontPickerDialog_Native(Context context, FontPickerDialogListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }


    /**
     * Writes both keys, then reads them back into the fields so the fields match what is stored. A
     * null font makes putString act as a removal, so the read-back yields null again. pSharedPref
     * is only assigned in onCreate, so this must not run earlier.
     */
    public void UpdateShared_Setting(String font, int fontposition) {
        editor = pSharedPref.edit();
        editor.remove(SETTING_FONT).commit();
        editor.remove(SETTING_FONT_POSITION).commit();
        editor.putString(SETTING_FONT, font);
        editor.putInt(SETTING_FONT_POSITION, fontposition);
        editor.commit();
        selected_font = pSharedPref.getString(SETTING_FONT, null);
        selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION, -2);
        Logger.d("NIASIA", "Update font size : "+selected_font+ "  : Font color : "+selected_font_position);
    }

    public String getSelectedFont() {

        return  selected_font;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.font_picker_dialog);
        try {
            pSharedPref = mContext.getApplicationContext().getSharedPreferences("MyVariable", Context.MODE_PRIVATE);
            try {
                selected_font = pSharedPref.getString(SETTING_FONT, null);
                selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION, -2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.d("NIASIA", "font  : "+selected_font+ "  : Font position : "+selected_font_position);
            // With nothing stored yet (null font or -2 position), the current null/-2 values are
            // written back, and the in-memory position becomes 3, which the OK button later
            // persists.
            if (selected_font_position == -2 || selected_font == null) {

                UpdateShared_Setting(selected_font, selected_font_position);
                selected_font_position = 3;//Default font size
            } else if (selected_font_position == -2 || selected_font.isEmpty()) {
                selected_font.equals("");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys of the returned map are used as file paths and values as display names. HashMap
        // iteration order is unspecified, so list order follows that order, as does which path is
        // kept when two paths share a name.
        HashMap<String, String> fonts = FontManager.enumerateFonts();
        mFontPaths = new ArrayList<String>();
        mFontNames = new ArrayList<String>();
        for (String f : fonts.keySet()) {

            // skip fonts whose name is already in the list
            if (!mFontNames.contains(fonts.get(f))) {
                mFontPaths.add(f);
                mFontNames.add(fonts.get(f));
            }
        }
        ListView list = (ListView) findViewById(R.id.fontChoice);
        Button btn_ok = findViewById(R.id.btn_setting_font_save);
        Button btn_cancel = findViewById(R.id.btn_setting_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        // Saving happens only here; picking a row or ticking a box changes selected_font in memory
        // until OK is pressed.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpdateShared_Setting(selected_font, selected_font_position);
                mListener.onFontSelected(selected_font);
                dismiss();

            }
        });


        FontAdapter adapter = new FontAdapter(mContext, R.id.txt_setting_item_text, mFontNames, mFontPaths);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int resultPosition, long id) {

                // A row tap sets the path without refreshing the adapter, so checkboxes change
                // only when rows are next bound.
                selected_font = mFontPaths.get(resultPosition);


            }
        });


    }

    /**
     * mList_size and mList_fontPath receive the same name and path lists as the dialog's fields.
     */
    public class FontAdapter extends ArrayAdapter<String> {
        private List<String> mList_size;
        private List<String> mList_fontPath;
        private LayoutInflater inflater;

        public FontAdapter(Context context, int resource, List<String> objects, List<String> num) {
            super(context, resource, objects);
            mList_size = objects;
            mList_fontPath = num;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public class ViewHolder {
            CheckBox checkbox;
            TextView txt_listitem_reportprofile;
        }

        private void notifiyAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated and its children cached in a ViewHolder tag only when no recycled
            // view is offered.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_reportprofile, null);
                holder = new ViewHolder();

                holder.txt_listitem_reportprofile = (TextView) convertView
                        .findViewById(R.id.txt_listitem_reportprofile);
                holder.checkbox = (CheckBox) convertView
                        .findViewById(androidx.appcompat.R.id.checkbox);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_listitem_reportprofile.setText(mFontNames.get(position));
            Typeface mfont = Typeface.createFromFile(mFontPaths.get(position));
            holder.txt_listitem_reportprofile.setTypeface(mfont);
            // The listener is set on every bind because a recycled view may now show a different
            // position.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the ticked font clears the choice to null; tapping another font
                    // makes it the choice. Example: with row 2's path selected, tapping row 5
                    // selects row 5's path, and the refresh below unticks row 2.
                    if (mList_fontPath.get(position).equals(selected_font)) {
                        ((CheckBox) v).setChecked(false);
                        selected_font = null;
                    } else {
                        ((CheckBox) v).setChecked(true);
                        selected_font = mList_fontPath.get((position)).toString();
                    }

                    notifiyAdapter();
                }

            });

            // Tick state is recomputed from selected_font on each bind, so a recycled view never
            // keeps the tick of the row it showed before.
            if (mList_fontPath.get(position).toString().equals(selected_font)) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }


            return convertView;
        }
    }


}
