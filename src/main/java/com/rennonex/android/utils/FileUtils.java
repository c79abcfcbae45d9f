package com.rennonex.android.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells an attachment's kind from the extension of its path or URL.
 */
public class FileUtils {

	public enum FileType {
		AUDIO, VIDEO, PDF, IMAGE
	}

	private static final String[] AUDIO = {"mp3", "wav", "m4a", "aac", "ogg", "oga", "amr", "flac", "3ga", "wma"};
	private static final String[] VIDEO = {"mp4", "3gp", "mkv", "avi", "mov", "webm", "m4v", "wmv", "flv"};
	private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};

	/**
	 * The type for the path's extension (case-insensitive; a query string or fragment is
	 * ignored), or null when the path is empty or the extension is none of the known ones.
	 */
	public static FileType getFileTypeFromPath(String path) {
		if (TextUtils.isEmpty(path))
			return null;
		String clean = path;
		int cut = clean.indexOf('?');
		if (cut >= 0)
			clean = clean.substring(0, cut);
		cut = clean.indexOf('#');
		if (cut >= 0)
			clean = clean.substring(0, cut);
		int slash = clean.lastIndexOf('/');
		int dot = clean.lastIndexOf('.');
		if (dot < 0 || dot < slash || dot == clean.length() - 1)
			return null;
		String ext = clean.substring(dot + 1).toLowerCase(Locale.US);
		if (ext.equals("pdf"))
			return FileType.PDF;
		if (contains(AUDIO, ext))
			return FileType.AUDIO;
		if (contains(VIDEO, ext))
			return FileType.VIDEO;
		if (contains(IMAGE, ext))
			return FileType.IMAGE;
		return null;
	}

	private static boolean contains(String[] list, String ext) {
		for (String s : list) {
			if (s.equals(ext))
				return true;
		}
		return false;
	}
}
