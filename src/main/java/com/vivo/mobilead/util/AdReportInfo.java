package com.vivo.mobilead.util;

/**
 * The ids that the report of one third-party ad carries: the media's position, the ad network's
 * position and the request.
 */
public class AdReportInfo {
    /**
     * Plain fields with no checks; any of them may be null when read.
     */
    public String positionId;
    public String thirdPositionId;
    public String requestId;
}
