/*
 * Collects archive files from the external MediaStore files table by matching nine archive MIME
 * types, newest modification first. Each row becomes a FileItem of category COMPRESSED that also
 * carries the row's bucket display name. A null cursor gives EmptyLists.EMPTY. Otherwise all rows
 * are read, the cursor is closed, and entries with an empty name are filtered out. Only the
 * Context of the supplied repository is used.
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

public final class ArchiveScanTask
        implements Callable {
    public final FileRepositoryImpl source;

    public ArchiveScanTask(FileRepositoryImpl fileRepositoryImpl) {
        this.source = fileRepositoryImpl;
    }

    @Override
    public final Object call() {

        List emptyList;
        Context context = this.source.context;
        String[] strArr = {
                "_id", "_display_name", "_size", "date_added", "date_modified", "bucket_display_name", "_data"
        };
        // There are nine MIME types, one for each ? in the selection below. Adding or removing a
        // type means changing both the array and the placeholder list, and the two counts must
        // stay equal.
        String[] strArr2 =

                {
                        "application/java-archive",
                        "application/x-tar",
                        "application/x-bzip",
                        "application/x-bzip2",
                        "application/zip",
                        "application/rar",
                        "application/vnd.rar",
                        "application/gzip",
                        "application/x-7z-compressed",
                };

        Cursor query = context.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"),
                        strArr,
                        "mime_type IN(?,?,?,?,?,?,?,?,?)",
                        strArr2,
                        "date_modified DESC");

        if (query == null) {
            emptyList = EmptyLists.EMPTY;
        } else {
            ArrayList _FileItem = new ArrayList();
            // There is no getCount() guard here; moveToNext() returns false at once on an empty
            // cursor, so an empty result simply skips the loop.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_display_name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("_size");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date_added");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("_data");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("bucket_display_name");

            while (query.moveToNext()) {

                Long l = null;

                if (!query.isNull(columnIndexOrThrow)) {
                    query.getLong(columnIndexOrThrow);
                }

                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                Long valueOf = query.isNull(columnIndexOrThrow3)
                        ? null
                        : Long.valueOf(query.getLong(columnIndexOrThrow3));

                l = query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4));

                String path = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // A NULL bucket becomes "" rather than null before it is passed to FileItem.
                String bucket = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);

                FileItem fileItem = new FileItem(string == null ? "" : string, path == null ? ""
                        : path, 0L, FormatUtils.toLongOrZero(valueOf), FormatUtils.toLongOrZero(l), FileCategory.COMPRESSED, bucket == null ? "" : bucket, 8);

                _FileItem.add(fileItem);
            }
            // The cursor is closed before filtering, so the filter below works only on the
            // FileItems already copied out of it.
            query.close();

            // Keeps only items with a non-empty name. A row whose display name was NULL was stored
            // with "" and is dropped here, even when its path is set.
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : _FileItem) {
                if (((FileItem) obj).name.length() > 0) {
                    arrayList2.add(obj);
                }
            }

            emptyList = arrayList2;
        }
        return emptyList;
    }
}
