/*
 * Builds a status file name by formatting the number into size_value_{0}; MessageFormat groups
 * digits by locale, so 1234 becomes size_value_1,234.
 */
package com.alreto.bulkdownloader;

import java.text.MessageFormat;

public class BulkDownloaderConstant {
    public static String DownloadStatusFileName(int statusFileNo) {
        return MessageFormat.format("size_value_{0}", statusFileNo);
    }
}
