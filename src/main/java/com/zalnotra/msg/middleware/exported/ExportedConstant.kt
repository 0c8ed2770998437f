/*
 * Holds the folder name and file provider authority suffix as companion constants.
 */
package com.zalnotra.msg.middleware.exported

class ExportedConstant {
    companion object {
        val PARENT_FOLDER = "exported"
        val AUTHORITY = ".exported.fileprovider"
    }
}
