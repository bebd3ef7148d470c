package com.cyretro.ads;

/** The engine's ad request; the adapters here take it and read nothing from it. */
public class AdRequest {
}
