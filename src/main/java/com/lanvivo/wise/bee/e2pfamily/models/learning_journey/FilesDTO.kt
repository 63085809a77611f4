/*
 * Reads the files part of an observation's JSON into separate lists of images and videos.
 * fromJSONObject returns null for null input. Otherwise it fills both lists through the two
 * private helpers. Each helper walks its array, parses each element with that media class's own
 * parser, and keeps only the non-null results. A missing array gives an empty list, so a non-null
 * FilesDTO never holds null lists.
 */
package com.lanvivo.wise.bee.e2pfamily.models.learning_journey

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

internal class FilesDTO: Serializable {

    var images: ArrayList<LearningJourneyImage> = ArrayList()
    var videos: ArrayList<LearningJourneyVideo> = ArrayList()

    companion object {
        fun fromJSONObject(jsonObject: JSONObject?): FilesDTO? {

            jsonObject?.let {
                val filesDto = FilesDTO()
                filesDto.images = images(it.optJSONArray("APIObservationImages"))
                filesDto.videos = videos(it.optJSONArray("APIObservationVideos"))
                return filesDto
            }

            return null
        }

        private fun images(jsonArray: JSONArray?): ArrayList<LearningJourneyImage> {

            jsonArray?.let {
                // getJSONObject throws JSONException when an element is not an object, so one bad
                // entry aborts the whole parse instead of being skipped.
                return ArrayList<LearningJourneyImage>().apply {
                    (0 until it.length()).forEach { i ->
                        it.getJSONObject(i)?.let { image ->
                            LearningJourneyImage.fromJSONObject(image)?.let { learningJourneyImage ->
                                this.add(learningJourneyImage)
                            }
                        }
                    }
                }
            }

            // Reached when the key is absent or does not hold an array; optJSONArray returns null
            // in both cases.
            return ArrayList()
        }

        private fun videos(jsonArray: JSONArray?): ArrayList<LearningJourneyVideo> {

            jsonArray?.let {
                return ArrayList<LearningJourneyVideo>().apply {
                    (0 until it.length()).forEach { i ->
                        it.getJSONObject(i)?.let { video ->
                            LearningJourneyVideo.fromJSONObject(video)?.let { learningJourneyVideo ->
                                this.add(learningJourneyVideo)
                            }
                        }
                    }
                }
            }

            return ArrayList()
        }
    }

}
