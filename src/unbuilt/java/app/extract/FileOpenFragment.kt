/*
 * Fragment base that opens a file path according to its MIME type and posts refresh events.
 * openFile sends archive types, and any path ending in wim, to EventStream as an OpenArchiveEvent.
 * APK files are run through FileOpenHandler on an IO thread while a loading dialog shows. Other
 * files are offered to outside apps through a chooser with a FileProvider URI. Disposables that
 * subclasses add to disposables are disposed in onDestroy.
 */
package app.extract

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.telriro.teldeza.TeldeZa
import dialogs.LoadingDialog
import app.event.EventStream
import events.OpenArchiveEvent
import events.RefreshEvent
import events.ReloadEvent
import files.ApkErrorConsumer
import files.ApkResultConsumer
import app.ui.util.ApkUtils
import files.DismissDialogAction
import helpers.ActivityHelper
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import loading.ShowDialogConsumer
import logging.AppLogger
import app.ui.FileOpenHandler

open class FileOpenFragment : Fragment() {
    val disposables = CompositeDisposable()

    /**
     * Posts a RefreshEvent and then a ReloadEvent, in that order, on EventStream.
     */
    fun registerEvents() {
        EventStream.post(RefreshEvent())
        EventStream.post(ReloadEvent())
    }

    /**
     * Does nothing while the fragment has no context, so callers need not check that it is
     * attached.
     */
    fun openFile(url: String) {
        val context = this.getContext()
        if (context != null) {
            val mimeType = ApkUtils.getMimeType(url)
            // Archives are not opened here; they are handed on through the event stream
            if (!url.endsWith("wim") && mimeType != "application/zip" && mimeType != "application/rar"
                && mimeType != "application/x-rar-compressed" && mimeType != "application/x-7z-compressed"
                && mimeType != "application/x-tar" && mimeType != "application/x-bzip"
                && mimeType != "application/x-bzip2" && mimeType != "application/gzip"
                && mimeType != "application/vnd.rar"
            ) {
                if (mimeType == "application/vnd.android.package-archive") {
                    // The FileProvider authority used here must match the provider the app
                    // declares, or getUriForFile throws.
                    val apkUri = FileProvider.getUriForFile(context, "hn.zip.unzip.compressfile.extractfile.compressfolder.provider", File(url))
                    val loadingDialog = LoadingDialog(context, R.style.ProgressDialogTransparent)
                    loadingDialog.setCancelable(false)
                    loadingDialog.setCanceledOnTouchOutside(false)
                    // A separate CompositeDisposable owns this work rather than the fragment's,
                    // and both result consumers receive it.
                    val disposables2 = CompositeDisposable()
                    // The dialog is shown when the chain is subscribed and the handler runs on the
                    // IO scheduler. Results arrive on the main thread, and doFinally dismisses the
                    // dialog after success, error or disposal.
                    disposables2.add(
                        Single.fromCallable(FileOpenHandler(context, apkUri))
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(ShowDialogConsumer(loadingDialog))
                            .doFinally(DismissDialogAction(loadingDialog))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ApkResultConsumer(context, disposables2), ApkErrorConsumer(context, disposables2))
                    )
                    // Returning here keeps an APK from also going on to the chooser path.
                    return
                }
                val myIntent = Intent("android.intent.action.VIEW")
                myIntent.setDataAndType(FileProvider.getUriForFile(context, "hn.zip.unzip.compressfile.extractfile.compressfolder.provider", File(url)), mimeType)
                myIntent.addFlags(1)
                val intent = Intent.createChooser(myIntent, context.getString(R.string.text_go_open_file))
                try {
                    TeldeZa.getInstance().ignoreNextAppStart()
                    context.startActivity(intent)
                    return
                } catch (e: ActivityNotFoundException) {
                    // When no app can handle the type, the user sees a short toast and the error
                    // is logged, and the method still returns normally.
                    Toast.makeText(context, context.getString(R.string.no_app_open_file), Toast.LENGTH_SHORT).show()
                    AppLogger.error(e)
                    return
                }
            }
            // Reached only for archive MIME types or paths ending in wim, because this fragment
            // does not open archives itself.
            EventStream.post(OpenArchiveEvent(url, mimeType))
        }
    }

    override fun onDestroy() {
        // After dispose, any Disposable later added to this container is disposed at once, so
        // nothing should be added past onDestroy.
        this.disposables.dispose()
        this.disposables.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.getActivity()
        if (activity != null) {
            ActivityHelper.prepare(activity)
        }
    }
}
