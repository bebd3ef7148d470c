package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/**
 * The ad SDK's own file provider: hands the installer a content uri of a downloaded APK
 * (FileProvider's getUriForFile). Declared in the manifest under the authority that
 * DownloadTask builds, with the cache folder as its path.
 */
public class FileProviderHelper extends FileProvider {
}
