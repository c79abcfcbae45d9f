package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Photos;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Photos> as the Gson type of the JSON list stored offline. The
  * constructor argument (Activity_PhotoVideoAlbum_Submenu) is ignored.
  */
 class PhotoListTypeToken extends TypeToken<List<NewParserGlobal_Photos>>
{
    PhotoListTypeToken(Activity_PhotoVideoAlbum_Submenu apvas) {
    }
}
