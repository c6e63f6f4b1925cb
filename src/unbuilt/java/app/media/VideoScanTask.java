/*
 * Reads every video in external MediaStore storage, newest added first, and turns each row into a
 * FileItem of category VIDEO that includes the duration. A null cursor gives EmptyLists.EMPTY.
 * Otherwise rows are copied inside a try whose finally closes the cursor, and entries with an
 * empty name are dropped from the returned list. Only the Context of the given repository is used.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.ui.util.FormatUtils;
import model.FileCategory;
import model.FileItem;
import io.EmptyLists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideoScanTask
        implements Callable {
    public final FileRepositoryImpl source;

    public VideoScanTask(FileRepositoryImpl fileRepositoryImpl) {
        source = fileRepositoryImpl;
    }

    @Override
    public final Object call() {

        Context context = source.context;

        Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = {"_id", "_display_name", "duration", "_size", "date_added", "_data"};

        // No selection or arguments are given, so every video row is returned. The extra space in
        // the sort clause does not change the ORDER BY.
        Cursor query = context.getContentResolver().query(contentUri, strArr, null, null, "date_added  DESC");

        if (query == null) {
            return EmptyLists.EMPTY;
        }

        final List<FileItem> arrayList = new ArrayList<>();
        // The column lookups are inside the try, so a missing column still leads to the cursor
        // being closed.
        try {
        int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
        int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_display_name");
        int columnIndexOrThrow3 = query.getColumnIndexOrThrow("duration");
        int columnIndexOrThrow4 = query.getColumnIndexOrThrow("_size");
        int columnIndexOrThrow5 = query.getColumnIndexOrThrow("date_added");
        int columnIndexOrThrow6 = query.getColumnIndexOrThrow("_data");

        if (query.getCount() > 0) {

            while (query.moveToNext()) {

                if (!query.isNull(columnIndexOrThrow)) {
                    query.getLong(columnIndexOrThrow);
                }

                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                Long valueOf = query.isNull(columnIndexOrThrow3)
                        ? null
                        : Long.valueOf(query.getLong(columnIndexOrThrow3));
                Long size = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));
                Long dateAdded = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                String path = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);

                // Duration goes in the third argument, where the APK, archive and document scans
                // pass 0L. All three nullable Longs go through FormatUtils.toLongOrZero instead of
                // being unboxed.
                FileItem fileItem = new FileItem(
                        string == null ? "" : string,
                        path == null ? "" : path,
                        FormatUtils.toLongOrZero(valueOf),
                        FormatUtils.toLongOrZero(size),
                        FormatUtils.toLongOrZero(dateAdded),
                        FileCategory.VIDEO, null, 128);

                arrayList.add(fileItem);
            }
        }
        } finally {
            query.close();
        }

        // Keeps only items with a non-empty name, so a video whose display name was NULL is stored
        // with "" and then removed.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (((FileItem) obj).name.length() > 0) {
                arrayList2.add(obj);
            }
        }

        return arrayList2;
    }

}
