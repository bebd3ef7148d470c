package com.vivo.ad.model;

/**
 * What an ad event carried beyond the ad and its click model. AdReportUtils.reportAdEventBasic
 * takes it and reads none of it yet.
 */
public class AdEventInfo {
}
