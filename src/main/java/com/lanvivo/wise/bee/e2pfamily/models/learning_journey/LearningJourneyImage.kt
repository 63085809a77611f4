/*
 * Builds a LearningJourneyImage from JSON, or returns null for null input. The URL, MediumURL and
 * LargeURL keys are copied as given, with missing ones left empty. ChangedOn is read as
 * day/month/year in the device's default locale.
 */
package com.lanvivo.wise.bee.e2pfamily.models.learning_journey

import java.io.Serializable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class LearningJourneyImage: Serializable {

    var url: String = ""
    var mediumUrl: String = ""
    var largeUrl: String = ""
    var updatedAt: Date = Date()
    var creator: String = ""

    companion object {
        fun fromJSONObject(jsonObject: JSONObject?): LearningJourneyImage? {

            jsonObject?.let {
                LearningJourneyImage().apply {
                    this.url = it.optString("URL")
                    this.mediumUrl = it.optString("MediumURL")
                    this.largeUrl = it.optString("LargeURL")
                    // Parsing stops at the end of the pattern, so "07/09/2022 10:15" still yields
                    // 7 September 2022. Any time part is dropped and the date starts at midnight.
                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // An empty or malformed ChangedOn parses to null, so the date falls back.
                    this.updatedAt = simpleDateFormat.parse(it.optString("ChangedOn"), ParsePosition(0)) ?: Date()
                    this.creator = it.optString("CreatorName")

                    return this
                }
            }

            return null
        }
    }

}
