package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Photos;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Photos> as the Gson type of the photos JSON stored with offline content
  * (company section listing in Activity_CompanySubMenuNew). The constructor argument is ignored.
  */
 class SubmenuPhotosTypeToken extends TypeToken<List<NewParserGlobal_Photos>>
{
    SubmenuPhotosTypeToken(Activity_CompanySubMenuNew acsmn) {
    }
}
