/*
 * Lists the entries directly under /storage/emulated/0 and returns a FileDetail for each one that
 * is not hidden. For directories, the FileDetail also carries the count of their non-hidden
 * children. The entries are sorted first, using a comparator chosen by whether the first listed
 * entry is a file. If the root is missing or is not a directory, an empty list is returned.
 */
package app.media;

import app.render.FileComparator;
import app.render.SortField;
import model.FileDetail;
import io.ArrayHelpers;
import io.EmptyLists;
import io.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileListTask
        implements Callable {

    @Override
    public final Object call() {

        File file = new File("/storage/emulated/0");
        ArrayList arrayList = new ArrayList();

        if (file.exists() && file.isDirectory()) {

            File[] listFiles = file.listFiles();
            // listFiles() returns null when the directory cannot be read. In that case the empty
            // list is sorted and no entries are produced.
            List asList = listFiles != null ? ArrayHelpers.asList(listFiles) : EmptyLists.EMPTY;
            File file2 = (File) ListUtils.firstOrNull(asList);
            // The comparator is picked from the first element before sorting, so the choice
            // depends on the order that listFiles() happens to return.
            Collections.sort(asList, file2 != null && file2.isFile() ? new FileComparator(SortField.LAST_MODIFIED, 1) : new FileComparator(null, 7));

            Iterator it = asList.iterator();
            while (it.hasNext()) {

                File file3 = (File) it.next();
                // number of visible entries, counted only for directories
                int i = 0;

                if (file3.isDirectory()) {

                    File file4 = new File(file3.getPath());
                    if (file4.exists()) {

                        File[] listFiles2 = file4.listFiles();
                        if (listFiles2 != null) {

                            ArrayList arrayList2 = new ArrayList();
                            for (File file5 : listFiles2) {
                                if (!file5.isHidden()) {
                                    arrayList2.add(file5);
                                }
                            }
                            i = arrayList2.size();
                        }
                    }
                }

                FileDetail fileDetail = new FileDetail(System.currentTimeMillis(), 0L, file3.lastModified(), file3.isDirectory(), file3.getPath(), i);
                fileDetail.name = file3.getName();
                // Hidden entries still get a FileDetail built and their children counted, but they
                // are not added to the result.
                if (!file3.isHidden()) {
                    arrayList.add(fileDetail);
                }
            }

            return arrayList;
        }
        return arrayList;
    }
}
