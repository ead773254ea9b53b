package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R

/** Help for a user who can't find a saved creation: where the app puts it and how to find it in the album. */
class CantFindCreationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cant_find_creation, container, false)

    companion object {
        fun newInstance() = CantFindCreationFragment()
    }
}
