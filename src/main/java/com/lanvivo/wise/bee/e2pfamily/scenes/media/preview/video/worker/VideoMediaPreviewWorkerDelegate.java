/*
 * Receives what VideoMediaPreviewWorker reports: the stored video's URI string, the assembled
 * VideoDetails, or an error signal.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.media.preview.video.worker;

import com.lanvivo.wise.bee.e2pfamily.models.generic.VideoDetails;

public interface VideoMediaPreviewWorkerDelegate
{
    void successDidFetchVideoUri(String uri);
    void successDidGetVideoDetails(VideoDetails videoDetails);
    void errorDidGetVideoDetails();
}
