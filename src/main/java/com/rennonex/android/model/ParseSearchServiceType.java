package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Item of the service-type picker list kept by Activity_Register_Instance. The screen only holds
 * the list; no member of an item is read, so none is declared.
 */
public class ParseSearchServiceType implements IModel, Serializable {
}
