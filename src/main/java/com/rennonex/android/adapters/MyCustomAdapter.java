/*
 * Supplies spinner rows of font names that can be narrowed by a text query. typeface_name holds
 * the names currently offered, and typeface_name_filter holds a copy of the full set. filter
 * rebuilds the first from the second. getItem and getCount read only the current names, so
 * positions refer to the narrowed list, while indexOf looks names up in the full set.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MyCustomAdapter extends ArrayAdapter<String> {
    public String[] typeface_name,typeface_name_filter;
    private Context context;
    private LayoutInflater inflater;

    public MyCustomAdapter(Context context, int textViewResourceId,
            String[] objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.typeface_name = objects;
        // A copy of the array is kept so that filter always searches every name.
        this.typeface_name_filter = Arrays.copyOf(objects, objects.length);
    }
    public void filter(String strText) {
        try {
            // A null query leaves the current names as they are.
            if(strText == null){
                return;
            }
        strText = strText.toLowerCase(Locale.getDefault());
        List<String> list = new ArrayList<>();
            if (strText.length() == 0) {
                // An empty query restores every name as a new copy.
                this.typeface_name = Arrays.copyOf(typeface_name_filter, typeface_name_filter.length);
            } else {
                for (int i = 0; i < typeface_name_filter.length; i++) {
                    String crntString = typeface_name_filter[i];
                    // Null or empty names are skipped. Matching ignores case: for example, "ser"
                    // matches "Sans-Serif".
                    if(!TextUtils.isEmpty(crntString) && crntString.toLowerCase(Locale.getDefault()).contains(strText))
                        list.add(crntString);
                }
                typeface_name = list.toArray(new String[list.size()]);
            }

        notifyDataSetChanged();
        } catch (Exception e) {
            Logger.printStackTrace(e);
    }

}

    @Override
    public String getItem(int position) {
        // The position indexes the narrowed array, not the array given to the constructor.
        return typeface_name[position];
    }

    @Override
    public int getCount() {
        return typeface_name.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown and the closed spinner use the same row.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored.
        View row = inflater.inflate(R.layout.spinner_font_single, parent, false);

        TextView label = (TextView) row.findViewById(R.id.txt_spinnerfont);
        try {
            label.setText(typeface_name[position]);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return row;
    }

    public int indexOf(String typefaceName) {
        // The index is taken in the full array and is -1 when the name is absent. For example, if
        // the full array {"A","B","C"} is narrowed to {"C"}, indexOf("C") returns 2 while
        // getItem(0) returns "C".
        return Arrays.asList(typeface_name_filter).indexOf(typefaceName);
    }

}
