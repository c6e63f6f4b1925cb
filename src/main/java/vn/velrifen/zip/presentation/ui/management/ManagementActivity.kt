/*
 * Shows the files the repository holds as selected, along with a count line. Tapping one item
 * passes it to updateLocal. The deselect-all button calls deleteAll. After either change, the
 * activity sends UpdateLocalEvent and ReloadUIEvent on RxBus and then queries the repository
 * again, so the list and the count follow the stored state. Click and query subscriptions go into
 * the inherited compositeDisposable. Both back paths go through navigateBack.
 */
package vn.velrifen.zip.presentation.ui.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telriro.teldeza.d_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.FragmentManagementBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseActivity
import vn.velrifen.zip.presentation.ui.main.FileSelectedAdapter
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateLocalEvent

class ManagementActivity : BaseActivity() {

    /**
     * Both onCreate and the companion's updateSelectedCount read this, so it must be inflated
     * before any load result arrives.
     */
    private lateinit var binding: FragmentManagementBinding
    private lateinit var fileSelectedAdapter: FileSelectedAdapter
    private val repository: StorageRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolBar.tvToolbarTitle.text = getString(R.string.text_management)
        compositeDisposable.addAll(
            binding.toolBar.btnBack.click { navigateBack() },
            binding.btnDeselectAll.click {
                repository.deleteAll()
                sendEventUpdate()
                loadSelectedFiles()
            }
        )

        val selectedAdapter = FileSelectedAdapter()
        // The second callback argument is ignored. A null item skips updateLocal but still sends
        // both events and reloads the list.
        selectedAdapter.onItemClick = { item, _ ->
            item?.let { repository.updateLocal(it) }
            sendEventUpdate()
            loadSelectedFiles()
        }
        fileSelectedAdapter = selectedAdapter
        val mLayoutManager = LinearLayoutManager(this)
        binding.rcvManagement.apply {
            layoutManager = mLayoutManager
            adapter = fileSelectedAdapter
            setHasFixedSize(true)
        }

        // This call comes after fileSelectedAdapter is assigned. If it ran earlier, the subscriber
        // would touch an uninitialized lateinit property.
        loadSelectedFiles()
    }

    override fun onBackPressed() {
        navigateBack()
    }

    private fun sendEventUpdate() {
        RxBus.send(UpdateLocalEvent())
        RxBus.send(ReloadUIEvent())
    }

    /**
     * The query runs on the io scheduler and delivers on the main thread, because the subscriber
     * writes views. An error is only logged, so the list and count keep their previous values.
     */
    private fun loadSelectedFiles() {
        repository.getAllFileSelected()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val count = list.size
                updateSelectedCount(this, count)
                fileSelectedAdapter.addItems(list)
            }, { e -> Timber.e(e) })
            .also { compositeDisposable.add(it) }
    }

    /**
     * The flag is set before finish(), so it is already in place while this activity is torn
     * down.
     */
    private fun navigateBack() {
        val teldeZa = d_2.a_2.a()
        teldeZa.s.h = true
        finish()
    }

    companion object {
        const val defaultCount = 0

        fun createIntent(context: Context): Intent = Intent(context, ManagementActivity::class.java)

        @JvmStatic
        fun updateSelectedCount(activity: ManagementActivity, count: Int) {
            val strItem =
                if (count == 1) activity.getString(R.string.item) else activity.getString(
                    R.string.items
                )
            activity.binding.tvNumberItemSelected.text =
                String.format(
                    "%s %s %s",
                    activity.getString(R.string.text_selected),
                    count.toString(),
                    strItem
                )
        }
    }
}
