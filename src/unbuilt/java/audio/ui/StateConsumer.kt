/*
 * Dispatches a consumer on an action. Action 0, used by AudioFragment for LabelEvent, clears every
 * item's selection when the label is null and otherwise toggles the item with that path. Other
 * actions treat the value as an ItemState for ExtractActivity: they stop the loading indicator and
 * publish a TerminalEvent, then pick one outcome in order. The outcomes are to start extraction,
 * show the wrong-password dialog, toast and re-read the recent selection, or show an error dialog
 * carrying the item's label.
 */
package audio.ui

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.a_2
import app.archive.passworddialog.DialogInfo
import app.archive.passworddialog.DialogTags
import app.archive.passworddialog.PasswordDialogFragment
import app.event.EventStream
import app.event.ItemState
import app.event.LabelEvent
import app.event.TerminalEvent
import app.extract.ExtractActivity
import app.extract.WrongPasswordDialogFactory
import app.ui.util.ViewUtils
import app.util.ObservableUtils
import com.google.gson.internal.l_2
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal class StateConsumer : Consumer<Any?> {
    private val action: Int

    constructor(extractActivity: Any?, action: Int) {
        this.extractActivity = extractActivity
        this.action = action
    }

    private val extractActivity: Any?

    override fun accept(value: Any?) {

        when (this.action) {
            0 -> {
                val item = value as LabelEvent
                val fragment = this.extractActivity as AudioFragment

                val label = item.label
                // A null label means clear everything, so every item is unselected and the whole
                // list is refreshed.
                if (label == null) {
                    val adapter = fragment.audioAdapter
                    for (audioData in adapter.audioItems) {
                        audioData.isSelected = false
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    val adapter = fragment.audioAdapter
                    // This toggles rather than sets, so a label for an item that is already
                    // selected deselects it.
                    adapter.toggleSelection(label)
                }
            }
            else -> {
                val itemState = value as ItemState
                val eventStream = this.extractActivity as ExtractActivity
                val viewModel = eventStream.getViewModel()
                // Loading ends and TerminalEvent is published before any branch, so every outcome
                // leaves the busy state.
                viewModel.setLoading(false)
                EventStream.publish(TerminalEvent())
                // The order matters: isSelected is checked before isCompleted, so an item with
                // both flags only starts extraction.
                if (itemState.isSelected) {
                    eventStream.onExtractStarted()
                }
                else if (itemState.isCompleted) {
                    val desc = itemState.description
                    val dialogKey = eventStream.supportFragmentManager
                    ViewUtils.showDialogIfAbsent(dialogKey, "InputPasswordDialog", WrongPasswordDialogFactory(desc, eventStream))
                }
                else if (itemState.count == -1993) {
                    // The archive has to be picked again
                    val selectFileAgain = eventStream.getString(R.string.select_file_again)
                    // l_2.a holds the last toast shown, so the previous one is cancelled before
                    // the new one replaces it.
                    val current = l_2.a
                    if (current != null) {
                        current.cancel()
                    }
                    val currentToast = Toast.makeText(eventStream.applicationContext, selectFileAgain, Toast.LENGTH_SHORT)
                    l_2.a = currentToast
                    currentToast?.show()
                    // The recent selection is re-read on the main thread and handed to
                    // ExtractActionConsumer with action 1. The activity holds the subscription.
                    eventStream.disposables.add(ObservableUtils.subscribeWith(eventStream.fileRepository.value.getRecentSelection().observeOn(AndroidSchedulers.mainThread()), ExtractActionConsumer(eventStream, 1)))
                }
                else {
                    val dialogInfo: DialogInfo = DialogTags.PASSWORD
                    val dialogKey = eventStream.supportFragmentManager
                    val message: String = itemState.label
                    val tag = dialogInfo.tag
                    val f = dialogKey.D(tag)
                    if (f == null) {
                        // The message is the item's label, while the title and buttons are passed
                        // as string resource ids, not text.
                        val args = Bundle()
                        args.putInt("dialog_id", dialogInfo.id)
                        args.putInt("title_res_id", R.string.extract_file_error)
                        args.putString("message", message)
                        args.putInt("positive_button_res_id", R.string.ok)
                        args.putInt("negative_button_res_id", R.string.cancel)
                        args.putBoolean("cancelable", false)
                        val alertDialog = PasswordDialogFragment()
                        alertDialog.arguments = args
                        val fragments = a_2(dialogKey)
                        fragments.c(0, alertDialog, tag, 1)
                        fragments.h(true, true)
                    }
                }

            }
        }
    }
}
