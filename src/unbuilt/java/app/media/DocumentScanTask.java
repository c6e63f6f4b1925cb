/*
 * Finds document files in the external MediaStore files table and returns them as FileItems of
 * category DOCUMENT. On API 30 and later it filters by the media_type column alone. On older
 * releases it matches eighteen document MIME types and excludes paths containing Android/data/. A
 * null cursor gives EmptyLists.EMPTY. Otherwise rows are copied, the cursor is closed, and items
 * with an empty name are removed.
 */
package app.media;

import text.SqlUtils;

import sql.SqlQuoter;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import app.ui.util.FormatUtils;
import model.FileCategory;
import model.FileItem;
import io.ArrayHelpers;
import io.EmptyLists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DocumentScanTask implements Callable {

    public final FileRepositoryImpl source;

    public DocumentScanTask(FileRepositoryImpl fileRepositoryImpl) {
        this.source = fileRepositoryImpl;
    }

    @Override
    public final Object call() {
        Cursor query;

        Context context = this.source.context;
        List mutableList;
        String[] strArr = {"_id", "_display_name", "_size", "date_added", "_data"};
        // Only the API 30+ branch asks for date_modified DESC. The older branch passes null as the
        // sort order, so its rows come in whatever order the provider returns.
        if (Build.VERSION.SDK_INT >= 30) {
            query = context.getContentResolver()
                    .query(MediaStore.Files.getContentUri("external"), strArr, "media_type = 6", null, "date_modified DESC");
        } else {
            // The same eighteen-entry array feeds the IN list and is passed as the selection
            // arguments, so the placeholders and bound values come from one source and stay
            // matched. The Android/data path test is joined in front of that list with AND.
            String[] strArr2 = {"text/csv", "text/plain", "application/vnd.ms-excel", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.oasis.opendocument.text", "application/vnd.oasis.opendocument.spreadsheet", "application/vnd.oasis.opendocument.presentation", "application/vnd.ms-powerpoint", "application/pdf", "application/xml", "text/xml", "application/atom+xml", "application/vnd.apple.installer+xml", "application/json", "application/ld+json"};
            // builds " IN(?,?,...)" with one placeholder per MIME type
            query = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    strArr,
                    SqlUtils.concat(
                            "_data NOT LIKE '%Android/data/%' AND ",
                            SqlUtils.concat(
                                    "mime_type",
                                    ArrayHelpers.join(strArr2, ",", " IN(", ")", new SqlQuoter(2), 24))),
                    strArr2,
                    null);
        }

        if (query == null) {
            mutableList = EmptyLists.EMPTY;
        } else {

            final List<FileItem> arrayList = new ArrayList<>();
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_display_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("_size");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date_added");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("_data");

            // For an empty cursor the loop is skipped, the list stays empty, and an empty list is
            // returned.
            if (query.getCount() > 0) {
                while (query.moveToNext()) {

                    if (!query.isNull(columnIndexOrThrow)) {
                        query.getLong(columnIndexOrThrow);
                    }

                    String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    // Size and date are kept as nullable Longs and handed to
                    // FormatUtils.toLongOrZero rather than unboxed, so NULL columns do not throw
                    // here.
                    Long valueOf = query.isNull(columnIndexOrThrow3)
                            ? null
                            : Long.valueOf(query.getLong(columnIndexOrThrow3));
                    Long l = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));
                    String path = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);

                    FileItem fileItem = new FileItem(
                            string == null ? "" : string,
                            path == null ? "" : path,
                            0L,
                            FormatUtils.toLongOrZero(valueOf),
                            FormatUtils.toLongOrZero(l),
                            FileCategory.DOCUMENT, null, 136);

                    arrayList.add(fileItem);
                }
            }

            query.close();

            // This filters on name length only. A row with a NULL display name was stored as ""
            // and is excluded, whatever its path holds.
            List<FileItem> mutableList2 = new ArrayList<>();
            for (FileItem fileItem2 : arrayList) {
                if (fileItem2.name.length() > 0) {
                    mutableList2.add(fileItem2);
                }
            }
            mutableList = mutableList2;
        }

        return mutableList;
    }
}
