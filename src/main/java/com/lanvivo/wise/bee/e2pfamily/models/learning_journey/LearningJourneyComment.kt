/*
 * Turns one comment's JSON into a LearningJourneyComment, or returns null for null input. Missing
 * strings become empty through optString, and a missing IsParentComment becomes false. CreatedOn
 * is read as day/month/year in the device's default locale.
 */
package com.lanvivo.wise.bee.e2pfamily.models.learning_journey

import java.io.Serializable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class LearningJourneyComment: Serializable {

    var text: String = ""
    var createdAt: Date = Date()
    var observer: String = ""
    var isFromParent: Boolean = false

    companion object {
        fun fromJSONObject(jsonObject: JSONObject?): LearningJourneyComment? {

            jsonObject?.let {
                LearningJourneyComment().apply {
                    this.text = it.optString("Text")
                    // The formatter is lenient by default, so "31/02/2021" rolls over to 3 March
                    // 2021; a failed parse falls back to the current time, not to a fixed date.
                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // An empty or malformed date parses to null, so the date falls back.
                    this.createdAt = simpleDateFormat.parse(it.optString("CreatedOn"), ParsePosition(0)) ?: Date()
                    this.observer = it.optString("ObserverName")
                    this.isFromParent = it.optBoolean("IsParentComment")

                    return this
                }
            }

            return null
        }
    }

}
