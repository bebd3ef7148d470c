package com.vivo.mobilead.unified.base.view;

/** Marks the compliance text delegate (the app's information line with its links). */
public interface ComplianceViewInterface {
}
