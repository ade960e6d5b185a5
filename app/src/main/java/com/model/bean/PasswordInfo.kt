package com.model.bean

/** One stored WiFi password; type is its place (0–3). */
class PasswordInfo(
    var id: Int? = null,
    var remarks: String? = null,
    var name: String? = null,
    var password: String? = null,
    var type: Int? = null
)
