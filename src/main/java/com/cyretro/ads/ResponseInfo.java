package com.cyretro.ads;

/** What a rewarded video ad answers to getResponseInfo; it carries nothing here. */
public class ResponseInfo {
}
