// Stand-in for Anko (org.jetbrains.anko, not served): toast, indeterminateProgressDialog, find and TextView.textColor.
package org.jetbrains.anko

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

/** Shows [message] in a short Toast. */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows an indeterminate ProgressDialog with [message] and [title], and returns it. */
@Suppress("DEPRECATION")
fun Context.indeterminateProgressDialog(message: CharSequence?, title: CharSequence?): ProgressDialog =
    ProgressDialog(this).apply {
        isIndeterminate = true
        setMessage(message)
        setTitle(title)
        show()
    }

/** findViewById, cast to [T]. */
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

/** The text colour of a TextView; setting it calls setTextColor. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
