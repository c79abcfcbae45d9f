package com.rennonex.android.model;

/**
 * Marker interface for every model the app parses from a server answer; the web services and
 * their callbacks carry models through this type.
 */
public interface IModel {
}
