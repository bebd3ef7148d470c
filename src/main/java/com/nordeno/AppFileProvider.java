/*
 * Subclasses AndroidX FileProvider without changes and inherits all of its behavior.
 */
package com.nordeno;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
