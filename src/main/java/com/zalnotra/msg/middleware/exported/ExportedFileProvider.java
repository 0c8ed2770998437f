package com.zalnotra.msg.middleware.exported;

import androidx.core.content.FileProvider;

/**
 * Hands files of the cache folder "exported" to other processes (notification images) under the
 * authority package name + ".exported.fileprovider" (see ExportedConstant).
 * Declared in the manifest with res/xml/exported_file_paths.xml.
 */
public class ExportedFileProvider extends FileProvider {
}
