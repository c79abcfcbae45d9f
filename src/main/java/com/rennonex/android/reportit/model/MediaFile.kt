package com.rennonex.android.reportit.model

import android.net.Uri
import java.io.File

/**
 * A picked image copied into the app's files: its local path, its size in bytes and as text, and
 * the Uri it was picked from. isLarge marks files over 2 MB; id numbers the picks.
 */
class MediaFile(val path: String, val originalSize: Long, val size: String, val uri: Uri) {

    var isLarge: Boolean = false

    var id: Int = 0

    val fileName: String
        get() = File(path).name
}
