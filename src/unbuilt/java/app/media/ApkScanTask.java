/*
 * Queries the external MediaStore files table for every row whose MIME type is the Android package
 * archive type, newest modification first, and turns each row into a FileItem of category APK. A
 * null cursor yields EmptyLists.EMPTY. Otherwise the rows are copied into a list, the cursor is
 * closed, and items with an empty name are dropped before the list is returned. Only the Context
 * of the supplied repository is used.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.ui.util.FormatUtils;
import model.FileCategory;
import model.FileItem;
import io.EmptyLists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ApkScanTask
        implements Callable {
    public final FileRepositoryImpl source;

    public ApkScanTask(FileRepositoryImpl fileRepositoryImpl) {
        this.source = fileRepositoryImpl;
    }

    @Override
    public final Object call() {

        Cursor query;
        Context context = source.context;
        String[] strArr = {"_id", "_display_name", "_size", "date_added", "_data"};
        String[] strArr2 = {"application/vnd.android.package-archive"};

        // The single placeholder in the selection is bound to strArr2, so the selection and the
        // argument array must keep the same count.
        query = context.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"),
                        strArr,
                        "mime_type =? ",
                        strArr2,
                        "date_modified DESC");

        if (query == null) {
            return EmptyLists.EMPTY;
        }

        final List<FileItem> arrayList = new ArrayList<>();
        // The column lookups sit inside the try, so a missing column, which makes
        // getColumnIndexOrThrow throw, still closes the cursor in the finally block.
        try {
        int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
        int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_display_name");
        int columnIndexOrThrow3 = query.getColumnIndexOrThrow("_size");

        int stringIndex1 = query.getColumnIndexOrThrow("date_added");
        int stringIndex2 = query.getColumnIndexOrThrow("_data");

        if (query.getCount() > 0) {

            while (query.moveToNext()) {

                Long l = null;
                if (!query.isNull(columnIndexOrThrow)) {
                    query.getLong(columnIndexOrThrow);
                }

                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                // Size and date stay nullable here and are passed to FormatUtils.toLongOrZero, so
                // a NULL column is never unboxed directly.
                Long valueOf = query.isNull(columnIndexOrThrow3)
                        ? null
                        : Long.valueOf(query.getLong(columnIndexOrThrow3));

                l = query.isNull(stringIndex1) ? null : Long.valueOf(query.getLong(stringIndex1));
                String path = query.isNull(stringIndex2) ? null : query.getString(stringIndex2);

                arrayList.add(
                        new FileItem(
                                string == null ? "" : string,
                                path == null ? "" : path,
                                0L,
                                FormatUtils.toLongOrZero(valueOf),
                                FormatUtils.toLongOrZero(l),
                                FileCategory.APK,
                                null,
                                136));
            }
        }
        } finally {
            query.close();
        }

        // A row whose display name was NULL was stored with "" above and is removed here. For
        // example, rows named "a.apk", NULL and "b.apk" yield two items, in query order.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (((FileItem) obj).name.length() > 0) {
                arrayList2.add(obj);
            }
        }

        return arrayList2;
    }
}
