package com.vieuwiak.amndmag

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The dustbin dialog's text field. */
class MSDNJWEKAK(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
