/*
 * On a breadcrumb click, keeps entries 0 through index and then loads path; for example, clicking
 * index 1 of four entries leaves two.
 */
package app.download

class ListTruncateHandler(private val fragment: DownloadFragment): (String , Int) -> Unit{

    override fun invoke(path: String , index: Int) {
        fragment.pathAdapter.apply {
            val newList = items.take(index+1)
            items.clear()
            items.addAll(newList)
            notifyDataSetChanged()
        }
        fragment.loadDirectory(path)
    }
}//end of ListTruncateHandler
