package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Pdf;

import java.util.List;

 /**
  * Subclassing captures List<NewParserGlobal_Pdf> as the Gson type of the JSON list stored offline. The
  * constructor argument (Activity_PhotoVideoAlbum_Menu) is ignored.
  */
 class PdfListTypeToken2 extends TypeToken<List<NewParserGlobal_Pdf>>
{
    PdfListTypeToken2(Activity_PhotoVideoAlbum_Menu apvam) {
    }
}
