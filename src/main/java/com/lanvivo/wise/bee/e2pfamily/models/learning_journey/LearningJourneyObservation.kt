/*
 * Builds a LearningJourneyObservation from JSON and ties the other parsers together. Comments come
 * from APIObservationComments. Images and videos come from the nested files object through
 * FilesDTO. Null input, or an object without ObservationHeaderId, gives null. Each call makes its
 * own date formatter, which reads day/month/year in the default locale.
 */
package com.lanvivo.wise.bee.e2pfamily.models.learning_journey

import java.io.Serializable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class LearningJourneyObservation(val id: Int): Serializable {

    var createdAt: Date = Date()
    var creator: String = ""
    var isFromParent: Boolean = false
    var images: ArrayList<LearningJourneyImage> = ArrayList()
    var videos: ArrayList<LearningJourneyVideo> = ArrayList()
    var comments: ArrayList<LearningJourneyComment> = ArrayList()

    companion object {
        fun fromJSONObject(jsonObject: JSONObject?): LearningJourneyObservation? {

            jsonObject?.let {

                // has is true even when the value is JSON null. optInt then returns 0, so "12"
                // gives id 12, while null or "abc" gives id 0.
                if (it.has("ObservationHeaderId")) {
                    LearningJourneyObservation(it.optInt("ObservationHeaderId")).apply {
                        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        // An empty or malformed CreatedOn value parses to null, so the date falls back.
                        this.createdAt = simpleDateFormat.parse(it.optString("CreatedOn"), ParsePosition(0)) ?: Date()
                        this.creator = it.optString("CreatorName")
                        this.isFromParent = it.optBoolean("IsParentObservation")
                        this.comments = comments(it.optJSONArray("APIObservationComments"))
                        // A missing files object makes filesDto null, and both media lists then
                        // fall back to empty lists rather than null.
                        val filesDto = FilesDTO.fromJSONObject(it.optJSONObject("APIPupilObservationFilesDto"))
                        this.images = filesDto?.images ?: ArrayList()
                        this.videos = filesDto?.videos ?: ArrayList()
                        return this
                    }
                }

            }

            return null
        }

        // Works like the FilesDTO helpers: a missing array gives an empty list, a null parse
        // result is skipped, and a non-object element makes getJSONObject throw.
        private fun comments(jsonArray: JSONArray?): ArrayList<LearningJourneyComment> {

            jsonArray?.let {
                return ArrayList<LearningJourneyComment>().apply {
                    (0 until it.length()).forEach { i ->
                        it.getJSONObject(i)?.let { comment ->
                            LearningJourneyComment.fromJSONObject(comment)?.let { learningJourneyComment ->
                                this.add(learningJourneyComment)
                            }
                        }
                    }
                }
            }

            return ArrayList()
        }
    }

}
