package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Element type of NewParserGlobal's Subjects array. Serializable because NewParserGlobal is; no
 * member of an element is read anywhere, so none is declared.
 */
public class NewParserGlobal_Subjects implements IModel, Serializable {
}
