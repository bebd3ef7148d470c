package com.vivo.mobilead.model;

/** Handed along with an ad event report that was made at an ad position (AdReportUtils.reportAdWithListener). */
public interface AdPositionListener {
}
