/*
 * Subclass of FileProvider with no added behaviour; it serves files just as FileProvider does,
 * under its own class name.
 */
package com.oblaren.reseller.webview;

import androidx.core.content.FileProvider;

public class BrowserFileProvider extends FileProvider {
}
