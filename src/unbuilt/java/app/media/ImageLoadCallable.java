/*
 * Lists images from the external Images table whose MIME type matches what MimeTypeMap reports for
 * the jpg, gif and png extensions, newest first by date_added. Each row becomes an IMAGE FileItem
 * after null text columns are replaced. The cursor is then closed and items with an empty name are
 * removed.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.model.FileCategory;
import app.model.FileItem;

import io.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import static app.ui.util.FormatUtils.valueOrZero;

public final class ImageLoadCallable implements Callable {
    public final FileRepositoryImpl provider;

    public ImageLoadCallable(FileRepositoryImpl fileRepositoryImpl) {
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
        String string2;
        FileRepositoryImpl fileRepositoryImpl = provider;
        Context context = fileRepositoryImpl.context;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = {"_id", "_display_name", "_size", "date_added", "_data"};
        String elementName2 = "jpg";
        // The MIME strings come from the platform's extension map at run time rather than being
        // written out, one per placeholder in the selection below.
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(elementName2);
        String elementName3 = "gif";
        String mimeTypeFromExtension2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(elementName3);
        String elementName = "png";
        // The three ? placeholders bind the looked-up types in order: jpg, gif, png. No limit is
        // set, so every matching row is read.
        cursor = context.getContentResolver().query(uri, strArr, "mime_type IN(?,?,?)", new String[]{mimeTypeFromExtension, mimeTypeFromExtension2, MimeTypeMap.getSingleton().getMimeTypeFromExtension(elementName)}, "date_added  DESC");
        // A null cursor returns u_2.b instead of a list.
        if (cursor == null) {
            return u_2.b;
        }
        arrayList = new ArrayList();
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("_display_name");
        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("_size");
        int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("date_added");
        int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("_data");
        // moveToNext from the initial position reads row 0 first and stops after the last row.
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
                string2 = null;
            } else {
                string2 = cursor.getString(columnIndexOrThrow5);
            }
            // A null name or path becomes an empty string; size and date_added go through
            // valueOrZero.
            String name = string == null ? "" : string;
            long valueOrZero = valueOrZero(l2);
            long valueOrZero2 = valueOrZero(l3);
            String path = string2 == null ? "" : string2;

            FileCategory category = FileCategory.IMAGE;

            // The third argument is 0 here, with size and date_added next, then IMAGE, null and
            // 136, as in the document loader.
            arrayList.add(new FileItem(name, path, 0, valueOrZero, valueOrZero2,category, null, 136));
        }
        // Closed after every row is copied and before filtering.
        cursor.close();
        arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            FileItem fileItem = (FileItem) element;
            // Images whose display name was null or empty are left out of the returned list.
            if (fileItem.name.length() > 0) {
                arrayList2.add(element);
            }
        }
        return arrayList2;
    }
}
