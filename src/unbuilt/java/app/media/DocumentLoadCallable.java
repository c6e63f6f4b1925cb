/*
 * Loads up to 20 of the most recently modified files from the external Files table whose MIME type
 * is in a fixed list of document, media, archive and other formats, skipping paths under
 * Android/data. One SQL selection string is built. On API 30+ it runs through a Bundle of query
 * arguments; older releases use the classic selection and sortOrder parameters. Each row becomes a
 * RECENT_FILE FileItem, the cursor is closed, and items whose name is empty are filtered out.
 */
package app.media;

import am.l0_2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import app.model.FileCategory;
import app.model.FileItem;
import app.util.SqlUtils;

import io.m_2;
import io.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import static app.ui.util.FormatUtils.valueOrZero;

public final class DocumentLoadCallable implements Callable {
    public final FileRepositoryImpl provider;

    public DocumentLoadCallable(FileRepositoryImpl fileRepositoryImpl) {
        this.provider = fileRepositoryImpl;
    }

    @Override
    public final Object call() {
        Cursor query;
        ArrayList arrayList;
        String str;
        Long l2;
        Long l3;
        String str2;
        FileRepositoryImpl fileRepositoryImpl = this.provider;
        Context context = fileRepositoryImpl.context;
        // Uses the "external" volume name on every API level, unlike the audio loader, which
        // switches on the API version.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] strArr = {"_id", "_display_name", "_size", "date_modified", "mime_type", "_data"};
        // Built with 1 and handed to m_2.P as its transform argument when the MIME selection is
        // generated.
        l0_2 transform = new l0_2(1);
        // The same array is passed as selection arguments in both query branches. Adding or
        // removing a type therefore changes both the generated IN list and the bound arguments.
        String[] strArr2 = {"text/csv", "text/javascript", "text/css", "text/comma-separated-values", "text/plain",
                "application/vnd.ms-excel", "application/vnd.ms-fontobject", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.oasis.opendocument.text", "application/vnd.oasis.opendocument.spreadsheet",
                "application/vnd.oasis.opendocument.presentation", "application/vnd.ms-powerpoint",
                "application/vnd.visio", "application/pdf", "application/xml", "text/xml", "application/atom+xml",
                "application/x-abiword", "application/x-freearc", "video/mp2t", "video/mp4", "video/webm",
                "video/quicktime", "video/x-msvideo", "video/mp2t", "video/3gpp", "video/ogg", "image/avif",
                "image/jpeg", "image/tiff", "image/webp", "image/png", "image/gif", "image/svg+xml", "audio/3gpp",
                "audio/ogg", "audio/wav", "audio/mpeg", "audio/aac", "audio/webm", "audio/opus", "audio/midi",
                "audio/x-midi", "application/ogg", "application/vnd.android.package-archive",
                "application/vnd.apple.installer+xml", "application/java-archive", "application/x-tar",
                "application/x-bzip", "application/x-bzip2", "application/zip", "application/rar",
                "application/vnd.rar", "application/gzip", "application/x-7z-compressed", "application/json",
                "application/ld+json", "application/vnd.amazon.ebook", "application/x-httpd-php",
                "application/x-shockwave-flash", "font/ttf", "image/vnd.microsoft.icon"};
        // Restrict to the listed MIME types, skipping files under Android/data
        String mimeSelection = SqlUtils.concat("mime_type", m_2.P(strArr2, ",", " IN(", ")", transform, 24));
        // The Android/data path test is joined with AND ahead of the MIME selection built above.
        String concat = SqlUtils.concat("_data NOT LIKE '%Android/data/%' AND ", mimeSelection);
        // On API 30 and above, the limit, sort and selection are passed as Bundle query arguments
        // instead of SQL fragments. Both branches ask for the same 20 newest rows.
        if (Build.VERSION.SDK_INT >= 30) {
            Bundle bundle = new Bundle();
            // A limit of 20 rows, matching the LIMIT 20 in the older branch's sort string.
            bundle.putInt("android:query-arg-limit", 20);
            bundle.putStringArray("android:query-arg-sort-columns", new String[]{"date_modified"});
            // Direction 1 is ContentResolver's descending constant, so the newest date_modified
            // comes first, as with DESC in the older branch.
            bundle.putInt("android:query-arg-sort-direction", 1);
            bundle.putString("android:query-arg-sql-selection", concat);
            bundle.putStringArray("android:query-arg-sql-selection-args", strArr2);
            query = context.getContentResolver().query(contentUri, strArr, bundle, null);
        } else {
            query = context.getContentResolver().query(contentUri, strArr, concat, strArr2, "date_modified DESC LIMIT 20");
        }
        // A null cursor returns u_2.b instead of a list.
        if (query == null) {
            return u_2.b;
        }
        arrayList = new ArrayList();
        int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
        int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_display_name");
        int columnIndexOrThrow3 = query.getColumnIndexOrThrow("_size");
        int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date_modified");
        int columnIndexOrThrow5 = query.getColumnIndexOrThrow("_data");
        // moveToFirst positions on row 0, and the do/while then advances with moveToNext until
        // past the last row. An empty cursor skips the block entirely.
        if (query.getCount() > 0 && query.moveToFirst()) {
            do {
                if (!query.isNull(columnIndexOrThrow)) {
                    long j = query.getLong(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    str = null;
                } else {
                    str = query.getString(columnIndexOrThrow2);
                }
                if (query.isNull(columnIndexOrThrow3)) {
                    l2 = null;
                } else {
                    l2 = Long.valueOf(query.getLong(columnIndexOrThrow3));
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    l3 = null;
                } else {
                    l3 = Long.valueOf(query.getLong(columnIndexOrThrow4));
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow5);
                }
                // A null name or path becomes an empty string. The nullable size and date_modified
                // go through valueOrZero.
                String str3 = str == null ? "" : str;
                long valueOrZero = valueOrZero(l2);
                long valueOrZero2 = valueOrZero(l3);
                String str4 = str2 == null ? "" : str2;

                FileCategory category = FileCategory.RECENT_FILE;

                // The third argument is fixed at 0 for documents, where the audio loader passes a
                // duration. Size and date_modified follow, then RECENT_FILE, null and 136.
                arrayList.add(new FileItem(str3, str4, 0, valueOrZero, valueOrZero2, category, null, 136));
            } while (query.moveToNext());
        }
        query.close();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            FileItem fileItem = (FileItem) next;
            // Entries whose display name was null or empty are dropped. A row with _display_name
            // '' is read and built, then left out here.
            if (fileItem.name.length() > 0) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }
}
