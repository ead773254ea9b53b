/*
 * Gives each Mine list page one adapter that the fragment owns, so it outlives its views; each new
 * binding is handed that adapter. Every onResume calls the subclass's loadRecords, replaces the
 * rows and shows the empty text when no rows come back. The binding is dropped when the view goes.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.databinding.FragmentMineRecordsBinding

/** A list page of the Mine page: the rows [loadRecords] gives, read again each time the page comes back. */
abstract class MineRecordsFragment : Fragment() {
    private var binding: FragmentMineRecordsBinding? = null
    private val adapter = MineRecordAdapter()

    abstract fun loadRecords(): List<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineRecordsBinding.inflate(inflater, container, false).also {
            it.rvRecords.adapter = adapter
            binding = it
        }.root

    override fun onResume() {
        super.onResume()
        val records = loadRecords()
        adapter.setNewData(records)
        binding?.tvRecordsEmpty?.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. onResume reaches the binding through ?., so
        // with no view it only skips the empty text.
        binding = null
    }
}
