package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Item of the "how did you hear about us" list kept by Activity_Register_Instance. The screen only
 * holds the list; no member of an item is read, so none is declared.
 */
public class TagNgHearAboutUsItem implements IModel, Serializable {
}
