package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Audio;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Audio> as the Gson type of the audio JSON stored with offline content
  * (direct section listing in Activity_CompanySubMenuNew). The constructor argument is ignored.
  */
 class NoticeAudioTypeToken extends TypeToken<List<NewParserGlobal_Audio>>
{
    NoticeAudioTypeToken(Activity_CompanySubMenuNew acsmn) {
    }
}
