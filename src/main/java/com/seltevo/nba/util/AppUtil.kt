/*
 * Tints a progress bar's indeterminate drawable with the app's accent colour. SRC_IN keeps the
 * drawable's shape and replaces its colour.
 */
package com.seltevo.nba.util

import android.content.Context
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.widget.ProgressBar

import com.seltevo.nba.R

object AppUtil {
    fun setColorForProgressBar(progressBar: ProgressBar, context: Context) {
        progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN
        )
    }
}
