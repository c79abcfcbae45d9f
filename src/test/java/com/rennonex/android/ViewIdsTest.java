/*
 * Checks that the fixed numbers in ViewIds equal the generated resource ids and that the dialog
 * layout, inflated in isolation, holds views of the expected types at those numbers. A renumbered
 * view, or a text field swapped for another widget type, fails one of the assertions.
 */
package com.rennonex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.twentyplov.markets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Kotlin screens look their views up by ViewIds' numbers: the app's layouts must carry them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewIdsTest {

	@Test
	public void layoutViewsAreFoundAtViewIdsNumbers() {
		assertEquals(ViewIds.progress, R.id.progress);
		assertEquals(ViewIds.wrapper_text, R.id.wrapper_text);
		// Inflated with no parent, so only the dialog layout's own tree is searched by the ViewIds
		// numbers below.
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.mydialog, null);
		assertTrue(root.findViewById(ViewIds.mydialog_title) instanceof TextView);
		assertTrue(root.findViewById(ViewIds.edt_mydialog_edittext) instanceof EditText);
		assertNotNull(root.findViewById(ViewIds.txt_mydialog_ok));
	}
}
