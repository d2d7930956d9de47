package com.evdefen.club.Controller.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class SystemAppUtils {

    /** The MIME type for the file's extension; the any-type wildcard when it is unknown or there is no path. */
    public static String getMIMEType(String path) {
        String ext = path == null ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
