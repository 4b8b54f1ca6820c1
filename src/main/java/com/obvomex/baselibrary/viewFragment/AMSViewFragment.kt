/*
 * Hosts a stack of fragments inside whichever adapter fragment sits at currentPosition, by adding
 * them to that fragment's child fragment manager and later trimming them back. Nothing happens
 * until setViewAdapter supplies a FragmentAdapter; without one, getFragment returns null and the
 * other methods do nothing. showFragment pushes one fragment onto the back stack with an animation
 * chosen by direction, and removeFragmentsAbove removes all but the first child of a base fragment
 * through the adapter. The caller sets currentPosition, because this class only reads it.
 */
package com.obvomex.baselibrary.viewFragment

import adapters.FragmentAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.obvomex.wordpress.R
import logging.AppLogger

class AMSViewFragment : FrameLayout {
    /**
     * Index of the adapter fragment that showFragment targets, with 0 as the default until the
     * caller changes it.
     */
    var currentPosition: Int = 0
    var adapter: FragmentAdapter? = null


    /**
     * Inflates ams_fragment with attachToRoot set to true, so the layout's views, including
     * subviewcontainer, become children of this view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_fragment, this, true)
        val containerLamout = findViewById<FrameLayout>(R.id.ams_home_container)
    }

    /**
     * Adds the fragment only when the base fragment at currentPosition exists and is attached;
     * otherwise the call does nothing, and any exception is printed and swallowed.
     */
    fun showFragment(fragment: Fragment, isRight: Boolean) {
        if (adapter != null) {
            try {
                val position = currentPosition
                // A missing entry gives null, which skips the transaction.
                val fragment1 = adapter!!.fragmentHash[position]
                if (fragment1 != null && fragment1.isAdded) {
                    val transaction: FragmentTransaction =
                        fragment1!!.childFragmentManager.beginTransaction()
                    // The four animations are enter, exit, popEnter and popExit, so a right-hand
                    // push also sets the animations used when Back pops it.
                    if (isRight) {
                        transaction.setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_from_left,
                            R.anim.exit_from_left,
                            R.anim.exit_from_right
                        )
                    } else {
                        transaction.setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_out_right,
                            R.anim.exit_from_left
                        )

                    }
                    // The tag appends the position, so every fragment pushed under the same base
                    // position gets the same tag.
                    val tag = "FirstFrag" + position
                    transaction.add(R.id.subviewcontainer, fragment, tag)
                    // Adding to the back stack lets a Back press pop this fragment with the pop
                    // animations set above.
                    transaction.addToBackStack(null)
                    AppLogger.log("StartFragment", tag)
                    transaction.commit()
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads fragmentMap rather than fragmentHash and returns an entry only when size > position;
     * with a size of 3, position 2 returns an entry and position 3 returns null.
     */
    fun getFragment(position: Int): Fragment? {
        return if (adapter != null && adapter != null) {
            if (adapter!!.fragmentMap.size > position)
                adapter!!.fragmentMap[position]!!
            else
                null
        } else
            null
    }

    /**
     * Removes children of the base fragment at index from the last one downward, keeping only the
     * first; with 4 children it removes positions 3, 2 and 1.
     */
    fun removeFragmentsAbove(index: Int) {
        if (adapter != null) {
            val baseFragment = adapter!!.fragmentHash[index]
            if (baseFragment != null) {
                try {
                    if (baseFragment!!.isAdded) {
                        val manager = baseFragment.childFragmentManager
                        try {
                            // The count is taken once, so removals made inside the loop do not
                            // change how many times it runs.
                            var size = manager.fragments.size
                            if (size > 0)
                            {
                                val totalFragments = manager.fragments
                                // Remove every child fragment except the first one
                                while (size > 1) {
                                    Log.i("Base Library", "Inside fragment - remove " + size)
                                    size--
                                    val fragment = totalFragments[size]
                                    if (fragment != null)
                                        // Removal goes through the adapter, which also receives
                                        // the base index.
                                        adapter!!.removeFragment(fragment, index)
                                }
                            }
                        }
                        catch (e: Exception)
                        {
                            e.printStackTrace()
                        }
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
        }

    }

    fun setViewAdapter(adapter: FragmentAdapter) {
        this.adapter = adapter
    }
}
