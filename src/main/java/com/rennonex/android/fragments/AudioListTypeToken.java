package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Audio;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Audio> as the Gson type of the JSON list stored offline. The
  * constructor argument (Activity_PhotoVideoAlbum_Submenu) is ignored.
  */
 class AudioListTypeToken extends TypeToken<List<NewParserGlobal_Audio>>
{
    AudioListTypeToken(Activity_PhotoVideoAlbum_Submenu apvas) {
    }
}
