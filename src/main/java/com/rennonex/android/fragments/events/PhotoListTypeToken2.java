/*
 * Gives Gson the full List<NewParserGlobal_Photos> type, so stored photo JSON parses into typed
 * photo lists.
 */
package com.rennonex.android.fragments.events;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Photos;

import java.util.List;

class PhotoListTypeToken2 extends TypeToken<List<NewParserGlobal_Photos>> {

    PhotoListTypeToken2(EventDatesFragment fragment) {
    }
}
