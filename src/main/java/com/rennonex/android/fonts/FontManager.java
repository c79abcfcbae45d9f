package com.rennonex.android.fonts;

import android.content.Context;
import android.content.res.AssetManager;

import com.rennonex.android.MyApplication;
import com.rennonex.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

/**
 * Lists the fonts the user can pick for article text: the fonts shipped in the app's
 * assets/fonts folder and the device's system fonts. Callers open the fonts with
 * Typeface.createFromFile, so the asset fonts are first copied to the app's files/fonts folder.
 */
public class FontManager {

	private static final String ASSET_FONT_DIR = "fonts";
	private static final String[] SYSTEM_FONT_DIRS = {"/system/fonts", "/system/font", "/data/fonts"};

	/**
	 * Font file path → font name (the font's own full name, else its file name without the
	 * extension). Files that cannot be read as TrueType/OpenType fonts are left out.
	 */
	public static HashMap<String, String> enumerateFonts() {
		HashMap<String, String> fonts = new HashMap<>();
		File appFonts = copyAssetFonts(MyApplication.appContext);
		if (appFonts != null) {
			addFontsIn(appFonts, fonts);
		}
		for (String dir : SYSTEM_FONT_DIRS) {
			addFontsIn(new File(dir), fonts);
		}
		return fonts;
	}

	private static void addFontsIn(File dir, HashMap<String, String> fonts) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String lower = file.getName().toLowerCase(Locale.US);
			if (!file.isFile() || !(lower.endsWith(".ttf") || lower.endsWith(".otf") || lower.endsWith(".ttc"))) {
				continue;
			}
			String name = readFontName(file);
			if (name != null) {
				fonts.put(file.getAbsolutePath(), name);
			}
		}
	}

	/**
	 * Copies assets/fonts/* into files/fonts (once per file and size) and returns that folder, or
	 * null without a context or without bundled fonts.
	 */
	private static File copyAssetFonts(Context context) {
		if (context == null) {
			return null;
		}
		try {
			AssetManager assets = context.getAssets();
			String[] names = assets.list(ASSET_FONT_DIR);
			if (names == null || names.length == 0) {
				return null;
			}
			File target = new File(context.getFilesDir(), ASSET_FONT_DIR);
			if (!target.isDirectory() && !target.mkdirs()) {
				return null;
			}
			for (String name : names) {
				File out = new File(target, name);
				InputStream in = null;
				OutputStream os = null;
				try {
					in = assets.open(ASSET_FONT_DIR + "/" + name);
					int size = in.available();
					if (out.exists() && out.length() == size) {
						continue;
					}
					os = new FileOutputStream(out);
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						os.write(buffer, 0, read);
					}
				} catch (IOException e) {
					Logger.printStackTrace(e);
				} finally {
					closeQuietly(in);
					closeQuietly(os);
				}
			}
			return target;
		} catch (IOException e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * The name from the font's 'name' table: full name (id 4), else family name (id 1), English
	 * Windows entries first. Falls back to the file name when the table has neither; returns null
	 * when the file is not a font.
	 */
	static String readFontName(File file) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			long fontOffset = 0;
			int tag = raf.readInt();
			if (tag == 0x74746366) { // 'ttcf': a collection, read its first font
				raf.readInt(); // version
				int numFonts = raf.readInt();
				if (numFonts < 1) {
					return null;
				}
				fontOffset = raf.readInt() & 0xFFFFFFFFL;
				raf.seek(fontOffset);
				tag = raf.readInt();
			}
			// TrueType 0x00010000, 'true', or OpenType/CFF 'OTTO'
			if (tag != 0x00010000 && tag != 0x74727565 && tag != 0x4F54544F) {
				return null;
			}
			int numTables = raf.readUnsignedShort();
			raf.skipBytes(6);
			long nameOffset = -1;
			for (int i = 0; i < numTables; i++) {
				int tableTag = raf.readInt();
				raf.readInt(); // checksum
				long offset = raf.readInt() & 0xFFFFFFFFL;
				raf.readInt(); // length
				if (tableTag == 0x6E616D65) { // 'name'
					nameOffset = offset;
					break;
				}
			}
			String fallback = stripExtension(file.getName());
			if (nameOffset < 0) {
				return fallback;
			}
			raf.seek(nameOffset);
			raf.readUnsignedShort(); // format
			int count = raf.readUnsignedShort();
			int stringOffset = raf.readUnsignedShort();
			String best = null;
			int bestRank = Integer.MAX_VALUE;
			for (int i = 0; i < count; i++) {
				raf.seek(nameOffset + 6 + i * 12L);
				int platformId = raf.readUnsignedShort();
				int encodingId = raf.readUnsignedShort();
				int languageId = raf.readUnsignedShort();
				int nameId = raf.readUnsignedShort();
				int length = raf.readUnsignedShort();
				int offset = raf.readUnsignedShort();
				if (nameId != 4 && nameId != 1) {
					continue;
				}
				int rank = (nameId == 4 ? 0 : 4)
						+ (platformId == 3 && languageId == 0x409 ? 0 : platformId == 3 ? 1 : platformId == 0 ? 2 : 3);
				if (rank >= bestRank || length == 0) {
					continue;
				}
				byte[] bytes = new byte[length];
				raf.seek(nameOffset + stringOffset + offset);
				raf.readFully(bytes);
				String value;
				if (platformId == 3 || platformId == 0) {
					value = new String(bytes, Charset.forName("UTF-16BE"));
				} else if (platformId == 1 && encodingId == 0) {
					value = new String(bytes, Charset.forName("ISO-8859-1"));
				} else {
					continue;
				}
				value = value.trim();
				if (!value.isEmpty()) {
					best = value;
					bestRank = rank;
				}
			}
			return best != null ? best : fallback;
		} catch (Exception e) {
			return null;
		} finally {
			closeQuietly(raf);
		}
	}

	private static String stripExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
