package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Pdf;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Pdf> as the Gson type of the PDF JSON stored with offline content
  * (direct section listing in Activity_CompanySubMenuNew). The constructor argument is ignored.
  */
 class NoticePdfTypeToken extends TypeToken<List<NewParserGlobal_Pdf>>
{
    NoticePdfTypeToken(Activity_CompanySubMenuNew acsmn) {
    }
}
