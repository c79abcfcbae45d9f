package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Photos;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Photos> as the Gson type of the photos JSON stored with offline content
  * (direct section listing in Activity_CompanySubMenuNew). The constructor argument is ignored.
  */
 class NoticePhotosTypeToken extends TypeToken<List<NewParserGlobal_Photos>>
{
    NoticePhotosTypeToken(Activity_CompanySubMenuNew acsmn) {
    }
}
