/*
 * Gson type token that captures List<NewParserGlobal_Audio>; the constructor ignores its argument.
 */
package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Audio;

import java.util.List;

 class AudioListTypeToken2 extends TypeToken<List<NewParserGlobal_Audio>>
{
    AudioListTypeToken2(Activity_CompanySubMenuNew acsmn) {
    }
}
