// The app's EditText helper, declared in android.widget where the login screen imports it from.
package android.widget

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Clears the error shown by the TextInputLayout around this field as soon as its text changes.
 */
fun EditText.setupClearError() {
    // Each call adds one more watcher; calling it twice on one field clears the error twice per
    // edit, with no other effect.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // TextInputLayout wraps the field in its own inner frame, so the direct parent is not
            // the layout. With no TextInputLayout above, nothing is cleared.
            var parent = this@setupClearError.parent
            while (parent != null && parent !is TextInputLayout) parent = parent.parent
            (parent as? TextInputLayout)?.error = null
        }
    })
}
