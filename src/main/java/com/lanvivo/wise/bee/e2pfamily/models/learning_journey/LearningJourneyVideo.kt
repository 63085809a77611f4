/*
 * Builds a LearningJourneyVideo from JSON, or returns null for null input. The string fields come
 * from optString, so missing keys leave them empty. ChangedOn is read as day/month/year in the
 * device's default locale, and the current time is used when it does not parse.
 */
package com.lanvivo.wise.bee.e2pfamily.models.learning_journey

import java.io.Serializable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class LearningJourneyVideo: Serializable {

    var fileSizeKB: Double = 0.0
    var url: String = ""
    var updatedAt: Date = Date()
    var creator: String = ""
    var fileName: String = ""
    var description: String = ""
    var mimeType: String = ""

    companion object {
        fun fromJSONObject(jsonObject: JSONObject?): LearningJourneyVideo? {

            jsonObject?.let {
                LearningJourneyVideo().apply {
                    this.url = it.optString("URL")
                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // An empty or malformed ChangedOn value parses to null, so the date falls back.
                    this.updatedAt = simpleDateFormat.parse(it.optString("ChangedOn"), ParsePosition(0)) ?: Date()
                    this.creator = it.optString("CreatorName")
                    this.fileName = it.optString("FileName")
                    this.description = it.optString("Description")
                    this.mimeType = it.optString("MimeType")
                    // optDouble returns NaN, not 0.0, when FileSizeKB is missing or not numeric,
                    // so that NaN replaces the 0.0 default.
                    this.fileSizeKB = it.optDouble("FileSizeKB")
                    return this
                }
            }

            return null
        }
    }

}
