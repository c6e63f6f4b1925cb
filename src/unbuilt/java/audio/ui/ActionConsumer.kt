/*
 * Dispatches an RxJava consumer on an integer action. With action 0 it takes an AudioListResult
 * and refills the AudioFragment's adapter, marking each audio file as selected when its path
 * appears among the selected files, or shows an empty state when there are no audio files. The
 * application constructor instead wraps an Analytics instance. setUserProperty stores a prefixed
 * preference and notifies listeners, and postToHandler sends a tracked event to a lazily created
 * EventHandler or queues it until one is available.
 */
package audio.ui

import android.os.Message
import app.analytics.Analytics
import app.analytics.EventHandler
import app.analytics.TrackedEvent
import app.audio.model.AudioItem
import app.audio.model.AudioListResult
import app.event.IdleEvent
import app.extract.ExtractActivity
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.functions.Consumer
import vn.velrifen.zip.ZipApplication

class ActionConsumer : Consumer<Any?> {
    companion object {
        var instance: ActionConsumer? = null
    }

    /**
     * Holds whatever target the action needs: an AudioFragment for action 0, or an Analytics for
     * the application constructor. Each method casts it, so a mismatched pairing throws
     * ClassCastException.
     */
    val extractActivity: Any?

    val action: Int

    /**
     * Fixes action to 2 and builds a new Analytics over the application, which setUserProperty and
     * postToHandler cast back out.
     */
    constructor(application: ZipApplication) {
        action = 2
        extractActivity = Analytics(application)
    }

    constructor(extractActivity: Any?, action: Int) {
        this.extractActivity = extractActivity
        this.action = action
    }

    // Event (Analytics)

    fun setUserProperty(value: Any?, key: String) {
        val instance = extractActivity as Analytics
        // Stored under a "blytics_user." prefix with apply(), so the write finishes
        // asynchronously. A null value is stored and reported as the string "null".
        instance.store.prefs.edit().putString("blytics_user.$key", value.toString()).apply()
        for (listener in instance.listeners) {
            listener.onUserPropertySet(key, value.toString())
        }
    }

    fun postToHandler(event: TrackedEvent) {
        val instance = extractActivity as Analytics
        // The EventHandler is created on the first post and reused for every later one.
        if (instance.handler == null) {
            instance.handler = EventHandler(instance)
        }
        val handler: EventHandler = instance.handler!!
        // A new TrackedEvent built from the argument is what gets posted, not the argument itself.
        val copy = TrackedEvent(event)
        // Checking for a target and choosing between sending and queueing happen as one step with
        // respect to any other code that synchronizes on the same handler.
        synchronized(handler) {
            val message = Message()
            message.what = 1
            message.obj = copy
            val target = handler.handler
            if (target != null) {
                target.sendMessage(message)
            } else {
                // Queued until the handler thread is ready
                handler.pendingMessages.add(message)
            }
        }
    }

    override fun accept(value: Any?) {
        when (this.action) {
            0 -> {
                val result = value as AudioListResult
                val fragment = this.extractActivity as AudioFragment
                // An empty audio list leaves the adapter's previous items untouched and only
                // switches the container to the empty message.
                if (result.audioFiles.isEmpty()) {
                    val binding = fragment.binding!!
                    binding.containerState.showEmpty(R.string.message_empty_audio)
                } else {
                    val items = result.audioFiles
                    val selection = result.selectedFiles
                    val audioAdapter = fragment.audioAdapter
                    val audioList = audioAdapter.audioItems
                    audioList.clear()
                    val mapped = ArrayList<AudioItem>(items.size)
                    for (it in items) {
                        // Selection is matched by path. For example, with selectedFiles holding
                        // a.mp3 and audioFiles holding a.mp3 and b.mp3, only a.mp3 comes out
                        // selected. Each lookup scans the whole selection.
                        val indexOfFirst = selection.indexOfFirst { selectedFile -> selectedFile.path == it.path }
                        mapped.add(
                            AudioItem(
                                isSelected = (indexOfFirst != -1),
                                fileItem = it
                            )
                        )
                    }
                    // The adapter reads this same list, so it is cleared and refilled in place
                    // before a full refresh and the switch from loading to content.
                    audioList.addAll(mapped)
                    audioAdapter.notifyDataSetChanged()
                    val binding = fragment.binding!!
                    binding.containerState.showContent()
                }
            }
            else -> {
                val event = value as IdleEvent
                val eventStream = extractActivity as ExtractActivity
            }
        }
    }
}
