package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Audio;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Audio> as the Gson type of the JSON list stored offline. The
  * constructor argument (Activity_PhotoVideoAlbum_Menu) is ignored.
  */
 class AudioListTypeToken3 extends TypeToken<List<NewParserGlobal_Audio>>
{
    AudioListTypeToken3(Activity_PhotoVideoAlbum_Menu apvam) {
    }
}
