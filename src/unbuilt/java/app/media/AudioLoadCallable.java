/*
 * Queries the device's audio MediaStore table for six columns, newest first by date_added, and
 * turns each row into an AUDIO FileItem. The repository passed in supplies the Context whose
 * ContentResolver runs the query. The cursor is read in one pass and closed, and the list is then
 * filtered to drop entries whose name ended up empty.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.model.FileCategory;
import app.model.FileItem;

import io.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static app.ui.util.FormatUtils.valueOrZero;

public final class AudioLoadCallable implements Callable {
    public final FileRepositoryImpl provider;

    public AudioLoadCallable(FileRepositoryImpl fileRepositoryImpl) {
        this.provider = fileRepositoryImpl;
    }

    @Override
    public final Object call() {
        Cursor cursor;
        ArrayList arrayList;
        ArrayList arrayList2;
        Long l2;
        Long l3;
        String string;
        Long l4;
        String string2;
        Uri uri;
        FileRepositoryImpl fileRepositoryImpl = provider;
        Context context = fileRepositoryImpl.context;
        // On API 29 and above the query targets the primary external volume by name; older
        // releases use the single EXTERNAL_CONTENT_URI.
        if (Build.VERSION.SDK_INT >= 29) {
            uri = MediaStore.Audio.Media.getContentUri("external_primary");
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        String[] strArr = {"_id", "_display_name", "duration", "_size", "date_added", "_data"};
        // There is no selection, so every audio row is returned, sorted newest first by
        // date_added.
        cursor = context.getContentResolver().query(uri, strArr, null, null, "date_added  DESC");
        // A null cursor returns u_2.b instead of a list.
        if (cursor == null) {
            return u_2.b;
        }
        arrayList = new ArrayList();
        // getColumnIndexOrThrow throws IllegalArgumentException if any projected column is absent,
        // before any row is read.
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("_display_name");
        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("duration");
        int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("_size");
        int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("date_added");
        int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("_data");
        // The cursor starts before the first row, so the first moveToNext lands on row 0; the loop
        // ends once it moves past the last row.
        while (cursor.getCount() > 0 && cursor.moveToNext()) {
            if (!cursor.isNull(columnIndexOrThrow)) {
                long j = cursor.getLong(columnIndexOrThrow);
            }
            if (cursor.isNull(columnIndexOrThrow2)) {
                string = null;
            } else {
                string = cursor.getString(columnIndexOrThrow2);
            }
            if (cursor.isNull(columnIndexOrThrow3)) {
                l2 = null;
            } else {
                l2 = Long.valueOf(cursor.getLong(columnIndexOrThrow3));
            }
            if (cursor.isNull(columnIndexOrThrow4)) {
                l3 = null;
            } else {
                l3 = Long.valueOf(cursor.getLong(columnIndexOrThrow4));
            }
            if (cursor.isNull(columnIndexOrThrow5)) {
                l4 = null;
            } else {
                l4 = Long.valueOf(cursor.getLong(columnIndexOrThrow5));
            }
            if (cursor.isNull(columnIndexOrThrow6)) {
                string2 = null;
            } else {
                string2 = cursor.getString(columnIndexOrThrow6);
            }
            // A null display name or path becomes an empty string. The nullable duration, size and
            // date go through valueOrZero before construction.
            String name = string == null ? "" : string;
            long valueOrZero = valueOrZero(l3);
            long valueOrZero2 = valueOrZero(l4);
            long valueOrZero3 = valueOrZero(l2);
            String path = string2 == null ? "" : string2;
            FileCategory category = FileCategory.AUDIO;
            // Duration is passed third, after name and path, followed by size, date_added, the
            // AUDIO category, null and 128.
            arrayList.add(new FileItem(name, path, valueOrZero3, valueOrZero, valueOrZero2, category, null, 128));
        }
        // The cursor is closed after every row has been copied and before the filtering pass.
        cursor.close();
        arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            FileItem fileItem = (FileItem) element;
            // Rows whose display name was null or empty now have an empty name and are dropped
            // here. For example, a row with _display_name NULL becomes name "" and is left out of
            // the returned list.
            if (fileItem.name.length() > 0) {
                arrayList2.add(element);
            }
        }
        List items = arrayList2;
        return items;
    }
}
