/*
 * Wraps an API result's code, message and data, and returns the data only when the code is 200.
 */
package com.app.api

import app.wifi.ui.ApiException

data class ApiResponse<T>(
    val code: Int,
    val message: String,
    var data: T?
) {
    fun apiData(): T? {
        when (code) {
            200 -> if (data != null) return data

            else -> throw ApiException(code, message)
        }
        return null
    }
}
