/*
 * Gson type token for a list of NewParserGlobal_Photos, so JSON arrays can be read into that
 * generic list type.
 */
package com.rennonex.android.fragments.events;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Photos;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<NewParserGlobal_Photos>>{
		PhotoListTypeToken(PhotoVideoFragment photoVideoFragment){
			
		}
	}
