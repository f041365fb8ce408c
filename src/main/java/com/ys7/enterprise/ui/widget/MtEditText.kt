/*
 * Builds a text input as a FrameLayout that inflates a shared layout with an edit field, a clear
 * button, a password visibility toggle and a get-code area. At construction it reads a hint and a
 * type string from XML attributes. The type decides which extras become visible and which input
 * type the field gets. A focus listener and a text watcher together show or hide the clear button.
 * Child views are looked up by id on each access, so the getters work only after the inflate in
 * init.
 */
package com.ys7.enterprise.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.ys7.enterprise.R
import com.ys7.ezm.ui.widget.MtTextView

class MtEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Only checked once, in init; assigning it later changes neither the visible extras nor the
     * input type.
     */
    var type: String? = null

    /**
     * Each read calls findViewById, so this returns null-backed failures if used before the layout
     * is inflated.
     */
    val editText: EditText
        get() = findViewById(R.id.editText)
    val pwdSwitch: MtTextView
        get() = findViewById(R.id.ivVisibility)
    val sendCodeView: TextView
        get() = findViewById(R.id.tvGetCode)

    init {
        // Index 0 is read as the hint and index 1 as the type, following the attribute order in
        // the MtEditText styleable.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MtEditText)
        //hint
        val hint = a.getString(0)
        //type
        type = a.getString(1)
        a.recycle()
        inflate(context, R.layout.ezm_widget_common_input, this)
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            //失去焦点
            if (!hasFocus) {
                findViewById<MtTextView>(R.id.ivClear).visibility = View.GONE
            } else {
                //获取焦点
                val text = findViewById<EditText>(R.id.editText).text
                // Gaining focus shows the clear button only when the field already holds text;
                // losing focus always hides it.
                if (!text.isEmpty()) {
                    findViewById<MtTextView>(R.id.ivClear).visibility = View.VISIBLE
                }
            }
        }

        editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                // When the text becomes exactly one character long, for example after the first
                // key press, the caret is placed after that character.
                if (length == 1) {
                    editText.setSelection(1)
                }
                val drawable = findViewById<MtTextView>(R.id.ivClear)
                // This runs on every edit, focused or not, so any non-empty text shows the clear
                // button again.
                drawable.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }
        })

        editText.hint = hint

        findViewById<MtTextView>(R.id.ivClear).setOnClickListener { findViewById<EditText>(R.id.editText).setText("") }

        findViewById<MtTextView>(R.id.ivVisibility).setOnClickListener {
            // The toggle's selected flag holds the state: selected means the text is shown
            // plainly, unselected means it is masked.
            if (pwdSwitch.isSelected) {
                pwdSwitch.isSelected = false
                pwdSwitch.text = context.getString(R.string.ezm_icon_password_invisible)
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                pwdSwitch.isSelected = true
                pwdSwitch.text = context.getString(R.string.ezm_icon_password_visible)
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Moves the caret to the end of the text after each toggle.
            editText.setSelection(editText.text.length)
        }

        findViewById<LinearLayout>(R.id.llGetCode).setOnClickListener {  }
        // A null or unrecognised type, like "default", leaves the layout's defaults unchanged.
        if (TYPE_VERIFY == type) {
            findViewById<LinearLayout>(R.id.llGetCode).visibility = View.VISIBLE
            sendCodeView.setOnClickListener { }
            editText.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (TYPE_PASSWORD == type) {
            findViewById<MtTextView>(R.id.ivVisibility).visibility = (View.VISIBLE)
            // Combines the text class with the password variation so input starts masked, matching
            // the unselected toggle.
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else if (TYPE_PHONE == type) {
            editText.inputType = InputType.TYPE_CLASS_PHONE
        } else if (TYPE_DEFAULT == type) {

        }
    }

    fun hideClearButton() {
        findViewById<MtTextView>(R.id.ivClear).visibility = View.GONE
    }

    fun deselect() {
        findViewById<EditText>(R.id.editText).isSelected = false
    }

    fun select() {
        findViewById<EditText>(R.id.editText).isSelected = true
    }

    /**
     * Replaces every existing filter with a single length limit.
     */
    fun setMaxLength(maxLength: Int) {
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    /**
     * The getters return the exact strings that init compares the type attribute against.
     */
    companion object {
        private const val TYPE_DEFAULT = "default"
        fun getDefaultType() = TYPE_DEFAULT

        private const val TYPE_VERIFY = "verify"
        fun getVerifyType() = TYPE_VERIFY

        private const val TYPE_PASSWORD = "password"
        fun getPasswordType() = TYPE_PASSWORD

        private const val TYPE_PHONE = "phone"
        fun getPhoneType() = TYPE_PHONE
    }
}
